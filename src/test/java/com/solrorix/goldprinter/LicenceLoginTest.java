/*
 * Drives the licence, login and main screens under Robolectric against a shop server that is
 * started before each test and stopped after it. Each test checks what the screens store in
 * PreferenceUtils and which activity they start next. Answers from the server arrive
 * asynchronously, so any assertion that depends on one first polls with ShopServers.await. Tests
 * that need the bundled database copy it in before building their first activity.
 */
package com.solrorix.goldprinter;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.fragments.HomeFragment;
import com.solrorix.goldprinter.utils.LicenceHelper;
import com.solrorix.goldprinter.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The licence screen, login against the shop server and delete-all behind the company password.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceLoginTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // Must run before the server starts and before any activity is built, since the
        // PreferenceUtils and DbHelper singletons otherwise carry values over from an earlier test
        // in the same sandbox.
        Screens.reset();
        server = ShopServers.start();
    }

    @After
    public void tearDown() {
        // Running this in tearDown stops the server even when an assertion fails partway through a
        // test.
        server.stop();
    }

    @Test
    public void licenceScreenShowsTheSerialRefusesWrongKeysAndGoesOnUnlicensedToLogin() {
        LicenceActivity licence = Robolectric.buildActivity(LicenceActivity.class).setup().get();
        TextView serial = licence.findViewById(R.id.tv_serial_key);
        // Only requires the device's serial key to appear somewhere in the label's text.
        assertTrue(serial.getText().toString().contains(LicenceHelper.getSerialKey(licence)));

        EditText key = licence.findViewById(R.id.edt_licence_key);
        // Three refusals: empty input, a sixteen-character string of letters and digits, and text
        // with a space and punctuation; each must set an error on the field and start nothing.
        for (String wrong : new String[]{"", "ABCD1234EFGH5678", "not a key!"}) {
            key.setText(wrong);
            licence.findViewById(R.id.btn_submit).performClick();
            assertNotNull(key.getError());
            // getNextStartedActivity removes the intent it returns, so null proves submit started
            // nothing and leaves no stale intent for the check after continue.
            assertNull(shadowOf(licence).getNextStartedActivity());
        }
        assertFalse(PreferenceUtils.getInstance().getLicenceStatus());

        // Continuing without a key still leads to login, and the status is checked again to show
        // that continuing does not mark the app licensed.
        licence.findViewById(R.id.btn_continue).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(licence).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceUtils.getInstance().getLicenceStatus());
    }

    @Test
    public void loginWithTheRightPasswordReachesHomeAndAWrongOneShowsTheRefusal() throws Exception {
        Screens.installDatabase();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText userName = login.findViewById(R.id.edt_user_name);
        EditText password = login.findViewById(R.id.edt_password);
        // With both fields empty, the click only sets an error on the user name field.
        login.findViewById(R.id.btn_login).performClick();
        assertNotNull(userName.getError());

        userName.setText("ravi");
        password.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The refusal dialog only appears once the server's reply is handled, so a single looper
        // idle is not enough; the test polls until a dialog exists.
        ShopServers.await(() -> Screens.latestDialog() != null);
        TextView message = Screens.latestDialog().findViewById(android.R.id.message);
        assertEquals("Invalid user name or password", message.getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(PreferenceUtils.getInstance().getLoginStatus());

        password.setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        // A successful login is detected by the activity finishing.
        ShopServers.await(login::isFinishing);
        PreferenceUtils preferences = PreferenceUtils.getInstance();
        assertTrue(preferences.getLoginStatus());
        assertEquals(1, preferences.getUserId());
        assertEquals(1, preferences.getCompanyId());
        assertEquals("ravi", preferences.getUserCode());
        assertEquals("secret", preferences.getPassword());
        assertTrue(preferences.getLoginData().contains("\"user_code\":\"ravi\""));
        Intent next = shadowOf(login).getNextStartedActivity();
        // MainActivity is built from the exact intent that login started, then idled so its first
        // fragment transaction commits before Home is checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Screens.idle();
        assertTrue(Screens.currentScreen(main) instanceof HomeFragment);
    }

    @Test
    public void deleteAllNeedsTheCompanyPasswordTheServerChecks() throws Exception {
        Screens.installDatabase();
        Screens.licensedUser();
        // licensedUser set user 7 of company 3; both ids are switched to 1, matching the ids the
        // two bills below are created with.
        PreferenceUtils.getInstance().setUserId(1);
        PreferenceUtils.getInstance().setCompanyId(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.getBillingsManager(main).addBilling(ShopServers.bill("ravi_1", 1, 1));
        MainActivity.getBillingsManager(main).addBilling(ShopServers.bill("ravi_2", 1, 1));
        MainActivity.tv_sidemenu_bill_list.performClick();
        Screens.idle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        // The server refuses "0000": a snackbar reports it and both bills stay listed.
        deleteAll(main, "0000");
        ShopServers.await(() -> ShopServers.snackbar(main).equals("Wrong company password"));
        assertEquals("Wrong company password", ShopServers.snackbar(main));
        assertEquals(2, list.getAdapter().getItemCount());

        // The server accepts "9999", after which the list empties and the success text replaces
        // the earlier snackbar.
        deleteAll(main, "9999");
        ShopServers.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.delete_success), ShopServers.snackbar(main));
    }

    /**
     * Opens the delete popup, fires its listener for the delete-all item through the shadow
     * instead of clicking a menu view, then types the password into the dialog that follows.
     */
    private static void deleteAll(MainActivity main, String password) {
        main.findViewById(R.id.tv_delete).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delete_all));
        Screens.answerDialog(password);
    }
}
