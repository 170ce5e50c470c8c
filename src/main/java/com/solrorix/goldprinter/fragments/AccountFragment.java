/*
 * Builds an account screen that totals issued and received bill records over a chosen date range
 * and filters, derives gold and labour balances from them, and prints a summary on a connected
 * device. Once the view exists, listeners are attached and the configured filter fields load in
 * the background; only then are the date boxes set to today and the field boxes given hints and
 * suggestion adapters. A search runs a background task that queries billing totals, sums the
 * matching bills and stores the balances in fields that setData, calculate and printRecord all
 * read. Typing in the melting, pure gold or rate boxes reruns calculate against the last stored
 * balances, and the print button sends those stored values to the scale or printer.
 */
package com.solrorix.goldprinter.fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.solrorix.goldprinter.MainActivity;
import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.adapter.AutoCompleteAdapter;
import com.solrorix.goldprinter.databinding.FragmentAccountBinding;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.printerHelper.PrintFormatter;
import com.solrorix.goldprinter.printerHelper.PrinterHelper;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.StringAlignUtils;
import com.solrorix.goldprinter.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds all results as instance fields, so a search, a recalculation and a print share one state,
 * and a print always uses whatever the last search and the last keystroke left behind.
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener {
    private FragmentAccountBinding binding;
    /**
     * Replaced as a whole by each search; it holds the bills that the per-bill sums were built
     * from.
     */
    private ArrayList<BillData> billList = new ArrayList<>();
    /**
     * Issued and received totals from the billing manager; their net and loss/damage weights feed
     * the actual balance, separately from the per-bill sums.
     */
    private BillData totalIssuedBillData, totalReceivedBillData;
    /**
     * Empty until GetFieldData finishes; initData reads it to decide how many filter boxes get
     * hints and adapters.
     */
    private ArrayList<FieldData> fieldsList = new ArrayList<>();

    /**
     * Weights are kept to three decimals and the labour amount to two; a search refills these
     * values and clearOutAndRefresh sets them back to zero.
     */
    private double totalWorkDone = 0.0, totalLabourAmount = 0.0, totalLossDamage = 0.0, goldBalance = 0.0, openingBalance = 0.0, totalActualBalance = 0.0;
    /**
     * Derived by calculate from the user's rate and melting inputs together with the balances
     * above.
     */
    private double convertToGold = 0.0, totalGold = 0.0, goldRate = 0.0, convertRupees = 0.0, totalRupees = 0.0;
    /**
     * Parsed from the input boxes on every recalculation; an empty box gives zero, which blocks
     * printing.
     */
    private double meltingOfWorkDone = 0.0, pureGoldMelting = 0.0, payablePureGold = 0.0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // Records this fragment's class name as the current screen in a shared constant.
            Constant.WHICH_SCREEN = getClass().getName();
            // Inflated without a parent; the returned root is attached by the fragment framework.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account, null, false);
            setTitleOnHeader(getString(R.string.account));
            showMenuOnHeader();
            showReconnectOnHeader();
            setSideMenuSelection(MainActivity.tv_sidemenu_account);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners go in first; the field lookup then runs off the main thread, and initData
        // waits for its result.
        initActions();
        new GetFieldData().execute();
    }

    private void initActions() {
        try {
            binding.edtStartDate.setOnClickListener(this);
            binding.edtEndDate.setOnClickListener(this);
            binding.btnSearch.setOnClickListener(this);
            binding.btnPrint.setOnClickListener(this);
            binding.btnClear.setOnClickListener(this);

            binding.edtMeltingWorkDone.addTextChangedListener(new MyTextWatcher());
            binding.edtPureGoldMelting.addTextChangedListener(new MyTextWatcher());
            binding.edtGoldRate.addTextChangedListener(new MyTextWatcher());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            // Both ends of the range start at today, so a search with no date change covers only
            // the current day.
            binding.edtStartDate.setText(Utils.getFormattedDate(Calendar.getInstance().getTime(), "dd/MM/yyyy"));
            binding.edtEndDate.setText(Utils.getFormattedDate(Calendar.getInstance().getTime(), "dd/MM/yyyy"));

            if (fieldsList.size() > 0) {
                binding.tilField1.setHint(fieldsList.get(0).getFieldName());
                // The adapter is given the field's id minus one, so a field with id 1 maps to
                // index 0.
                AutoCompleteAdapter field1Adapter = new AutoCompleteAdapter(getMainActivity(), (fieldsList.get(0).getId() - 1));
                binding.edtField1.setAdapter(field1Adapter);//setting the adapter data into the AutoCompleteTextView
                binding.edtField1.setThreshold(1);//will start working from first character

                // The second box is set up only when at least two fields exist; with one field it
                // keeps its layout hint and has no suggestions.
                if (fieldsList.size() > 1) {
                    binding.tilField2.setHint(fieldsList.get(1).getFieldName());
                    AutoCompleteAdapter field2Adapter = new AutoCompleteAdapter(getMainActivity(), (fieldsList.get(1).getId() - 1));
                    binding.edtField2.setAdapter(field2Adapter);//setting the adapter data into the AutoCompleteTextView
                    binding.edtField2.setThreshold(1);//will start working from first character
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click before the view id is checked, so it also closes
        // when a date box is tapped.
        Utils.hideSoftKeyboard(v, getMainActivity());
        switch (v.getId()) {
            case R.id.edt_start_date:
                showDatePickerDialog(binding.edtStartDate);
                break;
            case R.id.edt_end_date:
                showDatePickerDialog(binding.edtEndDate);
                break;

            case R.id.btn_search:
                // Each search runs a new task instance, so its private sums start again from zero.
                new GetDataFromDatabase().execute();
                break;

            case R.id.btn_print:
                // All three inputs must be non-zero; when one is missing the user gets the
                // enter-all-values message.
                if (meltingOfWorkDone != 0 && pureGoldMelting != 0 && goldRate != 0) {
                    // When both totals are zero nothing happens and no message is shown.
                    if (totalGold != 0 || totalRupees != 0) {
                        // Without a licence, printing is allowed only while the stored account
                        // count is below 10; the alert shows the same limit.
                        if (PreferenceUtils.getInstance().getLicenceStatus() || PreferenceUtils.getInstance().getAccountCount() < 10) {
                            // Printing goes ahead when the scale is connected in
                            // scale-with-printer mode or when the printer itself is connected;
                            // otherwise the click does nothing.
                            if (MainActivity.mReceiverService != null && ((PreferenceUtils.getInstance().getConnectionType() == Constant.SCALE_WITH_PRINTER && MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.WEIGHING_SCALE)) || MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.PRINTER))) {
                                // The counter goes up once per click, however many copies are printed
                                PreferenceUtils.getInstance().setAccountCount(PreferenceUtils.getInstance().getAccountCount() + 1);
                                // The stored print count gives the number of copies; at zero the
                                // loop runs no times, but the account count has already gone up.
                                int count = PreferenceUtils.getInstance().getPrintCount();
                                for (int i = 0; i < count; i++) {
                                    // The target is chosen for each copy, and the scale is used
                                    // first whenever it is connected in scale-with-printer mode.
                                    if (PreferenceUtils.getInstance().getConnectionType() == Constant.SCALE_WITH_PRINTER && MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.WEIGHING_SCALE)) {
                                        printRecord(Constant.WEIGHING_SCALE);
                                    } else {
                                        printRecord(Constant.PRINTER);
                                    }
                                }
                            }
                        } else {
                            // Reached only when there is no licence and the count has reached 10.
                            Utils.DefaultAlertDialog(getActivity(), getString(R.string.alert), String.format(getString(R.string.max_print_limit), 10));
                        }
                    }
                } else {
                    showSnackbarFailed(getString(R.string.plz_enter_all_value));
                }
                break;

            case R.id.btn_clear:
                clearOutAndRefresh();
                break;
        }
    }


    /**
     * Loads the configured fields behind a dialog that cannot be cancelled, then sets up the
     * screen on the main thread.
     */
    private class GetFieldData extends AsyncTask<String, String, Boolean> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // The whole list is replaced; if the query throws, the earlier list, empty at
                // first, stays in place.
                fieldsList = MainActivity.getFieldsManager(getActivity()).getAllFields();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Runs whether the load worked or not, so the dates are set to today even when no
            // field data arrived.
            initData();
        }
    }


    /**
     * Opens a picker on today's date and writes the chosen day back into the given box as
     * dd/MM/yyyy.
     */
    private void showDatePickerDialog(final EditText editText) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getMainActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,
                                          int year, int monthOfYear,
                                          int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // Clears any error mark on the box once a valid date is chosen.
                        editText.setError(null);
                        editText.setText(Utils.getFormattedDate(calendar.getTime(), "dd/MM/yyyy"));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // The upper limit is now, so no future date can be picked for either end of the range.
        dialog.getDatePicker().setMaxDate((Calendar.getInstance().getTimeInMillis()));
        dialog.show();
    }


    /**
     * Queries balances and per-bill totals for the current filters and stores the results in the
     * fragment's shared fields.
     */
    private class GetDataFromDatabase extends AsyncTask<Void, String, Boolean> {
        private ProgressDialog progressDialog;
        /**
         * Per-run sums of net weight, labour amount and loss/damage weight, split by issued and
         * received bills.
         */
        private double totalIssuedNetWeight = 0, totalIssuedAmount = 0, totalIssuedLossDamage = 0;
        private double totalReceivedNetWeight = 0, totalReceivedAmount = 0, totalReceivedLossDamage = 0;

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

            String startDate = "", endDate = "";
            // Dates are converted only when both boxes have text; otherwise both stay empty
            // strings and go to the queries that way.
            if (!TextUtils.isEmpty(binding.edtStartDate.getText()) && !TextUtils.isEmpty(binding.edtEndDate.getText())) {
                // The start date is joined with the start-time string and the end date with the
                // end-time string, then rewritten as yyyy-MM-dd HH:mm:ss for the queries.
                startDate = Utils.getDateInFormat(binding.edtStartDate.getText() + " " + getString(R.string.start_time), "dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                endDate = Utils.getDateInFormat(binding.edtEndDate.getText() + " " + getString(R.string.end_time), "dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
            }

            // The opening balance is based only on the start date and the same three filter texts;
            // the end date plays no part in it.
            openingBalance = MainActivity.getBillingsManager(getActivity()).getOpeningBalance(startDate,binding.edtField1.getText().toString(),binding.edtField2.getText().toString(),binding.edtAll.getText().toString(), false);
            totalIssuedBillData = MainActivity.getBillingsManager(getActivity()).getTotalBillData(Constant.ISSUED, startDate, endDate,binding.edtField1.getText().toString(),binding.edtField2.getText().toString(),binding.edtAll.getText().toString());
            totalReceivedBillData = MainActivity.getBillingsManager(getActivity()).getTotalBillData(Constant.RECEIVED, startDate, endDate,binding.edtField1.getText().toString(),binding.edtField2.getText().toString(),binding.edtAll.getText().toString());

            billList = MainActivity.getBillingsManager(getActivity()).getFilteredBillingsForLabour(startDate, endDate,binding.edtField1.getText().toString(),binding.edtField2.getText().toString(),binding.edtAll.getText().toString());
            for (BillData billData : billList) {
                if (billData.getIssuedReceived() == Constant.ISSUED) { // Issued
                    totalIssuedNetWeight += billData.getNetWeight();
                    // When labour is charged per gram, the amount uses the floor value of the net
                    // weight from Utils instead of the raw weight.
                    if (PreferenceUtils.getInstance().getLabourChargeOnGrams()) {
                        totalIssuedAmount += Utils.getFloorValue(billData.getNetWeight()) * billData.getLabourCharge();
                    } else {
                        totalIssuedAmount += billData.getNetWeight() * billData.getLabourCharge();
                    }
                    // Loss/damage weight for each bill comes from its net weight and loss/damage
                    // value through the shared helper.
                    totalIssuedLossDamage += Utils.getLossDamageWeight(billData.getNetWeight(), billData.getLossDamage());
                } else { // Received
                    totalReceivedNetWeight += billData.getNetWeight();
                    if (PreferenceUtils.getInstance().getLabourChargeOnGrams()) {
                        totalReceivedAmount += Utils.getFloorValue(billData.getNetWeight()) * billData.getLabourCharge();
                    } else {
                        totalReceivedAmount += billData.getNetWeight() * billData.getLabourCharge();
                    }
                    totalReceivedLossDamage += Utils.getLossDamageWeight(billData.getNetWeight(), billData.getLossDamage());
                }
            }
            // Work done is received minus issued net weight; for example, 50 received and 40
            // issued give 10.000.
            totalWorkDone = Utils.formatDecimal(3, (totalReceivedNetWeight - totalIssuedNetWeight));
            totalLossDamage = Utils.formatDecimal(3, (totalReceivedLossDamage - totalIssuedLossDamage));

            // Unlike the per-bill loss/damage sum, this balance uses the grouped totals from the
            // billing manager.
            double lossDamageBalance = totalReceivedBillData.getLossDamageWeight() - totalIssuedBillData.getLossDamageWeight();
            // Opening plus issued minus received; for example, opening 5, issued 100 and received
            // 90 give 15, and a loss/damage balance of 2 minus 0.5 then leaves 13.500.
            double actualBalance = (openingBalance + totalIssuedBillData.getNetWeight() - totalReceivedBillData.getNetWeight());
            totalActualBalance = Utils.formatDecimal(3, (actualBalance - lossDamageBalance));
            // Gold balance is the per-bill loss/damage minus the actual balance; in the example
            // above, 1.5 minus 13.5 gives -12.000.
            goldBalance = Utils.formatDecimal(3, (totalLossDamage - totalActualBalance));
            // Labour is received minus issued amount, rounded to two decimals.
            totalLabourAmount = Utils.formatDecimal(2, (totalReceivedAmount - totalIssuedAmount));
            // The result is always false, and onPostExecute does not read it.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The new values are shown and recalculated before the dialog closes.
            setData();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    /**
     * Shows the searched balances, then reruns calculate so the derived gold and rupee figures
     * match them.
     */
    private void setData() {
        try {
            binding.tvWorkDone.setText(Utils.formatDecimal(3, 3, totalWorkDone));
            binding.tvLossDamage.setText(Utils.formatDecimal(3, 3, totalLossDamage));
            binding.tvActualBalance.setText(Utils.formatDecimal(3, 3, totalActualBalance));
            binding.tvBalance.setText(Utils.formatDecimal(3, 3, goldBalance));
            // Labour is shown with the default decimal format, unlike the three-decimal weights
            // above it.
            binding.tvLabour.setText(Utils.formatDecimal(totalLabourAmount));

            calculate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the three inputs and turns the gold balance and labour amount into payable gold and
     * rupee totals.
     */
    private void calculate() {

        // An empty box or a lone decimal point counts as zero, so the value is usable while the
        // user is still typing a number such as ".5".
        meltingOfWorkDone = (!TextUtils.isEmpty(binding.edtMeltingWorkDone.getText().toString()) && !binding.edtMeltingWorkDone.getText().toString().equals(".")) ? Double.parseDouble(binding.edtMeltingWorkDone.getText().toString()) : 0.0;
        pureGoldMelting = (!TextUtils.isEmpty(binding.edtPureGoldMelting.getText().toString()) && !binding.edtPureGoldMelting.getText().toString().equals(".")) ? Double.parseDouble(binding.edtPureGoldMelting.getText().toString()) : 0.0;
        goldRate = (!TextUtils.isEmpty(binding.edtGoldRate.getText().toString()) && !binding.edtGoldRate.getText().toString().equals(".")) ? Double.parseDouble(binding.edtGoldRate.getText().toString()) : 0.0;

        // Scales the gold balance by melting over pure gold melting, with zero when the divisor is
        // zero; for example, 92 × 10 / 99.5 gives 9.246.
        payablePureGold = (pureGoldMelting == 0) ? 0 : Utils.formatDecimal(3, (meltingOfWorkDone * goldBalance) / pureGoldMelting);
        // Labour amount divided by the gold rate; 6000 at a rate of 6000 gives 1.000, and a zero
        // rate gives 0.
        convertToGold = (goldRate == 0) ? 0 : Utils.formatDecimal(3, totalLabourAmount / goldRate);
        // In the example, 1.000 plus 9.246 gives a total gold of 10.246.
        totalGold = Utils.formatDecimal(3, (convertToGold + payablePureGold));

        // Payable gold times the rate: 9.246 × 6000 gives 55476.00, and adding labour of 6000
        // gives a total of 61476.00.
        convertRupees = Utils.formatDecimal(2, (payablePureGold * goldRate));
        totalRupees = Utils.formatDecimal(2, (convertRupees + totalLabourAmount));

        binding.tvPayablePureGold.setText(Utils.formatDecimal(3, 3, payablePureGold));
        binding.tvConvertToGold.setText(Utils.formatDecimal(3, 3, convertToGold));
        binding.tvTotalGold.setText(Utils.formatDecimal(3, 3, totalGold));
        binding.tvConvertToRupees.setText(Utils.formatDecimal(convertRupees));
        binding.tvTotalRupees.setText(Utils.formatDecimal(totalRupees));
    }


    /**
     * One instance is attached to each input box; every finished edit reruns calculate against the
     * stored balances without a new search.
     */
    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Triggered also when clearOutAndRefresh empties the boxes, so clearing recalculates
            // once per box.
            calculate();
        }
    }


    /**
     * Prints the account summary on the printer at the given position.
     */
    protected void printRecord(int position) {
        // Any failure while printing is caught and logged, so a copy can stop partway with no
        // message to the user.
        try {
            PrintFormatter formatter = new PrintFormatter();
            int totalCharacters = PreferenceUtils.getInstance().getPrintCharCount();
            // The header is centred within half the line width, while the sub-headers and footers
            // use the full width.
            StringAlignUtils alignUtils = new StringAlignUtils(totalCharacters / 2, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils alignUtilsComplete = new StringAlignUtils(totalCharacters, StringAlignUtils.Alignment.CENTER);
            String header = alignUtils.format(PreferenceUtils.getInstance().getPrintHeader());
            String subHeader1 = alignUtilsComplete.format(PreferenceUtils.getInstance().getPrintSubHeader1());
            String subHeader2 = alignUtilsComplete.format(PreferenceUtils.getInstance().getPrintSubHeader2());
            String subHeader3 = alignUtilsComplete.format(PreferenceUtils.getInstance().getPrintSubHeader3());
            String subHeader4 = alignUtilsComplete.format(PreferenceUtils.getInstance().getPrintSubHeader4());

            String footer1 = alignUtilsComplete.format(PreferenceUtils.getInstance().getPrintFooter1());
            String footer2 = alignUtilsComplete.format(PreferenceUtils.getInstance().getPrintFooter2());
            String footer3 = alignUtilsComplete.format(PreferenceUtils.getInstance().getPrintFooter3());
            String footer4 = alignUtilsComplete.format(PreferenceUtils.getInstance().getPrintFooter4());

            // Assumes the host activity is MainActivity, which owns the print methods.
            MainActivity activity = (MainActivity) getActivity();
            activity.print(PrinterHelper.POS_FeedLine(), position);

            activity.print(PrinterHelper.POS_S_TextOut(header + "\n", 0, 1, 0, 0, 0), position);

            // Sub-headers and footers are left out when their formatted text is empty.
            if (!subHeader1.equals("")) {
                activity.print(PrinterHelper.POS_S_TextOut(subHeader1 + "\n", 0, 0, 0, 0, 0), position);
            }
            if (!subHeader2.equals("")) {
                activity.print(PrinterHelper.POS_S_TextOut(subHeader2 + "\n", 0, 0, 0, 0, 0), position);
            }
            if (!subHeader3.equals("")) {
                activity.print(PrinterHelper.POS_S_TextOut(subHeader3 + "\n", 0, 0, 0, 0, 0), position);
            }
            if (!subHeader4.equals("")) {
                activity.print(PrinterHelper.POS_S_TextOut(subHeader4 + "\n", 0, 0, 0, 0, 0), position);
            }

            activity.print(PrinterHelper.POS_S_TextOut("\n", 0, 0, 0, 0, 0), position);

            Date currentDate = Calendar.getInstance().getTime();
            // Date and time share one line, laid out by the formatter's pattern.
            activity.printnl(String.format(formatter.getS_16__15(), getString(R.string.date) + ":" + Utils.getFormattedDate(currentDate, "dd/MM/yy"), getString(R.string.time) + ":" + Utils.getFormattedDate(currentDate, "HH:mm:ss")), position);
            // The range printed is whatever the date boxes hold now, which may not be the range of
            // the last search.
            activity.printnl(getString(R.string.from) + ":" + binding.edtStartDate.getText(), position);
            activity.printnl(getString(R.string.to) + ":" + binding.edtEndDate.getText(), position);
            // Each non-empty filter is printed with its box hint as the label.
            if (!TextUtils.isEmpty(binding.edtField1.getText())) {
                activity.printnl(binding.tilField1.getHint().toString() + ":" + binding.edtField1.getText(), position);
            }
            if (!TextUtils.isEmpty(binding.edtField2.getText())) {
                activity.printnl(binding.tilField2.getHint().toString() + ":" + binding.edtField2.getText(), position);
            }
            if (!TextUtils.isEmpty(binding.edtAll.getText())) {
                activity.printnl(binding.edtAll.getHint().toString() + ":" + binding.edtAll.getText(), position);
            }
            activity.print(PrinterHelper.POS_S_TextOut(alignUtils.format(getString(R.string.account)) + "\n", 0, 1, 0, 0, 0), position);
            activity.print(PrinterHelper.POS_S_TextOut("\n", 0, 0, 0, 0, 0), position);

            // Each row pairs a label with its value through the formatter's two-column pattern, in
            // the order shown on screen.
            activity.printnl(String.format(formatter.getS_20__10(), getString(R.string.total_work_done), Utils.formatDecimal(3, 3, totalWorkDone)), position);
            activity.printnl(String.format(formatter.getS_20__10(), getString(R.string.loss_damage_w), Utils.formatDecimal(3, 3, totalLossDamage)), position);
            activity.printnl(String.format(formatter.getS_20__10(), getString(R.string.actual_balance), Utils.formatDecimal(3, 3, totalActualBalance)), position);
            activity.printnl(String.format(formatter.getS_20__10(), getString(R.string.gold_balance), Utils.formatDecimal(3, 3, goldBalance)), position);

            activity.printnl(String.format(formatter.getS_20__10(), getString(R.string.melting_work_done), Utils.formatDecimal(3, 3, meltingOfWorkDone)), position);
            activity.printnl(String.format(formatter.getS_20__10(), getString(R.string.pure_gold_melting), Utils.formatDecimal(3, 3, pureGoldMelting)), position);
            activity.printnl(String.format(formatter.getS_20__10(), getString(R.string.payable_pure_gold), Utils.formatDecimal(3, 3, payablePureGold)), position);

            activity.printnl(String.format(formatter.getS_20__10(), getString(R.string.total_labour_amt), Utils.formatDecimal(totalLabourAmount)), position);
            // Rupee-based values use the default decimal format, while gold weights keep three
            // decimals.
            activity.printnl(String.format(formatter.getS_20__10(), getString(R.string.gold_rate), Utils.formatDecimal(goldRate)), position);
            activity.printnl(String.format(formatter.getS_20__10(), getString(R.string.conv_to_gold), Utils.formatDecimal(3, 3, convertToGold)), position);
            activity.printnl(String.format(formatter.getS_20__10(), getString(R.string.gold), Utils.formatDecimal(3, 3, totalGold)), position);

            activity.printnl(String.format(formatter.getS_20__10(), getString(R.string.gold_to_rupees), Utils.formatDecimal(convertRupees)), position);
            activity.printnl(String.format(formatter.getS_20__10(), getString(R.string.rupees), Utils.formatDecimal(totalRupees)), position);

            activity.print(PrinterHelper.POS_FeedLine(), position);
            if (!footer1.equals("")) {
                activity.printnl(footer1, position);
            }
            if (!footer2.equals("")) {
                activity.printnl(footer2, position);
            }
            if (!footer3.equals("")) {
                activity.printnl(footer3, position);
            }
            if (!footer4.equals("")) {
                activity.printnl(footer4, position);
            }
            // Ends with the base class's line-feed text after the footers.
            activity.printnl(getLineFeed(), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empties the inputs and zeroes the stored balances so the screen and any print show zeros
     * until the next search.
     */
    private void clearOutAndRefresh() {
        // Each setText fires its watcher, so calculate runs once for each cleared box.
        binding.edtMeltingWorkDone.setText("");
        binding.edtPureGoldMelting.setText("");
        binding.edtGoldRate.setText("");

        // The dates, the filter boxes and the loaded bill list are not reset here.
        totalWorkDone = 0.0;
        totalLossDamage = 0.0;
        openingBalance = 0.0;
        totalActualBalance = 0.0;
        goldBalance = 0.0;
        totalLabourAmount = 0.0;
        convertToGold = 0.0;
        totalGold = 0.0;
        convertRupees = 0.0;
        totalRupees = 0.0;

        // Shows the zeroed balances and recalculates, which sets the derived values to zero from
        // the now-empty inputs.
        setData();
    }

}
