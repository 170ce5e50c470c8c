/*
 * Robolectric tests that drive the settings screen of MainActivity, then check the values stored
 * in the PreferenceUtils singleton and what the home, report and bill-list screens show once they
 * are reopened. Each test calls openSettings first, which fills the shared activity field that
 * open, view and click all rely on. The helpers switch screens by clicking the static side-menu
 * views, and idle the main looper after each action so that posted listeners, dialogs and fragment
 * changes finish before anything is asserted. In the backup and restore tests, the document
 * pickers are answered with files from a per-test temporary folder through the activity shadow's
 * receiveResult.
 */
package com.solrorix.goldprinter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.adapter.FieldsSpinnerAdapter;
import com.solrorix.goldprinter.adapter.SpinnerAdapter;
import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen: each control writes its preference and the screens that read it follow;
 * backup, restore and the password go through their dialogs and pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit gives each test a new directory and deletes it afterwards, so backup and restore files
     * never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set only by openSettings, so a test that reads it through open or view before calling
     * openSettings gets a NullPointerException.
     */
    private MainActivity activity;

    /**
     * Starts the main screen through Screens.startMain, then switches to settings; the activity is
     * kept in the field because the later helpers all look up views through it.
     */
    private MainActivity openSettings() throws Exception {
        activity = Screens.startMain();
        // The side-menu items are static views on MainActivity, so any test can click them without
        // first looking them up in a layout.
        return open(MainActivity.tv_sidemenu_settings);
    }

    /**
     * Returns the same activity after the click, because the side menu swaps screens inside one
     * activity; the idle lets that swap finish before view looks at the new screen.
     */
    private MainActivity open(View menuItem) {
        menuItem.performClick();
        Screens.idle();
        return activity;
    }

    /**
     * The cast is unchecked because the caller's declared type picks T; a mismatch fails with
     * ClassCastException where the result is assigned, not inside this method.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Searches only the root view of the current screen, so an id that belongs to another
        // screen comes back as null until open has switched to that screen.
        return (T) Screens.currentScreen(activity).getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Click handlers can post dialogs or screen changes, so the looper is run before the
        // caller reads the result.
        Screens.idle();
    }

    private void select(int spinnerId, int position) {
        ((Spinner) view(spinnerId)).setSelection(position);
        // The spinner's selection listener is delivered through the main looper, not during
        // setSelection, so without this idle the preference would still hold its old value.
        Screens.idle();
    }

    /**
     * Returns the singleton every screen reads, so a value written here is the one those screens
     * pick up when they are rebuilt.
     */
    private static PreferenceUtils prefs() {
        return PreferenceUtils.getInstance();
    }

    /**
     * Checks that each spinner stores its choice and that other screens read it when they are
     * rebuilt.
     */
    @Test
    public void spinnersStoreTheirChoiceAndTheScreensFollow() throws Exception {
        openSettings();

        select(R.id.sp_unit, 0);
        select(R.id.sp_weight_color, 1);
        select(R.id.sp_printer_type, 1);
        select(R.id.sp_orientation_type, 1);
        select(R.id.sp_final_weight, 1);
        select(R.id.sp_connect, 3);
        select(R.id.sp_report_file_type, 1);
        select(R.id.sp_filed_print, 1);
        select(R.id.sp_filed_print2, 1);
        select(R.id.sp_filed_balance, 1);

        // Stored values are not always the selected position: unit position 0 stores "Gm", printer
        // type 1 stores a width of 48 characters and the three field spinners store position 1 as
        // field 2, while connection 3 and final weight 1 are stored as they are.
        assertEquals("Gm", prefs().getScaleUnit());
        assertEquals(48, prefs().getPrintCharCount());
        assertEquals(3, prefs().getConnectionType());
        assertEquals(Constant.CSV, prefs().getReportFileType());
        assertEquals(1, prefs().getFinalWeightType());
        assertEquals(2, prefs().getFieldToPrint());
        assertEquals(2, prefs().getFieldToPrint2());
        assertEquals(2, prefs().getFieldForBalance());
        // Orientation is applied to the activity at once, with no reopening needed.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());

        // Home is rebuilt here, so it shows the unit from position 0 and the colour picked at
        // weight-colour position 1.
        open(MainActivity.tv_sidemenu_home);
        TextView unit = view(R.id.tv_unit);
        assertEquals("Gm", unit.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.Red), unit.getCurrentTextColor());

        // Field 2 is named "Category" in the database, so both the print column and the balance
        // column take that name.
        open(MainActivity.tv_sidemenu_report);
        assertEquals("Category", ((TextView) view(R.id.tv_field1)).getText().toString());
        assertEquals("Category", ((TextView) view(R.id.tv_field1_balance)).getText().toString());

        // Opened again, the screen shows what was stored.
        open(MainActivity.tv_sidemenu_settings);
        // The spinners are built again from preferences, so the stored positions come back rather
        // than the defaults.
        assertEquals(1, ((Spinner) view(R.id.sp_filed_balance)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) view(R.id.sp_orientation_type)).getSelectedItemPosition());
    }

    /**
     * Checks that clearing the divider field does not erase the stored divider.
     */
    @Test
    public void dividerKeepsItsLastNonEmptyText() throws Exception {
        openSettings();
        EditText divider = view(R.id.edt_divider);

        // The text watcher runs synchronously inside setText, so no idle is needed between the two
        // edits.
        divider.setText("=");
        divider.setText("");

        // The empty second edit is ignored, so "=" stays stored.
        assertEquals("=", prefs().getPrintDivider());
    }

    /**
     * Checks that the print-count dialog rejects bad input and stays open until a valid count is
     * entered.
     */
    @Test
    public void printCountRefusesEmptyZeroAndOutOfRange() throws Exception {
        openSettings();
        click(R.id.lnr_print_count);
        AlertDialog dialog = Screens.latestDialog();
        EditText input = dialog.findViewById(R.id.edt_item);

        // The three inputs are empty, zero, and a number above Integer.MAX_VALUE (2147483647), so
        // a parse to int cannot hold it.
        for (String refused : new String[]{"", "0", "99999999999"}) {
            input.setText(refused);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The positive button does not close the dialog on a rejected value, so the same
            // dialog and input field are reused for every try in the loop.
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.plz_enter_print_count), input.getError().toString());
        }
        // A valid count closes the dialog and updates both the preference and the row on the
        // settings screen.
        Screens.answerDialog("3");

        assertFalse(dialog.isShowing());
        assertEquals(3, prefs().getPrintCount());
        assertEquals("3", ((TextView) view(R.id.tv_print_count)).getText().toString());
    }

    /**
     * Checks that setList replaces an adapter's rows instead of adding to them.
     */
    @Test
    public void spinnerListsThatAreSetReplaceTheShownRows() throws Exception {
        openSettings();
        FrameLayout parent = new FrameLayout(activity);
        SpinnerAdapter units = new SpinnerAdapter(activity, R.id.tv_item, new ArrayList<>(asList("kg")));
        units.setList(new ArrayList<>(asList("gm", "tola")));
        // The adapter starts with one row and ends with two, so the old row was dropped, not
        // appended to.
        assertEquals(2, units.getCount());
        assertEquals("tola", ((TextView) units.getView(1, null, parent).findViewById(R.id.tv_item)).getText().toString());

        // The fields come from the database, which holds 15 of them; the field adapter starts with
        // only the first and then gets all of them.
        ArrayList<FieldData> fields = MainActivity.getFieldsManager(activity).getAllFields();
        FieldsSpinnerAdapter names = new FieldsSpinnerAdapter(activity, R.id.tv_item, new ArrayList<>(fields.subList(0, 1)));
        names.setList(fields);
        assertEquals(15, names.getCount());
        // Position 14 is the last row, so the replacement reaches the end of the list.
        assertEquals(fields.get(14).getFieldName(), ((TextView) names.getView(14, null, parent).findViewById(R.id.tv_item)).getText().toString());
    }

    /**
     * Checks that the header and footer dialog saves what is typed and leaves the other fields as
     * they were.
     */
    @Test
    public void headerAndFootersAreSavedAsTyped() throws Exception {
        openSettings();
        click(R.id.tv_header_footer);
        AlertDialog dialog = Screens.latestDialog();

        ((EditText) dialog.findViewById(R.id.edt_header)).setText("Shop");
        ((EditText) dialog.findViewById(R.id.edt_sub_header2)).setText("Street 1");
        ((EditText) dialog.findViewById(R.id.edt_footer4)).setText("Thanks");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals("Shop", prefs().getPrintHeader());
        assertEquals("Street 1", prefs().getPrintSubHeader2());
        assertEquals("Thanks", prefs().getPrintFooter4());
        // The sub-header 1 field was never typed into, so it is saved as an empty string.
        assertEquals("", prefs().getPrintSubHeader1());
    }

    /**
     * Checks that the visibility switches hide rows on home and that the other switches store
     * their values.
     */
    @Test
    public void switchesShowOrHideTheRowsOnHome() throws Exception {
        openSettings();
        // Each pair holds a switch on settings and the row on home that it controls.
        int[][] switchAndRow = {
                {R.id.sw_show_tare_weight1, R.id.lnr_tare_weight_1}, {R.id.sw_show_tare_weight2, R.id.lnr_tare_weight_2},
                {R.id.sw_show_melting_karat, R.id.lnr_melting_karat}, {R.id.sw_show_loss_damage, R.id.lnr_loss_damage},
                {R.id.sw_show_pure_weight, R.id.lnr_pure_weight}, {R.id.sw_show_labour_charge, R.id.lnr_labour_charge},
                {R.id.sw_show_is_ready, R.id.lnr_is_ready}, {R.id.sw_show_pcs, R.id.lnr_pcs}};
        // setChecked fires the change listener synchronously, so each switch's preference is
        // written inside this loop.
        for (int[] pair : switchAndRow) {
            ((CompoundButton) view(pair[0])).setChecked(false);
        }
        CompoundButton pcsWeight = view(R.id.sw_show_pcs_weight);
        // Turning off the pieces switch also unchecks and disables the pieces-weight switch that
        // depends on it.
        assertFalse(pcsWeight.isChecked() || pcsWeight.isEnabled());
        ((CompoundButton) view(R.id.sw_gross_weight_editable)).setChecked(true);
        ((CompoundButton) view(R.id.sw_auto_synchronization)).setChecked(true);
        ((CompoundButton) view(R.id.sw_labour_charge_on_grams)).setChecked(true);
        ((CompoundButton) view(R.id.sw_loss_damage_on_grams)).setChecked(true);

        // These three switches are checked directly against preferences; they control no row
        // checked on home.
        assertTrue(prefs().getAutoSynchronization() && prefs().getLabourChargeOnGrams() && prefs().getLossDamageOnGrams());
        open(MainActivity.tv_sidemenu_home);
        for (int[] pair : switchAndRow) {
            assertEquals(View.GONE, view(pair[1]).getVisibility());
        }
        // The pieces-weight row is hidden along with the pieces row.
        assertEquals(View.GONE, view(R.id.lnr_pcs_weight).getVisibility());
        // With gross weight set as editable, the home field accepts input.
        assertTrue(view(R.id.edt_gross_weight).isEnabled());

        // Home reads the switches when it is rebuilt, so it takes a trip back through settings to
        // see one switch turned on again.
        open(MainActivity.tv_sidemenu_settings);
        ((CompoundButton) view(R.id.sw_show_tare_weight1)).setChecked(true);
        open(MainActivity.tv_sidemenu_home);
        assertEquals(View.VISIBLE, view(R.id.lnr_tare_weight_1).getVisibility());
    }

    /**
     * Checks that backup writes a copy of the database to the picked file and then shares that
     * file.
     */
    @Test
    public void backupWritesTheDatabaseToThePickedFileAndSharesIt() throws Exception {
        openSettings();
        click(R.id.tv_backup);
        // The backup first asks the system to create a document, and the shadow returns that
        // request so the test can answer it.
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        String title = create.getStringExtra(Intent.EXTRA_TITLE);
        // The title must be "Database_", 8 digits, an underscore, 6 digits and ".db"; on a
        // mismatch, the actual title is printed as the failure message.
        assertTrue(title, title.matches("Database_\\d{8}_\\d{6}\\.db"));

        File backup = folder.newFile(title);
        // Delivers the picked file to the activity's result handler, which writes the database
        // into it.
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));

        File database = activity.getDatabasePath(Constant.DATABASE_NAME);
        assertTrue(backup.length() > 0);
        // The copy has the same length as the database file, so the whole file was written, not
        // just part of it.
        assertEquals(database.length(), backup.length());
        // The started activity is a chooser whose EXTRA_INTENT holds the share intent.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(backup), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Confirms the restore and answers the file picker with file.
     */
    private void restore(File file) {
        // Restore shows a warning first; only after it is confirmed is the file picker opened.
        click(R.id.tv_restore);
        Screens.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Also runs main-looper tasks due within the next 100 ms, so a toast the restore posts
        // with a short delay is shown before the caller reads it.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Checks that restore rejects a non-.db file and that bills from a restored database appear in
     * the bill list.
     */
    @Test
    public void restoreTakesOnlyADbFileAndItsBillsShow() throws Exception {
        openSettings();
        File text = folder.newFile("notes.txt");
        restore(text);
        // A file without the .db name is rejected with this toast, and nothing is restored.
        assertEquals(activity.getString(R.string.file_not_exists_try_again), ShadowToast.getTextOfLatestToast());

        File backup = folder.newFile("old.db");
        // The backup starts as a byte copy of the current database, so its tables match the schema
        // the app expects.
        Files.write(backup.toPath(), Files.readAllBytes(activity.getDatabasePath(Constant.DATABASE_NAME).toPath()));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Adds a bill that exists only in the backup, so its row in the list proves the restore
        // took effect.
        db.execSQL("INSERT INTO BillingsTable (bill_id, user_id, company_id, issued_received, net_weight, field1, field2, created_date)"
                + " VALUES ('U7_41', 7, 3, 1, 5, 'asha', 'ring', ?)", new Object[]{Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss")});
        // The handle is closed so that the insert is on disk before the app reads the file.
        db.close();
        restore(backup);
        assertEquals(activity.getString(R.string.restore_success), ShadowToast.getTextOfLatestToast());

        open(MainActivity.tv_sidemenu_bill_list);
        View row = ((RecyclerView) view(R.id.recycler_view)).getChildAt(0);
        assertNotNull(row);
        // The first row of the bill list is the bill that was inserted into the backup.
        assertEquals("U7_41", ((TextView) row.findViewById(R.id.tv_bill_id)).getText().toString());
    }

    /**
     * Checks that a changed password is stored and is the one the bill delete dialog accepts.
     */
    @Test
    public void changedPasswordIsTheOneTheDeleteDialogTakes() throws Exception {
        openSettings();
        click(R.id.tv_settings_change_password);
        AlertDialog dialog = Screens.latestDialog();
        EditText old = dialog.findViewById(R.id.edt_old_password);
        EditText fresh = dialog.findViewById(R.id.edt_new_password);
        EditText confirm = dialog.findViewById(R.id.edt_confirm_password);
        // "0000" is not the current password, so the old-password field gets an error and nothing
        // is stored.
        old.setText("0000");
        fresh.setText("4321");
        confirm.setText("4321");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(old.getError());
        // "1234" passes the old-password check, but the confirmation now differs from the new
        // password, so the error moves to the confirmation field.
        old.setText("1234");
        confirm.setText("4322");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(confirm.getError());
        confirm.setText("4321");
        // With all three fields consistent, the dialog closes and the new password is stored.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("4321", prefs().getUserPassword());

        // The bill delete dialog now refuses the old password and takes the new one.
        HomeBill.save(activity, true, R.id.edt_gross_weight, "5", R.id.edt_field1, "asha");
        open(MainActivity.tv_sidemenu_bill_list);
        RecyclerView list = view(R.id.recycler_view);
        // Deleting a bill asks for the password in a dialog.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // The old password is refused and the dialog stays open; the new one is accepted and the
        // bill is removed.
        Screens.answerDialog("1234");
        assertTrue(Screens.latestDialog().isShowing());
        Screens.answerDialog("4321");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Checks that the licence-validity row shows the stored date while licensed and is hidden
     * otherwise.
     */
    @Test
    public void licenceValidityRowShowsOnlyWhileLicensed() throws Exception {
        openSettings();
        // The row shows at first, which means the start state set up by Screens counts as
        // licensed.
        assertEquals(View.VISIBLE, view(R.id.lnr_licence_validity).getVisibility());

        // Settings reads the licence values when it is built, so the test goes through home to
        // rebuild it after each change.
        prefs().setLicenceValidity("31/12/2099");
        open(MainActivity.tv_sidemenu_home);
        open(MainActivity.tv_sidemenu_settings);
        assertEquals("31/12/2099", ((TextView) view(R.id.tv_licence_validity)).getText().toString());

        prefs().setLicenceStatus(false);
        open(MainActivity.tv_sidemenu_home);
        open(MainActivity.tv_sidemenu_settings);
        assertEquals(View.GONE, view(R.id.lnr_licence_validity).getVisibility());
    }
}
