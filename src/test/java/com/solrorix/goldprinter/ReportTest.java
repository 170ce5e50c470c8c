package com.solrorix.goldprinter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.printerHelper.PrintFormatter;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report screen on bills saved through Home: two bills of yesterday make the
 * opening balance, three of today the period.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private MainActivity activity;

    private static String day(int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return Utils.getFormattedDate(calendar.getTime(), pattern);
    }

    /**
     * Yesterday asha/ring issued 10 and received 4 (opening 6). Today asha/ring issued 12.5 (3 pcs,
     * loss 4 %, labour 10, ready), ravi/chain received 5 (1 pc, loss 2 %, labour 20, ready) and
     * ravi/ring issued 2. A test that started MainActivity itself keeps it.
     */
    private void openReportOnBills() throws Exception {
        activity = activity != null ? activity : Screens.startMain();
        String yesterday = day(-1, "dd/MM/yy") + " 10:00";
        HomeBill.save(activity, true, R.id.edt_date, yesterday, R.id.edt_gross_weight, "10", R.id.edt_field1, "asha", R.id.edt_field2, "ring");
        HomeBill.save(activity, false, R.id.edt_date, yesterday, R.id.edt_gross_weight, "4", R.id.edt_field1, "asha", R.id.edt_field2, "ring");
        HomeBill.save(activity, true, R.id.edt_gross_weight, "12.5", R.id.edt_pcs, "3", R.id.edt_loss_damage, "4",
                R.id.edt_labour_charge, "10", R.id.cb_is_ready, "on", R.id.edt_field1, "asha", R.id.edt_field2, "ring");
        HomeBill.save(activity, false, R.id.edt_gross_weight, "5", R.id.edt_pcs, "1", R.id.edt_loss_damage, "2",
                R.id.edt_labour_charge, "20", R.id.cb_is_ready, "on", R.id.edt_field1, "ravi", R.id.edt_field2, "chain");
        HomeBill.save(activity, true, R.id.edt_gross_weight, "2", R.id.edt_field1, "ravi", R.id.edt_field2, "ring");
        open(MainActivity.tv_sidemenu_report);
    }

    private static void open(View menuItem) {
        menuItem.performClick();
        Screens.idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) Screens.currentScreen(activity).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void select(int spinnerId, int position) {
        ((Spinner) view(spinnerId)).setSelection(position);
        Screens.idle();
    }

    private void search() {
        view(R.id.btn_search).performClick();
        Screens.idle();
    }

    /**
     * The shown rows, each its texts joined by "|", sorted.
     */
    private List<String> rows() {
        RecyclerView list = view(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder row = new StringBuilder();
            collect(holder.itemView, row);
            rows.add(row.substring(1));
        }
        Collections.sort(rows);
        return rows;
    }

    private static void collect(View view, StringBuilder row) {
        if (view instanceof TextView) {
            row.append('|').append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }

    @Test
    public void eachReportTypeShowsItsPanels() throws Exception {
        openReportOnBills();
        int[] panels = {R.id.lnr_summary_report, R.id.lnr_full_report, R.id.lnr_balance_report, R.id.lnr_labour_report, R.id.btn_print};
        String[] shown = {"11001", "11000", "11000", "00101", "00010", "00101"};

        for (int type = 0; type < 6; type++) {
            select(R.id.sp_report_type, type);
            StringBuilder visible = new StringBuilder();
            for (int panel : panels) {
                visible.append(view(panel).getVisibility() == View.VISIBLE ? '1' : '0');
            }
            assertEquals("type " + type, shown[type], visible.toString());
        }
    }

    @Test
    public void filtersNarrowTheBillsShown() throws Exception {
        openReportOnBills();
        assertEquals(3, rows().size());

        select(R.id.sp_issued_received, 2);
        search();
        assertEquals(1, rows().size());
        assertTrue(rows().get(0).startsWith("U7_4|R|5.000|ravi|chain|"));

        select(R.id.sp_issued_received, 0);
        ((EditText) view(R.id.edt_field2)).setText("RING");
        search();
        assertEquals(2, rows().size());
        ((EditText) view(R.id.edt_field1)).setText("ravi");
        search();
        assertEquals(1, rows().size());

        ((EditText) view(R.id.edt_field1)).setText("");
        ((EditText) view(R.id.edt_field2)).setText("");
        ((EditText) view(R.id.edt_all)).setText("hai");
        search();
        assertTrue(rows().get(0).startsWith("U7_4|"));

        ((EditText) view(R.id.edt_all)).setText("");
        ((EditText) view(R.id.edt_start_date)).setText(day(-1, "dd/MM/yyyy"));
        ((EditText) view(R.id.edt_end_date)).setText(day(-1, "dd/MM/yyyy"));
        search();
        assertEquals(2, rows().size());
        assertEquals(activity.getString(R.string.opening_balance) + ": 0.000", text(R.id.tv_opening_balance));
    }

    @Test
    public void summaryShowsTheBalanceOfTheSavedBills() throws Exception {
        openReportOnBills();

        assertEquals(activity.getString(R.string.opening_balance) + ": 6.000", text(R.id.tv_opening_balance));
        assertEquals(activity.getString(R.string.issued) + ": 14.500", text(R.id.tv_issued_total_net_weight));
        assertEquals(activity.getString(R.string.received) + ": 5.000", text(R.id.tv_recieved_total_net_weight));
        assertEquals(activity.getString(R.string.balance) + ": 15.500", text(R.id.tv_summary_balance));
        assertEquals(activity.getString(R.string.loss_damage_w) + ": -0.400", text(R.id.tv_loss_damage));
        assertEquals(activity.getString(R.string.actual_balance) + ": 15.900", text(R.id.tv_actual_balance));
    }

    @Test
    public void openingPureBalanceDeductsTheLossOfEachSide() throws Exception {
        activity = Screens.startMain();
        PreferenceUtils.getInstance().setFinalWeightType(1);
        String yesterday = day(-1, "dd/MM/yy") + " 10:00";
        HomeBill.save(activity, true, R.id.edt_date, yesterday, R.id.edt_gross_weight, "10", R.id.edt_loss_damage, "4", R.id.edt_field1, "asha", R.id.edt_field2, "ring");
        HomeBill.save(activity, false, R.id.edt_date, yesterday, R.id.edt_gross_weight, "4", R.id.edt_loss_damage, "2", R.id.edt_field1, "asha", R.id.edt_field2, "ring");
        open(MainActivity.tv_sidemenu_report);

        // (10 - 0.4) issued less (4 - 0.08) received
        assertEquals(activity.getString(R.string.opening_balance) + ": 5.680", text(R.id.tv_opening_balance));
    }

    @Test
    public void balanceReportsGroupByTheBalanceField() throws Exception {
        openReportOnBills();

        select(R.id.sp_report_type, 3);
        assertEquals("[asha|6.000|12.500|0.000|18.500, ravi|0.000|2.000|5.000|-3.000]", rows().toString());
        select(R.id.sp_report_type, 5);
        assertEquals("[asha|0.000|3.000|0.000|3.000, ravi|0.000|0.000|1.000|-1.000]", rows().toString());

        PreferenceUtils.getInstance().setFieldForBalance(2);
        open(MainActivity.tv_sidemenu_home);
        open(MainActivity.tv_sidemenu_report);
        select(R.id.sp_report_type, 3);
        assertEquals("Category", text(R.id.tv_field1_balance));
        assertEquals("[chain|0.000|0.000|5.000|-5.000, ring|6.000|14.500|0.000|20.500]", rows().toString());
    }

    @Test
    public void labourReportCountsReadyBillsOnWholeGramsWhenAsked() throws Exception {
        openReportOnBills();

        select(R.id.sp_report_type, 4);
        assertEquals("[asha|I|12.500|10.00|125.00|4.00|0.500, ravi|R|5.000|20.00|100.00|2.00|0.100]", rows().toString());
        assertEquals(activity.getString(R.string.labour_amount) + ": -25.00", text(R.id.tv_labour_amount));
        assertEquals(activity.getString(R.string.loss_damage_w) + ": -0.400", text(R.id.tv_labour_loss_damage));

        PreferenceUtils.getInstance().setLabourChargeOnGrams(true);
        search();
        assertEquals(activity.getString(R.string.labour_amount) + ": -20.00", text(R.id.tv_labour_amount));
        assertTrue(rows().get(0).contains("|120.00|"));
    }

    /**
     * Exports the shown report and returns the shared file's lines.
     */
    private List<String> exportCsv() throws Exception {
        view(R.id.btn_csv).performClick();
        Screens.idle();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath(), uri.getPath().matches(".*/CSV/BillList_\\d{8}_\\d{6}\\.csv"));
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            List<String> lines = new ArrayList<>();
            Collections.addAll(lines, new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n", -1));
            return lines;
        }
    }

    @Test
    public void csvOfEachTypeHoldsTheReportAndIsShared() throws Exception {
        openReportOnBills();
        String today = day(0, "dd/MM/yyyy");

        List<String> summary = exportCsv();
        assertEquals("Date,'" + today + "',To,'" + today + "'", summary.get(0));
        assertTrue(summary.contains("Opening Balance,6.000"));
        assertTrue(summary.contains("Balance,15.500"));
        assertTrue(summary.contains("Actual Balance,15.900"));

        select(R.id.sp_report_type, 1);
        List<String> full = exportCsv();
        assertTrue(full.contains("Closing Balance,15.500"));

        select(R.id.sp_report_type, 3);
        List<String> balance = exportCsv();
        assertTrue(balance.contains("asha,6.000,12.500,0.000,18.500"));
        assertTrue(balance.contains("Total,6.000,14.500,5.000,15.500"));

        select(R.id.sp_report_type, 5);
        assertTrue(exportCsv().contains("Total,0.000,3.000,1.000,2.000"));

        select(R.id.sp_report_type, 4);
        List<String> labour = exportCsv();
        assertTrue(labour.contains("ravi,R,5.000,20.00,100.00,2.00,0.100"));
        assertTrue(labour.contains("Labour Amount,-25.00"));
    }

    @Test
    public void summaryAndBalanceArePrintedOnTheConnectedPrinter() throws Exception {
        BluetoothDevicesTest.saveDevices(3, "", BluetoothDevicesTest.PRINTER);
        PreferenceUtils.getInstance().setPrintHeader("Asha");
        activity = BluetoothDevicesTest.startConnected();
        openReportOnBills();
        BluetoothDevicesTest.printedText();
        String row = new PrintFormatter().getS_16__15();

        view(R.id.btn_print).performClick();
        Screens.idle();
        String summary = BluetoothDevicesTest.printedText();
        assertTrue(summary.contains("\u001d!\u0010\u001bM\u0000" + BluetoothDevicesTest.STYLES_OFF + "      Asha      \n"));
        assertTrue(summary.contains(String.format(new PrintFormatter().getS_8_5_8_8(), "U7_4", day(0, "dd/MM"), "ravi", "5.000") + "\n"));
        assertTrue(summary.contains(String.format(row, "Opening Balance", ": 6.000") + "\n"));
        assertTrue(summary.contains(String.format(row, "Actual Balance", ": 15.900") + "\n"));

        select(R.id.sp_report_type, 3);
        view(R.id.btn_print).performClick();
        Screens.idle();
        String balance = BluetoothDevicesTest.printedText();
        assertTrue(balance.contains(String.format(row, "ravi", "0.000") + "\n"));
        assertTrue(balance.contains(String.format(new PrintFormatter().getS_10_10_10(), "2.000", "5.000", "-3.000") + "\n"));
    }
}
