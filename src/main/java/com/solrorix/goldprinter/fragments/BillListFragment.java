package com.solrorix.goldprinter.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.MainActivity;
import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.adapter.AutoCompleteAdapter;
import com.solrorix.goldprinter.adapter.BillsAdapter;
import com.solrorix.goldprinter.databinding.FragmentBillsBinding;
import com.solrorix.goldprinter.listeners.OnItemClickListener;
import com.solrorix.goldprinter.listeners.OnResponseListener;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen listing bills for a date range and two field filters, with search by bill id and delete
 * by swipe or menu. The fragment is itself the listener for item clicks, search text, popup menu,
 * clicks and the select-all checkbox.
 */
public class BillListFragment extends BaseFragment implements OnItemClickListener, TextWatcher, PopupMenu.OnMenuItemClickListener, OnClickListener, CompoundButton.OnCheckedChangeListener {
    //define variables
    private BillsAdapter billsAdapter;
    /**
     * Holds the full result of the last query. afterTextChanged always filters from this list, so
     * search results never narrow cumulatively.
     */
    private ArrayList<BillData> tempBillList = new ArrayList<>();
    /**
     * The filtered list shown by the adapter. It is cleared and refilled on each search keystroke,
     * so it must never be the same list object as tempBillList.
     */
    private ArrayList<BillData> billList = new ArrayList<>();
    private FragmentBillsBinding binding;
    private ArrayList<FieldData> fieldsList = new ArrayList<>();
    /**
     * Index into fieldsList of the field chosen to print, passed to the adapter. It keeps its
     * previous value (0 at first) when no field id matches.
     */
    private int fieldPosition = 0;

    //OVERRIDE METHODS
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constant.WHICH_SCREEN = getClass().getName();//define current screen

