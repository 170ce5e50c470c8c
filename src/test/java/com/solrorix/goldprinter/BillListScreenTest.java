/*
 * Robolectric tests that drive MainActivity's bill list and bill detail screens through real
 * clicks, typing, date pickers and password dialogs, then check both what is shown and what the
 * database stores. Each test seeds its bills in the lambda given to start() and opens the list
 * from the side menu. The helpers build on one another: openList, then openBill, then editBill, so
 * each one starts from the state the one before it left. Ordinary actions are let through with the
 * password "1234", and a bill older than two months asks for a second password.
 */
package com.solrorix.goldprinter;

import android.view.View;
import android.widget.PopupMenu;

import com.solrorix.goldprinter.adapter.BillsAdapter;
import com.solrorix.goldprinter.fragments.BillDetailFragment;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.List;

import static com.solrorix.goldprinter.BillScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bill list: filters, date pickers, the bill-id search, opening a bill, selecting, deleting
 * one or the selected bills. The bill's detail: shown with its fields, edit mode, live
 * recalculation, saving behind a password, cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class BillListScreenTest {

    /**
     * Set by the start() call that a test makes. screen(), snackbar() and the side-menu call read
     * from it, so any helper that opens a screen must run after start().
     */
    private MainActivity activity;

    /**
     * Today's issued U7_1 (Ravi, Ring; gross 10.7, tares 0.5 and 0.2, net 10), today's received U7_2
     * (Mohan, Chain, Hallmark) and U7_3 made 70 days ago.
     */
    private View openList() throws Exception {
        activity = start(() -> {
            BillData first = bill("U7_1", "Ravi", "Ring", createdDaysAgo(0));
            first.setGrossWeight(10.7);
            first.setT2Weight(0.2);
            // Marked as synchronized so that the delete and save tests can see is_synchronized go
            // back to "0".
            first.setIsSynchronized(1);
            save(first);
            BillData received = bill("U7_2", "Mohan", "Chain", createdDaysAgo(0));
            received.setIssuedReceived(0);
            received.setField5("Hallmark");
            save(received);
            // Seventy days lies outside the range the list opens with, so the list first shows two
            // rows. It is also past the two-month limit that
            // billOlderThanTwoMonthsNeedsTheUpdatePassword relies on.
            addBill("U7_3", "Ravi", "Ring", createdDaysAgo(70));
        });
        return open(activity, MainActivity.tv_sidemenu_bill_list);
    }

    /**
     * Picks the start date and then the end date, both counted in whole days back from today, and
     * applies them with the search button.
     */
    private static void range(View list, int fromDaysAgo, int toDaysAgo) {
        click(list, R.id.edt_start_date);
        pickDate(daysAgo(fromDaysAgo));
        click(list, R.id.edt_end_date);
        pickDate(daysAgo(toDaysAgo));
        click(list, R.id.btn_search);
    }

    /**
     * Counts the adapter's items rather than views found on screen.
     */
    private static int shown(View list) {
        return list(list).getAdapter().getItemCount();
    }

    private static List<String> selected(View list) {
        return ((BillsAdapter) list(list).getAdapter()).getSelectedBillId();
    }

    /** Opens U7_1, or U7_3 when old. */
    private View openBill(boolean old) throws Exception {
        View list = openList();
        if (old) {
            // A range from 70 to 70 days ago leaves U7_3 as the only row, so row 0 is that bill.
            range(list, 70, 70);
        }
        click(row(list, 0), R.id.lnr_item);
        return screen(activity);
    }

    private View editBill(boolean old) throws Exception {
        View bill = openBill(old);
        click(bill, R.id.btn_update);
        return bill;
    }

    @Test
    public void listShowsTodaysBillsAndFiltersThem() throws Exception {
        View list = openList();
        // Row 0 is U7_1. The received bill is shown with type "R" and its net weight to three
        // decimal places.
        assertEquals(2, shown(list));
        View row = row(list, 1);
        assertEquals("U7_2", text(row, R.id.tv_bill_id));
        assertEquals("R", text(row, R.id.tv_type));
        assertEquals("10.000", text(row, R.id.tv_weight));
        assertEquals("Mohan", text(row, R.id.tv_field_1));
        assertEquals(format(daysAgo(0), "dd/MM/yy") + " 10:30", text(row, R.id.tv_date));

        // "RAVI" matches Ravi whatever the case, yet only one row comes back, because U7_3 lies
        // outside today's range.
        type(list, R.id.edt_field1, "RAVI");
        click(list, R.id.btn_search);
        assertEquals(1, shown(list));
        // Field 1 is cleared first, so the all-fields search "mark" alone picks U7_2 through its
        // Hallmark value.
        type(list, R.id.edt_field1, "");
        type(list, R.id.edt_all, "mark");
        click(list, R.id.btn_search);
        assertEquals("U7_2", text(row(list, 0), R.id.tv_bill_id));
        assertEquals(1, shown(list));
    }

    @Test
    public void listStillShowsAndSearchesWithNoFieldsLeft() throws Exception {
        activity = start(() -> {
            addBill("U7_1", "Ravi", "Ring", createdDaysAgo(0));
            // With the fields table dropped, the list must still load and the id search must still
            // filter. Here it filters to no rows, because no bill id contains "7_9".
            MainActivity.getFieldsManager(RuntimeEnvironment.getApplication()).dropTable();
        });
        View list = open(activity, MainActivity.tv_sidemenu_bill_list);

        assertEquals(1, shown(list));
        type(list, R.id.edt_search, "7_9");
        assertEquals(0, shown(list));
    }

    @Test
    public void datePickersSetTheRange() throws Exception {
        View list = openList();

        // The range ends yesterday, so both of today's bills drop out and only U7_3 is left.
        range(list, 70, 1);

        assertEquals(format(daysAgo(70), "dd/MM/yyyy"), text(list, R.id.edt_start_date));
        assertEquals(format(daysAgo(1), "dd/MM/yyyy"), text(list, R.id.edt_end_date));
        assertEquals(1, shown(list));
        assertEquals("U7_3", text(row(list, 0), R.id.tv_bill_id));
    }

    @Test
    public void billIdSearchNarrowsTheShownList() throws Exception {
        View list = openList();

        // The id search filters as the text is typed, without btn_search. Clearing it brings both
        // rows back.
        type(list, R.id.edt_search, "7_2");
        assertEquals(1, shown(list));
        assertEquals("U7_2", text(row(list, 0), R.id.tv_bill_id));
        type(list, R.id.edt_search, "");
        assertEquals(2, shown(list));
    }

    @Test
    public void tappingARowOpensItsBill() throws Exception {
        View list = openList();

        click(row(list, 1), R.id.lnr_item);

        assertTrue(Screens.currentScreen(activity) instanceof BillDetailFragment);
        assertEquals("U7_2", text(screen(activity), R.id.tv_bill_no_value));
    }

    @Test
    public void billsAreSelectedOneByOneOrAll() throws Exception {
        View list = openList();

        click(row(list, 1), R.id.cb_bill);
        assertEquals(Arrays.asList("U7_2"), selected(list));
        // The list's first cb_bill selects every row. The bill already chosen stays first and U7_1
        // is added after it. A second click clears the whole selection.
        click(list, R.id.cb_bill);
        assertEquals(Arrays.asList("U7_2", "U7_1"), selected(list));
        click(list, R.id.cb_bill);
        assertTrue(selected(list).isEmpty());
    }

    @Test
    public void deletingABillAsksThePasswordAndMarksItDeleted() throws Exception {
        View list = openList();

        click(row(list, 0), R.id.iv_delete);
        // A wrong password keeps the dialog open, and only "1234" goes through. The bill stays
        // stored with is_deleted set to 1 and is_synchronized reset to 0, and it leaves the list.
        Screens.answerDialog("4321");
        assertTrue(Screens.latestDialog().isShowing());
        Screens.answerDialog("1234");

        assertEquals("Deleted successfully", snackbar(activity));
        assertEquals(1, shown(list));
        assertEquals("1", stored("U7_1", "is_deleted"));
        assertEquals("0", stored("U7_1", "is_synchronized"));
    }

    @Test
    public void anotherUsersBillOrNoLicenceIsNotDeleted() throws Exception {
        View list = openList();
        // User id 8 makes the creator check refuse the delete. Once the licence is off as well,
        // the licence message is the one shown, so the licence is checked first. The bill is never
        // marked deleted.
        PreferenceUtils.getInstance().setUserId(8);

        click(row(list, 0), R.id.iv_delete);
        assertEquals("You cannot delete a bill created by another user.", dialogMessage());
        PreferenceUtils.getInstance().setLicenceStatus(false);
        click(row(list, 0), R.id.iv_delete);
        assertEquals("Bills can be deleted only with an active licence.", dialogMessage());
        assertEquals("0", stored("U7_1", "is_deleted"));
    }

    @Test
    public void selectedBillsAreDeletedFromTheHeaderMenu() throws Exception {
        View list = openList();
        click(row(list, 0), R.id.cb_bill);
        click(row(list, 1), R.id.cb_bill);

        // The popup item is fired through the shadow's click listener rather than by a tap. U7_3
        // was never selected, so it stays undeleted.
        activity.findViewById(R.id.tv_delete).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete_selected));
        Screens.answerDialog("1234");

        assertEquals("Deleted successfully", snackbar(activity));
        assertEquals(0, shown(list));
        assertEquals("1", stored("U7_2", "is_deleted"));
        assertEquals("0", stored("U7_3", "is_deleted"));
    }

    @Test
    public void billIsShownWithItsFields() throws Exception {
        View bill = openBill(false);

        // Pure weight 8.660 is the net weight 10 times 91.60% (9.160), less the 0.500 loss weight,
        // which is 5% of net. Every field stays disabled until btn_update is pressed.
        assertEquals(format(daysAgo(0), "dd/MM/yy") + " 10:30", text(bill, R.id.edt_date_value));
        assertEquals("10.700", text(bill, R.id.edt_gross_weight_value));
        assertEquals("0.200", text(bill, R.id.edt_tare_weight_2_value));
        assertEquals("10.000", text(bill, R.id.edt_net_weight_value));
        assertEquals("91.60", text(bill, R.id.edt_melting_karat_value));
        assertEquals("0.500", text(bill, R.id.edt_loss_damage_weight_value));
        assertEquals("8.660", text(bill, R.id.edt_pure_weight_value));
        assertEquals("Employee", text(bill, R.id.tv_field_1));
        assertEquals("Ravi", text(bill, R.id.edt_field_1_value));
        assertEquals(View.GONE, bill.findViewById(R.id.lnr_field_3).getVisibility());
        assertFalse(bill.findViewById(R.id.edt_gross_weight_value).isEnabled());
    }

    @Test
    public void editingNeedsALicence() throws Exception {
        View bill = openBill(false);
        PreferenceUtils.getInstance().setLicenceStatus(false);

        // Without a licence, btn_update only shows a dialog, and the save/cancel row stays hidden.
        click(bill, R.id.btn_update);
        assertEquals("Bills can be updated only with an active licence.", dialogMessage());
        assertEquals(View.GONE, bill.findViewById(R.id.lnr_save_cancel).getVisibility());

        PreferenceUtils.getInstance().setLicenceStatus(true);
        click(bill, R.id.btn_update);
        assertEquals(View.VISIBLE, bill.findViewById(R.id.lnr_save_cancel).getVisibility());
        assertTrue(bill.findViewById(R.id.edt_field_1_value).isEnabled());
    }

    @Test
    public void editsAreRecalculatedAsTheyAreTyped() throws Exception {
        View bill = editBill(false);

        // Tare 1 of 1.5 gives net 10.7 − 1.5 − 0.2 = 9.000. Pure is 9 × 0.916 − 9 × 5% = 8.244 −
        // 0.45 = 7.794. Typing net 8 works backwards to gross 8 + 1.5 + 0.2 = 9.700. Loss weight
        // 0.8 on net 8 gives loss 10.00%.
        type(bill, R.id.edt_tare_weight_1_value, "1.5");
        assertEquals("9.000", text(bill, R.id.edt_net_weight_value));
        assertEquals("7.794", text(bill, R.id.edt_pure_weight_value));
        type(bill, R.id.edt_net_weight_value, "8");
        assertEquals("9.700", text(bill, R.id.edt_gross_weight_value));
        type(bill, R.id.edt_loss_damage_weight_value, "0.8");
        assertEquals("10.00", text(bill, R.id.edt_loss_damage_value));
    }

    @Test
    public void savedEditsAreWrittenBackBehindThePassword() throws Exception {
        View bill = editBill(false);
        // The trailing space is trimmed before the value is stored.
        type(bill, R.id.edt_field_1_value, "Mohan ");
        type(bill, R.id.edt_tare_weight_1_value, "1.5");

        click(bill, R.id.btn_save);
        Screens.answerDialog("1234");

        assertEquals("Bill generated successfully", snackbar(activity));
        assertEquals("Mohan", stored("U7_1", "field1"));
        // The row count stays at 3, so the save updates U7_1 in place, and the update/print row
        // comes back after it.
        assertEquals(9, number("U7_1", "net_weight"), 1e-9);
        assertEquals("0", stored("U7_1", "is_synchronized"));
        assertEquals(3, bills().getCount());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.lnr_update_print).getVisibility());
    }

    @Test
    public void hiddenRowsKeepTheirStoredValuesWhenAnEditIsSaved() throws Exception {
        // Pcs, melting karat, loss and labour rows are hidden. Saving must keep their stored
        // values rather than overwrite them, and field3 must keep "22K" as well.
        activity = start(() -> {
            BillData first = bill("U7_1", "Ravi", "Ring", createdDaysAgo(0));
            first.setPcs(3);
            first.setLabourCharge(20);
            first.setField3("22K");
            save(first);
            PreferenceUtils preferences = PreferenceUtils.getInstance();
            preferences.setShowPcs(false);
            preferences.setShowMeltingKarat(false);
            preferences.setShowLossDamage(false);
            preferences.setShowLabourCharge(false);
        });
        View list = open(activity, MainActivity.tv_sidemenu_bill_list);
        click(row(list, 0), R.id.lnr_item);
        View bill = screen(activity);
        click(bill, R.id.btn_update);
        type(bill, R.id.edt_field_1_value, "Mohan");

        click(bill, R.id.btn_save);
        Screens.answerDialog("1234");

        assertEquals("Mohan", stored("U7_1", "field1"));
        assertEquals(3, number("U7_1", "pcs"), 1e-9);
        assertEquals(91.6, number("U7_1", "melting_karat"), 1e-9);
        assertEquals(5, number("U7_1", "loss_damage"), 1e-9);
        assertEquals(0.5, number("U7_1", "loss_damage_weight"), 1e-9);
        assertEquals(20, number("U7_1", "labour_charge"), 1e-9);
        assertEquals("22K", stored("U7_1", "field3"));
    }

    @Test
    public void billOlderThanTwoMonthsNeedsTheUpdatePassword() throws Exception {
        View bill = editBill(true);
        type(bill, R.id.edt_field_1_value, "Mohan");

        click(bill, R.id.btn_save);
        // For the 70-day-old bill, "1234" is not enough and a second dialog stays open. That
        // dialog accepts "123456".
        Screens.answerDialog("1234");
        assertTrue(Screens.latestDialog().isShowing());
        Screens.answerDialog("123456");

        assertEquals("Mohan", stored("U7_3", "field1"));
    }

    @Test
    public void cancelRestoresTheSavedBill() throws Exception {
        View bill = editBill(false);
        type(bill, R.id.edt_field_1_value, "Mohan");
        type(bill, R.id.edt_tare_weight_1_value, "1.5");

        // Cancel puts back the stored values, including the recalculated net weight, and disables
        // the fields again. The database is left untouched.
        click(bill, R.id.btn_cancel);

        assertEquals("Ravi", text(bill, R.id.edt_field_1_value));
        assertEquals("10.000", text(bill, R.id.edt_net_weight_value));
        assertFalse(bill.findViewById(R.id.edt_field_1_value).isEnabled());
        assertEquals("Ravi", stored("U7_1", "field1"));
    }
}
