/*
 * Drives the gold melting and account calculator screens inside a Robolectric-started MainActivity
 * and checks their computed results, clearing and printing. Each test calls open first. open saves
 * a connected printer for company 3, sets two printed copies and stores the shown screen in the
 * shared static screen field, which type and the imported helpers read. The account tests store
 * bills through the billing manager before searching, so their totals come from saved rows
 * filtered by employee name. Print checks expect each line twice because of the two copies. The
 * trial-limit checks turn the licence off and preset the use counter to one below the limit.
 */
package com.solrorix.goldprinter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static com.solrorix.goldprinter.BluetoothDevicesTest.PRINTER;
import static com.solrorix.goldprinter.BluetoothDevicesTest.click;
import static com.solrorix.goldprinter.BluetoothDevicesTest.count;
import static com.solrorix.goldprinter.BluetoothDevicesTest.menu;
import static com.solrorix.goldprinter.BluetoothDevicesTest.printedText;
import static com.solrorix.goldprinter.BluetoothDevicesTest.saveDevices;
import static com.solrorix.goldprinter.BluetoothDevicesTest.startConnected;
import static com.solrorix.goldprinter.BluetoothDevicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The gold melting and account calculators, printing to a connected printer.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    /**
     * Set by open and read by type and the checks. It holds only the most recently opened screen.
     */
    static View screen;

    /**
     * Sets the text directly rather than through key events, so the results are checked right
     * after each call.
     */
    static void type(int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Reads the message text of the snackbar shown in the activity's view tree.
     */
    static String snackbar(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    /**
     * Order matters: the printer and copy count are stored before the activity starts connected,
     * then the menu item is tapped, and only after that is the current screen's view taken.
     */
    static MainActivity open(int menuItem) throws Exception {
        saveDevices(3, "", PRINTER);
        // Two copies per print is why the print checks count each line twice.
        PreferenceUtils.getInstance().setPrintCount(2);
        MainActivity activity = startConnected();
        menu(activity.findViewById(menuItem));
        screen = Screens.currentScreen(activity).getView();
        return activity;
    }

    @Test
    public void meltingTypesSwitchPanelsAndClearTheShownOne() throws Exception {
        open(R.id.tv_sidemenu_gold_melting);
        type(R.id.edt_product_weight, "10");

        // Choosing the second type hides the first panel. Choosing the first type again empties
        // the first panel's product weight while the second panel keeps its 10.
        click(screen, R.id.rb_type2);
        assertEquals(View.GONE, screen.findViewById(R.id.lnr_type1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnr_type2).getVisibility());
        type(R.id.edt_gold_weight_t2, "10");

        click(screen, R.id.rb_type1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnr_type1).getVisibility());
        assertEquals("", text(screen, R.id.edt_product_weight));
        assertEquals("10", text(screen, R.id.edt_gold_weight_t2));
    }

    @Test
    public void meltingResultsFollowTheTypedValues() throws Exception {
        open(R.id.tv_sidemenu_gold_melting);
        type(R.id.edt_product_weight, "10");
        type(R.id.edt_gold_melting, "90");
        type(R.id.edt_product_melting, "80");
        // The expected values match 10 × 80 ÷ 90 = 8.889 of gold, with the remaining 10 − 8.889 =
        // 1.111 as alloy, shown to three places.
        assertEquals("8.889", text(screen, R.id.tv_gold));
        assertEquals("1.111", text(screen, R.id.tv_alloy));

        click(screen, R.id.rb_type2);
        type(R.id.edt_gold_weight_t2, "10");
        type(R.id.edt_gold_melting_t2, "75");
        type(R.id.edt_required_melting_t2, "91.6");
        // Here 10 × 75 ÷ 91.6 = 8.188 after melting, and 8.188 − 10 = −1.812 is shown as the
        // alloy, negative sign included.
        assertEquals("8.188", text(screen, R.id.tv_after_melting_t2));
        assertEquals("-1.812", text(screen, R.id.tv_alloy_t2));
    }

    @Test
    public void meltingPrintNeedsAllInputsAndStopsAtTheTrialLimit() throws Exception {
        MainActivity activity = open(R.id.tv_sidemenu_gold_melting);
        // Without a licence the melting counter caps printing. Starting it at 9 leaves exactly one
        // print before the limit of 10.
        PreferenceUtils.getInstance().setLicenceStatus(false);
        PreferenceUtils.getInstance().setGoldMeltingCount(9);
        type(R.id.edt_product_weight, "10");
        type(R.id.edt_gold_melting, "90");

        // Product melting is still empty, so the print is refused with the fill-all snackbar and
        // nothing is printed.
        click(screen, R.id.btn_print);
        assertEquals(activity.getString(R.string.plz_enter_all_value), snackbar(activity));
        assertEquals("", printedText());

        type(R.id.edt_product_melting, "80");
        click(screen, R.id.btn_print);
        String out = printedText();
        // Each line appears twice because open set two copies, and the counter moves from 9 to 10
        // after the successful print.
        assertEquals(2, count(out, "Gold Melting & Mixing"));
        assertEquals(2, count(out, "Product Melting: 80.00\n"));
        assertEquals(2, count(out, "Gold: 8.889\n"));
        assertEquals(2, count(out, "Alloy: 1.111\n"));
        assertEquals(10, PreferenceUtils.getInstance().getGoldMeltingCount());

        // At 10 the print is refused: nothing is printed and a dialog shows the limit message
        // formatted with 10.
        click(screen, R.id.btn_print);
        assertEquals("", printedText());
        AlertDialog limit = Screens.latestDialog();
        assertEquals(String.format(activity.getString(R.string.max_print_limit), 10),
                ((TextView) limit.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void meltingClearEmptiesTheInputsAndResults() throws Exception {
        open(R.id.tv_sidemenu_gold_melting);
        type(R.id.edt_product_weight, "10");
        type(R.id.edt_gold_melting, "90");
        type(R.id.edt_product_melting, "80");

        click(screen, R.id.btn_clear);

        assertEquals("", text(screen, R.id.edt_product_weight));
        // Clear resets the results to 0.000, not to an empty string.
        assertEquals("0.000", text(screen, R.id.tv_gold));
        assertEquals("0.000", text(screen, R.id.tv_alloy));
    }

    /**
     * Stores a ready bill for user 7 and company 3, dated daysAgo days back at the current time of
     * day. Gross and net weight are both net. The id is "U7_" plus the whole part of net, so two
     * bills with the same whole net get the same id.
     */
    static void saveBill(MainActivity activity, int daysAgo, String employee, int issued, double net, double lossPercent, double labour) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, -daysAgo);
        BillData bill = new BillData();
        bill.setBillId("U7_" + (int) net);
        bill.setUserId(7);
        bill.setCompanyId(3);
        bill.setField1(employee);
        bill.setIssuedReceived(issued);
        bill.setGrossWeight(net);
        bill.setNetWeight(net);
        bill.setLossDamage(lossPercent);
        bill.setLossDamageWeight(Utils.getLossDamageWeight(net, lossPercent));
        bill.setLabourCharge(labour);
        bill.setIsReady(1);
        bill.setCreatedDate(Utils.getFormattedDate(date.getTime(), "yyyy-MM-dd HH:mm:ss"));
        MainActivity.getBillingsManager(activity).addBilling(bill);
    }

    /**
     * Ravi: 5 issued yesterday (the opening balance); today 10 issued at labour 10 and 30 received
     * with 5% loss at labour 20. Mohan's bill is filtered out.
     */
    static MainActivity openAccountWithTotals() throws Exception {
        MainActivity activity = open(R.id.tv_sidemenu_account);
        saveBill(activity, 1, "Ravi", 1, 5, 0, 0);
        saveBill(activity, 0, "Ravi", 1, 10, 0, 10);
        // Lowercase "ravi" is still counted by the search for "Ravi", so the name filter ignores
        // case.
        saveBill(activity, 0, "ravi", 0, 30, 5, 20);
        saveBill(activity, 0, "Mohan", 1, 100, 0, 10);
        type(R.id.edt_field1, "Ravi");
        click(screen, R.id.btn_search);
        return activity;
    }

    @Test
    public void accountTotalsTheFilteredSavedBills() throws Exception {
        openAccountWithTotals();

        // The loss of 1.500 matches 30 × 5% from the received bill, the only one with a loss
        // percent.
        assertEquals("20.000", text(screen, R.id.tv_work_done));
        assertEquals("1.500", text(screen, R.id.tv_loss_damage));
        assertEquals("-16.500", text(screen, R.id.tv_actual_balance));
        assertEquals("18.000", text(screen, R.id.tv_balance));
        assertEquals("500.00", text(screen, R.id.tv_labour));
    }

    @Test
    public void accountConvertsTheBalanceToGoldAndRupees() throws Exception {
        openAccountWithTotals();

        type(R.id.edt_melting_work_done, "92");
        type(R.id.edt_pure_gold_melting, "100");
        type(R.id.edt_gold_rate, "5000");

        // The expected values match the balance 18 and labour 500 above. Pure gold is 18 × 92 ÷
        // 100 = 16.560, labour in gold is 500 ÷ 5000 = 0.100, and the total is 16.660. In rupees,
        // 16.560 × 5000 = 82800.00, and adding the 500 labour gives 83300.00.
        assertEquals("16.560", text(screen, R.id.tv_payable_pure_gold));
        assertEquals("0.100", text(screen, R.id.tv_convert_to_gold));
        assertEquals("16.660", text(screen, R.id.tv_total_gold));
        assertEquals("82800.00", text(screen, R.id.tv_convert_to_rupees));
        assertEquals("83300.00", text(screen, R.id.tv_total_rupees));
    }

    @Test
    public void accountPrintNeedsAllInputsAndStopsAtTheTrialLimit() throws Exception {
        MainActivity activity = openAccountWithTotals();
        // Same trial cap as melting but on the account counter, again starting one print below the
        // limit of 10.
        PreferenceUtils.getInstance().setLicenceStatus(false);
        PreferenceUtils.getInstance().setAccountCount(9);
        type(R.id.edt_melting_work_done, "92");
        type(R.id.edt_pure_gold_melting, "100");

        // The gold rate is still empty, so printing is refused.
        click(screen, R.id.btn_print);
        assertEquals(activity.getString(R.string.plz_enter_all_value), snackbar(activity));
        assertEquals("", printedText());

        type(R.id.edt_gold_rate, "5000");
        click(screen, R.id.btn_print);
        String out = printedText();
        assertEquals(2, count(out, "Employee:Ravi\n"));
        // Lines are printed as a left-aligned 20-wide label, a colon and a left-aligned 10-wide
        // value, so the expected strings are built with the same format.
        assertEquals(2, count(out, String.format("%-20s: %-10s\n", "Gold", "16.660")));
        assertEquals(2, count(out, String.format("%-20s: %-10s\n", "Rupees", "83300.00")));
        assertEquals(10, PreferenceUtils.getInstance().getAccountCount());

        // The second print, at count 10, prints nothing and leaves the limit dialog showing.
        click(screen, R.id.btn_print);
        assertEquals("", printedText());
        assertTrue(Screens.latestDialog().isShowing());
    }

    @Test
    public void accountClearEmptiesTheInputsAndZeroesTheTotals() throws Exception {
        openAccountWithTotals();
        type(R.id.edt_melting_work_done, "92");
        type(R.id.edt_pure_gold_melting, "100");
        type(R.id.edt_gold_rate, "5000");

        // Clear empties the inputs and zeroes the totals.
        click(screen, R.id.btn_clear);

        assertEquals("", text(screen, R.id.edt_gold_rate));
        assertEquals("0.000", text(screen, R.id.tv_balance));
        assertEquals("0.00", text(screen, R.id.tv_labour));
        assertEquals("0.000", text(screen, R.id.tv_total_gold));
        assertEquals("0.00", text(screen, R.id.tv_total_rupees));
        // The employee name used for the search survives the clear.
        assertFalse(text(screen, R.id.edt_field1).isEmpty());
    }
}
