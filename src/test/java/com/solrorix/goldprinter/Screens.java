package com.solrorix.goldprinter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.solrorix.goldprinter.dbManager.DbHelper;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.ImportDatabase;
import com.solrorix.goldprinter.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the screen tests share: a fresh app state, the database that the splash copies in, the
 * licence and login set behind the licence screen, and MainActivity started on Home.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Statics outlive a test in Robolectric's sandbox, so each test starts them afresh. Background
     * tasks run at once, and the Bluetooth permission that the app's target needs is granted.
     */
    public static void reset() {
        PreferenceUtils.preferenceUtils = null;
        DbHelper.dbHelper = null;
        Constant.WHICH_SCREEN = "";
        MainActivity.mReceiverService = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    /**
     * Copies the bundled database in the way the splash does.
     */
    public static void installDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getDatabasePath(Constant.DATABASE_NAME).getParentFile().mkdirs();
        new ImportDatabase(app.getAssets().open(Constant.DATABASE_NAME)).copyDataBase();
    }

    /**
     * A licensed, logged-in user 7 of company 3 whose bills are numbered "U7_n".
     */
    public static void licensedUser() {
        PreferenceUtils preferences = PreferenceUtils.getInstance();
        preferences.setLicenceStatus(true);
        preferences.setLoginStatus(true);
        preferences.setUserId(7);
        preferences.setCompanyId(3);
        preferences.setUserCode("U7");
    }

    /**
     * Resets the state, installs the database, logs the licensed user in and opens MainActivity on
     * Home.
     */
    public static MainActivity startMain() throws Exception {
        reset();
        installDatabase();
        licensedUser();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    public static Fragment currentScreen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    public static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Types into the latest dialog's text field and presses its positive button.
     */
    public static void answerDialog(String text) {
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edt_item)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
