/*
 * Builds the report screen: it loads field definitions and spinner choices off the main thread,
 * then filters saved bills by date range, two field values and a free-text filter, and shows the
 * totals and rows for the chosen report type. The fragment's shared state (the bill list, the four
 * balance maps, the opening balance and the field positions) is filled by the background query and
 * then read by the list adapters, the CSV builders and the printer routines. The search, print and
 * CSV buttons all rerun the same query task; only its operation code decides whether a CSV is
 * built or a printout is sent after the on-screen refresh. GetBillData must finish before any
 * search, because initData, which it calls last, installs the spinner adapters and resolves the
 * field positions that the later steps index with.
 */
package com.solrorix.goldprinter.fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrorix.goldprinter.MainActivity;
import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.adapter.AutoCompleteAdapter;
import com.solrorix.goldprinter.adapter.BillsBalanceAdapter;
import com.solrorix.goldprinter.adapter.BillsLabourAdapter;
import com.solrorix.goldprinter.adapter.BillsReportAdapter;
import com.solrorix.goldprinter.adapter.SpinnerAdapter;
import com.solrorix.goldprinter.databinding.FragmentReportBinding;
import com.solrorix.goldprinter.listeners.OnItemClickListener;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.printerHelper.PrintFormatter;
import com.solrorix.goldprinter.printerHelper.PrinterHelper;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.StringAlignUtils;
import com.solrorix.goldprinter.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * One fragment is the click target for the date fields and buttons, the selection listener for the
 * report-type spinner and the item-click listener handed to the report list adapter. Most state
 * lives in fields because each report run is split between a background step that fills it and
 * UI-thread steps that read it.
 */
