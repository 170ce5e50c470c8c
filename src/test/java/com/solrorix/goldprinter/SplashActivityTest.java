/*
 * Robolectric tests that launch SplashActivity, answer its permission request as the system dialog
 * would, wait out its delay and check which activity it starts. The launch helper grants every
 * permission asked for, records the list in the asked field and returns the next intent the splash
 * started. Screens.reset runs before each test so that licence and login values from an earlier
 * test do not change the route; a test sets them first through Screens and PreferenceUtils, then
 * launches.
 */
package com.solrorix.goldprinter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.solrorix.goldprinter.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch copies the database in, asks for the location permission and routes on after the
 * splash.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // Clears the state that decides the route, so that each launch starts as on a fresh
        // install unless the test changes it.
        Screens.reset();
    }

    /**
     * Filled by launch and read after it, as the Bluetooth test does.
     */
    private List<String> asked;
    private SplashActivity splash;

    /**
     * Launches the splash, grants what it asks for in the system's dialog, which covers the splash
     * while it is answered, and returns the activity it opens after 3 s.
     */
    private Intent launch() {
        // setup runs create, start and resume, so the splash has already made its permission
        // request by the time the looper is idled.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        splash = controller.get();
        Screens.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        asked = asList(request.requestedPermissions);
        // The first permission asked for must be the first entry of Constant.permissionsUniversal.
        assertEquals(Constant.permissionsUniversal[0], asked.get(0));
        // The grant is made in the shadow application so that later permission checks see it;
        // calling the result callback alone would not change what those checks return.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[asked.size()];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The pause and resume around the callback copy how the system dialog covers the splash
        // while it is answered, so resume logic runs after the permissions change.
        controller.pause();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        controller.resume();
        Screens.idle();
        // The splash routes on after a 3-second delay on the main looper; idling that long makes
        // it start the next activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshLaunchCopiesTheDatabaseAndOpensTheLicenceScreen() {
        Intent next = launch();

        // The launch copies the database into the app's database directory.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(Constant.DATABASE_NAME).exists());
        assertEquals(LicenceActivity.class.getName(), next.getComponent().getClassName());
        // the licence screen is opened once; only the permission request is left
        for (Intent other = shadowOf(splash).getNextStartedActivity(); other != null; other = shadowOf(splash).getNextStartedActivity()) {
            assertNull(other.getComponent());
        }
    }

    @Test
    public void licensedAndLoggedInLaunchOpensHomeWithTheFifteenFields() {
        // Sets the stored state to licensed and logged in, which sends the launch to MainActivity.
        Screens.licensedUser();

        Intent next = launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the splash's own intent, so any extras it carries reach the
        // new screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Screens.idle();
        assertTrue(Screens.currentScreen(main) instanceof com.solrorix.goldprinter.fragments.HomeFragment);
        assertEquals(15, MainActivity.getFieldsManager(main).getAllFields().size());
    }

    @Test
    public void licensedButLoggedOutLaunchOpensTheLoginScreen() {
        Screens.licensedUser();
        // With a licence stored but login turned off, the splash routes to LoginActivity.
        com.solrorix.goldprinter.utils.PreferenceUtils.getInstance().setLoginStatus(false);

        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void splashAsksForNearbyDevicesSoThePairedDevicesAreListed() {
        // BLUETOOTH_CONNECT is denied at first, so the splash must ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Set<BluetoothDevice> paired = new HashSet<>();
        for (String address : asList(BluetoothDevicesTest.SCALE, BluetoothDevicesTest.PRINTER, BluetoothDevicesTest.SCANNER)) {
            BluetoothDevice device = BluetoothDevicesTest.device(address, address);
            // Each paired device throws SecurityException while the permission is missing, so the
            // list can only be filled once the launch has granted it.
            shadowOf(device).setShouldThrowSecurityExceptions(true);
            paired.add(device);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(paired);

        launch();

        assertTrue(asked.contains(Manifest.permission.BLUETOOTH_CONNECT));
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        // The device list shows all three paired devices.
        assertEquals(3, ((ListView) list.findViewById(R.id.lv_paired_devices)).getCount());
    }
}
