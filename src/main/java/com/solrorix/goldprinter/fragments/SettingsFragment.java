/*
 * Shows and edits stored settings: the chosen weighing scale, printer and scanner, print count,
 * header and footer text, print divider, spinner choices and on/off switches, each written to
 * PreferenceUtils as soon as the user changes it. On view creation an AsyncTask builds the spinner
 * adapters and loads the active fields list off the main thread. Only when it finishes are views
 * looked up, filled from saved values and given listeners, in that order. One fragment instance is
 * the listener for clicks, spinner selections and switches, and tells sources apart by comparing
 * the view or its id. Database backup and restore go through file pickers whose results return in
 * onActivityResult, keyed by request code.
 */
package com.solrorix.goldprinter.fragments;

import static com.solrorix.goldprinter.MainActivity.getFieldsManager;
import static com.solrorix.goldprinter.MainActivity.getHandler;
import static com.solrorix.goldprinter.utils.PreferenceUtils.getInstance;
import static com.solrorix.goldprinter.utils.Utils.DefaultDialogChangePassword;
import static com.solrorix.goldprinter.utils.Utils.exportDB;
import static com.solrorix.goldprinter.utils.Utils.hideSoftKeyboard;
import static com.solrorix.goldprinter.utils.Utils.importDB;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.solrorix.goldprinter.DeviceListActivity;
import com.solrorix.goldprinter.MainActivity;
import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.adapter.FieldsSpinnerAdapter;
import com.solrorix.goldprinter.adapter.SpinnerAdapter;
import com.solrorix.goldprinter.databinding.FragmentSettingsBinding;
import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        TextWatcher, CompoundButton.OnCheckedChangeListener {

    /**
     * Row containers. The first four are click targets set in initActions, while
     * lnr_licence_validity is only shown or hidden by initData.
     */
    private LinearLayout lnr_weighing_scale, lnr_printer, lnr_scanner, lnr_print_count, lnr_licence_validity;
    /**
     * Text views showing current stored values, such as a device's name and address on two lines,
     * or the print count.
     */
    private TextView
            tv_weighing_scale, tv_printer, tv_scanner, tv_print_count, tv_licence_validity, tv_app_version;
    /**
     * Built in getDataFromDatabase.doInBackground from string-array resources and attached in
     * initData. Most of these spinners store their position as the preference value, so each
     * array's order must match the stored indexes.
     */
    private SpinnerAdapter unitAdapter, connectionAdapter, weightColorAdapter, printerTypeAdapter,
            reportFileTypeAdapter, finalWeightAdapter, appOrientationAdapter;
    /**
     * Request codes passed to openFile and createFile. onActivityResult switches on them to tell a
     * restore result from a backup result.
     */
    private final int REQUEST_DATABASE_FILE_CODE = 1004;
    private final int REQUEST_DATABASE_WRITE_CODE = 1008;
    /**
     * URI from the latest restore or backup result; overwritten each time one arrives.
     */
    private Uri fileUri;
    /**
     * Progress dialog for the restore path only; getDataFromDatabase keeps its own dialog in a
     * field of the same name.
     */
    private ProgressDialog progressDialog;
    /**
     * All three adapters wrap the same fieldsList object, so a spinner position indexes fieldsList
     * directly in initData and onItemSelected.
     */
    private FieldsSpinnerAdapter fieldsSpinnerAdapter, fields2SpinnerAdapter, fieldsBalanceSpinnerAdapter;
    /**
     * Replaced by the active fields in doInBackground; empty until that task has run.
     */
    private ArrayList<FieldData> fieldsList = new ArrayList<>();
    private TextView tv_header_footer;
    private FragmentSettingsBinding binding;
    /**
     * Root view kept for onPostExecute, which runs after onCreateView has returned; cleared in
     * onDestroyView.
     */
    private View view = null;

    public SettingsFragment() {
    }

    /**
     * Records this class name in Constant.WHICH_SCREEN, inflates the layout through data binding
     * without attaching it to a parent, and sets the header title, menu and side menu highlight.
     * Views are not wired here; that waits for getDataFromDatabase.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            Constant.WHICH_SCREEN = getClass().getName();
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, null, false);
            view = binding.getRoot();

            setTitleOnHeader(getString(R.string.settings));
            showMenuOnHeader();
            setSideMenuSelection(MainActivity.tv_sidemenu_settings);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binding.getRoot();
    }

    /**
     * Starts the background load. initControls, initData and initActions all run from its
     * onPostExecute, so until then the views stay unfilled behind a progress dialog.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new getDataFromDatabase().execute();
    }

    /**
     * Looks up the views not reached through binding. It must run before initData and initActions,
     * which dereference these fields.
     */
    private void initControls(View view) {
        try {
            lnr_weighing_scale = view.findViewById(R.id.lnr_weighing_scale);
            lnr_printer = view.findViewById(R.id.lnr_printer);
            lnr_scanner = view.findViewById(R.id.lnr_scanner);
            lnr_print_count = view.findViewById(R.id.lnr_print_count);
            lnr_licence_validity = view.findViewById(R.id.lnr_licence_validity);
            tv_weighing_scale = view.findViewById(R.id.tv_weighing_scale);
            tv_printer = view.findViewById(R.id.tv_printer);
            tv_scanner = view.findViewById(R.id.tv_scanner);
            tv_print_count = view.findViewById(R.id.tv_print_count);
            tv_licence_validity = view.findViewById(R.id.tv_licence_validity);
            tv_app_version = view.findViewById(R.id.tv_app_version);
            tv_header_footer = view.findViewById(R.id.tv_header_footer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners are attached after initData has filled in saved values. Because of this, restoring
     * switch states and divider text does not call back into the preference setters. edtDivider
     * gets a CustomTextWatcher, not this fragment's own TextWatcher methods.
     */
    private void initActions() {
        try {
            lnr_weighing_scale.setOnClickListener(this);
            lnr_printer.setOnClickListener(this);
            lnr_scanner.setOnClickListener(this);
            lnr_print_count.setOnClickListener(this);
            tv_header_footer.setOnClickListener(this);
            binding.tvRestore.setOnClickListener(this);
            binding.tvBackup.setOnClickListener(this);
            binding.tvSettingsChangePassword.setOnClickListener(this);
            binding.tvSyncNow.setOnClickListener(this);
            binding.edtDivider.addTextChangedListener(new CustomTextWatcher(binding.edtDivider));
            binding.spConnect.setOnItemSelectedListener(this);
            binding.spUnit.setOnItemSelectedListener(this);
            binding.spWeightColor.setOnItemSelectedListener(this);
            binding.spPrinterType.setOnItemSelectedListener(this);
            binding.spReportFileType.setOnItemSelectedListener(this);
            binding.spOrientationType.setOnItemSelectedListener(this);
            binding.spFinalWeight.setOnItemSelectedListener(this);

            // These three field spinners store a field id rather than a position; see
            // onItemSelected.
            binding.spFiledPrint.setOnItemSelectedListener(this);
            binding.spFiledPrint2.setOnItemSelectedListener(this);
            binding.spFiledBalance.setOnItemSelectedListener(this);
            binding.swShowTareWeight1.setOnCheckedChangeListener(this);
            binding.swShowTareWeight2.setOnCheckedChangeListener(this);
            binding.swShowPcs.setOnCheckedChangeListener(this);
            binding.swShowPcsWeight.setOnCheckedChangeListener(this);
            binding.swShowMeltingKarat.setOnCheckedChangeListener(this);
            binding.swShowLossDamage.setOnCheckedChangeListener(this);
            binding.swShowPureWeight.setOnCheckedChangeListener(this);
            binding.swGrossWeightEditable.setOnCheckedChangeListener(this);
            binding.swShowLabourCharge.setOnCheckedChangeListener(this);
            binding.swShowIsReady.setOnCheckedChangeListener(this);
            binding.swAutoSynchronization.setOnCheckedChangeListener(this);
            binding.swLabourChargeOnGrams.setOnCheckedChangeListener(this);
            binding.swLossDamageOnGrams.setOnCheckedChangeListener(this);
            binding.swShowBalanceOfEmployee.setOnCheckedChangeListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies stored preferences into the views. Index-valued spinners are selected by that index
     * directly. The field spinners search fieldsList for a stored id. Orientation maps a stored
     * ActivityInfo constant back to a position.
     */
    private void initData() {
        try {
            tv_app_version.setText("");
            // The licence row is visible only when the licence status is true, and then shows the
            // stored validity text.
            if (getInstance().getLicenceStatus()) {
                lnr_licence_validity.setVisibility(View.VISIBLE);
                tv_licence_validity.setText(getInstance().getLicenceValidity());
            } else
                lnr_licence_validity.setVisibility(View.GONE);

            // The divider text is set again further down, together with its hint.
            binding.edtDivider.setText(getInstance().getPrintDivider());

            // default setup
            binding.spConnect.setAdapter(connectionAdapter);
            // Connection type is stored as the spinner position, so a stored 2 selects the third
            // entry of connection_type.
            binding.spConnect.setSelection(getInstance().getConnectionType());
            binding.spConnect.post(new Runnable() {
                public void run() {
                    binding.spConnect.setDropDownWidth(binding.spConnect.getMeasuredWidth()/*pass the new width in pixel*/);
                }
            });


            binding.spUnit.setAdapter(unitAdapter);
            binding.spUnit.setSelection(getInstance().getScaleUnitId());
            binding.spUnit.post(new Runnable() {
                public void run() {
                    binding.spUnit.setDropDownWidth(binding.spUnit.getMeasuredWidth()/*pass the new width in pixel*/);
                }
            });

            binding.spWeightColor.setAdapter(weightColorAdapter);
            binding.spWeightColor.setSelection(getInstance().getWeightColor());
            binding.spWeightColor.post(new Runnable() {
                public void run() {
                    binding.spWeightColor.setDropDownWidth(binding.spWeightColor.getMeasuredWidth()/*pass the new width in pixel*/);
                }
            });

            binding.spPrinterType.setAdapter(printerTypeAdapter);
            binding.spPrinterType.setSelection(getInstance().getPrinterType());
            binding.spPrinterType.post(new Runnable() {
                public void run() {
                    binding.spPrinterType.setDropDownWidth(binding.spPrinterType.getMeasuredWidth()/*pass the new width in pixel*/);
                }
            });

            binding.spReportFileType.setAdapter(reportFileTypeAdapter);
            binding.spReportFileType.setSelection(getInstance().getReportFileType());
            binding.spReportFileType.post(new Runnable() {
                public void run() {
                    binding.spReportFileType.setDropDownWidth(binding.spReportFileType.getMeasuredWidth()/*pass the new width in pixel*/);
                }
            });

            binding.spOrientationType.setAdapter(appOrientationAdapter);
            // The stored value is an ActivityInfo orientation constant.
            // SCREEN_ORIENTATION_SENSOR_LANDSCAPE selects position 0 and any other value selects
            // position 1, mirroring the mapping written in onItemSelected.
            binding.spOrientationType.setSelection(getInstance().getAppOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ? 0 : 1);
            binding.spOrientationType.post(new Runnable() {
                public void run() {
                    binding.spOrientationType.setDropDownWidth(binding.spOrientationType.getMeasuredWidth()/*pass the new width in pixel*/);
                }
            });

            binding.spFiledPrint.setAdapter(fieldsSpinnerAdapter);
            binding.spFiledPrint.post(new Runnable() {
                public void run() {
                    binding.spFiledPrint.setDropDownWidth(binding.spFiledPrint.getMeasuredWidth()/*pass the new width in pixel*/);
                }
            });
            // Linear search for the position whose field id equals the stored id. With field ids
            // 4, 7, 9 and a stored 7, position 1 is selected. If no active field has the stored
            // id, the loop ends without setting a selection.
            for (int i = 0; fieldsList.size() > i; i++)
                if (fieldsList.get(i).getId() == getInstance().getFieldToPrint()) {
                    binding.spFiledPrint.setSelection(i);
                    break;
                }

            binding.spFiledPrint2.setAdapter(fields2SpinnerAdapter);
            binding.spFiledPrint2.post(new Runnable() {
                public void run() {
                    binding.spFiledPrint2.setDropDownWidth(binding.spFiledPrint2.getMeasuredWidth()/*pass the new width in pixel*/);
                }
            });
            for (int i = 0; fieldsList.size() > i; i++)
                if (fieldsList.get(i).getId() == getInstance().getFieldToPrint2()) {
                    binding.spFiledPrint2.setSelection(i);
                    break;
                }


            binding.spFiledBalance.setAdapter(fieldsBalanceSpinnerAdapter);
            binding.spFiledBalance.post(new Runnable() {
                public void run() {
                    binding.spFiledBalance.setDropDownWidth(binding.spFiledBalance.getMeasuredWidth()/*pass the new width in pixel*/);
                }
            });
            // Same search for the balance field. Each of the three field spinners has its own
            // stored id.
            for (int i = 0; fieldsList.size() > i; i++)
                if (fieldsList.get(i).getId() == getInstance().getFieldForBalance()) {
                    binding.spFiledBalance.setSelection(i);
                    break;
                }

            binding.spFinalWeight.setAdapter(finalWeightAdapter);
            binding.spFinalWeight.setSelection(getInstance().getFinalWeightType());
            binding.spFinalWeight.post(new Runnable() {
                public void run() {
                    binding.spFinalWeight.setDropDownWidth(binding.spFinalWeight.getMeasuredWidth()/*pass the new width in pixel*/);
                }
            });

            // Name and address are joined with a newline so each row shows two lines.
            // onActivityResult writes the same format after a new device is picked.
            tv_weighing_scale.setText(getInstance().getWeighingScaleName() + "\n" + getInstance().getWeighingScaleAddress());
            tv_printer.setText(getInstance().getPrinterName() + "\n" + getInstance().getPrinterAddress());
            tv_scanner.setText(getInstance().getScannerName() + "\n" + getInstance().getScannerAddress());
            // The empty-string prefix turns the int into text. setText with a bare int would be
            // read as a string resource id.
            tv_print_count.setText("" + getInstance().getPrintCount());
            binding.edtDivider.setText(getInstance().getPrintDivider());
            // The hint shows the stored divider, so clearing the field still shows the value that
            // stays stored, since empty text is never saved.
            binding.edtDivider.setHint(getInstance().getPrintDivider());

            binding.swShowTareWeight1.setChecked(getInstance().getShowTareWeight1());
            binding.swShowTareWeight2.setChecked(getInstance().getShowTareWeight2());
            binding.swShowPcs.setChecked(getInstance().getShowPcs());
            // Pieces weight depends on pieces. With pieces off, the weight switch is forced off
            // and disabled, and its stored flag is cleared. Listeners are not attached yet, so
            // setChecked does not reach onCheckedChanged; that is why the preference is written
            // explicitly here.
            if (binding.swShowPcs.isChecked()) {
                binding.swShowPcsWeight.setChecked(getInstance().getShowPcsWeight());
                binding.swShowPcsWeight.setEnabled(true);
            } else {
                binding.swShowPcsWeight.setChecked(false);
                binding.swShowPcsWeight.setEnabled(false);
                getInstance().setShowPcsWeight(false);
            }
            binding.swShowMeltingKarat.setChecked(getInstance().getShowMeltingKarat());
            binding.swShowLossDamage.setChecked(getInstance().getShowLossDamage());
            binding.swShowPureWeight.setChecked(getInstance().getShowPureWeight());
            binding.swGrossWeightEditable.setChecked(getInstance().getGrossWeightEditable());
            binding.swShowLabourCharge.setChecked(getInstance().getShowLabourCharge());
            binding.swShowIsReady.setChecked(getInstance().getShowIsReady());
            binding.swAutoSynchronization.setChecked(getInstance().getAutoSynchronization());
            binding.swLabourChargeOnGrams.setChecked(getInstance().getLabourChargeOnGrams());
            binding.swLossDamageOnGrams.setChecked(getInstance().getLossDamageOnGrams());
            binding.swShowBalanceOfEmployee.setChecked(getInstance().getShowBalanceOfEmployee());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the keyboard first, then dispatches on the clicked view id. Device rows need
     * ACCESS_COARSE_LOCATION. When it is held, DeviceListActivity opens with a request code naming
     * the device kind, and onActivityResult stores the result under that kind. When it is not
     * held, only the permission request is made on this tap.
     */
    @Override
    public void onClick(View v) {
        try {
            hideSoftKeyboard(v, getActivity());
            switch (v.getId()) {
                case R.id.lnr_weighing_scale:
                    if (((MainActivity) getActivity()).checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION))
                        startActivityForResult(new Intent(getActivity(), DeviceListActivity.class), Constant.REQUEST_CONNECT_DEVICE_WEIGHING_SCALE);
                    else
                        ((MainActivity) getActivity()).askSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION, Constant.REQUEST_LOCATION_PERMISSION);
                    break;
                case R.id.lnr_printer:
                    if (((MainActivity) getActivity()).checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION))
                        startActivityForResult(new Intent(getActivity(), DeviceListActivity.class), Constant.REQUEST_CONNECT_DEVICE_PRINTER);
                    else
                        ((MainActivity) getActivity()).askSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION, Constant.REQUEST_LOCATION_PERMISSION);
                    break;
                case R.id.lnr_scanner:
                    if (((MainActivity) getActivity()).checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION))
                        startActivityForResult(new Intent(getActivity(), DeviceListActivity.class), Constant.REQUEST_CONNECT_DEVICE_SCANNER);
                    else
                        ((MainActivity) getActivity()).askSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION, Constant.REQUEST_LOCATION_PERMISSION);
                    break;
                case R.id.lnr_print_count:
                    DefaultDialogPrintCount();
                    break;
                case R.id.tv_header_footer:
                    DefaultDialogHeaderFooter();
                    break;
                // Restore asks for confirmation first. Only Yes opens the file picker, whose
                // result arrives under REQUEST_DATABASE_FILE_CODE; No does nothing.
                case R.id.tv_restore:
                    try {
                        Utils.DefaultConfirmDialog(getActivity(), getString(R.string.restore), getString(R.string.restore_database_confirmation),
                                getString(R.string.yes), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openFile(REQUEST_DATABASE_FILE_CODE);
                                    }
                                }, getString(R.string.no), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tv_backup:
                    // Backup asks for a destination file named by getNewFileName. The copy itself
                    // happens in onActivityResult under REQUEST_DATABASE_WRITE_CODE.
                    createFile(getNewFileName("Database", ".db"), REQUEST_DATABASE_WRITE_CODE);
                    break;
                case R.id.tv_settings_change_password:
                    DefaultDialogChangePassword(getMainActivity(), getString(R.string.change_password),
                            "", getString(R.string.submit),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The dialog hands over the new password as the clicked view's
                                    // tag, and it is stored as given.
                                    String newPassword = view.getTag().toString();
                                    getInstance().setUserPassword(newPassword);
                                    showSnackbarSuccess(getString(R.string.password_changed_success));
                                }
                            }, getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    break;
                case R.id.tv_sync_now:
                    // Both inherited fields are reset before synchronizeData. A manual sync
                    // therefore starts with countToTry at 0 and isServiceCalling false, whatever
                    // an earlier run left.
                    countToTry = 0;
                    isServiceCalling = false;
                    synchronizeData();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only RESULT_OK, so a cancelled picker or device list changes nothing. The request
     * code picks the action: restore, backup, or storing the chosen scale, printer or scanner.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DATABASE_FILE_CODE:
                    try {
                        // The progress dialog cannot be cancelled by the user. It is dismissed in
                        // the posted Runnable after the import attempt, whether or not the file
                        // was accepted.
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage(getString(R.string.please_wait));
                        progressDialog.setTitle(getString(R.string.restore));
                        progressDialog.show();

                        // The import runs in a Runnable posted with a 100 ms delay rather than
                        // inline, after show() has been called on the dialog.
                        getHandler().postDelayed(new Runnable() {
                            public void run() {
                                fileUri = data.getData();
                                // Only a URI whose lowercased path contains .db is imported. For
                                // example, /document/backup.DB passes, while /document/notes.txt
                                // shows a toast. The test is on the URI path text, not on the file
                                // contents.
                                if (fileUri.getPath().toLowerCase().contains(".db"))
                                    importDB(getMainActivity(), fileUri);
                                else
                                    Utils.ShowToast(getActivity(), getString(R.string.file_not_exists_try_again));

                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        }, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_DATABASE_WRITE_CODE:
                    try {
                        // A result without data, or without a URI in it, does nothing.
                        if (data != null) {
                            if (data.getData() != null) {
                                fileUri = data.getData();
                                // Source of the export is the app's database file. The chosen URI
                                // is the destination.
                                String outFileName = getMainActivity().getDatabasePath(Constant.DATABASE_NAME).getPath();
                                exportDB(getMainActivity(), outFileName, fileUri);
                                // The URI just written is then passed to shareFile.
                                shareFile(fileUri);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // For each device kind, name and address come from the DeviceListActivity extras.
                // They are saved as a pair and shown on two lines in the row. The printer and
                // scanner cases below follow the same steps with their own setters and text views.
                case Constant.REQUEST_CONNECT_DEVICE_WEIGHING_SCALE:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            String name = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME);
                            String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                            PreferenceUtils.getInstance().setWeighingScaleName(name);
                            PreferenceUtils.getInstance().setWeighingScaleAddress(address);
                            tv_weighing_scale.setText(name + "\n" + address);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Constant.REQUEST_CONNECT_DEVICE_PRINTER:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            String name = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME);
                            String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                            PreferenceUtils.getInstance().setPrinterName(name);
                            PreferenceUtils.getInstance().setPrinterAddress(address);
                            tv_printer.setText(name + "\n" + address);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Constant.REQUEST_CONNECT_DEVICE_SCANNER:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            String name = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME);
                            String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                            PreferenceUtils.getInstance().setScannerName(name);
                            PreferenceUtils.getInstance().setScannerAddress(address);
                            tv_scanner.setText(name + "\n" + address);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Edits the header, four sub-header and four footer lines, each starting from its stored
     * value. Buttons get null listeners on the builder and real ones in onShow, where getButton
     * returns them. Save writes all nine values and then dismisses the dialog explicitly.
     */
    public void DefaultDialogHeaderFooter() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.set_header_footer));
            builder.setMessage(null);
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_header_footer, null);
            builder.setView(dialogView);
            EditText edt_header = dialogView.findViewById(R.id.edt_header);
            EditText edt_sub_header1 = dialogView.findViewById(R.id.edt_sub_header1);
            EditText edt_sub_header2 = dialogView.findViewById(R.id.edt_sub_header2);
            EditText edt_sub_header3 = dialogView.findViewById(R.id.edt_sub_header3);
            EditText edt_sub_header4 = dialogView.findViewById(R.id.edt_sub_header4);
            EditText edt_footer1 = dialogView.findViewById(R.id.edt_footer1);
            EditText edt_footer2 = dialogView.findViewById(R.id.edt_footer2);
            EditText edt_footer3 = dialogView.findViewById(R.id.edt_footer3);
            EditText edt_footer4 = dialogView.findViewById(R.id.edt_footer4);

            edt_header.setHint(getString(R.string.header));
            edt_header.setText(getInstance().getPrintHeader());

            edt_sub_header1.setHint(getString(R.string.sub_header1));
            edt_sub_header1.setText(getInstance().getPrintSubHeader1());

            edt_sub_header2.setHint(getString(R.string.sub_header2));
            edt_sub_header2.setText(getInstance().getPrintSubHeader2());

            edt_sub_header3.setHint(getString(R.string.sub_header3));
            edt_sub_header3.setText(getInstance().getPrintSubHeader3());

            edt_sub_header4.setHint(getString(R.string.sub_header4));
            edt_sub_header4.setText(getInstance().getPrintSubHeader4());

            edt_footer1.setHint(getString(R.string.footer1));
            edt_footer1.setText(getInstance().getPrintFooter1());

            edt_footer2.setHint(getString(R.string.footer2));
            edt_footer2.setText(getInstance().getPrintFooter2());

            edt_footer3.setHint(getString(R.string.footer3));
            edt_footer3.setText(getInstance().getPrintFooter3());

            edt_footer4.setHint(getString(R.string.footer4));
            edt_footer4.setText(getInstance().getPrintFooter4());

            builder.setPositiveButton(getString(R.string.save), null);
            builder.setNegativeButton(getString(R.string.cancel), null);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Every field is written on Save, so a cleared line is stored as an
                            // empty string.
                            getInstance().setPrintHeader(edt_header.getText().toString());

                            getInstance().setPrintSubHeader1(edt_sub_header1.getText().toString());
                            getInstance().setPrintSubHeader2(edt_sub_header2.getText().toString());
                            getInstance().setPrintSubHeader3(edt_sub_header3.getText().toString());
                            getInstance().setPrintSubHeader4(edt_sub_header4.getText().toString());

                            getInstance().setPrintFooter1(edt_footer1.getText().toString());
                            getInstance().setPrintFooter2(edt_footer2.getText().toString());
                            getInstance().setPrintFooter3(edt_footer3.getText().toString());
                            getInstance().setPrintFooter4(edt_footer4.getText().toString());

                            alertDialog.dismiss();
                        }
                    });
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a print count. The positive button is overridden in onShow so that dismissal
     * happens only inside its own listener. Invalid input therefore leaves the dialog open with an
     * error.
     */
    public void DefaultDialogPrintCount() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.print_count));
            builder.setMessage(null);
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.row_edittext, null);
            builder.setView(dialogView);
            final EditText input = dialogView.findViewById(R.id.edt_item);
            input.setHint(getString(R.string.print_count));
            input.setText("" + getInstance().getPrintCount());
            input.setGravity(Gravity.CENTER);
            input.setSelection(input.getText().length());
            builder.setPositiveButton(getString(R.string.save), null);
            builder.setNegativeButton(getString(R.string.cancel), null);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Empty text and 0 both fail and show an error on the field, keeping
                            // the dialog open. For example, "3" is saved, while "0" or "abc" is
                            // rejected. Negative numbers parse and are accepted.
                            String count = input.getText().toString();
                            // Text that does not parse, such as a number beyond int range, counts
                            // as 0.
                            int printCount = 0;
                            try {
                                printCount = Integer.parseInt(count);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(count) && printCount != 0) {
                                getInstance().setPrintCount(printCount);
                                // The row shows the text as typed: "07" is shown as typed while 7
                                // is stored.
                                tv_print_count.setText(count);
                                alertDialog.dismiss();
                            } else
                                input.setError(getString(R.string.plz_enter_print_count));
                        }
                    });
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                }
            });

            alertDialog.show();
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

    /**
     * Saves non-empty text as the print divider; empty text leaves the stored value as it was.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (!TextUtils.isEmpty(s.toString()))
                getInstance().setPrintDivider(s.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Stores the new selection for whichever spinner fired, matched by identity against the
     * binding's spinners. Most spinners store the position itself; unit, printer type, orientation
     * and the field spinners store more or different values, as noted below.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            if (adapterView == binding.spUnit) {
                PreferenceUtils.getInstance().setScaleUnitId(position);
                // Unit is stored twice: once as the position and once as the selected item's text.
                PreferenceUtils.getInstance().setScaleUnit(binding.spUnit.getSelectedItem().toString());
            } else if (adapterView == binding.spConnect) {
                PreferenceUtils.getInstance().setConnectionType(position);
            } else if (adapterView == binding.spWeightColor) {
                PreferenceUtils.getInstance().setWeightColor(position);
            } else if (adapterView == binding.spPrinterType) {
                PreferenceUtils.getInstance().setPrinterType(position);
                // Printer type also fixes characters per line. A position equal to
                // Constant.INCH_2_32 gives PRINT_CHAR_32; any other position gives PRINT_CHAR_48.
                PreferenceUtils.getInstance().setPrintCharCount((position == Constant.INCH_2_32) ? Constant.PRINT_CHAR_32 : Constant.PRINT_CHAR_48);
            } else if (adapterView == binding.spReportFileType) {
                PreferenceUtils.getInstance().setReportFileType(position);
            } else if (adapterView == binding.spOrientationType) {
                // Position 0 stores SENSOR_LANDSCAPE and any other position stores
                // SENSOR_PORTRAIT. The activity's requested orientation is then applied at once
                // from the stored value.
                PreferenceUtils.getInstance().setAppOrientation(position == 0 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                getMainActivity().setRequestedOrientation(PreferenceUtils.getInstance().getAppOrientation());
            }
            // Stores the id of the field at this position. Positions line up because every field
            // adapter wraps fieldsList itself; a list rebuilt without rebuilding the adapters
            // would break that.
            if (adapterView == binding.spFiledPrint) {
                PreferenceUtils.getInstance().setFieldToPrint(fieldsList.get(position).getId());
            } else if (adapterView == binding.spFiledPrint2) {
                PreferenceUtils.getInstance().setFieldToPrint2(fieldsList.get(position).getId());
            } else if (adapterView == binding.spFiledBalance) {
                PreferenceUtils.getInstance().setFieldForBalance(fieldsList.get(position).getId());
            } else if (adapterView == binding.spFinalWeight) {
                PreferenceUtils.getInstance().setFinalWeightType(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TextWatcher bound to one EditText. afterTextChanged compares that EditText with edtDivider,
     * which initActions gives one of these.
     */
    private class CustomTextWatcher implements TextWatcher {
        private EditText editText;

        public CustomTextWatcher(EditText e) {
            editText = e;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Clearing the field does not clear the stored divider. For example, deleting "-"
                // keeps "-" stored, and then typing "=" stores "=".
                if (editText == binding.edtDivider)
                    if (!TextUtils.isEmpty(s.toString()))
                        PreferenceUtils.getInstance().setPrintDivider(s.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops the saved root view; binding itself is kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    /**
     * Each switch writes its own boolean preference as soon as it flips. Only the pieces switch
     * also changes another switch.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton == binding.swShowTareWeight1)
            PreferenceUtils.getInstance().setShowTareWeight1(isChecked);
        else if (compoundButton == binding.swShowTareWeight2)
            PreferenceUtils.getInstance().setShowTareWeight2(isChecked);
        else if (compoundButton == binding.swShowPcs) {
            getInstance().setShowPcs(isChecked);
            // Turning pieces off unchecks, disables and clears pieces weight. When swShowPcsWeight
            // was checked, setChecked(false) already reaches this listener and writes false. The
            // explicit setter also covers the case where it was already unchecked, when no
            // callback fires.
            if (isChecked) {
                binding.swShowPcsWeight.setEnabled(true);
            } else {
                binding.swShowPcsWeight.setChecked(false);
                binding.swShowPcsWeight.setEnabled(false);
                getInstance().setShowPcsWeight(false);
            }
        } else if (compoundButton == binding.swShowPcsWeight)
            getInstance().setShowPcsWeight(isChecked);
        else if (compoundButton == binding.swShowMeltingKarat)
            PreferenceUtils.getInstance().setShowMeltingKarat(isChecked);
        else if (compoundButton == binding.swShowLossDamage)
            PreferenceUtils.getInstance().setShowLossDamage(isChecked);
        else if (compoundButton == binding.swShowPureWeight)
            PreferenceUtils.getInstance().setShowPureWeight(isChecked);
        else if (compoundButton == binding.swGrossWeightEditable)
            PreferenceUtils.getInstance().setGrossWeightEditable(isChecked);
        else if (compoundButton == binding.swShowLabourCharge)
            PreferenceUtils.getInstance().setShowLabourCharge(isChecked);
        else if (compoundButton == binding.swShowIsReady)
            PreferenceUtils.getInstance().setShowIsReady(isChecked);
        else if (compoundButton == binding.swAutoSynchronization)
            getInstance().setAutoSynchronization(isChecked);
        else if (compoundButton == binding.swLabourChargeOnGrams)
            getInstance().setLabourChargeOnGrams(isChecked);
        else if (compoundButton == binding.swLossDamageOnGrams)
            getInstance().setLossDamageOnGrams(isChecked);
        else if (compoundButton == binding.swShowBalanceOfEmployee)
            PreferenceUtils.getInstance().setShowBalanceOfEmployee(isChecked);
    }

    /**
     * Background loader for the spinner contents. onPreExecute shows a non-cancellable dialog.
     * doInBackground builds ten adapters and loads fieldsList. onPostExecute wires the screen and
     * dismisses the dialog.
     */
    private class getDataFromDatabase extends AsyncTask<Void, String, Boolean> {
        private ProgressDialog progressDialog;

        public getDataFromDatabase() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {

                connectionAdapter = new SpinnerAdapter(getActivity(), R.id.tv_item, new ArrayList<String>
                        (Arrays.asList(getResources().getStringArray(R.array.connection_type))));

                unitAdapter = new SpinnerAdapter(getActivity(), R.id.tv_item, new ArrayList<String>
                        (Arrays.asList(getResources().getStringArray(R.array.scale_units))));

                weightColorAdapter = new SpinnerAdapter(getActivity(), R.id.tv_item, new ArrayList<String>
                        (Arrays.asList(getResources().getStringArray(R.array.weight_color))));

                printerTypeAdapter = new SpinnerAdapter(getActivity(), R.id.tv_item, new ArrayList<String>
                        (Arrays.asList(getResources().getStringArray(R.array.printer_type))));

                reportFileTypeAdapter = new SpinnerAdapter(getActivity(), R.id.tv_item, new ArrayList<String>
                        (Arrays.asList(getResources().getStringArray(R.array.report_file_types))));

                appOrientationAdapter = new SpinnerAdapter(getActivity(), R.id.tv_item, new ArrayList<String>
                        (Arrays.asList(getResources().getStringArray(R.array.app_orientation_type))));

                // Active fields come from the fields manager, and the same list object feeds all
                // three field adapters below.
                fieldsList = getFieldsManager(getMainActivity()).getActiveFields();
                fieldsSpinnerAdapter = new FieldsSpinnerAdapter(getActivity(), R.id.tv_item, fieldsList);

                fields2SpinnerAdapter = new FieldsSpinnerAdapter(getActivity(), R.id.tv_item, fieldsList);

                fieldsBalanceSpinnerAdapter = new FieldsSpinnerAdapter(getActivity(), R.id.tv_item, fieldsList);

                finalWeightAdapter = new SpinnerAdapter(getActivity(), R.id.tv_item, new ArrayList<String>
                        (Arrays.asList(getResources().getStringArray(R.array.final_weight_type))));


            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Runs on the main thread, then posts the setup through getHandler. The order
         * initControls, initData, initActions is required because each step uses what the one
         * before set up.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    initControls(view);
                    initData();
                    initActions();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });
        }
    }
}
