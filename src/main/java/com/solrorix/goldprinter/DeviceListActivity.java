package com.solrorix.goldprinter;

public class DeviceListActivity extends BaseActivity {

    public static final String EXTRA_DEVICE_NAME = "device_name";
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";
}
