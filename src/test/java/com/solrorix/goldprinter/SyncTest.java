/*
 * Robolectric tests for synchronising bills and fields with a shop server started locally on the
 * port of the app's base_url. Sync is started either from the settings screen's sync button or by
 * saving a bill with auto-synchronisation turned on, and each test then waits for the result
 * snackbar. otherDevice calls the same API directly as user 8 of company 3, both to put another
 * device's bill on the server first and to read back what the server holds. A server, when one is
 * started, is stopped after each test; the unreachable-server test starts none, so the request
 * fails.
 */
package com.solrorix.goldprinter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.dbManager.BillingsManager;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.pojo.SynchronizeData;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;
import com.solrorix.goldprinter.webservice.ApiClient;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Synchronisation with the shop server: Settings' sync now, auto-sync after a save and a server
 * that can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Stays null in the test that starts no server, so tearDown skips it.
     */
    private ShopServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Each test starts on the main screen that Screens.startMain opens.
        main = Screens.startMain();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * What the server holds for company 3, as another device of user 8 receives it.
     */
    private static SynchronizeData otherDevice(String bills) throws Exception {
        // execute makes the call synchronously on the test thread, so the result is ready on
        // return; an empty bills array reads without adding anything.
        return ApiClient.getApiInterface().synchronize(8, 3, new JSONArray(bills), new JSONArray(), Constant.DEFAULT_TIME,
                "other", null).execute().body().getData();
    }

    /**
     * The sync button is on settings, so it switches there first; the result is not waited for
     * here, as callers wait on the snackbar.
     */
    private void syncNow() {
        MainActivity.tv_sidemenu_settings.performClick();
        Screens.idle();
        main.findViewById(R.id.tv_sync_now).performClick();
    }

    private BillingsManager bills() {
        return MainActivity.getBillingsManager(main);
    }

    @Test
    public void syncNowSendsUnsynchronisedRowsAndBringsOtherDevicesBills() throws Exception {
        server = ShopServers.start();
        // Puts another device's bill on the server before the local sync, so the sync has
        // something to bring back.
        otherDevice(Utils.getJsonFromObject(Collections.singletonList(ShopServers.bill("U8_1", 8, 3))));
        bills().addBilling(ShopServers.bill("U7_1", 7, 3));
        // Changing the third field under company 3 marks it as needing sync, so it must be sent
        // along with the bill.
        FieldData field = MainActivity.getFieldsManager(main).getAllFields().get(2);
        field.setCompanyId(3);
        field.setFieldName("Purity");
        MainActivity.getFieldsManager(main).updateField(field);

        syncNow();
        ShopServers.await(() -> ShopServers.snackbar(main).equals(main.getString(R.string.sync_success)));

        // After sync, no bills or fields are left waiting, the other device's bill is stored
        // locally and the admin password given to ShopServers.start is saved.
        assertEquals(0, bills().getUnSynchronizeDataCount());
        assertTrue(MainActivity.getFieldsManager(main).getAllFieldsByUserToSync().isEmpty());
        assertTrue(bills().isBillExists("U8_1"));
        assertEquals("1111", PreferenceUtils.getInstance().getString("app_admin_password"));
        SynchronizeData held = otherDevice("[]");
        // Index 0 is the other device's bill, which the server got first, and index 1 is the bill
        // sent by this sync.
        assertEquals("U7_1", held.getBills().get(1).getBillId());
        assertEquals("Purity", held.getFields().get(0).getFieldName());

        MainActivity.tv_sidemenu_bill_list.performClick();
        Screens.idle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Both bills are listed, and each shows the check mark for a synced row.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.iv_check).getVisibility());
        }
    }

    @Test
    public void savingABillWithAutoSynchronisationSendsIt() throws Exception {
        server = ShopServers.start();
        PreferenceUtils.getInstance().setAutoSynchronization(true);
        ((EditText) main.findViewById(R.id.edt_gross_weight)).setText("12.5");
        // Saving asks for confirmation first, and the next line accepts it.
        main.findViewById(R.id.btn_save).performClick();
        Screens.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShopServers.await(() -> ShopServers.snackbar(main).equals(main.getString(R.string.sync_success)));

        assertEquals(0, bills().getUnSynchronizeDataCount());
        BillData sent = otherDevice("[]").getBills().get(0);
        // The first bill saved on this device gets the id "U7_1", and the server keeps the gross
        // weight as typed.
        assertEquals("U7_1", sent.getBillId());
        assertEquals(12.5, sent.getGrossWeight(), 0);
    }

    @Test
    public void anUnreachableServerLeavesTheRowsUnsynchronisedAndSaysSo() throws Exception {
        // No server is started, so the request fails.
        bills().addBilling(ShopServers.bill("U7_1", 7, 3));

        syncNow();
        ShopServers.await(() -> ShopServers.snackbar(main).equals(main.getString(R.string.sync_failed)));

        assertEquals(main.getString(R.string.sync_failed), ShopServers.snackbar(main));
        // The bill stays marked as not synchronised, so the next sync tries it again.
        assertEquals(1, bills().getUnSynchronizeDataCount());
    }
}