        //inflate layout with data binding
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bills, container, false);
        //set header title
        setTitleOnHeader(getString(R.string.bill_list));
        showMenuOnHeader();
        showDeleteOnHeader();
        //select bill list menu on sidemenu
        setSideMenuSelection(MainActivity.tv_sidemenu_bill_list);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached once per created view. Data loading is left to onResume so it
        // repeats every time the screen returns.
        initActions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. It re-applies the fields and ends by re-running the search, so the
        // list reflects database changes made on other screens.
        initData();
    }

    //use for initialize view action
    private void initActions() {
        try {
            //define recyclerview with layout manager
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));
            //define text change listener to search editable text
            binding.edtSearch.addTextChangedListener(this);
            binding.edtStartDate.setOnClickListener(this);
            binding.edtEndDate.setOnClickListener(this);
            binding.btnSearch.setOnClickListener(this);
            binding.cbBill.setOnCheckedChangeListener(this);
            //define swipe listener for remove bill
            initSwipe();
            //initialize delete on header click listener
            setDeleteClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopup(v);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //use for get and show data
    private void initData() {
        try {
            //if date field is null then set current date by default
            if (TextUtils.isEmpty(binding.edtStartDate.getText().toString()) || TextUtils.isEmpty(binding.edtEndDate.getText().toString())) {
                binding.edtStartDate.setText(Utils.getFormattedDate(Calendar.getInstance().getTime(), "dd/MM/yyyy"));
                binding.edtEndDate.setText(Utils.getFormattedDate(Calendar.getInstance().getTime(), "dd/MM/yyyy"));
            }

            //reload fields and its values into autocomplete textview
            fieldsList = MainActivity.getFieldsManager(getActivity()).getAllFields();

            // Stops at the first field whose id equals the stored field-to-print id. With no
            // match the first field is used, as a position kept from an earlier, longer list may
            // be past the end of this one.
            fieldPosition = 0;
            for (int i = 0; fieldsList.size() > i; i++) {
                //find position of the field selected to print
                if (fieldsList.get(i).getId() == PreferenceUtils.getInstance().getFieldToPrint()) {
                    fieldPosition = i;
                    break;
                }
            }

            //show current bill field to print into autocompletetextview
            if (fieldsList.size() > 0)
                binding.tvField1.setText(fieldsList.get(fieldPosition).getFieldName());
            if (fieldsList.size() > 0) {
                //set hint of autocompletetextview accourding to fields name
                binding.tilField1.setHint(fieldsList.get(0).getFieldName());
                for (int i = 0; fieldsList.size() > i; i++) {
                    //find position of the field selected to print
                    if (fieldsList.get(i).getId() == PreferenceUtils.getInstance().getFieldToPrint()) {
                        fieldPosition = i;
                        break;
                    }
                }
                //show current bill field to print into autocompletetextview
                binding.tvField1.setText(fieldsList.get(fieldPosition).getFieldName());
                //define autocomplete adapter and set for autocompletetextview
                AutoCompleteAdapter field1Adapter = new AutoCompleteAdapter(getMainActivity(), fieldsList.get(0).getId() - 1);
                // The adapter is given the field id minus one, so a field with id 3 passes 2.
                binding.edtField1.setAdapter(field1Adapter);
                //autocompletetextview show suggestion after 1st character typed
                binding.edtField1.setThreshold(1);

                if (fieldsList.size() > 1) {
                    //set hint of autocompletetextview accourding to fields name
                    binding.tilField2.setHint(fieldsList.get(1).getFieldName());
                    //define autocomplete adapter and set for autocompletetextview
                    AutoCompleteAdapter field2Adapter = new AutoCompleteAdapter(getMainActivity(), fieldsList.get(1).getId() - 1);
                    binding.edtField2.setAdapter(field2Adapter);
                    //autocompletetextview show suggestion after 1st character typed
                    binding.edtField2.setThreshold(1);
                }
            }

            // The adapter is created once and reused. Later calls only swap in the current list
            // and field position.
            if (billsAdapter == null) {
                //define bill list recyclerview adapter with list
                billsAdapter = new BillsAdapter(billList, true, fieldPosition, this);
            } else {
                //define and set adapter
                billsAdapter.setList(billList, fieldPosition);
            }
            // Set again every time because onCreateView inflates a new binding, and the new
            // RecyclerView has no adapter yet.
            binding.recyclerView.setAdapter(billsAdapter);

            //hide not found if list is greater than zero
            if (billList.size() > 0) {
                binding.tvNotFound.setVisibility(View.GONE);
            } else {
                binding.tvNotFound.setVisibility(View.VISIBLE);
            }

            // Goes through the search branch of onClick, which clears select-all and starts
            // GetBillData. The list set above stays on screen until that task finishes.
            binding.btnSearch.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //our customize on click listener
    @Override
    public void onClick(View v) {
        Utils.hideSoftKeyboard(v, getMainActivity());//hide virtual keyboard

        switch (v.getId()) {
            case R.id.edt_start_date://click event on edt_start_date
                //show date piker dialog for select date to fill views
                showDatePickerDialog(binding.edtStartDate);
                break;

            case R.id.edt_end_date:
                //show date piker dialog for select date to fill views
                showDatePickerDialog(binding.edtEndDate);
                break;

            case R.id.btn_search:
                // setChecked(false) fires onCheckedChanged only if the box was checked, which
                // clears the adapter's select-all before fresh data arrives.
                binding.cbBill.setChecked(false);

                // Empty strings are passed to the query when either date is missing.
                String startDate = "", endDate = "";
                if (!TextUtils.isEmpty(binding.edtStartDate.getText()) && !TextUtils.isEmpty(binding.edtEndDate.getText())) {
                    // The date text is in dd/MM/yyyy form, and start_time must be in HH:mm:ss form
                    // or parsing fails. The result uses yyyy-MM-dd HH:mm:ss, whose text order
                    // matches time order.
                    startDate = Utils.getDateInFormat(binding.edtStartDate.getText() + " " + getString(R.string.start_time), "dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                    endDate = Utils.getDateInFormat(binding.edtEndDate.getText() + " " + getString(R.string.end_time), "dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                }
                // A new task is needed for every search because an AsyncTask instance can execute
                // only once.
                new GetBillData().execute(startDate, endDate);
                break;
        }
    }

    //check and uncheck all bill in bill list
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        if (billsAdapter != null) {
            billsAdapter.setSelectedAllBillId(checked);//set adapter to select all value of recyclerview
        }
    }

    //our customize on item click listener
    @Override
    public void onItemClickListener(View v, int position, Object object, int flag) {
        try {
            // Flag 0 opens the bill details and flag 2 deletes the row. Any other flag is ignored.
            switch (flag) {
                //flag to open bill details
                case 0:
                    //put selected item data in bundle for send to billdetails fragment
                    Bundle bundle = new Bundle();
                    // The bill is sent as JSON under the key billing_data. The detail screen must
                    // read the same key.
                    bundle.putString("billing_data", Utils.getJsonFromObject(billsAdapter.getItem(position)));
                    //open bill details fragment using bundle
                    MainActivity.gotoBillDetailFragment(getMainActivity(), bundle);
                    break;

                //flag to delete selected item from recyclerview
                case Constant.DELETE:
                    //call delete method
                    deleteItem(position);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //METHODS

    //use for initialize swipe listener for delete item
    private void initSwipe() {
        try {
            //define paint for draw button
            Paint paint = new Paint();
            //define swipe callback
            ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Returning false means no row ever moves by dragging.
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    final int position = viewHolder.getAdapterPosition();
                    //when swipe right to left then call delete method for current position
                    if (direction == ItemTouchHelper.LEFT) {
                        // The swiped row stays off screen until deleteItem either removes it or
                        // calls notifyItemChanged to bring it back.
                        deleteItem(position);
                    }
                }

                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        View itemView = viewHolder.itemView;
                        // The delete icon is a square with a side of one third of the row height.
                        // For a 90 px row, width is 30, and the icon spans right-60 to right-30
                        // across and top+30 to bottom-30 down: 30x30 px, 30 px in from the right
                        // edge.
                        float height = (float) itemView.getBottom() - (float) itemView.getTop();
                        float width = height / 3;

                        // A positive dX means a rightward swipe, which is not enabled, so nothing
                        // is drawn for it.
                        if (dX > 0) {
                            //show nothing
                        } else {
                            //change background color
                            paint.setColor(ContextCompat.getColor(getActivity(), R.color.Red));
                            // dX is negative here, so the red area runs from the row's right edge
                            // back by the distance swiped.
                            RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                            c.drawRect(background, paint);
                            //set delete icon drawable as RectF
                            RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                            //draw icon
                            c.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete), null, icon_dest, paint);
                        }
                    }
                    // The super call is what actually moves the row with the finger. Without it
                    // only the red background would appear.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            };
            //attach defined swipe callback on recyclerview
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
            itemTouchHelper.attachToRecyclerView(binding.recyclerView);//attach itemtouchhelper to recyclerview
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //show date piker dialog for select date to fill views
    private void showDatePickerDialog(final EditText editText) {
        //get current date
        final Calendar calendar = Calendar.getInstance();
        //define datepicker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getMainActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {//call when date is set
                //set date to calendar
                calendar.set(Calendar.YEAR, year);
                // DatePicker months are 0-based, like Calendar.MONTH, so the value goes in
                // unchanged.
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                //remove previous errors
                editText.setError(null);
                //get date from calendar and convert it to specific format and set to view
                editText.setText(Utils.getFormattedDate(calendar.getTime(), "dd/MM/yyyy"));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        //set max date
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        //show datepicker dialog
        datePickerDialog.show();
    }

    //popup menu use when menu, option item is clicked
    public void showPopup(View v) {
        try {
            //create popup menu and set to anchor view
            PopupMenu popup = new PopupMenu(getActivity(), v);
            //inflate menu xml into popup menu
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.option_menu, popup.getMenu());
            //set on menu item click listener
            popup.setOnMenuItemClickListener(this);
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //popup menu item click listener
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            switch (item.getItemId()) {
                //delete all bills
                case R.id.delete_all:
                    // Delete all is offered only when the last query returned bills.
                    if (tempBillList.size() > 0) {
                        //delete all bill
                        deleteAll();
                    }
                    return true;

                //delete selected bills
                case R.id.delete_selected:
                    if (billsAdapter.getSelectedBillId().size() > 0) {
                        //delete selected bill
                        deleteSelected();
                    }
                    return true;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //delete all billing
    private void deleteAll() {
        //check licence status
        if (!PreferenceUtils.getInstance().getLicenceStatus()) {
            // Without a licence only the alert is shown and nothing is deleted.
            Utils.DefaultAlertDialog(getActivity(), getString(R.string.alert), getString(R.string.delete_bill_limit));
            return;
        }

        //show alert dialog with custom edittext
        Utils.DefaultDialogWithPasswordEditText(getActivity(), getString(R.string.delete_all_bill), getString(R.string.delete_all_bill_confirmation), getString(R.string.yes), new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog and its password field are read from view tags. The dialog helper
                    // must store them under these same ids.
                    AlertDialog alertDialog = (AlertDialog) v.getTag(R.id.custom_alert_edt_dialog);
                    String password = ((EditText) v.getTag(R.id.custom_alert_edt)).getText().toString();

                    // Marking all bills as deleted starts only after the password check succeeds.
                    // A failed check does nothing.
                    checkCompanyPassword(password, new OnResponseListener() {
                        @Override
                        public void onSuccess() {
                            new DeleteHistoryData(true).execute();//mark all bills as deleted
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    // The dialog closes whatever the password check result turns out to be.
                    alertDialog.dismiss();//close alert
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, getString(R.string.no), new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, getString(R.string.password), "");
    }

    //delete selected billing
    private void deleteSelected() {
        //check licence status
        if (!PreferenceUtils.getInstance().getLicenceStatus()) {
            Utils.DefaultAlertDialog(getActivity(), getString(R.string.alert), getString(R.string.delete_bill_limit));
            return;
        }

        Utils.DefaultDialogPassword(getActivity(), getString(R.string.delete_selected_bill), getString(R.string.delete_selected_bill_confirmation), getString(R.string.yes), new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The selected bill ids are read from the adapter when the task runs in the
                    // background, not when the dialog opens.
                    new DeleteHistoryData(false).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, getString(R.string.no), new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    //method for delete item
    private void deleteItem(final int position) {
        //check licence status
        if (!PreferenceUtils.getInstance().getLicenceStatus()) {
            Utils.DefaultAlertDialog(getActivity(), getString(R.string.alert), getString(R.string.delete_bill_limit));
            // Every path that does not delete must call notifyItemChanged, or the swiped row stays
            // blank.
            billsAdapter.notifyItemChanged(position);//restore swiped item
            return;
        }

        // A single bill can be deleted only by the user whose id matches the bill's user id.
        if (billsAdapter.getItem(position).getUserId() != PreferenceUtils.getInstance().getUserId()) {
            Utils.DefaultAlertDialog(getActivity(), getString(R.string.alert), getString(R.string.not_delete_bill));
            billsAdapter.notifyItemChanged(position);//restore swiped item
            return;
        }

        Utils.DefaultDialogPassword(getActivity(), getString(R.string.delete_bill), getString(R.string.delete_bill_confirmation), getString(R.string.yes), new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<String> billIds = new ArrayList<>();
                    // The position is the one captured when the swipe or click happened. A
                    // one-item list lets updateBillDeleted be reused.
                    billIds.add(billsAdapter.getItem(position).getBillId());

                    //update deleted date into database
                    String deletedDate = Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
                    // The bill row gets a deleted timestamp; the response counts the updated rows.
                    long response = MainActivity.getBillingsManager(getActivity()).updateBillDeleted(billIds, deletedDate);//mark bill as deleted

                    //show message as per response from database
                    if (response > 0) {//greater than zero then show success message
                        showSnackbarSuccess(getString(R.string.delete_success));
                    }

                    //remove item from adapter at selected position
                    billsAdapter.removeItem(position);
                    // Reloads from the database so the list again matches the current filters and
                    // dates.
                    binding.btnSearch.performClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, getString(R.string.no), new OnClickListener() {
            @Override
            public void onClick(View v) {
                billsAdapter.notifyItemChanged(position);//restore swiped item
            }
        });
    }

    //OTHER METHODS

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Rebuilt from tempBillList on each change, so deleting characters widens the results
            // again.
            billList.clear();//clear previous
            if (TextUtils.isEmpty(s.toString())) {
                billList.addAll(tempBillList);//add items into billist arraylist
            } else {
                String keyword;
                for (BillData data : tempBillList) {
                    //search bill by bill id
                    keyword = data.getBillId() + "";
                    if (keyword.contains(s.toString())) {
                        billList.add(data);//add items into billist arraylist
                    }
                }
            }

            if (billList.size() > 0) {
                billsAdapter.setList(billList, fieldPosition);//set into adapter
                binding.tvNotFound.setVisibility(View.GONE);//hide not found
            } else {
                billsAdapter.setList(billList, fieldPosition);//set into adapter
                binding.tvNotFound.setVisibility(View.VISIBLE);//show not found
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    //AsyncTask for get bill list
    private class GetBillData extends AsyncTask<String, String, Boolean> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //init and show progress dialog
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                //get filterred billing list into tempBillList arraylist
                tempBillList = MainActivity.getBillingsManager(getActivity())
                        .getFilteredBillings(-1, params[0], params[1],
                                binding.edtField1.getText().toString(), binding.edtField2.getText().toString(), binding.edtAll.getText().toString());

                //define copy of temp list into bill list
                billList = new ArrayList<>(tempBillList);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            //set into adapters and checks views visibility
            try {
                // The adapter is normally created in initData; this covers the case where it does
                // not exist yet.
                if (billsAdapter == null) {
                    //define bill list recyclerview adapter with list
                    billsAdapter = new BillsAdapter(billList, true, fieldPosition, BillListFragment.this);
                } else {
                    //define and set adapter
                    billsAdapter.setList(billList, fieldPosition);
                }
                binding.recyclerView.setAdapter(billsAdapter);

                if (billList.size() > 0) {
                    binding.tvNotFound.setVisibility(View.GONE);
                } else {
                    binding.tvNotFound.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //dimiss progress dialog
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();//close progress dialog
            }
        }
    }

    //AsyncTask for delete history
    private class DeleteHistoryData extends AsyncTask<String, String, Boolean> {
        private ProgressDialog progressDialog;
        boolean deleteAll = false;

        public DeleteHistoryData(boolean deleteAll) {
            this.deleteAll = deleteAll;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //init and show progress dialog
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Stays -1 if the update throws, which makes the result false.
            long status = -1;
            try {
                //get deleted date as per current time
                String deletedDate = Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
                //update deleted date for all bills of the user or for the selected bills
                if (deleteAll) {
                    status = MainActivity.getBillingsManager(getMainActivity()).updateBillDeletedByUser(deletedDate);//mark bill as deleted
                } else {
                    // Passes the ids selected at the time the task runs.
                    status = MainActivity.getBillingsManager(getMainActivity()).updateBillDeleted(billsAdapter.getSelectedBillId(), deletedDate);//mark bill as deleted
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Success means at least one row was updated. Zero updated rows counts as failure.
            return status > 0;
        }

        @Override
        protected void onPostExecute(Boolean deleted) {
            super.onPostExecute(deleted);
            //dimiss progress dialog
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();//close progress dialog
            }

            //show message as per response from database
            if (deleted) {//greater than zero then show success message
                showSnackbarSuccess(getString(R.string.delete_success));

                //clear previous data
                tempBillList.clear();
                billList.clear();
                //set emptied bill list into adapter
                billsAdapter.setList(billList, fieldPosition);
                //reload bills
                binding.btnSearch.performClick();
            } else {//show try again message
                showSnackbarFailed(getString(R.string.something_went_wrong));
            }
        }
    }
}
