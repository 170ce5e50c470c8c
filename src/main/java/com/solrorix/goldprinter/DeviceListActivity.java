/*
 * Fills two lists in step from the adapter's bonded devices: the devices themselves and a "name,
 * newline, address" row for each, so a tapped row's index picks its device directly. The result is
 * preset to cancelled at creation and is replaced only by a tap, which returns the chosen device
 * and closes the screen.
 */
package com.solrorix.goldprinter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the paired Bluetooth devices. A tap returns RESULT_OK with the device's address and name;
 * leaving without a tap returns RESULT_CANCELED.
 */
public class DeviceListActivity extends BaseActivity {

    public static final String EXTRA_DEVICE_NAME = "device_name";
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    private final ArrayList<BluetoothDevice> devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        // Set before anything else so that leaving by Back, or in any way other than a tap,
        // reports cancelled.
        setResult(Activity.RESULT_CANCELED);

        ArrayList<String> rows = new ArrayList<>();
        // Any exception while reading the bonded devices keeps the rows built so far, and the
        // screen still opens.
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Without a Bluetooth adapter this is null, so the list stays empty and tv_no_devices
            // shows.
            if (adapter != null) {
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    devices.add(device);
                    rows.add(device.getName() + "\n" + device.getAddress());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ListView lvPairedDevices = findViewById(R.id.lv_paired_devices);
        lvPairedDevices.setEmptyView(findViewById(R.id.tv_no_devices));
        lvPairedDevices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        lvPairedDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid because devices and rows were filled in the same order.
                BluetoothDevice device = devices.get(position);
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
                // getName can be null, in which case the name extra holds null.
                intent.putExtra(EXTRA_DEVICE_NAME, device.getName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
