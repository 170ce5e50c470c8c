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
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.List;

import static com.solrorix.goldprinter.BillScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bill list: filters (B1), date pickers (B2), the bill-id search (B3), opening a bill (B4),
 * selecting (B5) and deleting one (B6) or the selected bills (B7).
 */
@RunWith(RobolectricTestRunner.class)
public class BillListScreenTest {

    /** Today's issued U7_1 (Ravi, Ring), today's received U7_2 (Mohan, Chain, hallmark) and U7_3 five days ago. */
    private static View openList(MainActivity[] activity) throws Exception {
        activity[0] = start(() -> {
            addBill("U7_1", "Ravi", "Ring", createdDaysAgo(0));
            BillData received = bill("U7_2", "Mohan", "Chain", createdDaysAgo(0));
            received.setIssuedReceived(0);
            received.setField5("Hallmark");
            save(received);
            addBill("U7_3", "Ravi", "Ring", createdDaysAgo(5));
        });
        return open(activity[0], MainActivity.tv_sidemenu_bill_list);
    }

    private static int shown(View list) {
        return list(list).getAdapter().getItemCount();
    }

    private static List<String> selected(View list) {
        return ((BillsAdapter) list(list).getAdapter()).getSelectedBillId();
    }

    @Test
    public void listShowsTodaysBillsAndFiltersThem() throws Exception {
        View list = openList(new MainActivity[1]);
        assertEquals(2, shown(list));
        View row = row(list, 1);
        assertEquals("U7_2", text(row, R.id.tv_bill_id));
        assertEquals("R", text(row, R.id.tv_type));
        assertEquals("10.000", text(row, R.id.tv_weight));
        assertEquals("Mohan", text(row, R.id.tv_field_1));
        assertEquals(format(daysAgo(0), "dd/MM/yy") + " 10:30", text(row, R.id.tv_date));

        type(list, R.id.edt_field1, "RAVI");
        click(list, R.id.btn_search);
        assertEquals(1, shown(list));
        type(list, R.id.edt_field1, "");
        type(list, R.id.edt_all, "mark");
        click(list, R.id.btn_search);
        assertEquals("U7_2", text(row(list, 0), R.id.tv_bill_id));
        assertEquals(1, shown(list));
    }

    @Test
    public void datePickersSetTheRange() throws Exception {
        View list = openList(new MainActivity[1]);

        click(list, R.id.edt_start_date);
        pickDate(daysAgo(5));
        click(list, R.id.btn_search);
        assertEquals(format(daysAgo(5), "dd/MM/yyyy"), text(list, R.id.edt_start_date));
        assertEquals(3, shown(list));

        click(list, R.id.edt_end_date);
        pickDate(daysAgo(1));
        click(list, R.id.btn_search);
        assertEquals(1, shown(list));
        assertEquals("U7_3", text(row(list, 0), R.id.tv_bill_id));
    }

    @Test
    public void billIdSearchNarrowsTheShownList() throws Exception {
        View list = openList(new MainActivity[1]);

        type(list, R.id.edt_search, "7_2");
        assertEquals(1, shown(list));
        assertEquals("U7_2", text(row(list, 0), R.id.tv_bill_id));
        type(list, R.id.edt_search, "");
        assertEquals(2, shown(list));
    }

    @Test
    public void tappingARowOpensItsBill() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        View list = openList(activity);

        click(row(list, 1), R.id.lnr_item);

        assertTrue(Screens.currentScreen(activity[0]) instanceof BillDetailFragment);
        assertEquals("U7_2", text(screen(activity[0]), R.id.tv_bill_no_value));
    }

    @Test
    public void billsAreSelectedOneByOneOrAll() throws Exception {
        View list = openList(new MainActivity[1]);

        click(row(list, 1), R.id.cb_bill);
        assertEquals(Arrays.asList("U7_2"), selected(list));
        click(list, R.id.cb_bill);
        assertEquals(Arrays.asList("U7_2", "U7_1"), selected(list));
        click(list, R.id.cb_bill);
        assertTrue(selected(list).isEmpty());
    }

    @Test
    public void deletingABillAsksThePasswordAndMarksItDeleted() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        View list = openList(activity);

        click(row(list, 0), R.id.iv_delete);
        Screens.answerDialog("4321");
        assertTrue(Screens.latestDialog().isShowing());
        Screens.answerDialog("1234");

        assertEquals("Deleted successfully", snackbar(activity[0]));
        assertEquals(1, shown(list));
        assertEquals("1", stored("U7_1", "is_deleted"));
        assertEquals("0", stored("U7_1", "is_synchronized"));
    }

    @Test
    public void anotherUsersBillOrNoLicenceIsNotDeleted() throws Exception {
        View list = openList(new MainActivity[1]);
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
        MainActivity[] activity = new MainActivity[1];
        View list = openList(activity);
        click(list, R.id.edt_start_date);
        pickDate(daysAgo(5));
        click(list, R.id.btn_search);
        click(row(list, 0), R.id.cb_bill);
        click(row(list, 1), R.id.cb_bill);

        activity[0].findViewById(R.id.tv_delete).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete_selected));
        Screens.answerDialog("1234");

        assertEquals("Deleted successfully", snackbar(activity[0]));
        assertEquals(1, shown(list));
        assertEquals("U7_3", text(row(list, 0), R.id.tv_bill_id));
        assertEquals("1", stored("U7_2", "is_deleted"));
    }
}
