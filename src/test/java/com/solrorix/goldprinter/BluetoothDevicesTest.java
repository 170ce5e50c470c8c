package com.solrorix.goldprinter;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.fragments.BillDetailFragment;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.function.BooleanSupplier;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The counter's Bluetooth devices (Robolectric's shadow Bluetooth; all devices share one socket):
 * choosing them in Settings, reconnecting, scale readings and printing bills.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDevicesTest {

    static final String SCALE = "00:11:22:33:44:01", PRINTER = "00:11:22:33:44:02", SCANNER = "00:11:22:33:44:03";
    static PipedInputStream printed;
    /** The style commands that precede each printed text: bold, underline, upside-down, double-strike and reverse off. */
    static final String STYLES_OFF = "\u001dE\u0000\u001b-\u0000\u001c-\u0000\u001b{\u0000\u001dB\u0000\u001bV\u0000";

    static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    static BluetoothSocket socket() throws Exception {
        return device(SCALE, "Scale").createRfcommSocketToServiceRecord(UUID.randomUUID());
    }

    /**
     * A fresh state with the devices saved as Settings saves them; the printer's bytes are kept.
     */
    static void saveDevices(int connectionType, String scale, String printer) throws Exception {
        Screens.reset();
        device(SCALE, "Scale");
        device(PRINTER, "Printer");
        device(SCANNER, "Scanner");
        PreferenceUtils preferences = PreferenceUtils.getInstance();
        preferences.setConnectionType(connectionType);
        preferences.setWeighingScaleAddress(scale);
        preferences.setPrinterAddress(printer);
        printed = new PipedInputStream(1 << 16);
        shadowOf(socket()).setOutputStream(new PipedOutputStream(printed));
    }

    /**
     * Opens Home and lets the start's connect pass connect the saved devices.
     */
    static MainActivity startConnected() throws Exception {
        MainActivity activity = Screens.startMain();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> MainActivity.mReceiverService.getState() == 3);
        return activity;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            Screens.idle();
        }
        Screens.idle();
        assertTrue(condition.getAsBoolean());
    }

    static String printedText() throws Exception {
        byte[] bytes = new byte[printed.available()];
        printed.read(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        menu(root.findViewById(id));
    }

    static void menu(View item) {
        item.performClick();
        Screens.idle();
    }

    @Test
    public void settingsSavesAndShowsTheDevicesPickedFromThePairedList() throws Exception {
        MainActivity activity = Screens.startMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(asList(
                device(SCALE, "Scale"), device(PRINTER, "Printer"), device(SCANNER, "Scanner"))));
        menu(MainActivity.tv_sidemenu_settings);
        View settings = Screens.currentScreen(activity).getView();

        int[] rows = {R.id.lnr_weighing_scale, R.id.lnr_printer, R.id.lnr_scanner};
        String[] picks = {SCANNER, SCALE, PRINTER};
        for (int i = 0; i < 3; i++) {
            click(settings, rows[i]);
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, request.intent).setup().get();
            ListView devices = list.findViewById(R.id.lv_paired_devices);
            assertEquals(3, devices.getCount());
            for (int row = 0; row < 3; row++) {
                if (devices.getItemAtPosition(row).toString().endsWith(picks[i])) {
                    devices.performItemClick(null, row, row);
                }
            }
            assertTrue(list.isFinishing());
            shadowOf(activity).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        }

        PreferenceUtils preferences = PreferenceUtils.getInstance();
        assertEquals(SCANNER, preferences.getWeighingScaleAddress());
        assertEquals("Scale", preferences.getPrinterName());
        assertEquals(PRINTER, preferences.getScannerAddress());
        assertEquals("Scanner\n" + SCANNER, text(settings, R.id.tv_weighing_scale));
        assertEquals("Scale\n" + SCALE, text(settings, R.id.tv_printer));
        assertEquals("Printer\n" + PRINTER, text(settings, R.id.tv_scanner));
    }

    @Test
    public void reconnectConnectsEverySavedDeviceOfTheConnectionType() throws Exception {
        saveDevices(1, "", "");
        MainActivity activity = Screens.startMain();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PreferenceUtils preferences = PreferenceUtils.getInstance();
        preferences.setWeighingScaleAddress(SCALE);
        preferences.setPrinterAddress(PRINTER);
        preferences.setScannerAddress(SCANNER);

        click(activity.findViewById(R.id.toolbar), R.id.iv_reconnect);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BluetoothReceiverService service = MainActivity.mReceiverService;
        await(() -> service.isDeviceConnectedAtPosition(0) && service.isDeviceConnectedAtPosition(1)
                && service.isDeviceConnectedAtPosition(2));

        assertEquals(activity.getString(R.string.connected_to) + " Scale,Printer,Scanner", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scaleBytesBecomeTheWeightThatThePlusButtonsCopy() throws Exception {
        saveDevices(2, SCALE, "");
        MainActivity activity = startConnected();
        View home = Screens.currentScreen(activity).getView();
        View header = activity.findViewById(R.id.toolbar);

        shadowOf(socket()).getInputStreamFeeder().write("+012.345 kg\r\n".getBytes());
        await(() -> text(home, R.id.tv_weight).equals("12.345"));
        assertEquals("12.345", text(header, R.id.tv_weight));
        click(home, R.id.iv_gross_weight_plus);

        shadowOf(socket()).getInputStreamFeeder().write("  2.3\r\n".getBytes());
        await(() -> text(home, R.id.tv_weight).equals("2.300"));
        click(home, R.id.iv_tare_weight1_plus);
        click(home, R.id.iv_tare_weight2_plus);

        assertEquals("12.345", text(home, R.id.edt_gross_weight));
        assertEquals("2.300", text(home, R.id.edt_tare_weight1));
        assertEquals("2.300", text(home, R.id.edt_tare_weight2));
        assertEquals("7.745", text(home, R.id.tv_net_weight));
    }

    @Test
    public void aRecreatedScreenStillGetsTheScaleWeights() throws Exception {
        saveDevices(2, SCALE, "");
        Screens.installDatabase();
        Screens.licensedUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> MainActivity.mReceiverService.getState() == 3);

        controller.recreate();
        // the closed connection's socket is done with; the reconnect gets a new one
        ShadowBluetoothDevice.reset();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> MainActivity.mReceiverService.getState() == 3);
        View header = controller.get().findViewById(R.id.toolbar);

        shadowOf(socket()).getInputStreamFeeder().write("+012.345 kg\r\n".getBytes());
        await(() -> text(header, R.id.tv_weight).equals("12.345"));
    }

    static void saveBillOnHome(MainActivity activity) {
        View home = Screens.currentScreen(activity).getView();
        ((EditText) home.findViewById(R.id.edt_gross_weight)).setText("12.345");
        ((EditText) home.findViewById(R.id.edt_field1)).setText("Ravi");
        click(home, R.id.btn_save);
        Screens.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void savingABillPrintsThePrintCountCopies() throws Exception {
        saveDevices(3, "", PRINTER);
        PreferenceUtils.getInstance().setGrossWeightEditable(true);
        PreferenceUtils.getInstance().setPrintCount(2);
        MainActivity activity = startConnected();

        saveBillOnHome(activity);

        String out = printedText();
        assertEquals(2, count(out, Pattern.quote("\u001b$\u0000\u0000\u001d!\u0010\u001bM\u0000" + STYLES_OFF + "  GOLD PRINTER  \n")));
        assertEquals(2, count(out, "Bill No:U7_1 "));
        assertEquals(2, count(out, String.format("%-20s: %-10s", "Gross Weight", "12.345")));
        assertEquals(2, count(out, String.format("%-20s: %-10s", "Net Weight", "12.345")));
        assertEquals(2, count(out, "Employee: Ravi\n"));
        assertEquals(2, count(out, "       THANKS VISIT AGAIN       \n"));
        assertEquals(1, MainActivity.getBillingsManager(activity).getCount());
    }

    @Test
    public void aPrinterThatDroppedPrintsNothingAndTheBillIsStillSaved() throws Exception {
        saveDevices(3, "", PRINTER);
        PreferenceUtils.getInstance().setGrossWeightEditable(true);
        MainActivity activity = startConnected();
        shadowOf(socket()).getInputStreamFeeder().close();
        await(() -> !MainActivity.mReceiverService.isDeviceConnectedAtPosition(1));

        saveBillOnHome(activity);

        assertEquals("", printedText());
        assertEquals(1, MainActivity.getBillingsManager(activity).getCount());
        assertEquals("U7_1", MainActivity.getBillingsManager(activity).getBillDetail("Ravi", "").getBillId());
    }

    /**
     * A bill of today saved for the user, opened from the bill list.
     */
    static View openSavedBill(MainActivity activity) {
        BillData bill = new BillData();
        bill.setBillId("U7_5");
        bill.setUserId(7);
        bill.setCompanyId(3);
        bill.setIssuedReceived(1);
        bill.setGrossWeight(10.5);
        bill.setNetWeight(10.5);
        bill.setField1("Ravi");
        bill.setCreatedDate(Utils.getFormattedDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        MainActivity.getBillingsManager(activity).addBilling(bill);
        menu(MainActivity.tv_sidemenu_bill_list);
        RecyclerView bills = Screens.currentScreen(activity).getView().findViewById(R.id.recycler_view);
        bills.measure(0, 0);
        bills.layout(0, 0, 480, 800);
        click(bills.getChildAt(0), R.id.lnr_item);
        assertTrue(Screens.currentScreen(activity) instanceof BillDetailFragment);
        return Screens.currentScreen(activity).getView();
    }

    @Test
    public void printOnTheBillDetailPrintsTheSavedBill() throws Exception {
        saveDevices(3, "", PRINTER);
        PreferenceUtils.getInstance().setPrintCount(2);
        MainActivity activity = startConnected();
        View detail = openSavedBill(activity);

        click(detail, R.id.btn_print);

        String out = printedText();
        assertEquals(2, count(out, "Bill No:U7_5 "));
        assertEquals(2, count(out, String.format("%-20s: %-10s", "Gross Weight", "10.500")));
    }

    @Test
    public void savingAnEditedBillReprintsItOnce() throws Exception {
        saveDevices(3, "", PRINTER);
        PreferenceUtils.getInstance().setPrintCount(2);
        MainActivity activity = startConnected();
        View detail = openSavedBill(activity);

        click(detail, R.id.btn_update);
        ((EditText) detail.findViewById(R.id.edt_gross_weight_value)).setText("11.000");
        click(detail, R.id.btn_save);
        Screens.answerDialog("1234");

        String out = printedText();
        assertEquals(1, count(out, "Bill No:U7_5 "));
        assertEquals(1, count(out, String.format("%-20s: %-10s", "Gross Weight", "11.000")));
    }
}
