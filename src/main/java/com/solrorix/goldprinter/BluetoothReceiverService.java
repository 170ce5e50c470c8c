package com.solrorix.goldprinter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

public class BluetoothReceiverService {

    private final String[] mDeviceNames = new String[3];

    public BluetoothReceiverService(Context context, Handler handler) {
    }

    public int getState() {
        return 0;
    }

    public void start() {
    }

    public void connect(BluetoothDevice device, int position) {
    }

    public void write(byte[] out, int position) {
    }

    public boolean isDeviceConnectedAtPosition(int position) {
        return false;
    }

    public String[] getmDeviceNames() {
        return mDeviceNames;
    }

    public void stop() {
    }
}
