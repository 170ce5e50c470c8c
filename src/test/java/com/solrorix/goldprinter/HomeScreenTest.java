/*
 * Drives bill entry on the Home screen of MainActivity with the BillScreens helpers. Typing
 * weights recomputes the derived fields at once, the pickers set the bill date, and a saved bill
 * is read back by bill id and column. Tests that need earlier bills or custom fields pass a setup
 * to start, and the others use Screens.startMain. Bill ids seen here are "U7_" plus a running
 * number, so the first bill in an empty table is U7_1 and the next U7_2. A save that passes
 * validation asks for confirmation, answered with yes or the negative button.
 */
package com.solrorix.goldprinter;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static com.solrorix.goldprinter.BillScreens.*;
import static org.junit.Assert.*;

/**
 * Bill entry on Home: the weight maths, the date, issued or received, the custom fields and their
 * suggestions, the look-ups, the save and clear.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Fills the three inputs most saves need: gross weight, employee as field 1 and category as
     * field 2.
     */
    private static void fill(View home, String gross, String employee, String category) {
        type(home, R.id.edt_gross_weight, gross);
        type(home, R.id.edt_field1, employee);
        type(home, R.id.edt_field2, category);
    }

    @Test
    public void weightsAreWorkedOutAsTheyAreTyped() throws Exception {
        View home = screen(Screens.startMain());

        // The expected values match net 10.5 − 0.5 − 0.2 = 9.8, loss weight 9.8 × 5% = 0.49, and
        // pure 9.8 × 91.6% − 0.49 = 8.4868, shown as 8.487.
        type(home, R.id.edt_gross_weight, "10.5");
        type(home, R.id.edt_tare_weight1, "0.5");
        type(home, R.id.edt_pcs, "4");
        type(home, R.id.edt_pcs_weight, "5");
        type(home, R.id.edt_melting_karat, "91.6");
        type(home, R.id.edt_loss_damage, "5");
        assertEquals("0.200", text(home, R.id.edt_tare_weight2));
        assertEquals("9.800", text(home, R.id.tv_net_weight));
        assertEquals("0.490", text(home, R.id.edt_loss_damage_weight));
        assertEquals("8.487", text(home, R.id.edt_pure_weight));

        // Typing a loss weight sets the percent from it: 0.98 ÷ 9.8 = 10%. Pure becomes 8.9768 −
        // 0.98 = 7.997.
        type(home, R.id.edt_loss_damage_weight, "0.98");
        assertEquals("10.00", text(home, R.id.edt_loss_damage));
        assertEquals("7.997", text(home, R.id.edt_pure_weight));
    }

    @Test
    public void pickedDateAndTimeBecomeTheBillDate() throws Exception {
        MainActivity activity = Screens.startMain();
        View home = screen(activity);
        Calendar day = daysAgo(3);

        // The date picker is followed by a time picker. The field shows dd/MM/yy HH:mm, and the
        // bill stores yyyy-MM-dd HH:mm:ss with zero seconds.
        click(home, R.id.edt_date);
        pickDate(day);
        ((TimePickerDialog) Screens.latestDialog()).updateTime(9, 5);
        yes();
        assertEquals(format(day, "dd/MM/yy") + " 09:05", text(home, R.id.edt_date));

        fill(home, "10", "Ravi", "Ring");
        click(home, R.id.btn_save);
        yes();
        assertEquals(format(day, "yyyy-MM-dd") + " 09:05:00", stored("U7_1", "created_date"));
    }

    @Test
    public void receivedBillIsSavedAsReceived() throws Exception {
        View home = screen(Screens.startMain());

        click(home, R.id.rb_received);
        fill(home, "10", "Ravi", "Ring");
        click(home, R.id.btn_save);
        yes();

        // A received bill is stored with issued_received set to 0.
        assertEquals("0", stored("U7_1", "issued_received"));
    }

    @Test
    public void customFieldsGetRowsAndSuggestEarlierValues() throws Exception {
        // Field 3 is made an active Purity field and a bill holding 22K for it is seeded, so Home
        // adds one input row for it and can suggest that value.
        MainActivity activity = start(() -> {
            setField(3, "Purity", true, false);
            BillData bill = bill("U7_1", "Ravi", "Ring", createdDaysAgo(1));
            bill.setField3("22K");
            save(bill);
        });
        View home = screen(activity);
        ViewGroup rows = home.findViewById(R.id.lnr_fields_container);
        View purity = rows.getChildAt(0);
        assertEquals("Purity", text(purity, R.id.tv_field));

        // Suggestions come back lowercased from saved bills: "ra" offers ravi and "2" offers 22k.
        type(home, R.id.edt_field1, "ra");
        assertEquals("[ravi]", suggestions(home.findViewById(R.id.edt_field1)));
        type(purity, R.id.edt_field, "2");
        assertEquals("[22k]", suggestions(purity.findViewById(R.id.edt_field)));

        fill(home, "10", "Mohan", "Chain");
        // The trailing space is trimmed before storing. The bill is U7_2 because U7_1 was seeded.
        type(purity, R.id.edt_field, "18K ");
        click(home, R.id.btn_save);
        yes();
        assertEquals("18K", stored("U7_2", "field3"));
    }

    @Test
    public void issuedBillIsLookedUpByItsNumber() throws Exception {
        MainActivity activity = start(() -> addBill("U7_5", "Ravi", "Ring", createdDaysAgo(1)));
        View home = screen(activity);

        keyboard(home, R.id.edt_issued_bill_no, "U7_5");
        click(home, R.id.btn_search);
        // Searching a saved bill number loads its melting, loss and employee into the form. An
        // unknown number shows a snackbar instead.
        assertEquals("91.60", text(home, R.id.edt_melting_karat));
        assertEquals("5.00", text(home, R.id.edt_loss_damage));
        assertEquals("Ravi", text(home, R.id.edt_field1));

        keyboard(home, R.id.edt_issued_bill_no, "U7_9");
        click(home, R.id.btn_search);
        assertEquals("Record not found", snackbar(activity));
    }

    @Test
    public void lastBillOfAnEmployeeIsLookedUp() throws Exception {
        View home = screen(start(() -> {
            addBill("U7_1", "Ravi", "Ring", createdDaysAgo(2));
            addBill("U7_2", "Ravi", "Chain", createdDaysAgo(1));
        }));

        // The employee look-up ignores case and loads the more recent bill, the Chain one from one
        // day ago.
        type(home, R.id.edt_field1, "RAVI");
        click(home, R.id.btn_search2);
        assertEquals("Chain", text(home, R.id.edt_field2));
        assertEquals("91.60", text(home, R.id.edt_melting_karat));
    }

    @Test
    public void saveChecksTheFormAsksAndNumbersTheBill() throws Exception {
        MainActivity activity = start(() -> setField(2, "Category", true, true));
        View home = screen(activity);

        // Validation checks gross weight first, then the mandatory fields; Category is mandatory
        // and still empty here.
        click(home, R.id.btn_save);
        assertEquals("Please select gross weight", snackbar(activity));
        fill(home, "10.5", "Ravi", "");
        click(home, R.id.btn_save);
        assertEquals("Please enter all values", snackbar(activity));

        type(home, R.id.edt_field2, "Ring");
        type(home, R.id.edt_tare_weight1, "0.5");
        type(home, R.id.edt_melting_karat, "91.6");
        click(home, R.id.btn_save);
        // Declining the confirmation stores nothing.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, bills().getCount());
        click(home, R.id.btn_save);
        yes();
        assertEquals("Bill generated successfully", snackbar(activity));
        assertEquals("Ravi", stored("U7_1", "field1"));
        // Net is 10.5 − 0.5 = 10, and melting karat weight is 10 × 91.6% = 9.16. After the save
        // the gross field resets to 0.000.
        assertEquals(10, number("U7_1", "net_weight"), 1e-9);
        assertEquals(9.16, number("U7_1", "melting_karat_weight"), 1e-9);
        assertEquals("0.000", text(home, R.id.edt_gross_weight));

        // Even with the stored max id reset to 0, the next bill is numbered U7_2 rather than
        // reusing U7_1.
        PreferenceUtils.getInstance().setMaxBillId(0);
        fill(home, "5", "Mohan", "Chain");
        click(home, R.id.btn_save);
        yes();
        assertEquals("Mohan", stored("U7_2", "field1"));
    }

    @Test
    public void withoutLicenceTheEleventhBillIsRefused() throws Exception {
        MainActivity activity = start(() -> {
            // Ten bills already exist, which is the cap without a licence, so the eleventh is
            // refused with a dialog and the count stays 10.
            for (int i = 1; i <= 10; i++) {
                addBill("U7_" + i, "Ravi", "Ring", createdDaysAgo(1));
            }
        });
        PreferenceUtils.getInstance().setLicenceStatus(false);
        View home = screen(activity);

        fill(home, "10", "Ravi", "Ring");
        click(home, R.id.btn_save);

        assertEquals("Without a licence you can create only 10 bills.", dialogMessage());
        assertEquals(10, bills().getCount());
    }

    @Test
    public void clearEmptiesTheForm() throws Exception {
        View home = screen(Screens.startMain());
        fill(home, "10", "Ravi", "Ring");
        type(home, R.id.edt_melting_karat, "91.6");
        click(home, R.id.rb_received);

        // Clear resets gross to 0.000, empties the text inputs and selects Issued again.
        click(home, R.id.btn_clear);

        assertEquals("0.000", text(home, R.id.edt_gross_weight));
        assertEquals("", text(home, R.id.edt_melting_karat));
        assertEquals("", text(home, R.id.edt_field1));
        assertTrue(((RadioButton) home.findViewById(R.id.rb_issued)).isChecked());
    }
}
