package com.solrorix.goldprinter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.Debugger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Keeps the Bluetooth serial (SPP, RFCOMM) connections to the counter's devices, one per slot:
 * 0 weighing scale (also the printer with connection type 0), 1 printer, 2 scanner. Each connect
 * runs in its own thread, and each open connection has a thread reading its bytes. Everything the
 * screen needs to know is posted to MainActivity's handler: what 1 with the state in arg1 (and the
 * device in obj once connected), what 2 with the scale's bytes, what 4 when a device name is known
 * and what 5 when a connection fails or is lost. The state is shared by all slots.
 */
public class BluetoothReceiverService {

    // Serial port profile
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 0;       // stopped
    public static final int STATE_LISTEN = 1;     // started, no device connecting or connected
    public static final int STATE_CONNECTING = 2; // a connect is running
    public static final int STATE_CONNECTED = 3;  // at least one device is connected

    private final Context mContext;
    private final Handler mHandler;
    private final ConnectThread[] mConnectThreads = new ConnectThread[3];
    private final ConnectedThread[] mConnectedThreads = new ConnectedThread[3];
    private final String[] mDeviceNames = new String[3];
    private int mState = STATE_NONE;

    public BluetoothReceiverService(Context context, Handler handler) {
        mContext = context.getApplicationContext();
        mHandler = handler;
    }

    public synchronized int getState() {
        return mState;
    }

    private synchronized void setState(int state, BluetoothDevice device) {
        mState = state;
        mHandler.obtainMessage(Constant.MESSAGE_STATE_CHANGE, state, -1, device).sendToTarget();
    }

    /**
     * After a connect ends or a connection drops: connected if any slot still is, otherwise ready.
     */
    private synchronized void updateState() {
        for (ConnectThread connectThread : mConnectThreads) {
            if (connectThread != null) {
                return;
            }
        }
        for (ConnectedThread connectedThread : mConnectedThreads) {
            if (connectedThread != null) {
                mState = STATE_CONNECTED;
                return;
            }
        }
        setState(STATE_LISTEN, null);
    }

    /**
     * Makes the service ready for connects: drops connects still running and keeps open
     * connections.
     */
    public synchronized void start() {
        for (int i = 0; i < mConnectThreads.length; i++) {
            if (mConnectThreads[i] != null) {
                mConnectThreads[i].cancel();
                mConnectThreads[i] = null;
            }
        }
        updateState();
    }

    /**
     * Connects the device into the slot, replacing whatever the slot held.
     */
    public synchronized void connect(BluetoothDevice device, int position) {
        if (mConnectThreads[position] != null) {
            mConnectThreads[position].cancel();
            mConnectThreads[position] = null;
        }
        if (mConnectedThreads[position] != null) {
            mConnectedThreads[position].cancel();
            mConnectedThreads[position] = null;
            mDeviceNames[position] = null;
        }
        mConnectThreads[position] = new ConnectThread(device, position);
        mConnectThreads[position].start();
        setState(STATE_CONNECTING, null);
    }

    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device, int position) {
        mConnectThreads[position] = null;
        mConnectedThreads[position] = new ConnectedThread(socket, position);
        mConnectedThreads[position].start();
        mDeviceNames[position] = device.getName() != null ? device.getName() : device.getAddress();

        Message msg = mHandler.obtainMessage(Constant.MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString(Constant.DEVICE_NAME, mDeviceNames[position]);
        msg.setData(bundle);
        mHandler.sendMessage(msg);

        setState(STATE_CONNECTED, device);
    }

    private synchronized void connectionEnded(int position, Thread thread, int messageId) {
        // A thread replaced by a newer connect on the same slot leaves the slot alone.
        if (mConnectThreads[position] == thread) {
            mConnectThreads[position] = null;
        } else if (mConnectedThreads[position] == thread) {
            mConnectedThreads[position] = null;
            mDeviceNames[position] = null;
        } else {
            return;
        }
        Message msg = mHandler.obtainMessage(Constant.MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString(Constant.TOAST, mContext.getString(messageId));
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        updateState();
    }

    /**
     * Sends the bytes to the device in the slot; nothing happens when the slot is not connected.
     */
    public void write(byte[] out, int position) {
        ConnectedThread connectedThread;
        synchronized (this) {
            connectedThread = mConnectedThreads[position];
        }
        if (connectedThread != null) {
            connectedThread.write(out);
        }
    }

    public synchronized boolean isDeviceConnectedAtPosition(int position) {
        return mConnectedThreads[position] != null;
    }

    /**
     * Names of the connected devices by slot, null for an empty slot.
     */
    public synchronized String[] getDeviceNames() {
        return mDeviceNames.clone();
    }

    /**
     * Closes every connection and connect; the state goes back to 0.
     */
    public synchronized void stop() {
        for (int i = 0; i < 3; i++) {
            if (mConnectThreads[i] != null) {
                mConnectThreads[i].cancel();
                mConnectThreads[i] = null;
            }
            if (mConnectedThreads[i] != null) {
                mConnectedThreads[i].cancel();
                mConnectedThreads[i] = null;
            }
            mDeviceNames[i] = null;
        }
        mState = STATE_NONE;
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice mmDevice;
        private final int mmPosition;
        private BluetoothSocket mmSocket;

        ConnectThread(BluetoothDevice device, int position) {
            mmDevice = device;
            mmPosition = position;
        }

        @Override
        public void run() {
            try {
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                mmSocket.connect();
            } catch (Exception e) {
                Debugger.logE(Constant.TAG, "connect failed: " + e);
                cancel();
                connectionEnded(mmPosition, this, R.string.unable_to_connect_device);
                return;
            }
            synchronized (BluetoothReceiverService.this) {
                if (mConnectThreads[mmPosition] != this) {
                    cancel();
                    return;
                }
                connected(mmSocket, mmDevice, mmPosition);
            }
        }

        void cancel() {
            try {
                if (mmSocket != null) {
                    mmSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the device's bytes while the connection lasts. The scale's bytes go to the handler as
     * what 2 and the scanner's as what 7; the printer's are not used.
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final int mmPosition;
        private InputStream mmInStream;
        private OutputStream mmOutStream;

        ConnectedThread(BluetoothSocket socket, int position) {
            mmSocket = socket;
            mmPosition = position;
            try {
                mmInStream = socket.getInputStream();
                mmOutStream = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            while (true) {
                try {
                    int bytes = mmInStream.read(buffer);
                    if (bytes < 0) {
                        throw new IOException("end of stream");
                    }
                    if (mmPosition == Constant.WEIGHING_SCALE) {
                        mHandler.obtainMessage(Constant.MESSAGE_READ, bytes, -1, Arrays.copyOf(buffer, bytes)).sendToTarget();
                    } else if (mmPosition == Constant.SCANNER) {
                        mHandler.obtainMessage(Constant.MESSAGE_READ_BARCODE, bytes, -1, Arrays.copyOf(buffer, bytes)).sendToTarget();
                    }
                } catch (Exception e) {
                    Debugger.logE(Constant.TAG, "connection lost: " + e);
                    connectionEnded(mmPosition, this, R.string.device_connection_lost);
                    return;
                }
            }
        }

        void write(byte[] buffer) {
            try {
                mmOutStream.write(buffer);
                mmOutStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
