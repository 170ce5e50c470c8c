/*
 * Runs the weighing and billing screen: a live scale reading is copied into the gross and tare
 * inputs, and calculateNetWeight turns the typed gross, tare, piece, melting karat and loss values
 * into net and pure weights whenever a watched input changes. The results are cached in the double
 * fields, which validateAndSaveData reads after one more recalculation to build a BillData, insert
 * it, print it and reset the form. The active custom fields come from the fields manager in
 * initData. The first two are bound to fixed inputs and the rest to inflated rows, and each input
 * writes its text back into its FieldData. A search fills much of the form from a stored bill
 * found by issued number or by the first two field values. Some watchers are kept in fields so
 * they can be detached while code writes a linked input, which stops the loss percentage and loss
 * weight from recomputing each other endlessly.
 */
package com.solrorix.goldprinter.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;

import com.solrorix.goldprinter.MainActivity;
import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.adapter.AutoCompleteAdapter;
import com.solrorix.goldprinter.databinding.FragmentHomeBinding;
import com.solrorix.goldprinter.databinding.ListItemHomeFiledsBinding;
import com.solrorix.goldprinter.listeners.OnItemClickListener;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.DateTimeUtils;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HomeFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Assigned in onCreateView and used by every other method, so all of them assume the view has
     * already been created.
     */
    private FragmentHomeBinding binding;

    /**
     * Active custom fields, replaced on each initData call; setFieldData saves their values by id,
     * setBillData overwrites them, and list positions 0 and 1 feed the two fixed inputs.
     */
    private ArrayList<FieldData> fieldsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Constant.WHICH_SCREEN = getClass().getName();
        // The binding is not attached here (last argument false); the fragment manager attaches
        // the returned root view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        setTitleOnHeader(getString(R.string.home));
        showMenuOnHeader();
        showReconnectOnHeader();
        setSideMenuSelection(MainActivity.tv_sidemenu_home);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners and row visibility are set up first, then initData loads the custom fields and
        // the default date.
        initialization();
    }

    private void initialization() {
        initActions();
        initData();
    }

    /**
     * Each weight, piece, karat and loss input gets a MyTextWatcher that reruns the whole
     * calculation on every edit. Labour charge and pure weight get none, so typing a labour charge
     * recalculates nothing until another input or a button does.
     */
    private void initActions() {

        binding.ivGrossWeightPlus.setOnClickListener(HomeFragment.this);
        binding.ivGrossWeightRemove.setOnClickListener(HomeFragment.this);

        binding.ivTareWeight1Plus.setOnClickListener(HomeFragment.this);
        binding.ivTareWeight1Remove.setOnClickListener(HomeFragment.this);

        binding.ivTareWeight2Plus.setOnClickListener(HomeFragment.this);
        binding.ivTareWeight2Remove.setOnClickListener(HomeFragment.this);

        binding.edtGrossWeight.addTextChangedListener(new MyTextWatcher(binding.edtGrossWeight));
        binding.edtTareWeight1.addTextChangedListener(new MyTextWatcher(binding.edtTareWeight1));
        binding.edtTareWeight2.addTextChangedListener(new MyTextWatcher(binding.edtTareWeight2));
        binding.edtPcs.addTextChangedListener(new MyTextWatcher(binding.edtPcs));
        pcsWeightTextWatcher = new MyTextWatcher(binding.edtPcsWeight);
        binding.edtPcsWeight.addTextChangedListener(pcsWeightTextWatcher);
        binding.edtMeltingKarat.addTextChangedListener(new MyTextWatcher(binding.edtMeltingKarat));
        // The two loss watchers are kept in fields because calculateNetWeight and setBillData
        // remove them while writing the linked loss input, then add them back.
        lossDamageTextWatcher = new MyTextWatcher(binding.edtLossDamage);
        binding.edtLossDamage.addTextChangedListener(lossDamageTextWatcher);
        lossDamageWeightTextWatcher = new MyTextWatcher(binding.edtLossDamageWeight);
        binding.edtLossDamageWeight.addTextChangedListener(lossDamageWeightTextWatcher);

        binding.btnSearch2.setOnClickListener(HomeFragment.this);
        binding.btnSave.setOnClickListener(HomeFragment.this);
        binding.btnClear.setOnClickListener(HomeFragment.this);
        binding.edtDate.setOnClickListener(HomeFragment.this);

        // The same scale unit preference is also stored with each bill when it is saved.
        binding.tvUnit.setText(PreferenceUtils.getInstance().getScaleUnit());

        setWeightTextColor();

        binding.rgIssuedReceived.setOnCheckedChangeListener(HomeFragment.this);
        binding.btnSearch.setOnClickListener(HomeFragment.this);

        // Each optional row is shown only when its preference switch is on. Hidden rows still
        // exist; on save, pieces, piece weight, melting karat, loss and labour charge are stored
        // as zero when hidden, and melting karat weight and pure weight fall back to the net
        // weight.
        if (PreferenceUtils.getInstance().getShowTareWeight1())
            binding.lnrTareWeight1.setVisibility(View.VISIBLE);
        else
            binding.lnrTareWeight1.setVisibility(View.GONE);

        if (PreferenceUtils.getInstance().getShowTareWeight2())
            binding.lnrTareWeight2.setVisibility(View.VISIBLE);
        else
            binding.lnrTareWeight2.setVisibility(View.GONE);

        if (PreferenceUtils.getInstance().getShowPcs())
            binding.lnrPcs.setVisibility(View.VISIBLE);
        else
            binding.lnrPcs.setVisibility(View.GONE);

        if (PreferenceUtils.getInstance().getShowPcsWeight())
            binding.lnrPcsWeight.setVisibility(View.VISIBLE);
        else
            binding.lnrPcsWeight.setVisibility(View.GONE);

        if (PreferenceUtils.getInstance().getShowMeltingKarat())
            binding.lnrMeltingKarat.setVisibility(View.VISIBLE);
        else
            binding.lnrMeltingKarat.setVisibility(View.GONE);

        if (PreferenceUtils.getInstance().getShowLossDamage())
            binding.lnrLossDamage.setVisibility(View.VISIBLE);
        else
            binding.lnrLossDamage.setVisibility(View.GONE);

        if (PreferenceUtils.getInstance().getShowPureWeight())
            binding.lnrPureWeight.setVisibility(View.VISIBLE);
        else
            binding.lnrPureWeight.setVisibility(View.GONE);

        if (PreferenceUtils.getInstance().getShowLabourCharge())
            binding.lnrLabourCharge.setVisibility(View.VISIBLE);
        else
            binding.lnrLabourCharge.setVisibility(View.GONE);

        if (PreferenceUtils.getInstance().getShowIsReady())
            binding.lnrIsReady.setVisibility(View.VISIBLE);
        else
            binding.lnrIsReady.setVisibility(View.GONE);
    }

    /**
     * Any exception is only printed, so a failure part way leaves the later steps undone and the
     * form as it was.
     */
    private void initData() {
        try {
            // When the preference turns editing off, only the plus and remove buttons change the
            // gross weight, because setText still works on a disabled input.
            binding.edtGrossWeight.setEnabled(PreferenceUtils.getInstance().getGrossWeightEditable());
            // The list from the manager replaces the one in memory, so the values shown next are
            // those the manager returns.
            fieldsList = MainActivity.getFieldsManager(getMainActivity()).getActiveFields();
            // The bottom area that holds the custom fields is hidden when there are no active
            // fields.
            if (fieldsList.size() > 0)
                binding.lnrBottom.setVisibility(View.VISIBLE);
            else
                binding.lnrBottom.setVisibility(View.GONE);
            inflateFieldsView();

            // Defaults to the current time in dd/MM/yy HH:mm. The picker and the save step parse
            // this same pattern.
            binding.edtDate.setText(Utils.getFormattedDate(Calendar.getInstance().getTime(), "dd/MM/yy HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is drawn unless at least two fields are active. The first two list entries fill the
     * fixed inputs by position, while the loop picks the other rows by id and skips ids 1 and 2.
     * For example, active ids 1, 2 and 5 give the two fixed inputs plus one row for id 5, whose
     * adapter index is 4.
     */
    private void inflateFieldsView() {
        try {
            if (fieldsList.size() >= 2) {
                binding.tvField1.setText(fieldsList.get(0).getFieldName());
                binding.edtField1.setText(fieldsList.get(0).getValue());
                AutoCompleteAdapter field1Adapter = new AutoCompleteAdapter(getMainActivity(), 0);
                binding.edtField1.setAdapter(field1Adapter);
                // A threshold of 1 makes suggestions appear after the first typed character.
                binding.edtField1.setThreshold(1);
                // This watcher writes into fieldsList by list position 0, matching the entry whose
                // name and value were just shown.
                binding.edtField1.addTextChangedListener(new FieldsTextWatcher(0));
                binding.tvField2.setText(fieldsList.get(1).getFieldName());
                binding.edtField2.setText(fieldsList.get(1).getValue());
                AutoCompleteAdapter field2Adapter = new AutoCompleteAdapter(getMainActivity(), 1);
                binding.edtField2.setAdapter(field2Adapter);
                binding.edtField2.setThreshold(1);
                binding.edtField2.addTextChangedListener(new FieldsTextWatcher(1));
                // The rows are rebuilt from scratch on each call, so setBillData and
                // clearOutAndRefresh can redraw with new values without piling up duplicate rows.
                binding.lnrFieldsContainer.removeAllViews();
                for (FieldData fieldData : fieldsList) {
                    if (fieldData.getId() != 1 && fieldData.getId() != 2) {
                        ListItemHomeFiledsBinding listItemHomeFiledsBinding = DataBindingUtil.inflate(getMainActivity().getLayoutInflater(), R.layout.list_item_home_fileds, null, false);
                        listItemHomeFiledsBinding.edtField.setThreshold(1);
                        listItemHomeFiledsBinding.tvField.setText(fieldData.getFieldName());
                        listItemHomeFiledsBinding.edtField.setText(fieldData.getValue());
                        // The adapter index is the field id minus one, which lines up with the 0
                        // and 1 used above for the fixed inputs.
                        AutoCompleteAdapter fieldAdapter = new AutoCompleteAdapter(getMainActivity(), fieldData.getId() - 1);
                        listItemHomeFiledsBinding.edtField.setAdapter(fieldAdapter);
                        listItemHomeFiledsBinding.edtField.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Each row writes its text straight into its own FieldData, which
                                // setFieldData later reads by id when a bill is saved.
                                fieldData.setValue(s.toString());
                            }
                        });
                        binding.lnrFieldsContainer.addView(listItemHomeFiledsBinding.getRoot());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a raw reading as text. The field is assigned only after parsing succeeds, so text that
     * is not a number leaves the last good reading in place. This is the only place the live
     * reading changes; the plus buttons copy it into the inputs.
     */
    public void updateWeight(String data) {
        try {
            weight = Double.parseDouble(data);
            binding.tvWeight.setText(Utils.formatDecimal(3, 3, weight));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours the live weight and its unit label together. A preference value that matches none of
     * the five cases leaves the layout's colours unchanged.
     */
    private void setWeightTextColor() {
        try {
            switch (PreferenceUtils.getInstance().getWeightColor()) {
                case Constant.GREEN:
                    binding.tvWeight.setTextColor(getResources().getColor(R.color.Green));
                    binding.tvUnit.setTextColor(getResources().getColor(R.color.Green));
                    break;
                case Constant.RED:
                    binding.tvWeight.setTextColor(getResources().getColor(R.color.Red));
                    binding.tvUnit.setTextColor(getResources().getColor(R.color.Red));
                    break;
                case Constant.YELLOW:
                    binding.tvWeight.setTextColor(getResources().getColor(R.color.Yellow));
                    binding.tvUnit.setTextColor(getResources().getColor(R.color.Yellow));
                    break;
                case Constant.BLUE:
                    binding.tvWeight.setTextColor(getResources().getColor(R.color.Blue));
                    binding.tvUnit.setTextColor(getResources().getColor(R.color.Blue));
                    break;
                case Constant.WHITE:
                    binding.tvWeight.setTextColor(getResources().getColor(R.color.White));
                    binding.tvUnit.setTextColor(getResources().getColor(R.color.White));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden first for every click, whichever control it came from.
        Utils.hideSoftKeyboard(view, getMainActivity());
        switch (view.getId()) {
            case R.id.iv_gross_weight_plus:
                // Setting the text fires the gross watcher, which rereads the value from the text.
                // So the value that finally counts is the parsed three-decimal text, not this
                // assignment.
                grossWeight = weight;
                binding.edtGrossWeight.setText(Utils.formatDecimal(3, 3, weight));
                break;
            case R.id.iv_gross_weight_remove:
                // Writes a formatted zero instead of clearing the input; the watcher then
                // recalculates net and pure weight.
                binding.edtGrossWeight.setText(Utils.formatDecimal(3, 3, 0));
                break;
            case R.id.iv_tare_weight1_plus:
                tareWeight1 = weight;
                binding.edtTareWeight1.setText(Utils.formatDecimal(3, 3, weight));
                break;
            case R.id.iv_tare_weight1_remove:
                binding.edtTareWeight1.setText(Utils.formatDecimal(3, 3, 0));
                break;
            case R.id.iv_tare_weight2_plus:
                tareWeight2 = weight;
                binding.edtTareWeight2.setText(Utils.formatDecimal(3, 3, weight));
                break;
            case R.id.iv_tare_weight2_remove:
                binding.edtTareWeight2.setText(Utils.formatDecimal(3, 3, 0));
                break;
            case R.id.btn_clear:
                clearOutAndRefresh();
                break;
            case R.id.btn_save:
                // Without a licence, saving stops once the billing store holds 10 or more bills.
                // For example, with 10 stored the alert shows, and because of the return the
                // recalculation at the end of this method is skipped.
                if (!PreferenceUtils.getInstance().getLicenceStatus() && MainActivity.getBillingsManager(getActivity()).getCount() >= 10) {
                    Utils.DefaultAlertDialog(getActivity(), getString(R.string.alert), String.format(getString(R.string.max_bill_limit), 10));
                    return;
                } else
                    validateAndSaveData();
                break;
            case R.id.btn_search:
                // Type 0 searches by the issued bill number; btn_search2 below uses type 1, the
                // first two custom field values.
                searchAndSetData(0);
                break;
            case R.id.btn_search2:
                searchAndSetData(1);
                break;
            case R.id.edt_date:
                // The picker opens at the date currently in the box, and the chosen date is
                // written back in the same pattern.
                DateTimeUtils.showDateTimePicker(getActivity(), Utils.getDateInFormat(binding.edtDate.getText().toString(), "dd/MM/yy HH:mm"), new DateTimeUtils.OnDateTimeSelected() {
                    @Override
                    public void onSelected(Date date) {
                        binding.edtDate.setText(Utils.getFormattedDate(date, "dd/MM/yy HH:mm"));
                    }
                });
                break;
        }

        // With a null source, tare 2 is not rebuilt from pieces, and the loss weight is recomputed
        // from the percentage rather than the other way round.
        calculateNetWeight(null);
    }

    /**
     * Search events from other components run the same two-field search as btn_search2.
     */
    @Override
    public void onItemClickListener(View view, int position, Object object, int type) {
        switch (type) {
            case Constant.SEARCH:
                searchAndSetData(1);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (PreferenceUtils.getInstance().getShowIsReady())
            binding.lnrIsReady.setVisibility(View.VISIBLE);
        else {
            binding.lnrIsReady.setVisibility(View.GONE);
            binding.cbIsReady.setChecked(false);
        }
    }

    /**
     * Kept so they can be removed and re-added around code that writes their inputs; they are
     * created in initActions.
     */
    private MyTextWatcher lossDamageTextWatcher, lossDamageWeightTextWatcher, pcsWeightTextWatcher;

    /**
     * Passes its own input as the source, so calculateNetWeight can tell which field changed. The
     * piece inputs drive tare 2, the loss weight input drives the percentage, and any other source
     * drives the loss weight from the percentage.
     */
    private class MyTextWatcher implements TextWatcher {
        EditText editText;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            calculateNetWeight(editText);
        }
    }

    /**
     * The latest scale reading, set only by updateWeight. The doubles below hold the results of
     * the most recent calculation or loaded bill, and validateAndSaveData reads them.
     */
    private double weight = 0;
    private double grossWeight = 0;
    private double tareWeight1 = 0;
    private double tareWeight2 = 0;
    private double netWeight = 0;
    private double pcs = 0;
    private double pcsWeight = 0;
    private double meltingKarat = 0;
    private double meltingKaratWeight = 0;
    private double lossDamage = 0;
    private double lossDamageWeight = 0;
    private double pureWeight = 0;
    private double labourCharge = 0;

    /**
     * Every value is reread from the text on each call, with empty text or a lone "." read as 0.
     * Any other text that is not a number throws, and the catch ends the pass, so later values and
     * shown results keep their previous state.
     */
    private void calculateNetWeight(EditText editText) {
        try {
            pcs = !TextUtils.isEmpty(binding.edtPcs.getText().toString()) && !binding.edtPcs.getText().toString().equals(".") ? Double.parseDouble(binding.edtPcs.getText().toString()) : 0;
            pcsWeight = !TextUtils.isEmpty(binding.edtPcsWeight.getText().toString()) && !binding.edtPcsWeight.getText().toString().equals(".") ? Double.parseDouble(binding.edtPcsWeight.getText().toString()) : 0;
            // Tare 2 comes from the pieces only when its row is on and the edit came from a piece
            // input. For example, 4 pieces with a piece weight of 25 give 4 × 25 / 100 = 1.000,
            // and a 0 in either gives 0. Writing tare 2 fires its own watcher, which runs a nested
            // full pass before this one continues.
            if (PreferenceUtils.getInstance().getShowTareWeight2()) {
                if (editText == binding.edtPcs || editText == binding.edtPcsWeight) {
                    if (pcs != 0 && pcsWeight != 0)
                        binding.edtTareWeight2.setText(Utils.formatDecimal(3, 3, ((pcs * pcsWeight) / 100)));
                    else
                        binding.edtTareWeight2.setText(Utils.formatDecimal(3, 3, 0));
                }
            }
            grossWeight = !TextUtils.isEmpty(binding.edtGrossWeight.getText().toString()) && !binding.edtGrossWeight.getText().toString().equals(".") ? Double.parseDouble(binding.edtGrossWeight.getText().toString()) : 0;
            tareWeight1 = !TextUtils.isEmpty(binding.edtTareWeight1.getText().toString()) && !binding.edtTareWeight1.getText().toString().equals(".") ? Double.parseDouble(binding.edtTareWeight1.getText().toString()) : 0;
            tareWeight2 = !TextUtils.isEmpty(binding.edtTareWeight2.getText().toString()) && !binding.edtTareWeight2.getText().toString().equals(".") ? Double.parseDouble(binding.edtTareWeight2.getText().toString()) : 0;
            // For example, 10.500 gross minus tares of 0.300 and 0.200 gives 10.000. Nothing
            // limits this at zero, so tares above the gross give a negative net.
            netWeight = grossWeight - tareWeight1 - tareWeight2;
            binding.tvNetWeight.setText(Utils.formatDecimal(3, 3, netWeight));

            // "-" and "-." are also read as 0 here, so a negative karat can be typed one character
            // at a time without throwing.
            meltingKarat = !TextUtils.isEmpty(binding.edtMeltingKarat.getText().toString()) && !binding.edtMeltingKarat.getText().toString().equals(".") && !binding.edtMeltingKarat.getText().toString().equals("-") && !binding.edtMeltingKarat.getText().toString().equals("-.") ? Double.parseDouble(binding.edtMeltingKarat.getText().toString()) : 0;
            // A karat of 0 means the full net weight; 91.6 on a net of 10.000 gives 9.160. This
            // value is only stored with the bill.
            meltingKaratWeight = meltingKarat == 0 ? netWeight : (netWeight * meltingKarat) / 100;

            // Which loss value is kept depends on the source. An edit to the loss weight
            // recomputes the percentage; every other source, null included, recomputes the weight
            // from the percentage, so changing the gross keeps the percentage fixed.
            if (editText == binding.edtLossDamageWeight) {
                // Clearing the loss weight clears the percentage too. Its watcher is removed for
                // that write, so the clear does not start the other branch.
                if (TextUtils.isEmpty(binding.edtLossDamageWeight.getText().toString())) {
                    lossDamage = 0;
                    lossDamageWeight = 0;
                    binding.edtLossDamage.removeTextChangedListener(lossDamageTextWatcher);
                    binding.edtLossDamage.setText("");
                    binding.edtLossDamage.addTextChangedListener(lossDamageTextWatcher);
                } else {
                    lossDamageWeight = !binding.edtLossDamageWeight.getText().toString().equals(".") && !binding.edtLossDamageWeight.getText().toString().equals("-") && !binding.edtLossDamageWeight.getText().toString().equals("-.") ? Double.parseDouble(binding.edtLossDamageWeight.getText().toString()) : 0;
                    // The percentage is the weight over the net weight: 0.200 on 10.000 gives 2. A
                    // zero net gives 0 instead of dividing.
                    if (netWeight != 0) {
                        // With the grams option the divisor is Utils.getFloorValue of the net
                        // weight, and a zero result from it gives 0.
                        if (PreferenceUtils.getInstance().getLossDamageOnGrams()) {
                            if (Utils.getFloorValue(netWeight) != 0)
                                lossDamage = 100 * lossDamageWeight / Utils.getFloorValue(netWeight);
                            else
                                lossDamage = 0;
                        } else
                            lossDamage = 100 * lossDamageWeight / netWeight;
                    } else
                        lossDamage = 0;
                    // Removed for the write so the new percentage does not fire its watcher and
                    // send the calculation back through the other branch.
                    binding.edtLossDamage.removeTextChangedListener(lossDamageTextWatcher);
                    binding.edtLossDamage.setText(Utils.formatDecimal(lossDamage));
                    binding.edtLossDamage.addTextChangedListener(lossDamageTextWatcher);
                }
            } else {
                // An empty percentage clears the loss weight the same way, with the weight watcher
                // removed around the write.
                if (TextUtils.isEmpty(binding.edtLossDamage.getText().toString())) {
                    lossDamage = 0;
                    lossDamageWeight = 0;
                    binding.edtLossDamageWeight.removeTextChangedListener(lossDamageWeightTextWatcher);
                    binding.edtLossDamageWeight.setText("");
                    binding.edtLossDamageWeight.addTextChangedListener(lossDamageWeightTextWatcher);
                } else {
                    lossDamage = !binding.edtLossDamage.getText().toString().equals(".") && !binding.edtLossDamage.getText().toString().equals("-") && !binding.edtLossDamage.getText().toString().equals("-.") ? Double.parseDouble(binding.edtLossDamage.getText().toString()) : 0;
                    // The weight is taken from Utils.getLossDamageWeight on the net weight and the
                    // percentage, then written with three decimals while its watcher is off.
                    lossDamageWeight = Utils.getLossDamageWeight(netWeight, lossDamage);
                    binding.edtLossDamageWeight.removeTextChangedListener(lossDamageWeightTextWatcher);
                    binding.edtLossDamageWeight.setText(Utils.formatDecimal(3, 3, lossDamageWeight));
                    binding.edtLossDamageWeight.addTextChangedListener(lossDamageWeightTextWatcher);
                }
            }

            // The labour charge feeds no weight; it is read here only so the save step has it.
            labourCharge = !TextUtils.isEmpty(binding.edtLabourCharge.getText().toString()) && !binding.edtLabourCharge.getText().toString().equals(".") ? Double.parseDouble(binding.edtLabourCharge.getText().toString()) : 0;

            // Both the melting deduction and the loss are taken from the net weight
            pureWeight = netWeight - (meltingKarat != 0 ? ((100 - meltingKarat) * netWeight) / 100 : 0) - ((netWeight * lossDamage) / 100);
            // For example, a net of 10.000 with karat 91.6 and loss 2 gives 10 − 0.84 − 0.2 =
            // 8.960, and a karat of 0 skips the melting part. The pure weight input has no
            // watcher, so this write starts no further pass.
            binding.edtPureWeight.setText(Utils.formatDecimal(3, 3, pureWeight));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recalculates first so the cached values match the current text. It then rejects a gross of
     * zero or less and any mandatory field left empty. The bill is built only after the user
     * confirms, and "no" does nothing.
     */
    private void validateAndSaveData() {
        calculateNetWeight(null);
        if (grossWeight <= 0) {
            showSnackbarFailed(getString(R.string.plz_select_gross_weight));
            return;
        }
        for (FieldData fieldData : fieldsList)
            if (TextUtils.isEmpty(fieldData.getValue()) && fieldData.getIsMandatory() == 1) {
                showSnackbarFailed(getString(R.string.plz_enter_all_value));
                return;
            }
        Utils.DefaultConfirmDialog(getMainActivity(), getString(R.string.generate_bill), getString(R.string.generate_bill_confirmation), getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    BillData data = new BillData();
                    setFieldData(data);
                    // The next number comes from the stored maximum and is saved back before the
                    // insert, so it moves forward even if a later step fails. For example, a
                    // stored maximum of 41 gives 42.
                    int pureBillId = PreferenceUtils.getInstance().getMaxBillId() + 1;
                    PreferenceUtils.getInstance().setMaxBillId(pureBillId);
                    data.setPureBillId(pureBillId);
                    // For example, a user code of AB and the number 42 give the bill id AB_42.
                    data.setBillId(PreferenceUtils.getInstance().getUserCode() + "_" + pureBillId);
                    data.setUserId(PreferenceUtils.getInstance().getUserId());
                    data.setCompanyId(PreferenceUtils.getInstance().getCompanyId());
                    data.setIssuedReceived(binding.rbIssued.isChecked() ? Constant.ISSUED : Constant.RECEIVED);
                    // Only issued bills carry an issued number. Text that is not an integer
                    // throws, and the outer catch ends the save without inserting and says so.
                    data.setIssuedId((binding.rbIssued.isChecked() && !TextUtils.isEmpty(binding.edtIssuedBillNo.getText().toString())) ? Integer.parseInt(binding.edtIssuedBillNo.getText().toString()) : 0);
                    data.setGrossWeight(grossWeight);
                    data.setT1Weight(tareWeight1);
                    data.setT2Weight(tareWeight2);
                    data.setNetWeight(netWeight);
                    // Values of hidden rows are stored as 0, apart from melting karat weight and
                    // pure weight, which fall back to the net weight.
                    data.setPcs(PreferenceUtils.getInstance().getShowPcs() ? pcs : 0);
                    data.setPcsWeight(PreferenceUtils.getInstance().getShowPcsWeight() ? pcsWeight : 0);
                    data.setMeltingKarat(PreferenceUtils.getInstance().getShowMeltingKarat() ? meltingKarat : 0);
                    data.setMeltingKaratWeight(PreferenceUtils.getInstance().getShowMeltingKarat() ? meltingKaratWeight : netWeight);
                    data.setLossDamage(PreferenceUtils.getInstance().getShowLossDamage() ? lossDamage : 0);
                    data.setLossDamageWeight(PreferenceUtils.getInstance().getShowLossDamage() ? lossDamageWeight : 0);
                    data.setPureWeight(PreferenceUtils.getInstance().getShowPureWeight() ? pureWeight : netWeight);
                    data.setLabourCharge(PreferenceUtils.getInstance().getShowLabourCharge() ? labourCharge : 0);
                    data.setIsReady(binding.cbIsReady.isChecked() ? 1 : 0);
                    data.setUnit(PreferenceUtils.getInstance().getScaleUnit());
                    try {
                        // The picker's dd/MM/yy HH:mm text is converted to yyyy-MM-dd HH:mm:ss for
                        // storage, and text that cannot be converted falls back to the current
                        // time.
                        data.setCreatedDate(Utils.getDateInFormat(binding.edtDate.getText().toString().trim(), "dd/MM/yy HH:mm", "yyyy-MM-dd HH:mm:ss"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        data.setCreatedDate(Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    data.setUpdatedDate(Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
                    try {
                        // If the bill id is already stored, the number becomes the highest stored
                        // pureBillId plus one, which is also saved as the new maximum. If this
                        // check fails it is only printed and the first id is kept.
                        if (MainActivity.getBillingsManager(getMainActivity()).isBillExists(data.getBillId())) {
                            int maxPureBillId = MainActivity.getBillingsManager(getMainActivity()).getMaxPureBillId() + 1;
                            PreferenceUtils.getInstance().setMaxBillId(maxPureBillId);
                            data.setPureBillId(maxPureBillId);
                            data.setBillId(PreferenceUtils.getInstance().getUserCode() + "_" + maxPureBillId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The result of addBilling is cast to int, and only a positive value counts as
                    // the new row's id.
                    int row = (int) MainActivity.getBillingsManager(getMainActivity()).addBilling(data);
                    if (row > 0) {
                        data.setId(row);
                        // Printing needs the receiver service plus either scale-with-printer mode
                        // with the scale connected, or a connected printer. The null test comes
                        // first, so the later calls never run on a missing service.
                        if (MainActivity.mReceiverService != null && ((PreferenceUtils.getInstance().getConnectionType() == Constant.SCALE_WITH_PRINTER && MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.WEIGHING_SCALE)) || MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.PRINTER))) {
                            int printCount = PreferenceUtils.getInstance().getPrintCount();
                            // The copy count comes from preferences, and 0 prints nothing. Each
                            // copy goes to the scale when it is in scale-with-printer mode and
                            // connected, otherwise to the printer, along with the delivery challan
                            // checkbox state.
                            for (int i = 0; i < printCount; i++) {
                                if (PreferenceUtils.getInstance().getConnectionType() == Constant.SCALE_WITH_PRINTER && MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.WEIGHING_SCALE))
                                    printRecord(Constant.WEIGHING_SCALE, fieldsList, data,binding.cbDelChallan.isChecked());
                                else
                                    printRecord(Constant.PRINTER, fieldsList, data,binding.cbDelChallan.isChecked());
                            }
                        }
                        showSnackbarSuccess(getString(R.string.bill_generated_successfully));
                        // The form is reset before synchronizing, so later edits start from a
                        // fresh bill.
                        clearOutAndRefresh();
                        checkAndSynchronize();
                    } else
                        showSnackbarFailed(getString(R.string.something_went_wrong));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nothing was saved, for example when the issued bill number is not a number.
                    showSnackbarFailed(getString(R.string.something_went_wrong));
                }
            }
        }, getString(R.string.no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Copies each active field's trimmed value into the bill slot with the same id, 1 to 15; other
     * ids are ignored. A null value throws on trim, and the confirm handler's catch then reports a
     * failed save before anything is inserted.
     */
    private void setFieldData(BillData billData) {
        for (FieldData fieldData : fieldsList)
            switch (fieldData.getId()) {
                case 1:
                    billData.setField1(fieldData.getValue().trim());
                    break;
                case 2:
                    billData.setField2(fieldData.getValue().trim());
                    break;
                case 3:
                    billData.setField3(fieldData.getValue().trim());
                    break;
                case 4:
                    billData.setField4(fieldData.getValue().trim());
                    break;
                case 5:
                    billData.setField5(fieldData.getValue().trim());
                    break;
                case 6:
                    billData.setField6(fieldData.getValue().trim());
                    break;
                case 7:
                    billData.setField7(fieldData.getValue().trim());
                    break;
                case 8:
                    billData.setField8(fieldData.getValue().trim());
                    break;
                case 9:
                    billData.setField9(fieldData.getValue().trim());
                    break;
                case 10:
                    billData.setField10(fieldData.getValue().trim());
                    break;
                case 11:
                    billData.setField11(fieldData.getValue().trim());
                    break;
                case 12:
                    billData.setField12(fieldData.getValue().trim());
                    break;
                case 13:
                    billData.setField13(fieldData.getValue().trim());
                    break;
                case 14:
                    billData.setField14(fieldData.getValue().trim());
                    break;
                case 15:
                    billData.setField15(fieldData.getValue().trim());
                    break;
            }
    }

    /**
     * Each setText fires its watcher, so several calculation passes run while the form clears. The
     * cached values are then zeroed directly, and initData reloads the custom fields and resets
     * the date to now.
     */
    private void clearOutAndRefresh() {
        binding.edtGrossWeight.setText(Utils.formatDecimal(3, 3, 0));
        binding.edtTareWeight1.setText(Utils.formatDecimal(3, 3, 0));
        binding.edtTareWeight2.setText(Utils.formatDecimal(3, 3, 0));
        binding.tvNetWeight.setText(Utils.formatDecimal(3, 3, 0));
        binding.edtPcs.setText("");
        binding.edtPcsWeight.setText("");
        binding.edtMeltingKarat.setText("");
        binding.edtLossDamage.setText("");
        binding.edtLossDamageWeight.setText("");
        binding.edtLabourCharge.setText("");
        binding.edtPureWeight.setText(Utils.formatDecimal(3, 3, 0));
        binding.edtIssuedBillNo.setText("");
        binding.rbIssued.setChecked(true);
        binding.cbIsReady.setChecked(false);
        grossWeight = 0;
        tareWeight1 = 0;
        tareWeight2 = 0;
        netWeight = 0;
        pcs = 0;
        pcsWeight = 0;
        meltingKarat = 0;
        meltingKaratWeight = 0;
        lossDamage = 0;
        lossDamageWeight = 0;
        labourCharge = 0;
        pureWeight = 0;
        initData();
    }

    /**
     * Type 0 looks up a bill by the issued number text and does nothing when that text is empty;
     * type 1 uses the first two custom field values.
     */
    private void searchAndSetData(int type) {
        try {
            if (type == 0) {
                String billNo = binding.edtIssuedBillNo.getText().toString();
                if (!TextUtils.isEmpty(billNo)) {
                    setBillData(MainActivity.getBillingsManager(getMainActivity()).getBillDetail(billNo));
                }
            } else if (type == 1) {
                if (fieldsList.size() > 1) {
                    String field_one_value = "";
                    String field_two_value = "";
                    // A value is used only when position 0 holds id 1 and position 1 holds id 2;
                    // otherwise an empty string is passed for that side. The lookup runs when at
                    // least one side is non-empty.
                    if (fieldsList.get(0).getId() == 1)
                        field_one_value = fieldsList.get(0).getValue();
                    if (fieldsList.get(1).getId() == 2)
                        field_two_value = fieldsList.get(1).getValue();
                    if (!TextUtils.isEmpty(field_one_value) || !TextUtils.isEmpty(field_two_value))
                        setBillData(MainActivity.getBillingsManager(getMainActivity()).getBillDetail(field_one_value, field_two_value));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads pieces, karat, loss, labour charge, pure weight and the custom values from a stored
     * bill; gross and tare weights are not loaded. A null bill shows the record-not-found message.
     */
    private void setBillData(BillData billData) {
        try {
            if (billData != null) {
                pcs = billData.getPcs();
                // Concatenating a double gives text such as "3.0" for 3, and zero is shown as
                // empty. Writing the piece inputs fires their watchers, so with the tare 2 row on,
                // tare 2 is rebuilt from the loaded pieces.
                binding.edtPcs.setText(pcs != 0 ? "" + pcs : "");
                pcsWeight = billData.getPcsWeight();
                binding.edtPcsWeight.setText(pcsWeight != 0 ? Utils.formatDecimal(3, 3, pcsWeight) : "");
                meltingKarat = billData.getMeltingKarat();
                binding.edtMeltingKarat.setText(meltingKarat != 0 ? Utils.formatDecimal(meltingKarat) : "");
                // Both loss watchers are detached, so loading the stored percentage and weight
                // does not make either recompute the other. The calculations the setText calls
                // above start reattach them, so this comes after those.
                binding.edtLossDamage.removeTextChangedListener(lossDamageTextWatcher);
                binding.edtLossDamageWeight.removeTextChangedListener(lossDamageWeightTextWatcher);
                lossDamage = billData.getLossDamage();
                binding.edtLossDamage.setText(lossDamage != 0 ? Utils.formatDecimal(lossDamage) : "");
                lossDamageWeight = billData.getLossDamageWeight();
                binding.edtLossDamageWeight.setText(lossDamageWeight != 0 ? Utils.formatDecimal(3, 3, lossDamageWeight) : "");
                binding.edtLossDamage.addTextChangedListener(lossDamageTextWatcher);
                binding.edtLossDamageWeight.addTextChangedListener(lossDamageWeightTextWatcher);
                labourCharge = billData.getLabourCharge();
                // Neither labour charge nor pure weight has a watcher, so these writes set the
                // boxes directly. The stored pure weight stays shown until the next calculation
                // replaces it.
                binding.edtLabourCharge.setText(labourCharge != 0 ? "" + labourCharge : "");
                pureWeight = billData.getPureWeight();
                binding.edtPureWeight.setText(Utils.formatDecimal(3, 3, pureWeight));
                // Stored values are matched to active fields by id, then inflateFieldsView redraws
                // the inputs with them.
                for (FieldData fieldData : fieldsList)
                    switch (fieldData.getId()) {
                        case 1:
                            fieldData.setValue(billData.getField1());
                            break;
                        case 2:
                            fieldData.setValue(billData.getField2());
                            break;
                        case 3:
                            fieldData.setValue(billData.getField3());
                            break;
                        case 4:
                            fieldData.setValue(billData.getField4());
                            break;
                        case 5:
                            fieldData.setValue(billData.getField5());
                            break;
                        case 6:
                            fieldData.setValue(billData.getField6());
                            break;
                        case 7:
                            fieldData.setValue(billData.getField7());
                            break;
                        case 8:
                            fieldData.setValue(billData.getField8());
                            break;
                        case 9:
                            fieldData.setValue(billData.getField9());
                            break;
                        case 10:
                            fieldData.setValue(billData.getField10());
                            break;
                        case 11:
                            fieldData.setValue(billData.getField11());
                            break;
                        case 12:
                            fieldData.setValue(billData.getField12());
                            break;
                        case 13:
                            fieldData.setValue(billData.getField13());
                            break;
                        case 14:
                            fieldData.setValue(billData.getField14());
                            break;
                        case 15:
                            fieldData.setValue(billData.getField15());
                            break;
                    }
                inflateFieldsView();
            } else
                showSnackbarFailed(getString(R.string.record_not_found));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes into fieldsList by list position, not id, so the position must match what
     * inflateFieldsView bound: 0 for edtField1 and 1 for edtField2.
     */
    public class FieldsTextWatcher implements TextWatcher {
        private int position;

        public FieldsTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Indexes whatever list fieldsList holds at the time, so after initData replaces the
            // list, the same position addresses the new entry.
            fieldsList.get(position).setValue(s.toString());
        }
    }

}
