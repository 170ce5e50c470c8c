/*
 * Exercises MainActivity's shell: each test resets statics, installs the database, sets a licensed
 * and logged-in user, builds the activity and idles the main looper so that the first screen is
 * attached. Validity dates are computed relative to today, so the warning tests give the same
 * result whenever they run. Screen checks click the side-menu views that MainActivity exposes as
 * static fields, then read whichever fragment sits in the container. Dialogs are reached through
 * Robolectric's latest shown dialog.
 */
package com.solrorix.goldprinter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrorix.goldprinter.fragments.AccountFragment;
import com.solrorix.goldprinter.fragments.BillListFragment;
import com.solrorix.goldprinter.fragments.BlockDateFragment;
import com.solrorix.goldprinter.fragments.ContactUsFragment;
import com.solrorix.goldprinter.fragments.FieldsFragment;
import com.solrorix.goldprinter.fragments.GoldMeltingFragment;
import com.solrorix.goldprinter.fragments.HomeFragment;
import com.solrorix.goldprinter.fragments.ReportFragment;
import com.solrorix.goldprinter.fragments.SettingsFragment;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shell around the screens: the licence warning, the side menu, logout and back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Calendar.add rolls over months and years, so five days after the last day of a month lands
     * in the next month; Locale.ENGLISH keeps the dd/MM/yyyy digits independent of the device
     * locale.
     */
    private static String inDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * The validity is stored before the activity is built, and the looper is idled afterwards, so
     * any warning raised at startup is already showing when the caller reads the latest dialog.
     */
    private static MainActivity startWithValidity(String validity) throws Exception {
        Screens.reset();
        Screens.installDatabase();
        Screens.licensedUser();
        PreferenceUtils.getInstance().setLicenceValidity(validity);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        return activity;
    }

    @Test
    public void licenceEndingWithinTenDaysIsWarnedOf() throws Exception {
        // Five days lies inside the ten-day window, and the message must quote the stored date
        // string unchanged.
        String validity = inDays(5);
        startWithValidity(validity);

        AlertDialog dialog = Screens.latestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains(validity));
    }

    @Test
    public void licenceEndingLaterIsNotWarnedOf() throws Exception {
        // Thirty days is outside the window, so no dialog may appear at all.
        startWithValidity(inDays(30));

        assertNull(Screens.latestDialog());
    }

    /**
     * Idling after the click lets the fragment transaction commit before the container is read.
     */
    private static Fragment open(MainActivity activity, View menuItem) {
        menuItem.performClick();
        Screens.idle();
        return Screens.currentScreen(activity);
    }

    @Test
    public void eachSideMenuItemOpensItsScreen() throws Exception {
        MainActivity activity = Screens.startMain();

        assertTrue(Screens.currentScreen(activity) instanceof HomeFragment);
        assertTrue(open(activity, MainActivity.tv_sidemenu_bill_list) instanceof BillListFragment);
        assertTrue(open(activity, MainActivity.tv_sidemenu_report) instanceof ReportFragment);
        assertTrue(open(activity, MainActivity.tv_sidemenu_block_date) instanceof BlockDateFragment);
        assertTrue(open(activity, MainActivity.tv_sidemenu_gold_melting) instanceof GoldMeltingFragment);
        assertTrue(open(activity, MainActivity.tv_sidemenu_account) instanceof AccountFragment);
        assertTrue(open(activity, MainActivity.tv_sidemenu_settings) instanceof SettingsFragment);
        assertTrue(open(activity, MainActivity.tv_sidemenu_contact_us) instanceof ContactUsFragment);
        // Home is checked last to show that it can be reached again after every other screen.
        assertTrue(open(activity, MainActivity.tv_sidemenu_home) instanceof HomeFragment);
    }

    @Test
    public void fieldsOpenOnlyBehindTheAdminPassword() throws Exception {
        MainActivity activity = Screens.startMain();

        // The fields item does not switch screens by itself; it first asks for a password in a
        // dialog.
        open(activity, MainActivity.tv_sidemenu_fields);
        // A wrong password keeps the same dialog open and leaves Home in the container.
        Screens.answerDialog("wrong");
        assertTrue(Screens.latestDialog().isShowing());
        assertTrue(Screens.currentScreen(activity) instanceof HomeFragment);

        // Only Constant.password closes the dialog and shows FieldsFragment.
        Screens.answerDialog(Constant.password);
        assertFalse(Screens.latestDialog().isShowing());
        assertTrue(Screens.currentScreen(activity) instanceof FieldsFragment);
    }

    @Test
    public void logoutClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        MainActivity activity = Screens.startMain();

        open(activity, MainActivity.tv_sidemenu_logout);
        // Logout first asks for confirmation, and nothing is cleared until its positive button is
        // pressed.
        Screens.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        PreferenceUtils preferences = PreferenceUtils.getInstance();
        assertFalse(preferences.getLoginStatus());
        // User id, company id and user code are reset to 0, 0 and empty, while the licence status
        // survives logout.
        assertEquals(0, preferences.getUserId());
        assertEquals(0, preferences.getCompanyId());
        assertEquals("", preferences.getUserCode());
        assertTrue(preferences.getLicenceStatus());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The activity finishes itself once it has started the login screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturnsHomeAndAsksBeforeExiting() throws Exception {
        MainActivity activity = Screens.startMain();
        open(activity, MainActivity.tv_sidemenu_report);

        // Back from any screen other than Home returns to Home instead of leaving.
        activity.onBackPressed();
        Screens.idle();
        assertTrue(Screens.currentScreen(activity) instanceof HomeFragment);

        activity.onBackPressed();
        Screens.idle();
        AlertDialog exit = Screens.latestDialog();
        assertEquals(activity.getString(R.string.exit_confirmation),
                ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // On Home, back only shows the exit confirmation; the activity finishes only after its
        // positive button is pressed.
        assertFalse(activity.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
