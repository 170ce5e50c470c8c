package com.solrorix.goldprinter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.dbManager.BillingsManager;
import com.solrorix.goldprinter.dbManager.DbHelper;
import com.solrorix.goldprinter.dbManager.FieldsManager;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.utils.Utils;
import com.solrorix.goldprinter.widget.TSnackBar.TSnackbar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Steps the bill and field screen tests share: typing and clicking, the message bar, pickers,
 * suggestions, and bills and fields written straight into the bundled database.
 */
final class BillScreens {

    private BillScreens() {
    }

    /** Screens.startMain with a step between installing the database and starting. */
    static MainActivity start(Runnable beforeStart) throws Exception {
        Screens.reset();
        Screens.installDatabase();
        Screens.licensedUser();
        beforeStart.run();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        return activity;
    }

    static View screen(MainActivity activity) {
        return Screens.currentScreen(activity).getView();
    }

    static View open(MainActivity activity, View menuItem) {
        menuItem.performClick();
        Screens.idle();
        return screen(activity);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        Screens.idle();
    }

    /** Types as a keyboard does: through the field's input filters, which setText skips. */
    static void keyboard(View root, int id, String text) {
        Editable typed = ((TextView) root.findViewById(id)).getEditableText();
        typed.replace(0, typed.length(), text);
        Screens.idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        Screens.idle();
    }

    static void press(int button) {
        Screens.latestDialog().getButton(button).performClick();
        Screens.idle();
    }

    static void yes() {
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** The text of the latest message bar on the screen, or null. */
    static String snackbar(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        String text = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TSnackbar.SnackbarLayout) {
                text = text(content.getChildAt(i), R.id.snackbar_text);
            }
        }
        return text;
    }

    static String dialogMessage() {
        return ((TextView) Screens.latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks the day in the open date picker and presses OK. */
    static void pickDate(Calendar day) {
        DatePickerDialog picker = (DatePickerDialog) Screens.latestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        yes();
    }

    static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return day;
    }

    static String format(Calendar day, String pattern) {
        return Utils.getFormattedDate(day.getTime(), pattern);
    }

    /** The suggestions the field's adapter holds once its background filtering has finished. */
    static String suggestions(AutoCompleteTextView view) throws InterruptedException {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < 100 && view.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            Screens.idle();
        }
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            items.add(view.getAdapter().getItem(i));
        }
        return items.toString();
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.recycler_view);
    }

    static View row(View root, int position) {
        return list(root).findViewHolderForAdapterPosition(position).itemView;
    }

    static double number(String billId, String column) {
        return Double.parseDouble(stored(billId, column));
    }

    static BillingsManager bills() {
        return MainActivity.getBillingsManager(RuntimeEnvironment.getApplication());
    }

    static void addBill(String billId, String employee, String category, String created) {
        save(bill(billId, employee, category, created));
    }

    /** An issued bill of user 7, company 3: gross 10.5, tare 0.5, net 10, karat 91.6, loss 5 %, pure 8.66. */
    static BillData bill(String billId, String employee, String category, String created) {
        BillData bill = new BillData();
        bill.setBillId(billId);
        bill.setPureBillId(Integer.parseInt(billId.substring(billId.indexOf('_') + 1)));
        bill.setUserId(7);
        bill.setCompanyId(3);
        bill.setIssuedReceived(1);
        bill.setField1(employee);
        bill.setField2(category);
        bill.setGrossWeight(10.5);
        bill.setT1Weight(0.5);
        bill.setNetWeight(10);
        bill.setMeltingKarat(91.6);
        bill.setLossDamage(5);
        bill.setLossDamageWeight(0.5);
        bill.setPureWeight(8.66);
        bill.setCreatedDate(created);
        return bill;
    }

    /** Names a field of FieldsTable and sets its active and mandatory flags. */
    static void setField(int id, String name, boolean active, boolean mandatory) {
        FieldsManager fields = MainActivity.getFieldsManager(RuntimeEnvironment.getApplication());
        FieldData field = fields.getAllFields().get(id - 1);
        field.setFieldName(name);
        field.setIsActive(active ? 1 : 0);
        field.setIsMandatory(mandatory ? 1 : 0);
        fields.updateField(field);
    }

    static void save(BillData bill) {
        bills().addBilling(bill);
    }

    /** The created date of a bill made the given days ago at 10:30. */
    static String createdDaysAgo(int days) {
        return format(daysAgo(days), "yyyy-MM-dd") + " 10:30:00";
    }

    /** One column of the bill with this id as the table holds it, deleted or not; null without one. */
    static String stored(String billId, String column) {
        SQLiteDatabase database = DbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        try (Cursor cursor = database.rawQuery("SELECT " + column + " FROM BillingsTable WHERE bill_id = ?", new String[]{billId})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
