/*
 * Covers the Fields and Block Date screens and the FieldsManager under them, using the BillScreens
 * helpers to start MainActivity after an optional setup that writes fields or bills. Fields tests
 * go through openFields, which answers the admin password before reading the list. Fields are read
 * back by id through the manager, assuming getAllFields keeps id order with ids starting at 1. The
 * manager test checks that order directly. Block-date tests seed bills that include one of another
 * company and one marked deleted, to check which employees are listed.
 */
package com.solrorix.goldprinter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;

import com.solrorix.goldprinter.dbManager.FieldsManager;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solrorix.goldprinter.BillScreens.*;
import static org.junit.Assert.*;

/**
 * The Fields screen behind the admin password: renaming, activating, making mandatory and deleting
 * a field; the block dates of the employees; and the FieldsManager rules those screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldsScreenTest {

    private MainActivity activity;

    /**
     * Answers the admin password dialog raised by the menu tap before taking the current screen,
     * so the list is read only after access is granted.
     */
    private View openFields(Runnable beforeStart) throws Exception {
        activity = start(beforeStart);
        open(activity, MainActivity.tv_sidemenu_fields);
        Screens.answerDialog(Constant.password);
        return screen(activity);
    }

    private static FieldsManager fields() {
        return MainActivity.getFieldsManager(RuntimeEnvironment.getApplication());
    }

    private static FieldData field(int id) {
        // Maps a field id to its list position as id − 1. This only holds while no lower-id field
        // has been deleted: after field 3 is deleted, position 2 holds id 4.
        return fields().getAllFields().get(id - 1);
    }

    private static boolean checked(View row, int id) {
        return ((CompoundButton) row.findViewById(id)).isChecked();
    }

    @Test
    public void fieldsScreenListsTheFifteenFieldsWithTheirState() throws Exception {
        // Category, field 2, is made active and mandatory in setup, so its row's mandatory switch
        // shows on.
        View screen = openFields(() -> setField(2, "Category", true, true));

        // There is one row per field, 15 in all. Row 0, Employee, hides its activate box. Row 2
        // has no name, so both its box and its switch are disabled.
        assertEquals(15, list(screen).getAdapter().getItemCount());
        View employee = row(screen, 0);
        assertEquals("Employee", text(employee, R.id.tv_field_name));
        assertEquals(View.INVISIBLE, employee.findViewById(R.id.cb_field).getVisibility());
        assertTrue(checked(row(screen, 1), R.id.sw_mandatory));
        View unnamed = row(screen, 2);
        assertEquals("", text(unnamed, R.id.tv_field_name));
        assertFalse(unnamed.findViewById(R.id.cb_field).isEnabled());
        assertFalse(unnamed.findViewById(R.id.sw_mandatory).isEnabled());
    }

    @Test
    public void renamingNamesAndActivatesAFieldAndAnEmptyNameDeactivatesIt() throws Exception {
        View screen = openFields(() -> { });

        // Naming field 3 in the edit dialog also activates it and ticks its row. Giving it an
        // empty name then deactivates it.
        click(row(screen, 2), R.id.iv_edit);
        Screens.answerDialog("Purity");
        assertEquals("Purity", field(3).getFieldName());
        assertEquals(1, field(3).getIsActive());
        assertTrue(checked(row(screen, 2), R.id.cb_field));

        click(row(screen, 2), R.id.iv_edit);
        Screens.answerDialog("");
        assertEquals(0, field(3).getIsActive());
    }

    @Test
    public void namedFieldIsActivatedAndDeactivated() throws Exception {
        View screen = openFields(() -> setField(3, "Purity", false, false));

        // Ticking the box activates the named field and enables its mandatory switch. Unticking
        // deactivates it and sets its synchronized flag to 0.
        click(row(screen, 2), R.id.cb_field);
        assertEquals(1, field(3).getIsActive());
        assertTrue(row(screen, 2).findViewById(R.id.sw_mandatory).isEnabled());
        click(row(screen, 2), R.id.cb_field);
        assertEquals(0, field(3).getIsActive());
        assertEquals(0, field(3).getIsSynchronized());
    }

    @Test
    public void mandatoryFieldIsRequiredOnHome() throws Exception {
        View screen = openFields(() -> { });

        // Row 1 is Category, so making it mandatory makes Home refuse a bill that fills only gross
        // weight and employee.
        click(row(screen, 1), R.id.sw_mandatory);
        assertEquals(1, field(2).getIsMandatory());

        View home = open(activity, MainActivity.tv_sidemenu_home);
        type(home, R.id.edt_gross_weight, "10");
        type(home, R.id.edt_field1, "Ravi");
        click(home, R.id.btn_save);
        assertEquals("Please enter all values", snackbar(activity));
    }

    @Test
    public void fieldIsDeletedOnlyAfterConfirming() throws Exception {
        View screen = openFields(() -> setField(3, "Purity", true, false));

        // Cancelling the delete keeps all 15 fields. Confirming removes the row, leaving 14, and
        // field id 4 moves into position 3.
        click(row(screen, 2), R.id.iv_delete);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(15, fields().getAllFields().size());
        click(row(screen, 2), R.id.iv_delete);
        yes();

        assertEquals(14, list(screen).getAdapter().getItemCount());
        assertEquals(4, field(3).getId());
    }

    @Test
    public void fieldsManagerKeepsIdOrderUpdatesByIdAndDeletesRows() throws Exception {
        // Resets state and installs the database without starting an activity, so the manager is
        // used on its own.
        Screens.reset();
        Screens.installDatabase();
        setField(5, "Stone", true, false);
        FieldData stone = field(5);

        List<Integer> active = new ArrayList<>();
        for (FieldData field : fields().getActiveFields()) {
            active.add(field.getId());
        }
        // Fields 1 and 2 come back active along with the newly activated 5, in id order.
        assertEquals(Arrays.asList(1, 2, 5), active);
        assertEquals("field5", stone.getField());
        // The created date comes from the installed database, not from when the test runs.
        assertEquals("2019-01-01 00:00:00", stone.getCreatedDate());
        stone.setId(16);
        // Updating a field whose id matches no row changes 0 rows. Deleting field 5 succeeds once
        // and returns false the second time.
        assertEquals(0, fields().updateField(stone));
        assertTrue(fields().deleteField(5));
        assertFalse(fields().deleteField(5));
        assertEquals(14, fields().getAllFields().size());
    }

    @Test
    public void blockDateListsEachEmployeeOnce() throws Exception {
        activity = start(() -> {
            // Ravi and RAVI collapse into one lowercase entry. Zed belongs to company 4 and Old's
            // bill is marked deleted, so neither is listed, leaving ravi and mohan.
            addBill("U7_1", "Ravi", "Ring", createdDaysAgo(1));
            addBill("U7_2", "RAVI", "Chain", createdDaysAgo(1));
            addBill("U7_3", "Mohan", "Ring", createdDaysAgo(1));
            BillData otherCompany = bill("U9_1", "Zed", "Ring", createdDaysAgo(1));
            otherCompany.setCompanyId(4);
            save(otherCompany);
            addBill("U7_4", "Old", "Ring", createdDaysAgo(1));
            bills().updateBillDeleted(Arrays.asList("U7_4"), createdDaysAgo(0));
        });

        View screen = open(activity, MainActivity.tv_sidemenu_block_date);

        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertEquals("ravi", text(row(screen, 0), R.id.tv_name));
        assertEquals("mohan", text(row(screen, 1), R.id.tv_name));
    }

    @Test
    public void blockDateIsStoredAndMovesTheReportStart() throws Exception {
        activity = start(() -> addBill("U7_1", "Ravi", "Ring", createdDaysAgo(1)));
        View screen = open(activity, MainActivity.tv_sidemenu_block_date);

        // Picking a date ten days back shows it as dd/MM/yyyy and stores it in preferences under
        // the lowercase employee name.
        click(row(screen, 0), R.id.edt_date);
        pickDate(daysAgo(10));
        assertEquals(format(daysAgo(10), "dd/MM/yyyy"), text(row(screen, 0), R.id.edt_date));
        assertEquals(format(daysAgo(10), "dd/MM/yyyy"), PreferenceUtils.getInstance().getString("ravi"));

        View report = open(activity, MainActivity.tv_sidemenu_report);
        AutoCompleteTextView employee = report.findViewById(R.id.edt_field1);
        employee.requestFocus();
        // Typing "ra" suggests the lowercase name. Completing it sets the report start to the day
        // after the block date, nine days back.
        type(report, R.id.edt_field1, "ra");
        assertEquals("[ravi]", suggestions(employee));
        employee.showDropDown();
        Screens.idle();
        employee.setListSelection(0);
        employee.performCompletion();
        Screens.idle();
        assertEquals(format(daysAgo(9), "dd/MM/yyyy"), text(report, R.id.edt_start_date));
    }
}
