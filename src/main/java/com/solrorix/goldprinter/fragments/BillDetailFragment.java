/*
 * Shows one saved bill, lets the user whose id matches the bill edit and save it, and prints it.
 * onCreate parses the bill from a JSON argument, and onViewCreated starts a background task that
 * loads the custom field definitions. Only after that task finishes are the listeners attached
 * (initActions) and the views filled (initData), in that order. While editing, text watchers on
 * the weight inputs call calculateNetWeight, which keeps gross, tare, net, loss and pure weight
 * consistent and detaches watchers around its own writes. Save copies every input into a working
 * clone, validates it and writes it through the billings manager; on success it makes that clone
 * the saved bill and prints it.
 */
package com.solrorix.goldprinter.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.solrorix.goldprinter.MainActivity;
import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.databinding.FragmentBillDetailBinding;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.DateTimeUtils;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Listens for clicks on the date field and the four buttons, and for check changes on the
 * issued/received switch, all registered in initActions.
 */
public class BillDetailFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned in onCreateView and used by every other method, so none of them may run before the
     * view is inflated.
     */
    private FragmentBillDetailBinding binding;
    /**
     * Starts empty and is replaced by the background load; initData and updateBillData read
     * indexes 0 to 14 from it, so it must hold at least 15 entries by then.
     */
    private ArrayList<FieldData> fieldsList = new ArrayList<>();

    /**
     * billData is the last saved state, used by Print, Cancel and the age check on Save;
     * tempBillData is the working copy that updateBillData fills and writes.
     */
    private BillData billData = null,tempBillData=null;

    /**
     * Scratch values shared by calculateNetWeight and updateBillData; each is re-read from its
     * view before use, so a stale value never outlives one call.
     */
    private double grossWeight=0,tareWeight1=0,tareWeight2=0,netWeight=0,pcs=0,pcsWeight=0,meltingKarat=0,
            meltingKaratWeight=0,lossDamage=0,lossDamageWeight=0,labourCharge=0,pureWeight=0;

    /**
     * Held so calculateNetWeight can remove a watcher before writing a derived value into its
     * field and add it back afterwards; the other watchers are created inline and never detached.
     */
    private MyTextWatcher grossWeightTextWatcher;
    private MyTextWatcher netWeightTextWatcher;
    private MyTextWatcher lossDamageTextWatcher;
    private MyTextWatcher lossDamageWeightTextWatcher;
    private MyTextWatcher pcsWeightTextWatcher;

    /**
     * When the argument is absent, billData stays null and initData leaves every view at its
     * layout default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            if (getArguments().containsKey("billing_data")) {
                billData = Utils.getObjectFromJson(getArguments().getString("billing_data"), BillData.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            Constant.WHICH_SCREEN = getClass().getName();
            // With a null parent, the root is not attached here; the fragment framework attaches
            // the returned view itself.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bill_detail, null, false);

            setTitleOnHeader(getString(R.string.bill_detail));
            showBackOnHeader();
            showReconnectOnHeader();
            setSideMenuSelection(MainActivity.tv_sidemenu_bill_list);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Field definitions are loaded off the main thread; until onPostExecute runs, no listeners
        // are attached and the views show layout defaults.
        new getDataFromDatabase().execute();
    }

    /**
     * Called when the issued/received switch changes; isChecked is ignored, and the ready row is
     * shown or hidden again and the checkbox reset to the value saved in billData.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PreferenceUtils.getInstance().getShowIsReady()) {
            binding.lnrIsReady.setVisibility(View.VISIBLE);
            if (billData != null)
                binding.cbIsReady.setChecked(billData.getIsReady() == 1);
        } else {
            binding.lnrIsReady.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before initData: the existing note in initData relies on these watchers firing
     * while stored values are written into the fields.
     */
    private void initActions() {
        try {
            // Registered before initData sets the switch, so loading a RECEIVED bill also runs
            // onCheckedChanged.
            binding.swIssuedReceived.setOnCheckedChangeListener(BillDetailFragment.this);

            grossWeightTextWatcher = new MyTextWatcher(binding.edtGrossWeightValue);
            binding.edtGrossWeightValue.addTextChangedListener(grossWeightTextWatcher);

            // Tare and pcs fields have no stored watcher because calculateNetWeight never writes
            // into them while a watcher is detached.
            binding.edtTareWeight1Value.addTextChangedListener(new MyTextWatcher(binding.edtTareWeight1Value));
            binding.edtTareWeight2Value.addTextChangedListener(new MyTextWatcher(binding.edtTareWeight2Value));

            netWeightTextWatcher = new MyTextWatcher(binding.edtNetWeightValue);
            binding.edtNetWeightValue.addTextChangedListener(netWeightTextWatcher);

            binding.edtPcsValue.addTextChangedListener(new MyTextWatcher(binding.edtPcsValue));

            pcsWeightTextWatcher = new MyTextWatcher(binding.edtPcsWeightValue);
            binding.edtPcsWeightValue.addTextChangedListener(pcsWeightTextWatcher);

            // Labour charge gets no watcher, so changing it never triggers a recompute.
            binding.edtMeltingKaratValue.addTextChangedListener(new MyTextWatcher(binding.edtMeltingKaratValue));

            lossDamageTextWatcher = new MyTextWatcher(binding.edtLossDamageValue);
            binding.edtLossDamageValue.addTextChangedListener(lossDamageTextWatcher);

            lossDamageWeightTextWatcher = new MyTextWatcher(binding.edtLossDamageWeightValue);
            binding.edtLossDamageWeightValue.addTextChangedListener(lossDamageWeightTextWatcher);

            binding.edtDateValue.setOnClickListener(BillDetailFragment.this);

            binding.btnUpdate.setOnClickListener(BillDetailFragment.this);
            binding.btnPrint.setOnClickListener(BillDetailFragment.this);
            binding.btnSave.setOnClickListener(BillDetailFragment.this);
            binding.btnCancel.setOnClickListener(BillDetailFragment.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also called by Cancel to throw away unsaved edits, since billData changes only after a
     * successful update.
     */
    private void initData() {
        try {
            if (billData!=null) {
                // Each call re-clones, so an edit abandoned with Cancel never carries into the
                // next Save.
                tempBillData=billData.clone();

                // Only a bill whose user id matches the logged-in user can be edited; for others
                // Update is disabled and dimmed to half opacity.
                if(billData.getUserId()==PreferenceUtils.getInstance().getUserId())
                {
                    binding.btnUpdate.setEnabled(true);
                    binding.btnUpdate.setAlpha(1);
                }
                else
                {
                    binding.btnUpdate.setEnabled(false);
                    binding.btnUpdate.setAlpha(0.5f);
                }

                binding.tvBillNoValue.setText(""+ billData.getBillId());

                // Checked means RECEIVED; updateBillData maps the switch back the same way, so
                // unchecked saves as ISSUED.
                binding.swIssuedReceived.setChecked(billData.getIssuedReceived()==Constant.RECEIVED);

                // Converts from the stored pattern to the display pattern; the same display
                // pattern is parsed back in the date picker and in updateBillData.
                binding.edtDateValue.setText(Utils.getDateInFormat(billData.getCreatedDate(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yy HH:mm"));

                // Each setText below fires calculateNetWeight: writing gross first derives net
                // from gross minus whatever tare text is shown at that moment, and each tare write
                // derives net again.
                binding.edtGrossWeightValue.setText(Utils.formatDecimal(3,3,billData.getGrossWeight()));

                binding.edtTareWeight1Value.setText(Utils.formatDecimal(3,3,billData.getT1Weight()));

                binding.edtTareWeight2Value.setText(Utils.formatDecimal(3,3,billData.getT2Weight()));

                // Writing net takes the net branch of calculateNetWeight, which rewrites gross as
                // net + tare1 + tare2 from the stored values.
                binding.edtNetWeightValue.setText(Utils.formatDecimal(3,3,billData.getNetWeight()));

                // With ShowTareWeight2 on, setting pcs or pcs weight here makes the watcher
                // rewrite tare weight 2 as pcs × pcsWeight / 100. That replaces the stored value
                // set above, so the stored tare weight 2 and net are set again after them. Each
                // value below is loaded whether or not its row shows, so Save writes a hidden
                // row's stored value back rather than zero or empty text.
                binding.edtPcsValue.setText(""+ billData.getPcs());
                if (PreferenceUtils.getInstance().getShowPcs()) {
                    binding.lnrPcs.setVisibility(View.VISIBLE);
                } else {
                    binding.lnrPcs.setVisibility(View.GONE);
                }

                binding.edtPcsWeightValue.setText(Utils.formatDecimal(3,3,billData.getPcsWeight()));
                if (PreferenceUtils.getInstance().getShowPcsWeight()) {
                    binding.lnrPcsWeight.setVisibility(View.VISIBLE);
                } else {
                    binding.lnrPcsWeight.setVisibility(View.GONE);
                }
                binding.edtTareWeight2Value.setText(Utils.formatDecimal(3,3,billData.getT2Weight()));
                // Writing net last again makes gross equal stored net + tare1 + tare2, whatever
                // the pcs writes did to the fields in between.
                binding.edtNetWeightValue.setText(Utils.formatDecimal(3,3,billData.getNetWeight()));

                // Karat uses the one-argument formatDecimal, unlike the three-place weights.
                binding.edtMeltingKaratValue.setText(Utils.formatDecimal(billData.getMeltingKarat()));
                if (PreferenceUtils.getInstance().getShowMeltingKarat()) {
                    binding.lnrMeltingKarat.setVisibility(View.VISIBLE);
                } else {
                    binding.lnrMeltingKarat.setVisibility(View.GONE);
                }

                // Writing the percentage makes calculateNetWeight derive loss weight from it; the
                // stored weight written next then recomputes the percentage from weight and net,
                // so the stored weight is the value that wins.
                binding.edtLossDamageValue.setText(Utils.formatDecimal(billData.getLossDamage()));
                binding.edtLossDamageWeightValue.setText(Utils.formatDecimal(3,3,billData.getLossDamageWeight()));
                if (PreferenceUtils.getInstance().getShowLossDamage()) {
                    binding.lnrLossDamage.setVisibility(View.VISIBLE);
                } else {
                    binding.lnrLossDamage.setVisibility(View.GONE);
                }

                // Labour charge has no watcher, and calculateNetWeight parses it without using it
                // in pure weight, so this write changes nothing else.
                binding.edtLabourChargeValue.setText(""+ billData.getLabourCharge());
                if (PreferenceUtils.getInstance().getShowLabourCharge()) {
                    binding.lnrLabourCharge.setVisibility(View.VISIBLE);
                } else {
                    binding.lnrLabourCharge.setVisibility(View.GONE);
                }

                // When this row is hidden, the field keeps the pure weight that calculateNetWeight
                // computed during the writes above, and updateBillData saves that text.
                if (PreferenceUtils.getInstance().getShowPureWeight()) {
                    binding.lnrPureWeight.setVisibility(View.VISIBLE);
                    binding.edtPureWeightValue.setText(Utils.formatDecimal(3,3,billData.getPureWeight()));
                } else {
                    binding.lnrPureWeight.setVisibility(View.GONE);
                }

                // fieldsList index i describes custom field i + 1; the value is loaded even for an
                // inactive field, and the label comes from the definition only when it is active.
                binding.edtField1Value.setText(billData.getField1());
                // With fewer than 15 definitions, get throws here or below, the catch ends
                // initData, and later rows keep their layout state.
                if (fieldsList.get(0).getIsActive() == 1) {
                    binding.lnrField1.setVisibility(View.VISIBLE);
                    binding.tvField1.setText(fieldsList.get(0).getFieldName());
                } else {
                    binding.lnrField1.setVisibility(View.GONE);
                }

                binding.edtField2Value.setText(billData.getField2());
                if (fieldsList.get(1).getIsActive() == 1) {
                    binding.lnrField2.setVisibility(View.VISIBLE);
                    binding.tvField2.setText(fieldsList.get(1).getFieldName());
                } else {
                    binding.lnrField2.setVisibility(View.GONE);
                }

                binding.edtField3Value.setText(billData.getField3());
                if (fieldsList.get(2).getIsActive() == 1) {
                    binding.lnrField3.setVisibility(View.VISIBLE);
                    binding.tvField3.setText(fieldsList.get(2).getFieldName());
                } else {
                    binding.lnrField3.setVisibility(View.GONE);
                }

                binding.edtField4Value.setText(billData.getField4());
                if (fieldsList.get(3).getIsActive() == 1) {
                    binding.lnrField4.setVisibility(View.VISIBLE);
                    binding.tvField4.setText(fieldsList.get(3).getFieldName());
                } else {
                    binding.lnrField4.setVisibility(View.GONE);
                }

                binding.edtField5Value.setText(billData.getField5());
                if (fieldsList.get(4).getIsActive() == 1) {
                    binding.lnrField5.setVisibility(View.VISIBLE);
                    binding.tvField5.setText(fieldsList.get(4).getFieldName());
                } else {
                    binding.lnrField5.setVisibility(View.GONE);
                }

                binding.edtField6Value.setText(billData.getField6());
                if (fieldsList.get(5).getIsActive() == 1) {
                    binding.lnrField6.setVisibility(View.VISIBLE);
                    binding.tvField6.setText(fieldsList.get(5).getFieldName());
                } else {
                    binding.lnrField6.setVisibility(View.GONE);
                }

                binding.edtField7Value.setText(billData.getField7());
                if (fieldsList.get(6).getIsActive() == 1) {
                    binding.lnrField7.setVisibility(View.VISIBLE);
                    binding.tvField7.setText(fieldsList.get(6).getFieldName());
                } else {
                    binding.lnrField7.setVisibility(View.GONE);
                }

                binding.edtField8Value.setText(billData.getField8());
                if (fieldsList.get(7).getIsActive() == 1) {
                    binding.lnrField8.setVisibility(View.VISIBLE);
                    binding.tvField8.setText(fieldsList.get(7).getFieldName());
                } else {
                    binding.lnrField8.setVisibility(View.GONE);
                }

                binding.edtField9Value.setText(billData.getField9());
                if (fieldsList.get(8).getIsActive() == 1) {
                    binding.lnrField9.setVisibility(View.VISIBLE);
                    binding.tvField9.setText(fieldsList.get(8).getFieldName());
                } else {
                    binding.lnrField9.setVisibility(View.GONE);
                }

                binding.edtField10Value.setText(billData.getField10());
                if (fieldsList.get(9).getIsActive() == 1) {
                    binding.lnrField10.setVisibility(View.VISIBLE);
                    binding.tvField10.setText(fieldsList.get(9).getFieldName());
                } else {
                    binding.lnrField10.setVisibility(View.GONE);
                }

                binding.edtField11Value.setText(billData.getField11());
                if (fieldsList.get(10).getIsActive() == 1) {
                    binding.lnrField11.setVisibility(View.VISIBLE);
                    binding.tvField11.setText(fieldsList.get(10).getFieldName());
                } else {
                    binding.lnrField11.setVisibility(View.GONE);
                }

                binding.edtField12Value.setText(billData.getField12());
                if (fieldsList.get(11).getIsActive() == 1) {
                    binding.lnrField12.setVisibility(View.VISIBLE);
                    binding.tvField12.setText(fieldsList.get(11).getFieldName());
                } else {
                    binding.lnrField12.setVisibility(View.GONE);
                }

                binding.edtField13Value.setText(billData.getField13());
                if (fieldsList.get(12).getIsActive() == 1) {
                    binding.lnrField13.setVisibility(View.VISIBLE);
                    binding.tvField13.setText(fieldsList.get(12).getFieldName());
                } else {
                    binding.lnrField13.setVisibility(View.GONE);
                }

                binding.edtField14Value.setText(billData.getField14());
                if (fieldsList.get(13).getIsActive() == 1) {
                    binding.lnrField14.setVisibility(View.VISIBLE);
                    binding.tvField14.setText(fieldsList.get(13).getFieldName());
                } else {
                    binding.lnrField14.setVisibility(View.GONE);
                }

                binding.edtField15Value.setText(billData.getField15());
                if (fieldsList.get(14).getIsActive() == 1) {
                    binding.lnrField15.setVisibility(View.VISIBLE);
                    binding.tvField15.setText(fieldsList.get(14).getFieldName());
                } else {
                    binding.lnrField15.setVisibility(View.GONE);
                }

                // Same visibility rule as onCheckedChanged, applied once at load.
                if (PreferenceUtils.getInstance().getShowIsReady()) {
                    binding.lnrIsReady.setVisibility(View.VISIBLE);
                    binding.cbIsReady.setChecked(billData.getIsReady() == 1);
                } else {
                    binding.lnrIsReady.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure above stops the rest of the load; fields not yet reached keep their
            // earlier text.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.edt_date_value:
                // The picker starts from the date currently shown, not the stored one, so a second
                // pick starts where the first left off.
                DateTimeUtils.showDateTimePicker(getActivity(),
                        Utils.getDateInFormat(binding.edtDateValue.getText().toString(),"dd/MM/yy HH:mm"),
                        new DateTimeUtils.OnDateTimeSelected() {
                            @Override
                            public void onSelected(Date date) {
                                binding.edtDateValue.setText(Utils.getFormattedDate(date,"dd/MM/yy HH:mm"));
                            }
                        });
                break;

            case R.id.btn_update:
                // Editing needs a valid licence state from preferences; otherwise only an alert is
                // shown and the fields stay disabled.
                if (PreferenceUtils.getInstance().getLicenceStatus()) {
                    binding.lnrUpdatePrint.setVisibility(View.GONE);
                    binding.lnrSaveCancel.setVisibility(View.VISIBLE);
                    makeEditable(true);
                } else {
                    Utils.DefaultAlertDialog(getActivity(), getString(R.string.alert), getString(R.string.update_bill_limit));
                }
                break;

            case R.id.btn_print:
                // Printing needs the receiver service and either a connected scale in
                // scale-with-printer mode or a connected printer; with neither, the click does
                // nothing.
                if (MainActivity.mReceiverService != null && ((PreferenceUtils.getInstance().getConnectionType() == Constant.SCALE_WITH_PRINTER && MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.WEIGHING_SCALE)) || MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.PRINTER))) {
                    // A print count of zero or less runs the loop no times.
                    int printCopies = PreferenceUtils.getInstance().getPrintCount();
                    for (int i = 0; i < printCopies; i++) {
                        if (PreferenceUtils.getInstance().getConnectionType() == Constant.SCALE_WITH_PRINTER && MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.WEIGHING_SCALE)) {
                            // Prints billData, the last saved state, so unsaved edits in the
                            // fields are not printed.
                            printRecord(Constant.WEIGHING_SCALE, fieldsList, billData, false);
                        } else {
                            printRecord(Constant.PRINTER, fieldsList, billData, false);
                        }
                    }
                }
                break;

            case R.id.btn_save:
                // The age check uses the stored creation date, not the date currently in the edit
                // field.
                Date date = Utils.getDateInFormat(billData.getCreatedDate(), "yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Adds two months to the creation date: a bill created five months ago lands three
                // months in the past and takes the first branch, while one created three weeks ago
                // lands in the future and takes the second.
                calendar.add(Calendar.MONTH, 2);
                if (calendar.getTime().before(Calendar.getInstance().getTime())) {
                    // Both branches call updateBillData only from the yes button; the no listeners
                    // do nothing, leaving edit mode on.
                    Utils.DefaultDialogPasswordForUpdate(getActivity(), getString(R.string.update_bill), getString(R.string.update_bill_older_than_month_confirmation), getString(R.string.yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateBillData();
                        }
                    }, getString(R.string.no), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    Utils.DefaultDialogPassword(getActivity(), getString(R.string.update_bill), getString(R.string.update_bill_confirmation), getString(R.string.yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateBillData();
                        }
                    }, getString(R.string.no), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                break;

            case R.id.btn_cancel:
                // Cancel switches back to the update/print row, locks the inputs, and reloads
                // every view from billData, discarding edits.
                binding.lnrUpdatePrint.setVisibility(View.VISIBLE);
                binding.lnrSaveCancel.setVisibility(View.GONE);
                makeEditable(false);
                initData();
                break;
        }
    }

    /**
     * Enables or disables every input, including pure weight and the ready checkbox; callers
     * switch the button rows themselves.
     */
    private void makeEditable(boolean isEdit) {
        binding.edtDateValue.setEnabled(isEdit);
        binding.swIssuedReceived.setEnabled(isEdit);
        binding.edtGrossWeightValue.setEnabled(isEdit);
        binding.edtTareWeight1Value.setEnabled(isEdit);
        binding.edtTareWeight2Value.setEnabled(isEdit);
        binding.edtNetWeightValue.setEnabled(isEdit);
        binding.edtPcsValue.setEnabled(isEdit);
        binding.edtPcsWeightValue.setEnabled(isEdit);
        binding.edtMeltingKaratValue.setEnabled(isEdit);
        binding.edtLossDamageValue.setEnabled(isEdit);
        binding.edtLossDamageWeightValue.setEnabled(isEdit);
        binding.edtLabourChargeValue.setEnabled(isEdit);
        binding.edtPureWeightValue.setEnabled(isEdit);
        binding.edtField1Value.setEnabled(isEdit);
        binding.edtField2Value.setEnabled(isEdit);
        binding.edtField3Value.setEnabled(isEdit);
        binding.edtField4Value.setEnabled(isEdit);
        binding.edtField5Value.setEnabled(isEdit);
        binding.edtField6Value.setEnabled(isEdit);
        binding.edtField7Value.setEnabled(isEdit);
        binding.edtField8Value.setEnabled(isEdit);
        binding.edtField9Value.setEnabled(isEdit);
        binding.edtField10Value.setEnabled(isEdit);
        binding.edtField11Value.setEnabled(isEdit);
        binding.edtField12Value.setEnabled(isEdit);
        binding.edtField13Value.setEnabled(isEdit);
        binding.edtField14Value.setEnabled(isEdit);
        binding.edtField15Value.setEnabled(isEdit);
        binding.cbIsReady.setEnabled(isEdit);
    }

    /**
     * Remembers which field it watches so calculateNetWeight can tell which value was edited and
     * derive the others from it.
     */
    private class MyTextWatcher implements TextWatcher{
        EditText editText;
        public MyTextWatcher(EditText editText) {
            this.editText= editText;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires on every text change, including programmatic setText, unless the watcher is
            // detached at that moment.
            calculateNetWeight(editText);
        }
    }

    /**
     * Recomputes the derived weights after one field changes and writes them back into their
     * fields; which values are inputs and which are outputs depends on editText.
     */
    private void calculateNetWeight(EditText editText) {
        try {
            // Empty text or a lone dot reads as 0; other text that is not a number makes
            // parseDouble throw, and the catch at the end skips every later step.
            pcs = (TextUtils.isEmpty(binding.edtPcsValue.getText().toString()) || binding.edtPcsValue.getText().toString().equals(".")) ? 0 : Double.parseDouble(binding.edtPcsValue.getText().toString());
            pcsWeight = (TextUtils.isEmpty(binding.edtPcsWeightValue.getText().toString()) || binding.edtPcsWeightValue.getText().toString().equals(".")) ? 0 : Double.parseDouble(binding.edtPcsWeightValue.getText().toString());

            // Only a pcs or pcs-weight edit rewrites tare 2, so a user can still type tare 2 by
            // hand.
            if(PreferenceUtils.getInstance().getShowTareWeight2() && (editText== binding.edtPcsValue || editText== binding.edtPcsWeightValue)) {
                if (pcs != 0 && pcsWeight != 0) {
                    // For example pcs 10 and pcs weight 2.5 give tare 2 = 10 × 2.5 / 100 = 0.25.
                    // This write fires the tare 2 watcher, which is not detached, so a nested full
                    // recompute runs before this call continues.
                    binding.edtTareWeight2Value.setText(Utils.formatDecimal(3,3,pcs * pcsWeight / 100));
                } else {
                    binding.edtTareWeight2Value.setText(Utils.formatDecimal(3,3,0));
                }
            }

            tareWeight1 = (TextUtils.isEmpty(binding.edtTareWeight1Value.getText().toString()) || binding.edtTareWeight1Value.getText().toString().equals(".")) ? 0 : Double.parseDouble(binding.edtTareWeight1Value.getText().toString());
            tareWeight2 = (TextUtils.isEmpty(binding.edtTareWeight2Value.getText().toString()) || binding.edtTareWeight2Value.getText().toString().equals(".")) ? 0 : Double.parseDouble(binding.edtTareWeight2Value.getText().toString());

            // Editing net makes gross the output: net 47.75 with tares 2 and 0.25 gives gross 50.
            // The gross watcher is detached so its write does not in turn rewrite net while the
            // user is typing.
            if (editText == binding.edtNetWeightValue) {
                netWeight = (TextUtils.isEmpty(binding.edtNetWeightValue.getText().toString()) || binding.edtNetWeightValue.getText().toString().equals(".")) ? 0 : Double.parseDouble(binding.edtNetWeightValue.getText().toString());
                grossWeight = netWeight + tareWeight1 + tareWeight2;
                binding.edtGrossWeightValue.removeTextChangedListener(grossWeightTextWatcher);
                binding.edtGrossWeightValue.setText(Utils.formatDecimal(3,3,grossWeight));
                binding.edtGrossWeightValue.addTextChangedListener(grossWeightTextWatcher);
            } else {
                // Every other edit makes net the output: gross 50 with tares 2 and 0.25 gives net
                // 47.75, written with the net watcher detached for the same reason.
                grossWeight = (TextUtils.isEmpty(binding.edtGrossWeightValue.getText().toString()) || binding.edtGrossWeightValue.getText().toString().equals(".")) ? 0 : Double.parseDouble(binding.edtGrossWeightValue.getText().toString());
                netWeight = grossWeight - tareWeight1 - tareWeight2;
                binding.edtNetWeightValue.removeTextChangedListener(netWeightTextWatcher);
                binding.edtNetWeightValue.setText(Utils.formatDecimal(3,3,netWeight));
                binding.edtNetWeightValue.addTextChangedListener(netWeightTextWatcher);
            }

            // Unlike the weights, a lone minus sign or "-." reads as 0 here, so typing a negative
            // value does not abort the recompute.
            meltingKarat = (TextUtils.isEmpty(binding.edtMeltingKaratValue.getText().toString()) || binding.edtMeltingKaratValue.getText().toString().equals(".") ||
                    binding.edtMeltingKaratValue.getText().toString().equals("-") || binding.edtMeltingKaratValue.getText().toString().equals("-.")) ? 0 : Double.parseDouble(binding.edtMeltingKaratValue.getText().toString());
            // A karat of 0 means no melting adjustment; otherwise for example net 50 at karat 92
            // gives 46. This value is only kept in the field variable and is not shown.
            meltingKaratWeight = meltingKarat == 0 ? netWeight : (netWeight * meltingKarat / 100);


            // Editing loss weight makes the percentage the output: weight 0.5 on net 50 gives 1
            // percent when the percentage uses net directly.
            if (editText == binding.edtLossDamageWeightValue) {
               lossDamageWeight = (TextUtils.isEmpty(binding.edtLossDamageWeightValue.getText().toString()) || binding.edtLossDamageWeightValue.getText().toString().equals(".") ||
                       binding.edtLossDamageWeightValue.getText().toString().equals("-") || binding.edtLossDamageWeightValue.getText().toString().equals("-.")) ? 0 : Double.parseDouble(binding.edtLossDamageWeightValue.getText().toString());

                if (netWeight != 0) {
                    // With the grams preference on, the percentage divides by
                    // Utils.getFloorValue(net) instead of net, and falls back to 0 when that value
                    // is 0 so the division never runs on zero.
                    if (PreferenceUtils.getInstance().getLossDamageOnGrams()) {
                        lossDamage = Utils.getFloorValue(netWeight) != 0 ? (lossDamageWeight * 100 / Utils.getFloorValue(netWeight)) : 0;
                    } else {
                        lossDamage = (lossDamageWeight * 100 / netWeight);
                    }
                } else {
                    lossDamage = 0;
                }

                binding.edtLossDamageValue.removeTextChangedListener(lossDamageTextWatcher);
                binding.edtLossDamageValue.setText(Utils.formatDecimal(lossDamage));
                binding.edtLossDamageValue.addTextChangedListener(lossDamageTextWatcher);
            } else {
                // Any other edit makes loss weight the output, derived from net and the percentage
                // by Utils.getLossDamageWeight and written with its watcher detached.
                lossDamage = (TextUtils.isEmpty(binding.edtLossDamageValue.getText().toString()) || binding.edtLossDamageValue.getText().toString().equals(".") ||
                        binding.edtLossDamageValue.getText().toString().equals("-") || binding.edtLossDamageValue.getText().toString().equals("-.")) ? 0 : Double.parseDouble(binding.edtLossDamageValue.getText().toString());
                lossDamageWeight=Utils.getLossDamageWeight(netWeight,lossDamage);
                binding.edtLossDamageWeightValue.removeTextChangedListener(lossDamageWeightTextWatcher);
                binding.edtLossDamageWeightValue.setText(Utils.formatDecimal(3,3,lossDamageWeight));
                binding.edtLossDamageWeightValue.addTextChangedListener(lossDamageWeightTextWatcher);
            }

            // Labour charge is parsed but does not take part in the pure weight below.
            labourCharge = (TextUtils.isEmpty(binding.edtLabourChargeValue.getText().toString()) || binding.edtLabourChargeValue.getText().toString().equals(".")) ? 0 : Double.parseDouble(binding.edtLabourChargeValue.getText().toString());
            // Removes the karat shortfall and the loss from net: net 50, karat 92 and loss 1
            // percent give 50 − 4 − 0.5 = 45.5; a karat of 0 removes only the loss.
            pureWeight = netWeight - (meltingKarat == 0 ? 0 : ((100-meltingKarat) * netWeight /100)) - (netWeight * lossDamage/100);
            binding.edtPureWeightValue.setText(Utils.formatDecimal(3,3,pureWeight));
        } catch (Exception e) {
            // A parse failure stops the recompute at that step, so fields later in the chain keep
            // their previous text.
            e.printStackTrace();
        }
    }

    /**
     * Runs only from the yes button of a Save dialog; it reads every field as shown, without
     * recomputing, validates, writes the bill and leaves edit mode only when at least one row was
     * updated.
     */
    private void updateBillData() {
        try{
            // Reset before parsing; each value is then re-read from its field, and
            // lossDamageWeight is assigned below as well.
            grossWeight=0;
            tareWeight1=0;
            tareWeight2=0;
            netWeight=0;
            pcs=0;
            pcsWeight=0;
            meltingKarat=0;
            meltingKaratWeight=0;
            lossDamage=0;
            labourCharge=0;
            pureWeight=0;

            // Same parse rule as calculateNetWeight, so an empty field saves as 0 and text that is
            // not a number throws into the outer catch before anything is saved.
            grossWeight=TextUtils.isEmpty(binding.edtGrossWeightValue.getText().toString()) || binding.edtGrossWeightValue.getText().toString().equals(".") ? 0 : Double.parseDouble(binding.edtGrossWeightValue.getText().toString());
            tareWeight1=TextUtils.isEmpty(binding.edtTareWeight1Value.getText().toString()) || binding.edtTareWeight1Value.getText().toString().equals(".") ? 0 : Double.parseDouble(binding.edtTareWeight1Value.getText().toString());
            tareWeight2=TextUtils.isEmpty(binding.edtTareWeight2Value.getText().toString()) || binding.edtTareWeight2Value.getText().toString().equals(".") ? 0 : Double.parseDouble(binding.edtTareWeight2Value.getText().toString());
            netWeight=TextUtils.isEmpty(binding.edtNetWeightValue.getText().toString()) || binding.edtNetWeightValue.getText().toString().equals(".") ? 0 : Double.parseDouble(binding.edtNetWeightValue.getText().toString());
            pcs=TextUtils.isEmpty(binding.edtPcsValue.getText().toString()) || binding.edtPcsValue.getText().toString().equals(".") ? 0 : Double.parseDouble(binding.edtPcsValue.getText().toString());
            pcsWeight=TextUtils.isEmpty(binding.edtPcsWeightValue.getText().toString()) || binding.edtPcsWeightValue.getText().toString().equals(".") ? 0 : Double.parseDouble(binding.edtPcsWeightValue.getText().toString());
            meltingKarat = (TextUtils.isEmpty(binding.edtMeltingKaratValue.getText().toString()) || binding.edtMeltingKaratValue.getText().toString().equals(".") ||
                    binding.edtMeltingKaratValue.getText().toString().equals("-") || binding.edtMeltingKaratValue.getText().toString().equals("-.")) ? 0 : Double.parseDouble(binding.edtMeltingKaratValue.getText().toString());
            // Karat weight has no input field, so it is derived here the same way as in
            // calculateNetWeight.
            meltingKaratWeight = meltingKarat == 0 ? netWeight : (netWeight * meltingKarat / 100);
            lossDamage=TextUtils.isEmpty(binding.edtLossDamageValue.getText().toString()) || binding.edtLossDamageValue.getText().toString().equals(".") ||
                    binding.edtLossDamageValue.getText().toString().equals("-") || binding.edtLossDamageValue.getText().toString().equals("-.") ? 0 : Double.parseDouble(binding.edtLossDamageValue.getText().toString());
            lossDamageWeight=TextUtils.isEmpty(binding.edtLossDamageWeightValue.getText().toString()) || binding.edtLossDamageWeightValue.getText().toString().equals(".") ||
                    binding.edtLossDamageWeightValue.getText().toString().equals("-") || binding.edtLossDamageWeightValue.getText().toString().equals("-.") ? 0 : Double.parseDouble(binding.edtLossDamageWeightValue.getText().toString());
            labourCharge=TextUtils.isEmpty(binding.edtLabourChargeValue.getText().toString()) || binding.edtLabourChargeValue.getText().toString().equals(".") ? 0 : Double.parseDouble(binding.edtLabourChargeValue.getText().toString());
            // Pure weight is saved as the text shows, which is the last value calculateNetWeight
            // wrote unless the user typed over it.
            pureWeight=TextUtils.isEmpty(binding.edtPureWeightValue.getText().toString()) || binding.edtPureWeightValue.getText().toString().equals(".") ? 0 : Double.parseDouble(binding.edtPureWeightValue.getText().toString());

            // Every save clears the synchronized flag, whatever its previous value.
            tempBillData.setIsSynchronized(0);
            tempBillData.setIssuedReceived(binding.swIssuedReceived.isChecked()? Constant.RECEIVED : Constant.ISSUED);
            tempBillData.setGrossWeight(grossWeight);
            tempBillData.setT1Weight(tareWeight1);
            tempBillData.setT2Weight(tareWeight2);
            tempBillData.setNetWeight(netWeight);
            tempBillData.setPcs(pcs);
            tempBillData.setPcsWeight(pcsWeight);
            tempBillData.setMeltingKarat(meltingKarat);
            tempBillData.setMeltingKaratWeight(meltingKaratWeight);
            tempBillData.setLossDamage(lossDamage);
            tempBillData.setLossDamageWeight(lossDamageWeight);
            tempBillData.setLabourCharge(labourCharge);
            tempBillData.setPureWeight(pureWeight);
            tempBillData.setIsReady(binding.cbIsReady.isChecked()?1:0);
            tempBillData.setField1(binding.edtField1Value.getText().toString().trim());
            tempBillData.setField2(binding.edtField2Value.getText().toString().trim());
            tempBillData.setField3(binding.edtField3Value.getText().toString().trim());
            tempBillData.setField4(binding.edtField4Value.getText().toString().trim());
            tempBillData.setField5(binding.edtField5Value.getText().toString().trim());
            tempBillData.setField6(binding.edtField6Value.getText().toString().trim());
            tempBillData.setField7(binding.edtField7Value.getText().toString().trim());
            tempBillData.setField8(binding.edtField8Value.getText().toString().trim());
            tempBillData.setField9(binding.edtField9Value.getText().toString().trim());
            tempBillData.setField10(binding.edtField10Value.getText().toString().trim());
            tempBillData.setField11(binding.edtField11Value.getText().toString().trim());
            tempBillData.setField12(binding.edtField12Value.getText().toString().trim());
            tempBillData.setField13(binding.edtField13Value.getText().toString().trim());
            tempBillData.setField14(binding.edtField14Value.getText().toString().trim());
            tempBillData.setField15(binding.edtField15Value.getText().toString().trim());
            tempBillData.setUpdatedDate(Utils.getFormattedDate(Calendar.getInstance().getTime(),"yyyy-MM-dd HH:mm:ss"));

            try{
                // If this conversion throws, createdDate keeps the value cloned from billData; an
                // empty result is caught by the first check below.
                tempBillData.setCreatedDate(Utils.getDateInFormat(binding.edtDateValue.getText().toString().trim(),"dd/MM/yy HH:mm","yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                e.printStackTrace();
            }


            if(tempBillData.getCreatedDate().isEmpty()){
                // Checks run in order: date, then gross, then mandatory fields; the first failure
                // shows its message and nothing is written, leaving edit mode on.
                showSnackbarFailed(getString(R.string.plz_select_bill_date));
            }
            else if(grossWeight<=0){
                // Gross must be above zero, so a bill with only a net entry still needs a positive
                // gross, which the net watcher normally derives.
                showSnackbarFailed(getString(R.string.plz_select_gross_weight));
            }
            else if((TextUtils.isEmpty(tempBillData.getField1()) && fieldsList.get(0).getIsMandatory()==1) ||
                    (TextUtils.isEmpty(tempBillData.getField2()) && fieldsList.get(1).getIsMandatory()==1) ||
                    (TextUtils.isEmpty(tempBillData.getField3()) && fieldsList.get(2).getIsMandatory()==1) ||
                    (TextUtils.isEmpty(tempBillData.getField4()) && fieldsList.get(3).getIsMandatory()==1) ||
                    (TextUtils.isEmpty(tempBillData.getField5()) && fieldsList.get(4).getIsMandatory()==1) ||
                    (TextUtils.isEmpty(tempBillData.getField6()) && fieldsList.get(5).getIsMandatory()==1) ||
                    (TextUtils.isEmpty(tempBillData.getField7()) && fieldsList.get(6).getIsMandatory()==1) ||
                    (TextUtils.isEmpty(tempBillData.getField8()) && fieldsList.get(7).getIsMandatory()==1) ||
                    (TextUtils.isEmpty(tempBillData.getField9()) && fieldsList.get(8).getIsMandatory()==1) ||
                    (TextUtils.isEmpty(tempBillData.getField10()) && fieldsList.get(9).getIsMandatory()==1) ||
                    (TextUtils.isEmpty(tempBillData.getField11()) && fieldsList.get(10).getIsMandatory()==1) ||
                    (TextUtils.isEmpty(tempBillData.getField12()) && fieldsList.get(11).getIsMandatory()==1) ||
                    (TextUtils.isEmpty(tempBillData.getField13()) && fieldsList.get(12).getIsMandatory()==1) ||
                    (TextUtils.isEmpty(tempBillData.getField14()) && fieldsList.get(13).getIsMandatory()==1) ||
                    (TextUtils.isEmpty(tempBillData.getField15()) && fieldsList.get(14).getIsMandatory()==1)){
                // The mandatory checks ignore isActive, so a field marked mandatory must hold text
                // even when its row is hidden.
                showSnackbarFailed(getString(R.string.plz_enter_all_value));
            }
            else{
                // The manager's row count is cast to int; a count of zero leaves edit mode on with
                // no message shown.
                int updatedRows = (int)MainActivity.getBillingsManager(getMainActivity()).updateBilling(tempBillData);
                if(updatedRows>0){
                    // A fresh clone, so later edits to tempBillData do not reach billData; Cancel
                    // and Print use this saved state from now on.
                    billData=tempBillData.clone();
                    // Uses the same device choice as the Print button, but prints a single copy of
                    // the saved data regardless of the print count.
                    if (MainActivity.mReceiverService != null && ((PreferenceUtils.getInstance().getConnectionType() == Constant.SCALE_WITH_PRINTER && MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.WEIGHING_SCALE)) || MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.PRINTER))) {
                        if (PreferenceUtils.getInstance().getConnectionType() == Constant.SCALE_WITH_PRINTER && MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.WEIGHING_SCALE)) {
                            printRecord(Constant.WEIGHING_SCALE, fieldsList, tempBillData, false);
                        } else {
                            printRecord(Constant.PRINTER, fieldsList, tempBillData, false);
                        }
                    }
                    // Shown after a successful write even when no printer or scale is connected.
                    showSnackbarSuccess(getString(R.string.bill_generated_successfully));
                    binding.lnrUpdatePrint.setVisibility(View.VISIBLE);
                    binding.lnrSaveCancel.setVisibility(View.GONE);
                    makeEditable(false);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the custom field definitions off the main thread, then wires listeners and fills the
     * views on the main thread.
     */
    private class getDataFromDatabase extends AsyncTask<Void, String, Boolean> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            // The dialog cannot be cancelled, which blocks input until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // If the load throws, fieldsList keeps its earlier list, empty on first use, and
                // initData then stops at the first custom field.
                fieldsList = MainActivity.getFieldsManager(getActivity()).getAllFields();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is always false and onPostExecute does not read it.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Watchers are attached before the views are filled, so the writes in initData run
            // calculateNetWeight as its load order expects.
            initActions();
            initData();

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
