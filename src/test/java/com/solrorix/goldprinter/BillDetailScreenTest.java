package com.solrorix.goldprinter;

import android.view.View;

import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solrorix.goldprinter.BillScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * One bill opened from the list: shown with its fields (D1), edit mode (D2), live recalculation
 * (D3), saving behind the password (D4) and cancel (D5).
 */
@RunWith(RobolectricTestRunner.class)
public class BillDetailScreenTest {

    private MainActivity activity;

    /** Opens bill U7_1 (Ravi, Ring; gross 10.7, tares 0.5 and 0.2, net 10) made the given days ago. */
    private View openBill(int daysAgo) throws Exception {
        activity = start(() -> {
            BillData bill = bill("U7_1", "Ravi", "Ring", createdDaysAgo(daysAgo));
            bill.setGrossWeight(10.7);
            bill.setT2Weight(0.2);
            bill.setIsSynchronized(1);
            save(bill);
        });
        View list = open(activity, MainActivity.tv_sidemenu_bill_list);
        if (daysAgo > 0) {
            click(list, R.id.edt_start_date);
            pickDate(daysAgo(daysAgo));
            click(list, R.id.btn_search);
        }
        click(row(list, 0), R.id.lnr_item);
        return screen(activity);
    }

    private static void edit(View bill) {
        click(bill, R.id.btn_update);
    }

    @Test
    public void billIsShownWithItsFields() throws Exception {
        View bill = openBill(0);

        assertEquals("U7_1", text(bill, R.id.tv_bill_no_value));
        assertEquals(format(daysAgo(0), "dd/MM/yy") + " 10:30", text(bill, R.id.edt_date_value));
        assertEquals("10.700", text(bill, R.id.edt_gross_weight_value));
        assertEquals("0.200", text(bill, R.id.edt_tare_weight_2_value));
        assertEquals("10.000", text(bill, R.id.edt_net_weight_value));
        assertEquals("91.60", text(bill, R.id.edt_melting_karat_value));
        assertEquals("0.500", text(bill, R.id.edt_loss_damage_weight_value));
        assertEquals("8.660", text(bill, R.id.edt_pure_weight_value));
        assertEquals("Employee", text(bill, R.id.tv_field_1));
        assertEquals("Ravi", text(bill, R.id.edt_field_1_value));
        assertEquals("Ring", text(bill, R.id.edt_field_2_value));
        assertEquals(View.GONE, bill.findViewById(R.id.lnr_field_3).getVisibility());
        assertFalse(bill.findViewById(R.id.edt_gross_weight_value).isEnabled());
    }

    @Test
    public void editingNeedsALicence() throws Exception {
        View bill = openBill(0);
        PreferenceUtils.getInstance().setLicenceStatus(false);

        edit(bill);
        assertEquals("Bills can be updated only with an active licence.", dialogMessage());
        assertEquals(View.GONE, bill.findViewById(R.id.lnr_save_cancel).getVisibility());

        PreferenceUtils.getInstance().setLicenceStatus(true);
        edit(bill);
        assertEquals(View.VISIBLE, bill.findViewById(R.id.lnr_save_cancel).getVisibility());
        assertTrue(bill.findViewById(R.id.edt_field_1_value).isEnabled());
    }

    @Test
    public void editsAreRecalculatedAsTheyAreTyped() throws Exception {
        View bill = openBill(0);
        edit(bill);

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
        View bill = openBill(0);
        edit(bill);
        type(bill, R.id.edt_field_1_value, "Mohan ");
        type(bill, R.id.edt_tare_weight_1_value, "1.5");

        click(bill, R.id.btn_save);
        Screens.answerDialog("1234");

        assertEquals("Bill generated successfully", snackbar(activity));
        assertEquals("Mohan", stored("U7_1", "field1"));
        assertEquals(9, number("U7_1", "net_weight"), 1e-9);
        assertEquals("0", stored("U7_1", "is_synchronized"));
        assertEquals(1, bills().getCount());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.lnr_update_print).getVisibility());
    }

    @Test
    public void billOlderThanTwoMonthsNeedsTheUpdatePassword() throws Exception {
        View bill = openBill(70);
        edit(bill);
        type(bill, R.id.edt_field_1_value, "Mohan");

        click(bill, R.id.btn_save);
        Screens.answerDialog("1234");
        assertTrue(Screens.latestDialog().isShowing());
        Screens.answerDialog("123456");

        assertEquals("Mohan", stored("U7_1", "field1"));
    }

    @Test
    public void cancelRestoresTheSavedBill() throws Exception {
        View bill = openBill(0);
        edit(bill);
        type(bill, R.id.edt_field_1_value, "Mohan");
        type(bill, R.id.edt_tare_weight_1_value, "1.5");

        click(bill, R.id.btn_cancel);

        assertEquals("Ravi", text(bill, R.id.edt_field_1_value));
        assertEquals("10.000", text(bill, R.id.edt_net_weight_value));
        assertFalse(bill.findViewById(R.id.edt_field_1_value).isEnabled());
        assertEquals("Ravi", stored("U7_1", "field1"));
    }
}
