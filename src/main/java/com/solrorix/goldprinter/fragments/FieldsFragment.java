/*
 * Shows the stored fields in a RecyclerView and lets the user rename, delete or add them through
 * dialogs, writing every change through the fields manager from MainActivity. On view creation an
 * AsyncTask loads all rows into fieldDatas off the UI thread, then initData binds that list to the
 * adapter. After each change, onRefresh reloads the full list into the same fieldDatas instance
 * and passes it back to the adapter. A swipe left and the delete action both lead to the same
 * confirmation dialog in deleteItem.
 */
package com.solrorix.goldprinter.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.MainActivity;
import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.adapter.FieldsAdapter;
import com.solrorix.goldprinter.databinding.FragmentFieldsBinding;
import com.solrorix.goldprinter.listeners.OnItemClickListener;
import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class FieldsFragment extends BaseFragment implements OnItemClickListener {
    private FragmentFieldsBinding binding;
    /**
     * The one list instance handed to the adapter; reloads clear and refill it instead of
     * replacing it, so the adapter and this fragment keep seeing the same object.
     */
    private ArrayList<FieldData> fieldDatas = new ArrayList<>();
    private FieldsAdapter fieldAdapter;
    /**
     * Holds the most recent result of getAllFields, which is copied into fieldDatas.
     */
    private ArrayList<FieldData> tempFieldDatas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Records this class name in the shared Constant.WHICH_SCREEN value before the view is
            // built.
            Constant.WHICH_SCREEN = this.getClass().getName();
            // Inflated with a null parent and no attach; the returned root is attached by the
            // fragment framework.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_fields, null, false);
            setTitleOnHeader(getString(R.string.fields));
            showMenuOnHeader();
            setSideMenuSelection(MainActivity.tv_sidemenu_fields);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the view exists, because onPostExecute fills
        // binding.recyclerView.
        new getDataFromDatabase().execute();
    }

    private void initData() {
        try {
            // A first load creates the adapter on fieldDatas; a later call hands it the refilled
            // list instead of building a second adapter.
            if (fieldAdapter == null) {
                fieldAdapter = new FieldsAdapter(fieldDatas, this);
            } else {
                fieldAdapter.setList(fieldDatas);
            }
            LinearLayoutManager linearlayout = new LinearLayoutManager(getActivity());
            binding.recyclerView.setLayoutManager(linearlayout);
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerView.setAdapter(fieldAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSwipe() {
        try {
            Paint paint = new Paint();
            // No drag directions and only LEFT swipes, so onSwiped sees only left swipes and
            // onMove always refuses reordering.
            ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    // Read before the confirm dialog opens; deleteItem keeps this position to look
                    // up the row and to restore it if the user cancels.
                    int position = viewHolder.getAdapterPosition();
                    if (direction == ItemTouchHelper.LEFT) {
                        // delete item
                        deleteItem(position);
                    }
                }

                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        View itemView = viewHolder.itemView;
                        // The icon is sized from the row height: a 150 px row gives width 50, so
                        // the icon fills the square from right-100 to right-50 and top+50 to
                        // bottom-50, a third of the height and centred vertically.
                        float height = (float) itemView.getBottom() - (float) itemView.getTop();
                        float width = height / 3;
                        // A positive dX cannot occur with LEFT-only swipes, so this branch draws
                        // nothing.
                        if (dX > 0) {
                            // It is for right swipe
                        } else {
                            // It is for left swipe displays delete button in background
                            paint.setColor(ContextCompat.getColor(getActivity(), R.color.Red));
                            // dX is negative while swiping left, so for dX = -200 the red
                            // rectangle covers the 200 px strip the row has uncovered at its right
                            // edge.
                            RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), itemView.getRight(), (float) itemView.getBottom());
                            c.drawRect(background, paint);
                            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
                            RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                            c.drawBitmap(icon, null, icon_dest, paint);
                        }
                    }
                    // Called after the background is painted so the row itself is drawn on top of
                    // it and moves with the finger.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }


            };
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
            itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depends on initData having created fieldAdapter; before that, setList on null throws and the
     * exception is caught and printed.
     */
    public void onRefresh() {
        try {
            tempFieldDatas = MainActivity.getFieldsManager(getActivity()).getAllFields();
            fieldDatas.clear();
            fieldDatas.addAll(tempFieldDatas);
            // Called after every add, update and delete so the adapter shows what the database now
            // holds.
            fieldAdapter.setList(fieldDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClickListener(View clickedView, int pos, Object obj, int actionType) {
        try {
            // The row is fetched from the adapter by position, so pos must be an index into its
            // current list; a null item skips every action.
            FieldData fieldData = fieldAdapter.getItem(pos);
            if (fieldData != null) {
                // These owner, sync and timestamp fields are set on the in-memory item for every
                // action type, before the branch is chosen, and only the branches that call
                // updateField store them.
                fieldData.setUserId(PreferenceUtils.getInstance().getUserId());
                fieldData.setCompanyId(PreferenceUtils.getInstance().getCompanyId());
                // Zero marks the row as changed locally so it counts as not yet synchronized.
                fieldData.setIsSynchronized(0);
                fieldData.setUpdatedDate(Utils.getFormattedDate(Calendar.getInstance().getTime(),"yyyy-MM-dd HH:mm:ss"));
                if (actionType == Constant.EDIT) {
                    // The dialog is prefilled with the current name, which is passed as the last
                    // argument.
                    Utils.DefaultDialogWithEdittext(getActivity(),
                            getString(R.string.update_field),
                            "",
                            getString(R.string.update),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The dialog helper supplies the dialog and its EditText as
                                    // tags on the clicked view; both tag keys must match the ones
                                    // the helper sets.
                                    AlertDialog customAlertEdtDialog = (AlertDialog) view.getTag(R.id.custom_alert_edt_dialog);
                                    EditText customAlertEdt = (EditText) view.getTag(R.id.custom_alert_edt);
                                    String fieldName = customAlertEdt.getText().toString();
                                    fieldData.setFieldName(fieldName);
                                    // Saving an empty name makes the field inactive rather than
                                    // rejecting the input; for example, clearing the text stores
                                    // isActive 0 with an empty name.
                                    fieldData.setIsActive(!TextUtils.isEmpty(fieldName) ? 1 : 0);
                                    MainActivity.getFieldsManager(getActivity()).updateField(fieldData);
                                    onRefresh();
                                    customAlertEdtDialog.dismiss();
                                }
                            },
                            getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }, getString(R.string.fields), fieldData.getFieldName());

                } else if (actionType == 5) {
                    // Stores the item with the owner, sync flag and date set above; the adapter
                    // decides what else changed before it passes this action type.
                    MainActivity.getFieldsManager(getActivity()).updateField(fieldData);
                } else if (actionType == 6) {
                    MainActivity.getFieldsManager(getActivity()).updateField(fieldData);
                } else if (actionType == Constant.DELETE) {
                    // Same confirmation path as a left swipe.
                    deleteItem(pos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void deleteItem(final int position) {

        Utils.DefaultConfirmDialog(getActivity(),
                getString(R.string.delete_field),
                getString(R.string.delete_field_confirmation),
                getString(R.string.yes),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The database row is deleted by the id of the adapter item at the
                            // swiped or clicked position, so this must run before removeItem
                            // shifts the positions.
                            MainActivity.getFieldsManager(getActivity()).deleteField(fieldAdapter.getItem(position).getId());
                            fieldAdapter.removeItem(position);
                            // Reloads from the database after the local removal, so the list
                            // matches stored data even if the two steps disagree.
                            onRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                getString(R.string.no),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On "No" the swiped row would otherwise stay slid off screen; notifying a
                        // change redraws it in place.
                        fieldAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Adds a field only when its name is not already stored; a duplicate keeps the dialog open
     * with an error on the input.
     */
    private void showAddFieldDialog() {
        try {
            Utils.DefaultDialogWithEdittext(getActivity(),
                    getString(R.string.add_field),
                    "",
                    getString(R.string.save),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog customAlertEdtDialog = (AlertDialog) view.getTag(R.id.custom_alert_edt_dialog);
                            EditText customAlertEdt = (EditText) view.getTag(R.id.custom_alert_edt);
                            String fieldName = customAlertEdt.getText().toString();
                            boolean isFieldExists = MainActivity.getFieldsManager(getActivity()).isFieldNameExists(fieldName);
                            if (isFieldExists) {
                                // The dialog is not dismissed here, so the user can correct the
                                // name.
                                customAlertEdt.setError(getString(R.string.field_exists));
                            } else {
                                FieldData fieldData = new FieldData();
                                fieldData.setUserId(PreferenceUtils.getInstance().getUserId());
                                fieldData.setCompanyId(PreferenceUtils.getInstance().getCompanyId());
                                fieldData.setFieldName(fieldName);
                                // New fields start active and not mandatory.
                                fieldData.setIsActive(1);
                                fieldData.setIsMandatory(0);
                                // Created and updated dates use the same pattern but come from two
                                // separate clock reads.
                                fieldData.setCreatedDate(Utils.getFormattedDate(Calendar.getInstance().getTime(),"yyyy-MM-dd HH:mm:ss"));
                                fieldData.setUpdatedDate(Utils.getFormattedDate(Calendar.getInstance().getTime(),"yyyy-MM-dd HH:mm:ss"));
                                long id = MainActivity.getFieldsManager(getActivity()).addField(fieldData);
                                // An id above -1 is treated as a successful insert; anything else
                                // shows a short toast and skips the reload.
                                if (id > -1) {
                                    onRefresh();
                                } else {
                                    Utils.ShowToastForShortTime(getActivity(), getString(R.string.something_went_wrong));
                                }
                                // Dismissed after both success and failure; only the duplicate
                                // case leaves the dialog open.
                                customAlertEdtDialog.dismiss();
                            }
                        }
                    },
                    getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }, getString(R.string.field), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one full load: shows a blocking progress dialog, reads all fields in the background,
     * then binds the list and closes the dialog on the UI thread.
     */
    private class getDataFromDatabase extends AsyncTask<Void, String, Boolean> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            // Not cancelable, so the user cannot dismiss it while the load runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                tempFieldDatas = MainActivity.getFieldsManager(getActivity()).getAllFields();
                fieldDatas.clear();
                // Refills the shared list in place, so the adapter built in onPostExecute wraps
                // this same instance.
                fieldDatas.addAll(tempFieldDatas);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always false, and onPostExecute ignores the value; a failed load leaves fieldDatas
            // as the catch found it.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs on the UI thread after the load, where the adapter can safely be attached to
            // the RecyclerView.
            initData();
            // Checked so dismiss runs only on a dialog that is still showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