public class ReportFragment extends BaseFragment implements OnItemClickListener, View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Data-binding handle for the report layout; set in onCreateView and used by every method,
     * including the background task, to read filter inputs and spinner selections.
     */
    private FragmentReportBinding binding;

    /**
     * Rows for the summary, full, passbook and labour reports; replaced wholesale by each query,
     * never appended to, so adapters and CSV builders always see only the last search's results.
     */
    private ArrayList<BillData> billList = new ArrayList<>();
    /**
     * Field definitions loaded by GetBillData; list indexes 0 to 14 are also passed to
     * getFieldValue to pick the matching fieldN value from a bill, so list order and field-number
     * order are tied together.
     */
    private ArrayList<FieldData> fieldsList = new ArrayList<>();
    /**
     * Built in GetBillData from string arrays and attached to the spinners in initData; null until
     * that task has run.
     */
    private SpinnerAdapter reportTypeAdapter, issuedReceivedAdapter;
    /**
     * Indexes into fieldsList for the two columns shown in the summary and passbook reports and
     * for the grouping column of the balance report; each stays 0 when the saved field id matches
     * no entry.
     */
    private int fieldPosition = 0, field2Position = 0, fieldBalancePosition = 0;
    /**
     * Written by the background query and read by the on-screen summary, the CSV builders and the
     * printed summary, so those must run after a query for the same filters.
     */
    private double openingBalance = 0;
    /**
     * Adapters are created once and then refilled with setList on later searches, so the
     * RecyclerView keeps one instance per report kind; balance and piece reports use separate
     * BillsBalanceAdapter instances that differ only in their last constructor flag.
     */
    private BillsReportAdapter billsAdapter;
    private BillsLabourAdapter billsLabourAdapter;
    private BillsBalanceAdapter billsBalanceAdapter, pcsBalanceAdapter;
    /**
     * Issued and received totals within the selected date range, keyed by the text that labels
     * each balance row; filled only for the balance and piece reports.
     */
    private HashMap<String, BillData>  issuedBillMap = new HashMap<>();
    private HashMap<String, BillData>  receivedBillMap = new HashMap<>();
    /**
     * Same kind of totals for the period before the start date; per key, old issued minus old
     * received becomes the row's opening balance.
     */
    private HashMap<String, BillData>  issuedBillOldMap = new HashMap<>();
    private HashMap<String, BillData>  receivedBillOldMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen's class name is stored in a shared constant so other code can tell which
        // screen is in front.
        Constant.WHICH_SCREEN = getClass().getName();
        // Inflated without attaching to the container, as Fragment requires; the header title,
        // menu, reconnect control and side-menu highlight are set up before the view is returned.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report, container, false);
        setTitleOnHeader(getString(R.string.report));
        showMenuOnHeader();
        showReconnectOnHeader();
        setSideMenuSelection(MainActivity.tv_sidemenu_report);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are wired before the loading task starts, but the spinners have no adapters
        // until GetBillData finishes and calls initData.
        initActions();
        // Starts the one-time load of spinner choices and field definitions; everything else on
        // the screen waits on its onPostExecute.
        new GetBillData().execute();
    }

    /**
     * Wires the vertical list layout, the click handlers for both date fields and the three
     * buttons, and the report-type selection listener; all clicks are routed through onClick by
     * view id.
     */
    private void initActions(){
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));

        binding.edtStartDate.setOnClickListener(this);
        binding.edtEndDate.setOnClickListener(this);
        binding.btnSearch.setOnClickListener(this);
        binding.btnPrint.setOnClickListener(this);
        binding.btnCsv.setOnClickListener(this);

        binding.spReportType.setOnItemSelectedListener(this);
    }

    /**
     * Runs on the UI thread after GetBillData: it fills both dates with today, resolves the three
     * field positions from saved preferences, sets labels and autocomplete for the first two
     * fields, attaches the spinner adapters and starts the first search. Any exception is printed
     * and the rest of the setup after it is skipped.
     */
    private void initData() {
        try {
            // Both dates start as today in dd/MM/yyyy, so the first search covers the current day
            // only unless a later step moves the start date.
            binding.edtStartDate.setText(Utils.getFormattedDate(Calendar.getInstance().getTime(), "dd/MM/yyyy"));
            binding.edtEndDate.setText(Utils.getFormattedDate(Calendar.getInstance().getTime(), "dd/MM/yyyy"));

            // With no fields loaded none of the labels or autocomplete inputs are set up, and
            // onPostExecute of the query later skips CSV and print work for the same reason.
            if (fieldsList.size() > 0) {
                // The first input's hint is always the first field's name, independent of
                // fieldPosition; the CSV and print headers read this hint back as the label for
                // the typed filter.
                binding.tilField1.setHint(fieldsList.get(0).getFieldName());
                // Linear scan for the first field whose id equals the saved print-field id; for
                // example, ids 1, 2, 3 with a saved id of 3 give fieldPosition 2, and an unmatched
                // id leaves the previous value, which starts at 0.
                for (int i = 0; fieldsList.size() > i; i++) {
                    if (fieldsList.get(i).getId() == PreferenceUtils.getInstance().getFieldToPrint()) {
                        fieldPosition = i;
                        break;
                    }
                }
                // Same search for the second printed column; the two positions may end up equal if
                // both preferences point at one field.
                for (int i = 0; fieldsList.size() > i; i++) {
                    if (fieldsList.get(i).getId() == PreferenceUtils.getInstance().getFieldToPrint2()) {
                        field2Position = i;
                        break;
                    }
                }
                // Resolves the column that groups the balance and piece reports; this index is
                // also handed to the balance query so it groups by the same field the headers
                // name.
                for (int i = 0; fieldsList.size() > i; i++) {
                    if (fieldsList.get(i).getId() == PreferenceUtils.getInstance().getFieldForBalance()) {
                        fieldBalancePosition = i;
                        break;
                    }
                }

                // Column headers of the on-screen lists take the resolved field names, except the
                // labour header, which always uses the first field because the labour CSV rows
                // also use field1.
                binding.tvField1.setText(fieldsList.get(fieldPosition).getFieldName());
                binding.tvField2.setText(fieldsList.get(field2Position).getFieldName());
                binding.tvField1Balance.setText(fieldsList.get(fieldBalancePosition).getFieldName());
                binding.tvField1Labour.setText(fieldsList.get(0).getFieldName());

                // The adapter gets the field's id minus one; suggestions then appear after one
                // typed character because of the threshold set below.
                AutoCompleteAdapter field1Adapter = new AutoCompleteAdapter(getMainActivity(), fieldsList.get(0).getId() - 1);
                binding.edtField1.setAdapter(field1Adapter);
                binding.edtField1.setThreshold(1);

                // Choosing a suggestion can move the start date: if a date string is stored in
                // preferences under the chosen text, the start date becomes the day after it, so
                // the next search begins just past that stored day.
                binding.edtField1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        try {
                            String strAccount = parent.getItemAtPosition(pos).toString();
                            // The lookup key is the suggestion's toString text; an empty or
                            // missing value leaves the start date unchanged.
                            String listItemDate = PreferenceUtils.getInstance().getString(strAccount);
                            if(!TextUtils.isEmpty(listItemDate)){
                                Calendar cal = Calendar.getInstance();
                                // The stored value must parse as dd/MM/yyyy; a parse failure lands
                                // in the catch below and the start date stays as it was.
                                cal.setTime(Utils.getDateInFormat(listItemDate, "dd/MM/yyyy"));
                                // Calendar.add rolls over month and year ends, so the last day of
                                // a month becomes the first day of the next.
                                cal.add(Calendar.DATE, 1);

                                binding.edtStartDate.setText(Utils.getFormattedDate(cal.getTime(), "dd/MM/yyyy"));
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                // The second filter input is only labelled and given suggestions when at least two
                // fields exist; with one field it keeps its layout defaults.
                if (fieldsList.size() > 1) {
                    binding.tilField2.setHint(fieldsList.get(1).getFieldName());

                    AutoCompleteAdapter field2Adapter = new AutoCompleteAdapter(getMainActivity(), fieldsList.get(1).getId() - 1);
                    binding.edtField2.setAdapter(field2Adapter);
                    binding.edtField2.setThreshold(1);
                }
            }

            // Attaching the adapter can make the spinner report its initial selection to
            // onItemSelected, which in turn clicks search.
            binding.spReportType.setAdapter(reportTypeAdapter);
            // Posted so it runs after layout, when the spinner has a measured width; the dropdown
            // is then made exactly as wide as the spinner itself. setDropDownWidth is API 16,
            // hence the version check.
            binding.spReportType.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        binding.spReportType.setDropDownWidth((binding.spReportType.getWidth()));
                }
            });

            binding.spIssuedReceived.setAdapter(issuedReceivedAdapter);
            binding.spIssuedReceived.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        binding.spIssuedReceived.setDropDownWidth((binding.spIssuedReceived.getWidth()));
                }
            });

            // Runs the first search with display-only code 5, so no CSV or printout is produced.
            new GetDataFromDatabase(5).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by the listener interface; clicks on report rows are received here and ignored.
     */
    @Override
    public void onItemClickListener(View view, int position, Object mObject, int identity) {

    }

    /**
     * Only the report-type spinner is handled; changes to the issued/received spinner take effect
     * on the next search, CSV or print.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == binding.spReportType) {
            // The print button is hidden first and shown again only for the summary, balance and
            // piece reports, so CSV-only report types cannot be printed.
            binding.btnPrint.setVisibility(View.GONE);
            if (position == Constant.SUMMARY_REPORT_PRINT) {
                binding.btnPrint.setVisibility(View.VISIBLE);
                binding.lnrSummaryReport.setVisibility(View.VISIBLE);
                binding.lnrBalanceReport.setVisibility(View.GONE);
                binding.lnrLabourReport.setVisibility(View.GONE);
            } else if (position == Constant.FULL_REPORT_CSV || position == Constant.PASSBOOK_REPORT_CSV) {
                binding.lnrSummaryReport.setVisibility(View.GONE);
                binding.lnrBalanceReport.setVisibility(View.GONE);
                binding.lnrLabourReport.setVisibility(View.GONE);
            } else if (position == Constant.BALANCE_REPORT || position == Constant.PCS_REPORT) {
                binding.btnPrint.setVisibility(View.VISIBLE);
                binding.lnrSummaryReport.setVisibility(View.GONE);
                binding.lnrBalanceReport.setVisibility(View.VISIBLE);
                binding.lnrLabourReport.setVisibility(View.GONE);
            } else if (position == Constant.LABOUR_REPORT_CSV) {
                binding.lnrSummaryReport.setVisibility(View.GONE);
                binding.lnrBalanceReport.setVisibility(View.GONE);
                binding.lnrLabourReport.setVisibility(View.VISIBLE);
            }
            // Every type change reruns the search so panels, totals and rows match the new type;
            // onPostExecute then sets the panels' visibility again from the selected type.
            binding.btnSearch.performClick();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The keyboard is hidden first for any click. Search, print and CSV all run the same query
     * with codes 5, 2 and 1; the query is repeated so the output always reflects the current
     * filters rather than an older search.
     */
    @Override
    public void onClick(View view) {
        Utils.hideSoftKeyboard(view, getMainActivity());
        switch (view.getId()) {
            case R.id.edt_start_date:
                showDatePickerDialog(binding.edtStartDate);
                break;
            case R.id.edt_end_date:
                showDatePickerDialog(binding.edtEndDate);
                break;
            case R.id.btn_search:
                // Code 5 matches neither branch in onPostExecute, so only the screen is refreshed.
                new GetDataFromDatabase(5).execute();
                break;
            case R.id.btn_print:
                // Code 2 refreshes the screen and then sends the report to a connected printer, if
                // one is available.
                new GetDataFromDatabase(2).execute();
                break;
            case R.id.btn_csv:
                // Code 1 refreshes the screen and then builds the CSV for the selected report
                // type.
                new GetDataFromDatabase(1).execute();
                break;
        }
    }

    /**
     * Opens a picker preset to today, not to the date already in the field, and writes the chosen
     * day back into the given field as dd/MM/yyyy, clearing any error shown on it.
     */
    private void showDatePickerDialog(final EditText editText) {
        // The same Calendar supplies the initial picker date and receives the chosen one, so only
        // year, month and day change and the time of day is kept.
        final Calendar calendar = Calendar.getInstance();

        DatePickerDialog dpd = new DatePickerDialog(getMainActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                editText.setError(null);
                editText.setText(Utils.getFormattedDate(calendar.getTime(), "dd/MM/yyyy"));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Days after today are disabled in the picker.
        dpd.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());   // Data upto present date
        dpd.show();
    }

    /**
     * One query and refresh run. onPreExecute shows a modal progress dialog; doInBackground reads
     * the filters, loads the opening balance and either the four balance maps, the labour list or
     * the bill list, summing totals into this task's fields; onPostExecute optionally builds a CSV
     * or prints, then refreshes panels and the list. A new instance is created per click, so the
     * running totals always start at zero.
     */
    private class GetDataFromDatabase extends AsyncTask<String, String, Boolean> {
        private ProgressDialog progressDialog;
        /**
         * 1 builds a CSV, 2 prints, any other value (5 is used) only refreshes the screen.
         */
        private int operationType;

        /**
         * Summary totals, split by bill direction; read only by onPostExecute of the same task.
         */
        private double issuedNetWeight = 0, receivedNetWeight = 0;
        private double totalIssuedLossDamageValue = 0, totalReceivedLossDamageValue = 0;
        private double totalIssuedMeltingKaratValue = 0, totalReceivedMeltingKaratValue = 0;

        /**
         * Labour totals; amounts use net weight times labour charge, or the floor value of net
         * weight times the charge when the grams preference is set.
         */
        private double totalLabourIssuedNetWeight = 0, totalLabourIssuedAmount = 0, totalLabourIssuedLossDamage = 0;
        private double totalLabourReceivedNetWeight = 0, totalLabourReceivedAmount = 0, totalLabourReceivedLossDamage = 0;

        /**
         * The operation code is the only constructor input; all filters are read from the views
         * when the task runs.
         */
        public GetDataFromDatabase(int operation) {
            operationType = operation;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Always returns false; the outcome is carried in fragment and task fields, and any
         * exception is printed, leaving whatever state had been set before it.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // Maps the issued/received spinner text to Constant.ISSUED or Constant.RECEIVED,
                // and to -1 for any other choice, which is passed unchanged to
                // getFilteredBillings.
                int which = binding.spIssuedReceived.getSelectedItem().equals(getString(R.string.issued)) ? Constant.ISSUED : binding.spIssuedReceived.getSelectedItem().equals(getString(R.string.received)) ? Constant.RECEIVED : -1;
                String startDate = "", endDate = "";

                // Both dates are needed; if either field is empty both bounds stay empty strings
                // and are passed that way to the billing queries.
                if (!TextUtils.isEmpty(binding.edtStartDate.getText()) && !TextUtils.isEmpty(binding.edtEndDate.getText())) {
                    // The typed day is joined with the start-time resource string and converted
                    // from dd/MM/yyyy HH:mm:ss to yyyy-MM-dd HH:mm:ss for the queries; the end
                    // date uses the end-time string the same way.
                    startDate = Utils.getDateInFormat("" + binding.edtStartDate.getText() + " " + getString(R.string.start_time), "dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                    endDate = Utils.getDateInFormat("" + binding.edtEndDate.getText() + " " + getString(R.string.end_time), "dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                }

                // The piece report asks for an opening balance in pieces; every other type gets
                // the weight-based opening balance.
                boolean isPcsType = binding.spReportType.getSelectedItemPosition() == Constant.PCS_REPORT;
                // Stored on the fragment because the summary panel, the CSV builders and the
                // printed summary all read it afterwards.
                openingBalance = MainActivity.getBillingsManager(getActivity()).getOpeningBalance(startDate, binding.edtField1.getText().toString(), binding.edtField2.getText().toString(), binding.edtAll.getText().toString(), isPcsType);

                // Balance and piece reports need four maps: before the range, from the fixed
                // earliest timestamp literal to the start date, and within the range, each for
                // issued and received, all grouped by the balance column.
                if (binding.spReportType.getSelectedItemPosition() == Constant.BALANCE_REPORT || binding.spReportType.getSelectedItemPosition() == Constant.PCS_REPORT) {
                    issuedBillOldMap = MainActivity.getBillingsManager(getActivity()).getFilteredBalanceBillings(Constant.ISSUED, "2019-01-01 00:00:00", startDate, binding.edtField1.getText().toString(), binding.edtField2.getText().toString(), binding.edtAll.getText().toString(), fieldBalancePosition);
                    receivedBillOldMap = MainActivity.getBillingsManager(getActivity()).getFilteredBalanceBillings(Constant.RECEIVED, "2019-01-01 00:00:00", startDate, binding.edtField1.getText().toString(), binding.edtField2.getText().toString(), binding.edtAll.getText().toString(), fieldBalancePosition);
                    // The current-range maps decide whether anything is found: onPostExecute shows
                    // "not found" when both are empty, even if the earlier-period maps have
                    // entries.
                    issuedBillMap = MainActivity.getBillingsManager(getActivity()).getFilteredBalanceBillings(Constant.ISSUED, startDate, endDate, binding.edtField1.getText().toString(), binding.edtField2.getText().toString(), binding.edtAll.getText().toString(), fieldBalancePosition);
                    receivedBillMap = MainActivity.getBillingsManager(getActivity()).getFilteredBalanceBillings(Constant.RECEIVED, startDate, endDate, binding.edtField1.getText().toString(), binding.edtField2.getText().toString(), binding.edtAll.getText().toString(), fieldBalancePosition);
                } else if (binding.spReportType.getSelectedItemPosition() == Constant.LABOUR_REPORT_CSV) {
                    billList = MainActivity.getBillingsManager(getActivity()).getFilteredBillingsForLabour(startDate, endDate, binding.edtField1.getText().toString(), binding.edtField2.getText().toString(), binding.edtAll.getText().toString());
                    for (BillData data : billList) {
                        if (data.getIssuedReceived() == Constant.ISSUED) {
                            totalLabourIssuedNetWeight += data.getNetWeight();
                            // With the grams preference the charge applies to Utils.getFloorValue
                            // of the net weight; for example a charge of 10 on 5.75 gives 10 times
                            // that value rather than 57.5.
                            if (PreferenceUtils.getInstance().getLabourChargeOnGrams())
                                totalLabourIssuedAmount += (Utils.getFloorValue(data.getNetWeight()) * data.getLabourCharge());
                            else
                                totalLabourIssuedAmount += (data.getNetWeight() * data.getLabourCharge());
                            // Loss/damage weight per bill comes from Utils.getLossDamageWeight
                            // using net weight and the bill's loss/damage value, and is summed per
                            // direction.
                            totalLabourIssuedLossDamage += Utils.getLossDamageWeight(data.getNetWeight(), data.getLossDamage());
                        } else {
                            totalLabourReceivedNetWeight += data.getNetWeight();
                            if (PreferenceUtils.getInstance().getLabourChargeOnGrams())
                                totalLabourReceivedAmount += (Utils.getFloorValue(data.getNetWeight()) * data.getLabourCharge());
                            else
                                totalLabourReceivedAmount += (data.getNetWeight() * data.getLabourCharge());
                            totalLabourReceivedLossDamage += Utils.getLossDamageWeight(data.getNetWeight(), data.getLossDamage());
                        }
                    }
                } else {
                    // Summary, full and passbook types use the direction filter; with -1 both
                    // directions come back and are split by their own issued/received flag in the
                    // loop below.
                    billList = MainActivity.getBillingsManager(getActivity()).getFilteredBillings(which, startDate, endDate, binding.edtField1.getText().toString(), binding.edtField2.getText().toString(), binding.edtAll.getText().toString());

                    // Reset before summing; only the net-weight totals are cleared here, the other
                    // totals start at zero from field initialisation.
                    issuedNetWeight = 0;
                    receivedNetWeight = 0;
                    for (BillData data : billList) {
                        if (data.getIssuedReceived() == Constant.ISSUED) {
                            issuedNetWeight += data.getNetWeight();
                            totalIssuedLossDamageValue += Utils.getLossDamageWeight(data.getNetWeight(), data.getLossDamage());
                            totalIssuedMeltingKaratValue += data.getMeltingKaratWeight();
                        } else {
                            receivedNetWeight += data.getNetWeight();
                            totalReceivedLossDamageValue += Utils.getLossDamageWeight(data.getNetWeight(), data.getLossDamage());
                            totalReceivedMeltingKaratValue += data.getMeltingKaratWeight();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is not used by onPostExecute.
            return false;
        }

        /**
         * Runs on the UI thread: the CSV or print step comes first and needs at least one field
         * loaded, then the screen is refreshed for every operation code, and the progress dialog
         * is dismissed even after an exception.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            try {
                // CSV and printing are skipped entirely while no fields are loaded; the screen
                // refresh below still runs.
                if (fieldsList.size() > 0) {
                    // The CSV kind follows the report type; the summary-print type produces the
                    // passbook CSV.
                    if (operationType == 1) {
                        if (binding.spReportType.getSelectedItemPosition() == Constant.FULL_REPORT_CSV) {
                            generateDataAndCreateFullCSV(binding.spIssuedReceived.getSelectedItem().toString());
                        } else if (binding.spReportType.getSelectedItemPosition() == Constant.PASSBOOK_REPORT_CSV || binding.spReportType.getSelectedItemPosition() == Constant.SUMMARY_REPORT_PRINT) {
                            generateDataAndCreatePassbookCSV(binding.spIssuedReceived.getSelectedItem().toString());
                        } else if (binding.spReportType.getSelectedItemPosition() == Constant.BALANCE_REPORT) {
                            generateDataAndCreateBalanceCSV(false);
                        } else if (binding.spReportType.getSelectedItemPosition() == Constant.PCS_REPORT) {
                            generateDataAndCreateBalanceCSV(true);
                        } else if (binding.spReportType.getSelectedItemPosition() == Constant.LABOUR_REPORT_CSV) {
                            generateDataAndCreateLabourCSV();
                        }
                    } else if (operationType == 2) {
                        // Nothing is printed when the receiver service is missing or neither
                        // device is connected; there is no message for that case.
                        if (MainActivity.mReceiverService != null) {

                            // Printing needs either scale-with-printer mode with the scale
                            // connected, or the printer position connected.
                            if ((PreferenceUtils.getInstance().getConnectionType() == Constant.SCALE_WITH_PRINTER && MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.WEIGHING_SCALE)) || MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.PRINTER)) {

                                // In scale-with-printer mode the scale position is preferred when
                                // connected; otherwise output goes to the printer position.
                                if (PreferenceUtils.getInstance().getConnectionType() == Constant.SCALE_WITH_PRINTER && MainActivity.mReceiverService.isDeviceConnectedAtPosition(Constant.WEIGHING_SCALE)) {
                                    printRecord(Constant.WEIGHING_SCALE);
                                } else {
                                    printRecord(Constant.PRINTER);
                                }
                            }
                        }
                    }
                }

                // All panels are hidden first so exactly one set is shown for the current type.
                binding.lnrSummaryReport.setVisibility(View.GONE);
                binding.lnrFullReport.setVisibility(View.GONE);
                binding.lnrBalanceReport.setVisibility(View.GONE);
                binding.lnrLabourReport.setVisibility(View.GONE);
                // The spinner is read again here; a type change while the task ran would show the
                // new type's panels with data loaded for the old one.
                if (binding.spReportType.getSelectedItemPosition() == Constant.BALANCE_REPORT) {
                    binding.lnrBalanceReport.setVisibility(View.VISIBLE);

                    // Rows exist when either current-range map has keys; the earlier-period maps
                    // alone do not make the list visible.
                    if (issuedBillMap.keySet().size() > 0 || receivedBillMap.keySet().size() > 0) {
                        binding.tvNotFound.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);

                        // The adapter gets the four maps; later searches swap new maps in through
                        // setList, since each query replaces the map objects.
                        if (billsBalanceAdapter == null) {
                            billsBalanceAdapter = new BillsBalanceAdapter(issuedBillMap, receivedBillMap, issuedBillOldMap, receivedBillOldMap, false);
                        } else {
                            billsBalanceAdapter.setList(issuedBillMap, receivedBillMap, issuedBillOldMap, receivedBillOldMap);
                        }
                        binding.recyclerView.setAdapter(billsBalanceAdapter);
                    } else {
                        binding.tvNotFound.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                } else if (binding.spReportType.getSelectedItemPosition() == Constant.PCS_REPORT) {
                    binding.lnrBalanceReport.setVisibility(View.VISIBLE);

                    // Same logic as the balance branch, but with the adapter built in piece mode.
                    if (issuedBillMap.keySet().size() > 0 || receivedBillMap.keySet().size() > 0) {
                        binding.tvNotFound.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);

                        if (pcsBalanceAdapter == null) {
                            pcsBalanceAdapter = new BillsBalanceAdapter(issuedBillMap, receivedBillMap, issuedBillOldMap, receivedBillOldMap, true);
                        } else {
                            pcsBalanceAdapter.setList(issuedBillMap, receivedBillMap, issuedBillOldMap, receivedBillOldMap);
                        }
                        binding.recyclerView.setAdapter(pcsBalanceAdapter);
                    } else {
                        binding.tvNotFound.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // The labour and summary branches both end with the shared found/not-found
                    // check on billList below.
                    if (binding.spReportType.getSelectedItemPosition() == Constant.LABOUR_REPORT_CSV) {
                        binding.lnrLabourReport.setVisibility(View.VISIBLE);
                        binding.tvLabourIssued.setText(getString(R.string.issued) + ": " + Utils.formatDecimal(3, 3, totalLabourIssuedNetWeight));
                        binding.tvLabourReceived.setText(getString(R.string.received) + ": " + Utils.formatDecimal(3, 3, totalLabourReceivedNetWeight));
                        // Labour amount and loss/damage are received minus issued; for example
                        // received amounts 150 and issued amounts 100 show 50.
                        binding.tvLabourAmount.setText(getString(R.string.labour_amount) + ": " + Utils.formatDecimal(totalLabourReceivedAmount - totalLabourIssuedAmount));
                        binding.tvLabourLossDamage.setText(getString(R.string.loss_damage_w) + ": " + Utils.formatDecimal(3, 3, totalLabourReceivedLossDamage - totalLabourIssuedLossDamage));

                        if (billsLabourAdapter == null) {
                            billsLabourAdapter = new BillsLabourAdapter(billList);
                        } else {
                            billsLabourAdapter.setList(billList);
                        }
                        binding.recyclerView.setAdapter(billsLabourAdapter);
                    } else {
                        // Every type other than balance, piece and labour, including full and
                        // passbook CSV, shows the summary and full-report panels.
                        binding.lnrSummaryReport.setVisibility(View.VISIBLE);

                        // Loss/damage is received minus issued; for example 0.200 received and
                        // 0.050 issued give 0.150.
                        double lossDamage = (totalReceivedLossDamageValue - totalIssuedLossDamageValue);
                        double grossWeight = 0;
                        binding.tvOpeningBalance.setText(getString(R.string.opening_balance) + ": " + Utils.formatDecimal(3, 3, openingBalance));
                        // The final-weight preference chooses the figures: net weights, or
                        // melting-karat weights for any other setting, and the labels change to
                        // match.
                        if (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT) {
                            // Worked case: opening 10.000, issued 5.500, received 3.250 gives a
                            // balance of 12.250.
                            grossWeight = openingBalance + issuedNetWeight - receivedNetWeight;

                            binding.tvIssuedTotalNetWeight.setText(getString(R.string.issued) + ": " + Utils.formatDecimal(3, 3, issuedNetWeight));
                            binding.tvRecievedTotalNetWeight.setText(getString(R.string.received) + ": " + Utils.formatDecimal(3, 3, receivedNetWeight));
                        } else {
                            grossWeight = openingBalance + totalIssuedMeltingKaratValue - totalReceivedMeltingKaratValue;

                            binding.tvIssuedTotalNetWeight.setText(getString(R.string.iss_melting_w) + ": " + Utils.formatDecimal(3, 3, totalIssuedMeltingKaratValue));
                            binding.tvRecievedTotalNetWeight.setText(getString(R.string.rec_melting_w) + ": " + Utils.formatDecimal(3, 3, totalReceivedMeltingKaratValue));
                        }

                        binding.tvSummaryBalance.setText(getString(R.string.balance) + ": " + Utils.formatDecimal(3, 3, grossWeight));
                        binding.tvLossDamage.setText(getString(R.string.loss_damage_w) + ": " + Utils.formatDecimal(3, 3, lossDamage));
                        // Actual balance is balance minus loss/damage; with the figures above,
                        // 12.250 minus 0.150 shows 12.100.
                        binding.tvActualBalance.setText(getString(R.string.actual_balance) + ": " + Utils.formatDecimal(3, 3, (grossWeight - lossDamage)));

                        binding.lnrFullReport.setVisibility(View.VISIBLE);

                        // The adapter gets both column positions so rows show the same two fields
                        // as the headers; the fragment itself is passed as the click listener.
                        if (billsAdapter == null) {
                            billsAdapter = new BillsReportAdapter(billList, fieldPosition, field2Position, ReportFragment.this);
                        } else {
                            billsAdapter.setList(billList, fieldPosition, field2Position);
                        }
                        binding.recyclerView.setAdapter(billsAdapter);
                    }

                    // Empty results show the not-found text instead of the list for the summary,
                    // full, passbook and labour types.
                    if (billList.size() > 0) {
                        binding.tvNotFound.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvNotFound.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Dismissed outside the try so a failed refresh does not leave the blocking dialog on
            // screen.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Builds the full-report CSV rows in memory: filter rows, then either one table for a single
     * direction or separate issued and received tables followed by a balance section. Any
     * exception while building is caught inside, and whatever rows exist by then are still
     * written.
     */
    private void generateDataAndCreateFullCSV(String type) {
        try {
            List<String[]> data = new ArrayList<>();

            try {
                // Dates are wrapped in single quotes, which become part of the cell text.
                data.add(new String[]{getString(R.string.date), "'" + binding.edtStartDate.getText() + "'", getString(R.string.to), "'" + binding.edtEndDate.getText() + "'"});
                data.add(new String[]{binding.tilField1.getHint().toString(), binding.edtField1.getText().toString()});
                data.add(new String[]{binding.tilField2.getHint().toString(), binding.edtField2.getText().toString()});
                // Filter labels come from the input hints, so the first two rows use the names set
                // in initData.
                data.add(new String[]{binding.edtAll.getHint().toString(), binding.edtAll.getText().toString()});

                // An empty array produces a blank row; these separate the sections.
                data.add(new String[]{});

                // Header columns must match generateCSVData row by row: nine fixed columns, then
                // the optional pieces, piece weight, melting karat, loss/damage and pure weight
                // columns in that same order and with the same preference checks, then fifteen
                // field columns.
                ArrayList<String> fields = new ArrayList<>();
                fields.add(getString(R.string.bill_no));
                fields.add(getString(R.string.issued_received));
                fields.add(getString(R.string.date));
                fields.add(getString(R.string.time));
                fields.add(getString(R.string.unit));
                fields.add(getString(R.string.gross_weight));
                fields.add(getString(R.string.tare_weight1));
                fields.add(getString(R.string.tare_weight2));
                fields.add(getString(R.string.net_weight));
                // Each optional column is controlled by its own preference, read again for every
                // row; changing a preference during a build would misalign header and rows.
                if (PreferenceUtils.getInstance().getShowPcs())
                    fields.add(getString(R.string.pcs));
                if (PreferenceUtils.getInstance().getShowPcsWeight())
                    fields.add(getString(R.string.pcs_weight));
                if (PreferenceUtils.getInstance().getShowMeltingKarat()) {
                    fields.add(getString(R.string.melting_karat_perc));
                    fields.add(getString(R.string.melting_karat));
                }
                if (PreferenceUtils.getInstance().getShowLossDamage()) {
                    fields.add(getString(R.string.loss_damage_perc));
                    fields.add(getString(R.string.loss_damage));
                }
                if (PreferenceUtils.getInstance().getShowPureWeight())
                    fields.add(getString(R.string.pure_weight));
                // Reads field names at indexes 0 to 14, so fifteen field entries are needed; with
                // fewer, get throws, the inner catch stops the build, and the rows added so far
                // are still written.
                fields.add(fieldsList.get(0).getFieldName());
                fields.add(fieldsList.get(1).getFieldName());
                fields.add(fieldsList.get(2).getFieldName());
                fields.add(fieldsList.get(3).getFieldName());
                fields.add(fieldsList.get(4).getFieldName());
                fields.add(fieldsList.get(5).getFieldName());
                fields.add(fieldsList.get(6).getFieldName());
                fields.add(fieldsList.get(7).getFieldName());
                fields.add(fieldsList.get(8).getFieldName());
                fields.add(fieldsList.get(9).getFieldName());
                fields.add(fieldsList.get(10).getFieldName());
                fields.add(fieldsList.get(11).getFieldName());
                fields.add(fieldsList.get(12).getFieldName());
                fields.add(fieldsList.get(13).getFieldName());
                fields.add(fieldsList.get(14).getFieldName());

                // "All" splits the list by direction into separate tables; any single direction
                // gets one table over billList.
                if (type.equals(getString(R.string.all))) {
                    ArrayList<BillData> issuedBills = new ArrayList<>(), receivedBills = new ArrayList<>();
                    for (BillData temp : billList) {
                        if (temp.getIssuedReceived() == Constant.ISSUED)
                            issuedBills.add(temp);
                        else
                            receivedBills.add(temp);
                    }

                    // Placeholders stand in when a direction has no bills, so the balance row
                    // below still has an object to read from.
                    BillData issuedData = new BillData(), receivedData = new BillData();

                    // Each section has its title row, a blank row, its own header and then rows
                    // plus a totals row from generateCSVData, whose returned sums feed the balance
                    // section.
                    if (issuedBills.size() > 0) {
                        data.add(new String[]{"-----", "-----", getString(R.string.issued), "-----", "-----"});
                        data.add(new String[]{});
                        data.add(fields.toArray(new String[fields.size()]));
                        issuedData = generateCSVData(data, issuedBills);

                        // Five blank rows separate the issued table from the received one.
                        data.add(new String[]{});
                        data.add(new String[]{});
                        data.add(new String[]{});
                        data.add(new String[]{});
                        data.add(new String[]{});
                    }

                    if (receivedBills.size() > 0) {
                        data.add(new String[]{"-----", "-----", getString(R.string.received), "-----", "-----"});
                        data.add(new String[]{});
                        data.add(fields.toArray(new String[fields.size()]));
                        receivedData = generateCSVData(data, receivedBills);
                    }

                    data.add(new String[]{});
                    data.add(new String[]{});
                    data.add(new String[]{});
                    // The balance row lines up under the table columns: the bill count, four
                    // placeholders, then issued minus received for gross, both tare weights and
                    // net, and pure weight when shown.
                    data.add(new String[]{"Balance : "});
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(billList.size() + "");
                    strings.add("---");
                    strings.add("---");
                    strings.add("---");
                    strings.add("---");
                    // Each value is issued minus received; for example gross totals of 20.000 and
                    // 7.500 give 12.500.
                    strings.add(Utils.formatDecimal(3, 3, (issuedData.getGrossWeight() - receivedData.getGrossWeight())));
                    strings.add(Utils.formatDecimal(3, 3, (issuedData.getT1Weight() - receivedData.getT1Weight())));
                    strings.add(Utils.formatDecimal(3, 3, (issuedData.getT2Weight() - receivedData.getT2Weight())));
                    strings.add(Utils.formatDecimal(3, 3, (issuedData.getNetWeight() - receivedData.getNetWeight())));
                    if (PreferenceUtils.getInstance().getShowPcs())
                        strings.add("---");
                    if (PreferenceUtils.getInstance().getShowPcsWeight())
                        strings.add("---");
                    if (PreferenceUtils.getInstance().getShowMeltingKarat()) {
                        strings.add("---");
                        strings.add("---");
                    }
                    if (PreferenceUtils.getInstance().getShowLossDamage()) {
                        strings.add("---");
                        strings.add("---");
                    }
                    if (PreferenceUtils.getInstance().getShowPureWeight())
                        strings.add(Utils.formatDecimal(3, 3, (issuedData.getPureWeight() - receivedData.getPureWeight())));
                    data.add(strings.toArray(new String[strings.size()]));

                    // The closing figures use net weights, or pure weights for any other
                    // final-weight setting.
                    double balance = 0, issuedWeight = 0;
                    if (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT) {
                        issuedWeight = issuedData.getNetWeight();
                        balance = receivedData.getNetWeight();
                    } else {
                        issuedWeight = issuedData.getPureWeight();
                        balance = receivedData.getPureWeight();
                    }
                    // Worked case: opening 10.000 and issued 8.000 against received 3.000 give a
                    // balance of 5.000 and a closing balance of 15.000.
                    balance = issuedWeight - balance;

                    data.add(new String[]{});
                    data.add(new String[]{});
                    data.add(new String[]{getString(R.string.opening_balance), Utils.formatDecimal(3, 3, openingBalance)});
                    data.add(new String[]{getString(R.string.balance), Utils.formatDecimal(3, 3, balance)});
                    data.add(new String[]{getString(R.string.closing_balance), Utils.formatDecimal(3, 3, (openingBalance + balance))});
                } else {
                    data.add(fields.toArray(new String[fields.size()]));
                    generateCSVData(data, billList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The first filter row alone is not written; any build that got past it produces a
            // file.
            if (data.size() > 1) {
                generateCSV("BillList_", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one row per bill plus a totals label row and a totals row to data, and returns a new
     * BillData carrying the summed weights so the caller can compute issued-minus-received
     * balances.
     */
    private BillData generateCSVData(List<String[]> data, ArrayList<BillData> billList) {
        // Pieces are summed as a double, so the totals row shows them with a decimal part.
        double grossWeight = 0, netWeight = 0, pcs = 0, meltingKarat = 0, lossDamage = 0, pureWeight = 0, t1 = 0, t2 = 0;
        for (BillData temp : billList) {
            grossWeight += temp.getGrossWeight();
            t1 += temp.getT1Weight();
            t2 += temp.getT2Weight();
            netWeight += temp.getNetWeight();
            pcs += temp.getPcs();
            meltingKarat += temp.getMeltingKaratWeight();
            pureWeight += temp.getPureWeight();

            // The column order must stay in step with the header built in
            // generateDataAndCreateFullCSV.
            ArrayList<String> strings = new ArrayList<>();
            strings.add(temp.getBillId() + "");
            strings.add(temp.getIssuedReceived() == Constant.ISSUED ? getString(R.string.issued) : getString(R.string.received));
            // The stored yyyy-MM-dd HH:mm:ss timestamp is split into a quoted dd/MM/yyyy date cell
            // and a HH:mm:ss time cell.
            strings.add("'" + Utils.getDateInFormat(temp.getCreatedDate(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy") + "'");
            strings.add(Utils.getDateInFormat(temp.getCreatedDate(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
            strings.add(temp.getUnit());
            strings.add(Utils.formatDecimal(3, 3, temp.getGrossWeight()));
            strings.add(Utils.formatDecimal(3, 3, temp.getT1Weight()));
            strings.add(Utils.formatDecimal(3, 3, temp.getT2Weight()));
            strings.add(Utils.formatDecimal(3, 3, temp.getNetWeight()));
            if (PreferenceUtils.getInstance().getShowPcs())
                strings.add(temp.getPcs() + "");
            if (PreferenceUtils.getInstance().getShowPcsWeight())
                strings.add(Utils.formatDecimal(3, 3, temp.getPcsWeight()));
            if (PreferenceUtils.getInstance().getShowMeltingKarat()) {
                strings.add(Utils.formatDecimal(temp.getMeltingKarat()));
                strings.add(Utils.formatDecimal(3, 3, temp.getMeltingKaratWeight()));
            }
            if (PreferenceUtils.getInstance().getShowLossDamage()) {
                strings.add(Utils.formatDecimal(temp.getLossDamage()));
                // Loss/damage is only summed while its columns are shown, so with them hidden the
                // returned loss/damage weight is zero.
                double loss = Utils.getLossDamageWeight(temp.getNetWeight(), temp.getLossDamage());
                strings.add(Utils.formatDecimal(3, 3, loss));
                lossDamage += loss;
            }
            if (PreferenceUtils.getInstance().getShowPureWeight())
                strings.add(Utils.formatDecimal(3, 3, temp.getPureWeight()));
            strings.add(temp.getField1());
            strings.add(temp.getField2());
            strings.add(temp.getField3());
            strings.add(temp.getField4());
            strings.add(temp.getField5());
            strings.add(temp.getField6());
            strings.add(temp.getField7());
            strings.add(temp.getField8());
            strings.add(temp.getField9());
            strings.add(temp.getField10());
            strings.add(temp.getField11());
            strings.add(temp.getField12());
            strings.add(temp.getField13());
            strings.add(temp.getField14());
            strings.add(temp.getField15());
            data.add(strings.toArray(new String[strings.size()]));
        }

        // A label row followed by the totals row; the first totals cell is the number of bills in
        // this table.
        data.add(new String[]{getString(R.string.total)});
        ArrayList<String> strings = new ArrayList<>();
        strings.add(billList.size() + "");
        strings.add("---");
        strings.add("---");
        strings.add("---");
        strings.add("---");
        strings.add(Utils.formatDecimal(3, 3, grossWeight));
        strings.add(Utils.formatDecimal(3, 3, t1));
        strings.add(Utils.formatDecimal(3, 3, t2));
        strings.add(Utils.formatDecimal(3, 3, netWeight));
        if (PreferenceUtils.getInstance().getShowPcs())
            strings.add(pcs + "");
        if (PreferenceUtils.getInstance().getShowPcsWeight())
            strings.add(Utils.formatDecimal(3, 3, (pcs == 0 || netWeight == 0) ? 0 : (netWeight / pcs)));
        if (PreferenceUtils.getInstance().getShowMeltingKarat()) {
            strings.add("---");
            strings.add(Utils.formatDecimal(3, 3, meltingKarat));
        }
        if (PreferenceUtils.getInstance().getShowLossDamage()) {
            strings.add("---");
            strings.add(Utils.formatDecimal(3, 3, lossDamage));
        }
        if (PreferenceUtils.getInstance().getShowPureWeight())
            strings.add(Utils.formatDecimal(3, 3, pureWeight));
        data.add(strings.toArray(new String[strings.size()]));
        // Only weights are returned; pieces and labour are not.
        BillData newData = new BillData();
        newData.setGrossWeight(grossWeight);
        newData.setT1Weight(t1);
        newData.setT2Weight(t2);
        newData.setNetWeight(netWeight);
        newData.setMeltingKaratWeight(meltingKarat);
        newData.setLossDamageWeight(lossDamage);
        newData.setPureWeight(pureWeight);
        return newData;
    }

    /**
     * Builds the passbook CSV: for "all" it places issued and received bills side by side in one
     * table, row i holding the i-th bill of each direction, followed by per-side totals and a
     * balance section; for one direction it builds a single table with a totals row. Build errors
     * are caught inside, and the rows so far are still written.
     */
    private void generateDataAndCreatePassbookCSV(String type) {
        try {
            List<String[]> data = new ArrayList<>();

            try {
                data.add(new String[]{getString(R.string.date), "'" + binding.edtStartDate.getText() + "'", getString(R.string.to), "'" + binding.edtEndDate.getText() + "'"});
                data.add(new String[]{binding.tilField1.getHint().toString(), binding.edtField1.getText().toString()});
                data.add(new String[]{binding.tilField2.getHint().toString(), binding.edtField2.getText().toString()});
                data.add(new String[]{binding.edtAll.getHint().toString(), binding.edtAll.getText().toString()});
                data.add(new String[]{});

                // The split uses each bill's own direction flag, so a single-direction list just
                // leaves the other side empty.
                ArrayList<BillData> issuedBills = new ArrayList<>(), receivedBills = new ArrayList<>();
                for (BillData temp : billList) {
                    if (temp.getIssuedReceived() == Constant.ISSUED)
                        issuedBills.add(temp);
                    else
                        receivedBills.add(temp);
                }

                // The side-by-side layout is used only for "all" with at least one bill; "all"
                // with no bills falls to the single-table branch using "all" as its title.
                if (type.equals(getString(R.string.all)) && (issuedBills.size() > 0 || receivedBills.size() > 0)) {
                    // issued and received bills side by side in one row
                    ArrayList<String> strings = new ArrayList<>();

                    // Title row padding must match the header below: seven cells, the optional
                    // cells, then three blanks put the received title over the received header's
                    // columns.
                    strings.add("-----");
                    strings.add("-----");
                    strings.add("-----");
                    strings.add(getString(R.string.issued));
                    strings.add("-----");
                    strings.add("-----");
                    strings.add("-----");
                    if (PreferenceUtils.getInstance().getShowMeltingKarat()) {
                        strings.add("");
                        strings.add("");
                    }

                    if (PreferenceUtils.getInstance().getShowLossDamage()) {
                        strings.add("");
                        strings.add("");
                    }
                    if (PreferenceUtils.getInstance().getShowPureWeight()) {
                        strings.add("");
                    }

                    // Counted check with every option off: seven cells plus three blanks equal
                    // seven issued headers, the two labour headers and the separator, so ten cells
                    // before the received title.
                    strings.add("");
                    strings.add("");
                    strings.add("");
                    strings.add("-----");
                    strings.add("-----");
                    strings.add("-----");
                    strings.add(getString(R.string.received));
                    strings.add("-----");
                    strings.add("-----");
                    strings.add("-----");
                    strings.add("");
                    data.add(strings.toArray(new String[strings.size()]));

                    // Each side has seven fixed headers, the optional melting karat, loss/damage
                    // and pure weight headers, then labour rate and amount; one empty separator
                    // column divides the sides.
                    strings = new ArrayList<>();
                    strings.add(getString(R.string.bill_no));
                    strings.add(getString(R.string.date));
                    strings.add(getString(R.string.time));
                    strings.add(getString(R.string.unit));
                    strings.add(getString(R.string.net_weight));
                    strings.add(fieldsList.get(fieldPosition).getFieldName());
                    strings.add(fieldsList.get(field2Position).getFieldName());
                    if (PreferenceUtils.getInstance().getShowMeltingKarat()) {
                        strings.add(getString(R.string.melting_karat_perc));
                        strings.add(getString(R.string.melting_karat));
                    }
                    if (PreferenceUtils.getInstance().getShowLossDamage()) {
                        strings.add(getString(R.string.loss_damage_perc));
                        strings.add(getString(R.string.loss_damage));
                    }
                    if (PreferenceUtils.getInstance().getShowPureWeight()) {
                        strings.add(getString(R.string.pure_weight));
                    }
                    strings.add(getString(R.string.labour_rate));

                    strings.add(getString(R.string.labour_amount));
                    strings.add("");

                    strings.add(getString(R.string.bill_no));
                    strings.add(getString(R.string.date));
                    strings.add(getString(R.string.time));
                    strings.add(getString(R.string.unit));
                    strings.add(getString(R.string.net_weight));
                    strings.add(fieldsList.get(fieldPosition).getFieldName());
                    strings.add(fieldsList.get(field2Position).getFieldName());
                    if (PreferenceUtils.getInstance().getShowMeltingKarat()) {
                        strings.add(getString(R.string.melting_karat_perc));
                        strings.add(getString(R.string.melting_karat));
                    }
                    if (PreferenceUtils.getInstance().getShowLossDamage()) {
                        strings.add(getString(R.string.loss_damage_perc));
                        strings.add(getString(R.string.loss_damage));
                    }
                    if (PreferenceUtils.getInstance().getShowPureWeight()) {
                        strings.add(getString(R.string.pure_weight));
                    }
                    strings.add(getString(R.string.labour_rate));
                    strings.add(getString(R.string.labour_amount));
                    data.add(strings.toArray(new String[strings.size()]));

                    // Running totals per side for the totals row and the balance section below.
                    double issuedNetWeight = 0, issuedAmount = 0, issuedLossDamage = 0, issuedPureWeight = 0, issuedMeltingKaratValue = 0;
                    double receivedNetWeight = 0, receivedAmount = 0, receivedLossDamage = 0, receivedPureWeight = 0, receivedMeltingKaratValue = 0;
                    // The condition is only an upper limit; the loop ends at the break once i is
                    // past the end of both lists, so the row count equals the longer list's size.
                    for (int i = 0; i >= 0; i++) {
                        if (issuedBills.size() <= i && receivedBills.size() <= i) {
                            break;
                        }

                        // Fresh placeholders each row; when a side has run out, its placeholder is
                        // what the sums below read for that side.
                        BillData issuedData = new BillData(), receivedData = new BillData();
                        strings = new ArrayList<>();

                        // A side that still has a bill at index i fills its columns; otherwise it
                        // gets the same number of empty cells so the received side stays aligned.
                        if (issuedBills.size() > i) {
                            issuedData = issuedBills.get(i);

                            strings.add(issuedData.getBillId() + "");
                            strings.add("'" + Utils.getDateInFormat(issuedData.getCreatedDate(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy") + "'");
                            strings.add(Utils.getDateInFormat(issuedData.getCreatedDate(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
                            strings.add(issuedData.getUnit());
                            strings.add(Utils.formatDecimal(3, 3, issuedData.getNetWeight()));
                            strings.add(getFieldValue(issuedData, fieldPosition));
                            strings.add(getFieldValue(issuedData, field2Position));
                            if (PreferenceUtils.getInstance().getShowMeltingKarat()) {
                                strings.add(Utils.formatDecimal(3, 3, issuedData.getMeltingKarat()));
                                strings.add(Utils.formatDecimal(3, 3, issuedData.getMeltingKaratWeight()));
                            }
                            if (PreferenceUtils.getInstance().getShowLossDamage()) {
                                strings.add(Utils.formatDecimal(3, 3, issuedData.getLossDamage()));
                                double loss = Utils.getLossDamageWeight(issuedData.getNetWeight(), issuedData.getLossDamage());
                                strings.add(Utils.formatDecimal(3, 3, loss));
                                issuedLossDamage += loss;
                            }
                            if (PreferenceUtils.getInstance().getShowPureWeight()) {
                                strings.add(Utils.formatDecimal(3, 3, issuedData.getPureWeight()));
                            }
                            // Labour figures use two decimals; the amount is net weight times
                            // labour charge, without the floor rule used by the labour report.
                            strings.add(Utils.formatDecimal(3, 2, issuedData.getLabourCharge()));

                            strings.add(Utils.formatDecimal(3, 2, (issuedData.getNetWeight() * issuedData.getLabourCharge())));
                        } else {
                            strings.add("");
                            strings.add("");
                            strings.add("");
                            strings.add("");
                            strings.add("");
                            strings.add("");
                            strings.add("");
                            if (PreferenceUtils.getInstance().getShowMeltingKarat()) {
                                strings.add("");
                                strings.add("");
                            }
                            if (PreferenceUtils.getInstance().getShowLossDamage()) {
                                strings.add("");
                                strings.add("");
                            }
                            if (PreferenceUtils.getInstance().getShowPureWeight()) {
                                strings.add("");
                            }
                            strings.add("");
                            strings.add("");
                        }
                        // Separator cell between the issued and received sides.
                        strings.add("");

                        if (receivedBills.size() > i) {
                            receivedData = receivedBills.get(i);
                            strings.add(receivedData.getBillId() + "");
                            strings.add("'" + Utils.getDateInFormat(receivedData.getCreatedDate(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy") + "'");
                            strings.add(Utils.getDateInFormat(receivedData.getCreatedDate(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
                            strings.add(receivedData.getUnit());
                            strings.add(Utils.formatDecimal(3, 3, receivedData.getNetWeight()));
                            strings.add(getFieldValue(receivedData, fieldPosition));
                            strings.add(getFieldValue(receivedData, field2Position));
                            if (PreferenceUtils.getInstance().getShowMeltingKarat()) {
                                strings.add(Utils.formatDecimal(3, 3, receivedData.getMeltingKarat()));
                                strings.add(Utils.formatDecimal(3, 3, receivedData.getMeltingKaratWeight()));
                            }
                            if (PreferenceUtils.getInstance().getShowLossDamage()) {
                                strings.add(Utils.formatDecimal(3, 3, receivedData.getLossDamage()));
                                double loss = Utils.getLossDamageWeight(receivedData.getNetWeight(), receivedData.getLossDamage());
                                strings.add(Utils.formatDecimal(3, 3, loss));
                                receivedLossDamage += loss;
                            }
                            if (PreferenceUtils.getInstance().getShowPureWeight()) {
                                strings.add(Utils.formatDecimal(3, 3, receivedData.getPureWeight()));
                            }
                            strings.add(Utils.formatDecimal(3, 2, receivedData.getLabourCharge()));

                            strings.add(Utils.formatDecimal(3, 2, (receivedData.getNetWeight() * receivedData.getLabourCharge())));
                        } else {
                            strings.add("");
                            strings.add("");
                            strings.add("");
                            strings.add("");
                            strings.add("");
                            strings.add("");
                            strings.add("");
                            if (PreferenceUtils.getInstance().getShowMeltingKarat()){
                                strings.add("");
                                strings.add("");
                            }
                            if (PreferenceUtils.getInstance().getShowLossDamage()){
                                strings.add("");
                                strings.add("");
                            }
                            if (PreferenceUtils.getInstance().getShowPureWeight()){
                                strings.add("");
                            }
                            strings.add("");
                            strings.add("");
                        }

                        data.add(strings.toArray(new String[strings.size()]));

                        // Sums are taken from both sides every row, including any placeholder for
                        // a side that has run out.
                        issuedNetWeight += issuedData.getNetWeight();
                        issuedMeltingKaratValue += issuedData.getMeltingKaratWeight();
                        issuedPureWeight += issuedData.getPureWeight();
                        issuedAmount += (issuedData.getNetWeight() * issuedData.getLabourCharge());

                        receivedNetWeight += receivedData.getNetWeight();
                        receivedMeltingKaratValue += receivedData.getMeltingKaratWeight();
                        receivedPureWeight += receivedData.getPureWeight();
                        receivedAmount += (receivedData.getNetWeight() * receivedData.getLabourCharge());
                    }

                    // Label row with one "total" at the start of each side; the blank count
                    // matches the header width so the second label sits over the received columns.
                    ArrayList<String> amount = new ArrayList<>();
                    amount.add(getString(R.string.total));
                    amount.add("");
                    amount.add("");
                    amount.add("");
                    amount.add("");
                    amount.add("");
                    amount.add("");
                    if (PreferenceUtils.getInstance().getShowMeltingKarat()){
                        amount.add("");
                        amount.add("");
                    }
                    if (PreferenceUtils.getInstance().getShowLossDamage()){
                        amount.add("");
                        amount.add("");
                    }
                    if (PreferenceUtils.getInstance().getShowPureWeight()){
                        amount.add("");
                    }
                    amount.add("");
                    amount.add("");
                    amount.add("");
                    amount.add(getString(R.string.total));
                    data.add(amount.toArray(new String[amount.size()]));

                    // Per-side totals: bill count, net weight, the optional weight totals and the
                    // labour amount, padded with "---" in the other columns.
                    amount = new ArrayList<>();
                    amount.add(issuedBills.size() + "");
                    amount.add("---");
                    amount.add("---");
                    amount.add("---");
                    amount.add(Utils.formatDecimal(3, 3, issuedNetWeight));
                    amount.add("---");
                    amount.add("---");
                    if (PreferenceUtils.getInstance().getShowMeltingKarat()){
                        amount.add("---");
                        amount.add(Utils.formatDecimal(3, 3, issuedMeltingKaratValue));
                    }
                    if (PreferenceUtils.getInstance().getShowLossDamage()){
                        amount.add("---");
                        amount.add(Utils.formatDecimal(3, 3, issuedLossDamage));
                    }
                    if (PreferenceUtils.getInstance().getShowPureWeight()){
                        amount.add(Utils.formatDecimal(3, 3, issuedPureWeight));
                    }
                    amount.add("---");
                    amount.add(Utils.formatDecimal(3, 2, issuedAmount));

                    // Separator cell, then the received side in the same layout.
                    amount.add("");
                    amount.add(receivedBills.size() + "");
                    amount.add("---");
                    amount.add("---");
                    amount.add("---");
                    amount.add(Utils.formatDecimal(3, 3, receivedNetWeight));
                    amount.add("---");
                    amount.add("---");
                    if (PreferenceUtils.getInstance().getShowMeltingKarat()){
                        amount.add("---");
                        amount.add(Utils.formatDecimal(3, 3, receivedMeltingKaratValue));
                    }
                    if (PreferenceUtils.getInstance().getShowLossDamage()){
                        amount.add("---");
                        amount.add(Utils.formatDecimal(3, 3, receivedLossDamage));
                    }
                    if (PreferenceUtils.getInstance().getShowPureWeight()){
                        amount.add(Utils.formatDecimal(3, 3, receivedPureWeight));
                    }
                    amount.add("---");
                    amount.add(Utils.formatDecimal(3, 2, receivedAmount));

                    data.add(amount.toArray(new String[amount.size()]));

                    data.add(new String[]{});
                    data.add(new String[]{});
                    data.add(new String[]{});
                    data.add(new String[]{});
                    // Loss/damage here is received minus issued; the sums are only filled while
                    // loss/damage columns are shown, so with them hidden this is zero.
                    double lossDamage = (receivedLossDamage - issuedLossDamage);
                    data.add(new String[]{getString(R.string.opening_balance), Utils.formatDecimal(3, 3, openingBalance)});
                    double balance = 0;
                    // Net-weight mode works out balance as opening plus issued minus received; any
                    // other setting uses melting-karat weights, and the row labels change to
                    // match.
                    if (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT) {
                        balance = openingBalance + issuedNetWeight - receivedNetWeight;
                        data.add(new String[]{getString(R.string.issued), Utils.formatDecimal(3, 3, issuedNetWeight)});
                        data.add(new String[]{getString(R.string.received), Utils.formatDecimal(3, 3, receivedNetWeight)});
                    } else {
                        balance = openingBalance + issuedMeltingKaratValue - receivedMeltingKaratValue;
                        data.add(new String[]{getString(R.string.issued_melting_weight), Utils.formatDecimal(3, 3, issuedMeltingKaratValue)});
                        data.add(new String[]{getString(R.string.received_melting_weight), Utils.formatDecimal(3, 3, receivedMeltingKaratValue)});
                    }
                    data.add(new String[]{getString(R.string.balance), Utils.formatDecimal(3, 3, balance)});
                    data.add(new String[]{getString(R.string.loss_damage), Utils.formatDecimal(3, 3, lossDamage)});
                    // Actual balance is balance minus loss/damage; for example 12.250 minus 0.150
                    // gives 12.100.
                    data.add(new String[]{getString(R.string.actual_balance), Utils.formatDecimal(3, 3, (balance - lossDamage))});
                } else {
                    // Single-direction table titled with the spinner text; its rows come from the
                    // issued list when the type matches the issued string, and from the received
                    // list otherwise.
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add("-----");
                    strings.add("-----");
                    strings.add(type);
                    strings.add("-----");
                    strings.add("-----");
                    data.add(strings.toArray(new String[strings.size()]));

                    strings = new ArrayList<>();
                    strings.add(getString(R.string.bill_no));
                    strings.add(getString(R.string.date));
                    strings.add(getString(R.string.time));
                    strings.add(getString(R.string.unit));
                    strings.add(getString(R.string.net_weight));
                    strings.add(fieldsList.get(fieldPosition).getFieldName());
                    strings.add(fieldsList.get(field2Position).getFieldName());
                    if (PreferenceUtils.getInstance().getShowMeltingKarat()) {
                        strings.add(getString(R.string.melting_karat_perc));
                        strings.add(getString(R.string.melting_karat));
                    }
                    if (PreferenceUtils.getInstance().getShowLossDamage()) {
                        strings.add(getString(R.string.loss_damage_perc));
                        strings.add(getString(R.string.loss_damage));
                    }
                    if (PreferenceUtils.getInstance().getShowPureWeight()) {
                        strings.add(getString(R.string.pure_weight));
                    }
                    strings.add(getString(R.string.labour_rate));
                    strings.add(getString(R.string.labour_amount));
                    data.add(strings.toArray(new String[strings.size()]));

                    double netWeight = 0, meltingKarat = 0, lossDamage = 0, pureWeight = 0, amount = 0;
                    // Melting karat and loss/damage percentages use the one-argument formatDecimal
                    // here, whereas the side-by-side layout uses three decimals.
                    for (BillData temp : type.equals(getString(R.string.issued)) ? issuedBills : receivedBills) {
                        netWeight += temp.getNetWeight();
                        meltingKarat += temp.getMeltingKaratWeight();
                        pureWeight += temp.getPureWeight();
                        amount += (temp.getNetWeight() * temp.getLabourCharge());

                        strings = new ArrayList<>();
                        strings.add(temp.getBillId() + "");
                        strings.add("'" + Utils.getDateInFormat(temp.getCreatedDate(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy") + "'");
                        strings.add(Utils.getDateInFormat(temp.getCreatedDate(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
                        strings.add(temp.getUnit());
                        strings.add(Utils.formatDecimal(3, 3, temp.getNetWeight()));
                        strings.add(getFieldValue(temp, fieldPosition));
                        strings.add(getFieldValue(temp, field2Position));
                        if (PreferenceUtils.getInstance().getShowMeltingKarat()) {
                            strings.add(Utils.formatDecimal(temp.getMeltingKarat()));
                            strings.add(Utils.formatDecimal(3, 3, temp.getMeltingKaratWeight()));
                        }
                        if (PreferenceUtils.getInstance().getShowLossDamage()) {
                            strings.add(Utils.formatDecimal(temp.getLossDamage()));
                            double loss = Utils.getLossDamageWeight(temp.getNetWeight(), temp.getLossDamage());
                            strings.add(Utils.formatDecimal(3, 3, loss));
                            lossDamage += loss;
                        }
                        if (PreferenceUtils.getInstance().getShowPureWeight()) {
                            strings.add(Utils.formatDecimal(3, 3, temp.getPureWeight()));
                        }
                        strings.add(Utils.formatDecimal(3, 2, temp.getLabourCharge()));
                        strings.add(Utils.formatDecimal(3, 2, (temp.getNetWeight() * temp.getLabourCharge())));
                        data.add(strings.toArray(new String[strings.size()]));
                    }

                    data.add(new String[]{});
                    ArrayList<String> totals = new ArrayList<>();
                    // The count cell shows billList's size, not the size of the list iterated
                    // above.
                    totals.add(billList.size() + "");
                    totals.add("---");
                    totals.add("---");
                    totals.add("---");
                    totals.add(Utils.formatDecimal(3, 3, netWeight));
                    totals.add("---");
                    totals.add("---");
                    if (PreferenceUtils.getInstance().getShowMeltingKarat()) {
                        totals.add("---");
                        totals.add(Utils.formatDecimal(3, 3, meltingKarat));
                    }
                    if (PreferenceUtils.getInstance().getShowLossDamage()) {
                        totals.add("---");
                        totals.add(Utils.formatDecimal(3, 3, lossDamage));
                    }
                    if (PreferenceUtils.getInstance().getShowPureWeight()) {
                        totals.add(Utils.formatDecimal(3, 3, pureWeight));
                    }
                    totals.add("---");
                    totals.add(Utils.formatDecimal(3, 2, amount));
                    data.add(totals.toArray(new String[totals.size()]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Written only when more than the first row was built.
            if (data.size() > 1) {
                generateCSV("BillList_", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the balance CSV, one row per key with opening balance, issued, received and balance,
     * then a totals row; with isPcsType the values are piece counts, otherwise net or pure weights
     * depending on the final-weight setting.
     */
    private void generateDataAndCreateBalanceCSV(boolean isPcsType) {
        try {
            List<String[]> data = new ArrayList<>();

            try {
                data.add(new String[]{getString(R.string.date), "'" + binding.edtStartDate.getText() + "'", getString(R.string.to), "'" + binding.edtEndDate.getText() + "'"});
                data.add(new String[]{binding.tilField1.getHint().toString(), binding.edtField1.getText().toString()});
                data.add(new String[]{binding.tilField2.getHint().toString(), binding.edtField2.getText().toString()});
                data.add(new String[]{binding.edtAll.getHint().toString(), binding.edtAll.getText().toString()});

                data.add(new String[]{});

                ArrayList<String> fields = new ArrayList<>();
                // The first column header names the grouping field, matching the field position
                // passed to the balance queries.
                fields.add(fieldsList.get(fieldBalancePosition).getFieldName());
                fields.add(getString(R.string.opening_balance));
                // Piece mode overrides the weight setting; for weights, anything other than
                // net-weight mode is labelled as pure weight.
                if (isPcsType) {
                    fields.add(getString(R.string.total_issued_pcs));
                    fields.add(getString(R.string.total_received_pcs));
                } else if (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT) {
                    fields.add(getString(R.string.total_issued_net_weight));
                    fields.add(getString(R.string.total_received_net_weight));
                } else {
                    fields.add(getString(R.string.total_issued_pure_weight));
                    fields.add(getString(R.string.total_received_pure_weight));
                }
                fields.add(getString(R.string.balance));
                data.add(fields.toArray(new String[fields.size()]));

                ArrayList<String> keysData;

                // Keys are merged starting from the larger map, then missing keys from the other
                // are added, so each key appears once; row order follows the HashMap's iteration
                // order. contains on an ArrayList scans the list, so the merge grows with the
                // product of both sizes.
                if (issuedBillMap.keySet().size() >= receivedBillMap.keySet().size()) {
                    keysData = new ArrayList<>(issuedBillMap.keySet());
                    for (String key : receivedBillMap.keySet()) {
                        if (!keysData.contains(key))
                            keysData.add(key);
                    }
                } else {
                    keysData = new ArrayList<>(receivedBillMap.keySet());
                    for (String key : issuedBillMap.keySet()) {
                        if (!keysData.contains(key))
                            keysData.add(key);
                    }
                }

                double openingTotal = 0, issuedTotal = 0, receivedTotal = 0, balanceTotal = 0;
                for (String key : keysData) {
                    // This local opening balance is per key and shadows the fragment's overall
                    // opening balance.
                    double openingBalance = 0;
                    if (issuedBillOldMap.containsKey(key)) {
                        openingBalance = isPcsType ? issuedBillOldMap.get(key).getPcs() : (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT ? issuedBillOldMap.get(key).getNetWeight() : issuedBillOldMap.get(key).getPureWeight());
                    }

                    double receivedBalance = 0;
                    if (receivedBillOldMap.containsKey(key)) {
                        receivedBalance = isPcsType ? receivedBillOldMap.get(key).getPcs() : (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT ? receivedBillOldMap.get(key).getNetWeight() : receivedBillOldMap.get(key).getPureWeight());
                    }

                    // Opening balance is earlier issued minus earlier received; for example 8.000
                    // and 3.000 give 5.000.
                    openingBalance = openingBalance - receivedBalance;
                    double currentIssued = 0;
                    if (issuedBillMap.containsKey(key)) {
                        currentIssued = isPcsType ? issuedBillMap.get(key).getPcs() : (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT ? issuedBillMap.get(key).getNetWeight() : issuedBillMap.get(key).getPureWeight());
                    }

                    double currentReceived = 0;
                    if (receivedBillMap.containsKey(key)) {
                        currentReceived = isPcsType ? receivedBillMap.get(key).getPcs() : (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT ? receivedBillMap.get(key).getNetWeight() : receivedBillMap.get(key).getPureWeight());
                    }
                    // Continuing the example, issuing 2.000 and receiving 4.000 in the range
                    // leaves a balance of 3.000.
                    double balance = (openingBalance + currentIssued - currentReceived);

                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(key);
                    strings.add(Utils.formatDecimal(3, 3, openingBalance));
                    strings.add(Utils.formatDecimal(3, 3, currentIssued));
                    strings.add(Utils.formatDecimal(3, 3, currentReceived));
                    strings.add(Utils.formatDecimal(3, 3, balance));
                    data.add(strings.toArray(new String[strings.size()]));

                    // The column totals add the per-key values, so the totals row's balance equals
                    // its opening plus issued minus received.
                    openingTotal += openingBalance;
                    issuedTotal += currentIssued;
                    receivedTotal += currentReceived;
                    balanceTotal += balance;
                }

                data.add(new String[]{});
                ArrayList<String> strings = new ArrayList<>();
                strings.add(getString(R.string.total));
                strings.add(Utils.formatDecimal(3, 3, openingTotal));
                strings.add(Utils.formatDecimal(3, 3, issuedTotal));
                strings.add(Utils.formatDecimal(3, 3, receivedTotal));
                strings.add(Utils.formatDecimal(3, 3, balanceTotal));
                data.add(strings.toArray(new String[strings.size()]));

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (data.size() > 1) {
                generateCSV("BillList_", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the labour CSV: one row per bill with field1, direction letter, net weight, labour
     * rate and amount, and loss/damage, then issued and received totals and net figures. Rows read
     * the fragment's billList, so the labour query must have run for the same filters.
     */
    private void generateDataAndCreateLabourCSV() {
        try {
            List<String[]> data = new ArrayList<>();

            try {
                data.add(new String[]{getString(R.string.date), "'" + binding.edtStartDate.getText() + "'", getString(R.string.to), "'" + binding.edtEndDate.getText() + "'"});
                data.add(new String[]{binding.tilField1.getHint().toString(), binding.edtField1.getText().toString()});
                data.add(new String[]{binding.tilField2.getHint().toString(), binding.edtField2.getText().toString()});
                data.add(new String[]{binding.edtAll.getHint().toString(), binding.edtAll.getText().toString()});

                data.add(new String[]{});

                ArrayList<String> fields = new ArrayList<>();
                // The first column is always the first field's name, and each row uses field1 to
                // match.
                fields.add(fieldsList.get(0).getFieldName());
                fields.add(getString(R.string.type));
                fields.add(getString(R.string.net_weight));
                fields.add(getString(R.string.labour_rate));
                fields.add(getString(R.string.labour_amount));
                fields.add(getString(R.string.loss_damage_perc));
                fields.add(getString(R.string.loss_damage));
                data.add(fields.toArray(new String[fields.size()]));

                double totalIssuedNetWeight = 0, totalIssuedLossDamage = 0, totalIssuedAmount = 0;
                double totalReceivedNetWeight = 0, totalReceivedLossDamage = 0, totalReceivedAmount = 0;
                // Bills flagged as issued are marked "I"; every other value is marked "R" and
                // counted as received.
                for (BillData temp : billList) {
                    fields = new ArrayList<>();
                    if (temp.getIssuedReceived() == Constant.ISSUED) {
                        fields.add(temp.getField1());
                        fields.add("I");
                        fields.add(Utils.formatDecimal(3, 3, temp.getNetWeight()));
                        fields.add(Utils.formatDecimal(temp.getLabourCharge()));
                        totalIssuedNetWeight += temp.getNetWeight();
                        double amount = 0;

                        // The amount follows the same grams preference as the on-screen labour
                        // total, so the CSV and the screen agree.
                        if (PreferenceUtils.getInstance().getLabourChargeOnGrams()) {
                            fields.add(Utils.formatDecimal(Utils.getFloorValue(temp.getNetWeight()) * temp.getLabourCharge()));
                            amount = (Utils.getFloorValue(temp.getNetWeight()) * temp.getLabourCharge());
                        } else {
                            fields.add(Utils.formatDecimal(temp.getNetWeight() * temp.getLabourCharge()));
                            amount = (temp.getNetWeight() * temp.getLabourCharge());
                        }
                        totalIssuedAmount += amount;

                        fields.add(Utils.formatDecimal(temp.getLossDamage()));
                        double loss = Utils.getLossDamageWeight(temp.getNetWeight(), temp.getLossDamage());
                        fields.add(Utils.formatDecimal(3, 3, loss));
                        totalIssuedLossDamage += loss;
                    } else {
                        fields.add(temp.getField1());
                        fields.add("R");
                        fields.add(Utils.formatDecimal(3, 3, temp.getNetWeight()));
                        fields.add(Utils.formatDecimal(temp.getLabourCharge()));
                        totalReceivedNetWeight += temp.getNetWeight();
                        double amount = 0;

                        if (PreferenceUtils.getInstance().getLabourChargeOnGrams()) {
                            fields.add(Utils.formatDecimal(Utils.getFloorValue(temp.getNetWeight()) * temp.getLabourCharge()));
                            amount = (Utils.getFloorValue(temp.getNetWeight()) * temp.getLabourCharge());
                        } else {
                            fields.add(Utils.formatDecimal(temp.getNetWeight() * temp.getLabourCharge()));
                            amount = (temp.getNetWeight() * temp.getLabourCharge());
                        }
                        totalReceivedAmount += amount;

                        fields.add(Utils.formatDecimal(temp.getLossDamage()));
                        double loss = Utils.getLossDamageWeight(temp.getNetWeight(), temp.getLossDamage());
                        fields.add(Utils.formatDecimal(3, 3, loss));
                        totalReceivedLossDamage += loss;
                    }
                    data.add(fields.toArray(new String[fields.size()]));
                }

                data.add(new String[]{});
                data.add(new String[]{});
                data.add(new String[]{});
                data.add(new String[]{getString(R.string.issued), Utils.formatDecimal(3, 3, totalIssuedNetWeight)});
                data.add(new String[]{getString(R.string.received), Utils.formatDecimal(3, 3, totalReceivedNetWeight)});
                // Loss/damage and labour amount are given as received minus issued, matching the
                // on-screen labour panel.
                data.add(new String[]{getString(R.string.loss_damage), Utils.formatDecimal(3, 3, (totalReceivedLossDamage - totalIssuedLossDamage))});
                data.add(new String[]{getString(R.string.labour_amount), Utils.formatDecimal(totalReceivedAmount - totalIssuedAmount)});

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (data.size() > 1) {
                generateCSV("BillList_", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns fieldN+1 of a bill for positions 0 to 14, so a fieldsList index picks the bill value
     * in the same slot; any other position gives an empty string.
     */
    public static String getFieldValue(BillData billData, int position) {
        switch (position) {
            case 0:
                return billData.getField1();
            case 1:
                return billData.getField2();
            case 2:
                return billData.getField3();
            case 3:
                return billData.getField4();
            case 4:
                return billData.getField5();
            case 5:
                return billData.getField6();
            case 6:
                return billData.getField7();
            case 7:
                return billData.getField8();
            case 8:
                return billData.getField9();
            case 9:
                return billData.getField10();
            case 10:
                return billData.getField11();
            case 11:
                return billData.getField12();
            case 12:
                return billData.getField13();
            case 13:
                return billData.getField14();
            case 14:
                return billData.getField15();
            default:
                return "";
        }
    }

    /**
     * Prints one report to the printer at the given position: the header and non-empty subheaders,
     * date and time, the filter values, then the balance, piece or summary body depending on the
     * report type, then the non-empty footers and a final line feed. Any exception is printed and
     * the rest of the output is dropped.
     */
    protected void printRecord(int printerNo) {
        try {
            PrintFormatter printFormatter = new PrintFormatter();

            // The divider repeats the divider string once per print character; a multi-character
            // divider makes the line that many times longer.
            String printDivider = PreferenceUtils.getInstance().getPrintDivider();
            StringBuilder dividerStringBuilder = new StringBuilder();
            int printCharCount = PreferenceUtils.getInstance().getPrintCharCount();
            for (int c = 0; c < printCharCount; c++) {
                dividerStringBuilder.append(printDivider);
            }

            // The header is centred in half the character count and printed with different
            // text-out arguments from the subheaders; subheaders and footers use the full width.
            StringAlignUtils centreHalf = new StringAlignUtils(printCharCount / 2, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils centre = new StringAlignUtils(printCharCount, StringAlignUtils.Alignment.CENTER);

            // Header String to print
            String strPrintHeader = centreHalf.format(PreferenceUtils.getInstance().getPrintHeader());
            // Sub-Header at line 1 String
            String strPrintSubHeaderAtLine1 = centre.format(PreferenceUtils.getInstance().getPrintSubHeader1());
            // Sub-Header at line 2 String
            String strPrintSubHeaderAtLine2 = centre.format(PreferenceUtils.getInstance().getPrintSubHeader2());
            // Sub-Header at line 3 String
            String strPrintSubHeaderAtLine3 = centre.format(PreferenceUtils.getInstance().getPrintSubHeader3());
            // Sub-Header at line 4 String
            String strPrintSubHeaderAtLine4 = centre.format(PreferenceUtils.getInstance().getPrintSubHeader4());
            // Footer String at line 1 to print
            String strPrintFooterAtLine1 = centre.format(PreferenceUtils.getInstance().getPrintFooter1());
            // Footer String at line 2 to print
            String strPrintFooterAtLine2 = centre.format(PreferenceUtils.getInstance().getPrintFooter2());
            // Footer String at line 3 to print
            String strPrintFooterAtLine3 = centre.format(PreferenceUtils.getInstance().getPrintFooter3());
            // Footer String at line 4 to print
            String strPrintFooterAtLine4 = centre.format(PreferenceUtils.getInstance().getPrintFooter4());


            // The cast needs the fragment to be attached to a MainActivity.
            MainActivity mainActivity = ((MainActivity) getActivity());
            mainActivity.print(PrinterHelper.POS_FeedLine(), printerNo);
            mainActivity.print(PrinterHelper.POS_S_TextOut(strPrintHeader + "\n", 0, 1, 0, 0, 0), printerNo);
            // A subheader line is sent only when its formatted string is not empty.
            if(!strPrintSubHeaderAtLine1.equals("")) {
                mainActivity.print(PrinterHelper.POS_S_TextOut(strPrintSubHeaderAtLine1 + "\n", 0, 0, 0, 0, 0), printerNo);
            }
            if(!strPrintSubHeaderAtLine2.equals("")){
                mainActivity.print(PrinterHelper.POS_S_TextOut(strPrintSubHeaderAtLine2 + "\n", 0, 0, 0, 0, 0), printerNo);
            }
            if(!strPrintSubHeaderAtLine3.equals("")) {
                mainActivity.print(PrinterHelper.POS_S_TextOut(strPrintSubHeaderAtLine3 + "\n", 0, 0, 0, 0, 0), printerNo);
            }
            if(!strPrintSubHeaderAtLine4.equals("")) {
                mainActivity.print(PrinterHelper.POS_S_TextOut(strPrintSubHeaderAtLine4 + "\n", 0, 0, 0, 0, 0), printerNo);
            }
            // A blank line separates the header block from the report details.
            mainActivity.print(PrinterHelper.POS_S_TextOut("\n", 0, 0, 0, 0, 0), printerNo);

            // One timestamp supplies both the date and the time, so they cannot straddle midnight.
            Date date = Calendar.getInstance().getTime();
            String currentDate = Utils.getFormattedDate(date, "dd/MM/yy");
            String currentTime = Utils.getFormattedDate(date, "HH:mm:ss");
            // The print time is now; the from and to lines show the filter dates exactly as typed.
            mainActivity.printnl(String.format(printFormatter.getS_16__15(), getString(R.string.date) + ":" + currentDate, getString(R.string.time) + ":" + currentTime), printerNo);
            mainActivity.printnl(getString(R.string.from) + ":" + binding.edtStartDate.getText(), printerNo);
            mainActivity.printnl(getString(R.string.to) + ":" + binding.edtEndDate.getText(), printerNo);

            // Each filter line is printed only when that filter is filled, labelled with the
            // input's hint.
            if (!TextUtils.isEmpty(binding.edtField1.getText()))
                mainActivity.printnl(binding.tilField1.getHint().toString() + ":" + binding.edtField1.getText(), printerNo);

            if (!TextUtils.isEmpty(binding.edtField2.getText()))
                mainActivity.printnl(binding.tilField2.getHint().toString() + ":" + binding.edtField2.getText(), printerNo);

            if (!TextUtils.isEmpty(binding.edtAll.getText()))
                mainActivity.printnl(binding.edtAll.getHint().toString() + ":" + binding.edtAll.getText(), printerNo);

            // Every type other than balance and piece uses the summary body.
            if (binding.spReportType.getSelectedItemPosition() == Constant.BALANCE_REPORT) {
                printBalanceReport(mainActivity, printFormatter, centre, dividerStringBuilder.toString(), printerNo, false);
            } else if (binding.spReportType.getSelectedItemPosition() == Constant.PCS_REPORT) {
                printBalanceReport(mainActivity, printFormatter, centre, dividerStringBuilder.toString(), printerNo, true);
            } else {
                printSummaryReport(mainActivity, printFormatter, centre, dividerStringBuilder.toString(), printerNo);
            }

            if (!strPrintFooterAtLine1.equals(""))
                mainActivity.printnl(strPrintFooterAtLine1, printerNo);
            if (!strPrintFooterAtLine2.equals(""))
                mainActivity.printnl(strPrintFooterAtLine2, printerNo);
            if (!strPrintFooterAtLine3.equals(""))
                mainActivity.printnl(strPrintFooterAtLine3, printerNo);
            if (!strPrintFooterAtLine4.equals(""))
                mainActivity.printnl(strPrintFooterAtLine4, printerNo);

            // getLineFeed supplies the final feed after the footers.
            mainActivity.printnl(getLineFeed(), printerNo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints issued and received sections, each with a header, a row per bill and a count and
     * total row, then opening balance, issued, received, balance, loss/damage and actual balance.
     * It works its totals out again from billList, so the query must have run for the current
     * filters.
     */
    private void printSummaryReport(MainActivity mainActivity, PrintFormatter printFormatter, StringAlignUtils centre, String divider, int printerNo) {
        double issuingWeight = 0, receivingWeight = 0;
        double totalIssuedLossDamageValue = 0, totalReceivedLossDamageValue = 0;
        double totalIssuedMeltingKaratValue = 0, totalReceivedMeltingKaratValue = 0;
        double issuedPureWeight= 0, receivedPureWeight= 0;

        // Bills are split by their own direction flag, so a section is printed only for directions
        // that have bills.
        ArrayList<BillData> issuedBills = new ArrayList<>(), receivedBills = new ArrayList<>();
        for (BillData temp : billList) {
            if (temp.getIssuedReceived() == Constant.ISSUED)
                issuedBills.add(temp);
            else
                receivedBills.add(temp);
        }

        if (issuedBills.size() > 0) {
            mainActivity.printnl(centre.format("-:" + getString(R.string.issued) + ":-"), printerNo);

            // The field header is cut to eight characters, and row values are cut to eight by
            // getSubString, so header and values match in width.
            String issuedField1 = fieldsList.get(fieldPosition).getFieldName();
            if(issuedField1.length() > 8) {
                issuedField1 = fieldsList.get(fieldPosition).getFieldName().substring(0, 8);
            }

            mainActivity.printnl(String.format(printFormatter.getS_8_5_8_8(), getString(R.string.b_no), getString(R.string.date), issuedField1,
                    getString((PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT) ? R.string.nt_wt : R.string.p_wt)), printerNo);
            mainActivity.printnl(divider, printerNo);

            // Net weight is summed for the balance lines even when the printed rows show pure
            // weight.
            double issuedNetWeightValue = 0;
            for (BillData temp : issuedBills) {
                issuedNetWeightValue += temp.getNetWeight();
                issuedPureWeight += temp.getPureWeight();
                totalIssuedLossDamageValue += Utils.getLossDamageWeight(temp.getNetWeight(), temp.getLossDamage());
                totalIssuedMeltingKaratValue += temp.getMeltingKaratWeight();

                // Long bill ids containing an underscore are shortened to the first and last
                // characters before the first underscore plus the part after it; for example
                // INV123_45 prints as I3_45, and text after a second underscore is dropped.
                String billId = temp.getBillId();
                if(billId.length() > 8) {
                    if (billId.contains("_")) {
                        String[] parts = billId.split("_");

                        billId = Character.toString(parts[0].charAt(0)) + Character.toString(parts[0].charAt(parts[0].length() - 1)) + "_" + parts[1];
                    }
                }

                mainActivity.printnl(String.format(printFormatter.getS_8_5_8_8(), billId.toUpperCase(),
                        Utils.getDateInFormat(temp.getCreatedDate(), "yyyy-MM-dd HH:mm:ss", "dd/MM"),
                        Utils.getSubString(getFieldValue(temp, fieldPosition), 8),
                        Utils.getSubString(Utils.formatDecimal(3, 3, (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT) ? temp.getNetWeight() : temp.getPureWeight()), 8)), printerNo);
            }
            // Only net weight is carried into the balance lines; pure-weight mode uses
            // melting-karat totals there instead.
            issuingWeight = issuedNetWeightValue;

            mainActivity.printnl(divider, printerNo);
            // The count row shows the number of bills and the section total in the selected weight
            // type.
            mainActivity.printnl(String.format(printFormatter.getS_8_5_8_8(), "" + issuedBills.size(), "---", "---", Utils.getSubString(Utils.formatDecimal(3, 3, (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT) ? issuedNetWeightValue : issuedPureWeight), 8)), printerNo);
            mainActivity.print(PrinterHelper.POS_FeedLine(), printerNo);
        }

        if (receivedBills.size() > 0) {
            mainActivity.printnl(centre.format("-:" + getString(R.string.received) + ":-"), printerNo);

            String receivedField1 = fieldsList.get(fieldPosition).getFieldName();
            if(receivedField1.length() > 8) {
                receivedField1 = fieldsList.get(fieldPosition).getFieldName().substring(0, 8);
            }

            mainActivity.printnl(String.format(printFormatter.getS_8_5_8_8(), getString(R.string.b_no), getString(R.string.date), receivedField1,
                    getString((PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT) ? R.string.nt_wt : R.string.p_wt)), printerNo);
            mainActivity.printnl(divider, printerNo);

            double receivedNetWeightValue = 0;
            for (BillData temp : receivedBills) {
                receivedNetWeightValue += temp.getNetWeight();
                receivedPureWeight += temp.getPureWeight();
                totalReceivedLossDamageValue += Utils.getLossDamageWeight(temp.getNetWeight(), temp.getLossDamage());
                totalReceivedMeltingKaratValue += temp.getMeltingKaratWeight();

                String billId = temp.getBillId();
                if(billId.length() > 8) {
                    if (billId.contains("_")) {
                        String[] parts = billId.split("_");

                        billId = Character.toString(parts[0].charAt(0)) + Character.toString(parts[0].charAt(parts[0].length() - 1)) + "_" + parts[1];
                    }
                }

                mainActivity.printnl(String.format(printFormatter.getS_8_5_8_8(), billId.toUpperCase(),
                        Utils.getDateInFormat(temp.getCreatedDate(), "yyyy-MM-dd HH:mm:ss", "dd/MM"),
                        Utils.getSubString(getFieldValue(temp, fieldPosition), 8),
                        Utils.getSubString(Utils.formatDecimal(3, 3, (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT) ? temp.getNetWeight() : temp.getPureWeight()), 8)), printerNo);
            }
            receivingWeight = receivedNetWeightValue;

            mainActivity.printnl(divider, printerNo);
            mainActivity.printnl(String.format(printFormatter.getS_8_5_8_8(), "" + receivedBills.size(), "---", "---", Utils.getSubString(Utils.formatDecimal(3, 3, (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT) ? receivingWeight : receivedPureWeight), 8)), printerNo);
            mainActivity.print(PrinterHelper.POS_FeedLine(), printerNo);
        }

        // Loss/damage is received minus issued, as on screen.
        double lossDamage = (totalReceivedLossDamageValue - totalIssuedLossDamageValue);
        double grossWeight = 0;

        mainActivity.printnl(String.format(printFormatter.getS_16__15(), getString(R.string.opening_balance), ": " + Utils.formatDecimal(3, 3, openingBalance)), printerNo);

        // Same balance rules as the on-screen summary: net weights in net-weight mode,
        // melting-karat weights otherwise.
        if (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT) {
            grossWeight = openingBalance + issuingWeight - receivingWeight;
            mainActivity.printnl(String.format(printFormatter.getS_16__15(), getString(R.string.issued), ": " + Utils.formatDecimal(3, 3, issuingWeight)), printerNo);
            mainActivity.printnl(String.format(printFormatter.getS_16__15(), getString(R.string.received), ": " + Utils.formatDecimal(3, 3, receivingWeight)), printerNo);
        } else {
            grossWeight = openingBalance + totalIssuedMeltingKaratValue - totalReceivedMeltingKaratValue;
            mainActivity.printnl(String.format(printFormatter.getS_16__15(), getString(R.string.iss_melting_w), ": " + Utils.formatDecimal(3, 3, totalIssuedMeltingKaratValue)), printerNo);
            mainActivity.printnl(String.format(printFormatter.getS_16__15(), getString(R.string.rec_melting_w), ": " + Utils.formatDecimal(3, 3, totalReceivedMeltingKaratValue)), printerNo);
        }
        mainActivity.printnl(String.format(printFormatter.getS_16__15(), getString(R.string.balance), ": " + Utils.formatDecimal(3, 3, grossWeight)), printerNo);
        mainActivity.printnl(String.format(printFormatter.getS_16__15(), getString(R.string.loss_damage_w), ": " + Utils.formatDecimal(3, 3, lossDamage)), printerNo);
        mainActivity.printnl(String.format(printFormatter.getS_16__15(), getString(R.string.actual_balance), ": " + Utils.formatDecimal(3, 3, (grossWeight - lossDamage))), printerNo);

        mainActivity.print(PrinterHelper.POS_FeedLine(), printerNo);
    }

    /**
     * Prints one entry per key, a name and opening balance line followed by an issued, received
     * and balance line, then the column totals; the values follow the same rules as
     * generateDataAndCreateBalanceCSV.
     */
    private void printBalanceReport(MainActivity mainActivity, PrintFormatter printFormatter, StringAlignUtils centre, String divider, int printerNo, boolean isPcsType) {
        if (isPcsType)
            mainActivity.printnl(centre.format("-:" + getString(R.string.pcs_balance) + ":-"), printerNo);
        else
            mainActivity.printnl(centre.format("-:" + getString(R.string.balance) + ":-"), printerNo);

        // Header with the grouping field name cut to eight characters, then issue, receive and
        // balance titles.
        mainActivity.printnl(String.format(printFormatter.getS_8_7_7_7(), Utils.getSubString(fieldsList.get(fieldBalancePosition).getFieldName(), 8), getString(R.string.issue), getString(R.string.receive), getString(R.string.balance)), printerNo);
        mainActivity.printnl(divider, printerNo);

        ArrayList<String> keysData;

        // Same key merge as the balance CSV, so the printed order matches the CSV for the same
        // query.
        if (issuedBillMap.keySet().size() >= receivedBillMap.keySet().size()) {
            keysData = new ArrayList<>(issuedBillMap.keySet());
            for (String key : receivedBillMap.keySet()) {
                if (!keysData.contains(key))
                    keysData.add(key);
            }
        } else {
            keysData = new ArrayList<>(receivedBillMap.keySet());
            for (String key : issuedBillMap.keySet()) {
                if (!keysData.contains(key))
                    keysData.add(key);
            }
        }

        double openingTotal = 0, issuedTotal = 0, receivedTotal = 0, balanceTotal = 0;
        for (String key : keysData) {
            double openingBalance = 0;
            if (issuedBillOldMap.containsKey(key)) {
                openingBalance = isPcsType ? issuedBillOldMap.get(key).getPcs() : (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT ? issuedBillOldMap.get(key).getNetWeight() : issuedBillOldMap.get(key).getPureWeight());
            }

            double receivedBalance = 0;
            if (receivedBillOldMap.containsKey(key)) {
                receivedBalance = isPcsType ? receivedBillOldMap.get(key).getPcs() : (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT ? receivedBillOldMap.get(key).getNetWeight() : receivedBillOldMap.get(key).getPureWeight());
            }
            // Opening is earlier issued minus earlier received; for example 8 issued and 3
            // received give 5.
            openingBalance = openingBalance - receivedBalance;

            double currentIssued = 0;
            if (issuedBillMap.containsKey(key)) {
                currentIssued = isPcsType ? issuedBillMap.get(key).getPcs() : (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT ? issuedBillMap.get(key).getNetWeight() : issuedBillMap.get(key).getPureWeight());
            }

            double currentReceived = 0;
            if (receivedBillMap.containsKey(key)) {
                currentReceived = isPcsType ? receivedBillMap.get(key).getPcs() : (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT ? receivedBillMap.get(key).getNetWeight() : receivedBillMap.get(key).getPureWeight());
            }
            // With opening 5, issued 2 and received 4, the balance is 3.
            double balance = (openingBalance + currentIssued - currentReceived);

            // Keys are cut to sixteen characters and values to fifteen or ten, so long values lose
            // their trailing digits instead of wrapping.
            mainActivity.printnl(String.format(printFormatter.getS_16__15(), Utils.getSubString(key, 16),
                    Utils.getSubString(Utils.formatDecimal(3, 3, openingBalance), 15)), printerNo);
            mainActivity.printnl(String.format(printFormatter.getS_10_10_10(), Utils.getSubString(Utils.formatDecimal(3, 3, currentIssued), 10),
                    Utils.getSubString(Utils.formatDecimal(3, 3, currentReceived), 10),
                    Utils.getSubString(Utils.formatDecimal(3, 3, balance), 10)), printerNo);

            // Totals collect the per-key figures for the final two lines.
            openingTotal += openingBalance;
            issuedTotal += (currentIssued);
            receivedTotal += currentReceived;
            balanceTotal += balance;
        }
        mainActivity.printnl(divider, printerNo);

        // The totals use the same two-line layout as each key entry.
        mainActivity.printnl(String.format(printFormatter.getS_16__15(), getString(R.string.total), Utils.getSubString(Utils.formatDecimal(3, 3, openingTotal), 15)), printerNo);
        mainActivity.printnl(String.format(printFormatter.getS_10_10_10(), Utils.getSubString(Utils.formatDecimal(3, 3, issuedTotal), 10),
                Utils.getSubString(Utils.formatDecimal(3, 3, receivedTotal), 10), Utils.getSubString(Utils.formatDecimal(3, 3, balanceTotal), 10)), printerNo);
        mainActivity.print(PrinterHelper.POS_FeedLine(), printerNo);
    }

    /**
     * One-time setup task: it reads both spinner string arrays and loads the field definitions in
     * the background, then calls initData on the UI thread, which installs the adapters and runs
     * the first search.
     */
    private class GetBillData extends AsyncTask<String, String, Boolean> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Returns true on success; on an exception the adapters or fieldsList can be left unset,
         * and initData still runs.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                String[] report = getResources().getStringArray(R.array.report_type);
                reportTypeAdapter = new SpinnerAdapter(getActivity(), R.id.tv_item, new ArrayList<>(Arrays.asList(report)));

                report = getResources().getStringArray(R.array.issued_received_type);
                issuedReceivedAdapter = new SpinnerAdapter(getActivity(), R.id.tv_item, new ArrayList<>(Arrays.asList(report)));

                // Replaces the empty list set at construction; initData and every report read it
                // afterwards.
                fieldsList = MainActivity.getFieldsManager(getActivity()).getAllFields();

                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * The dialog is dismissed before initData, which opens its own progress dialog when it
         * starts the first search.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // Must run after the adapters and field list are ready, since it attaches the adapters
            // and resolves the field positions used by every report.
            initData();
        }
    }
}
