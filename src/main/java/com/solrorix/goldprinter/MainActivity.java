/*
 * Hosts the app's single fragment container, toolbar and navigation drawer, and holds the
 * Bluetooth links to a weighing scale, a printer and a scanner. The static goto methods swap
 * fragments into R.id.fl_fragment_container unless Constant.WHICH_SCREEN already names the target.
 * Fragments call the public header methods to show or hide toolbar controls. onResume creates the
 * static BluetoothReceiverService when it is absent and, one second later, connects each saved
 * device address that the stored connection type allows. The service reports back through
 * mHandler, which chains further connections, refreshes the connected names and passes cleaned
 * weight readings to HomeFragment and an optional WeightListener.
 */
package com.solrorix.goldprinter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.solrorix.goldprinter.dbManager.BillingsManager;
import com.solrorix.goldprinter.dbManager.FieldsManager;
import com.solrorix.goldprinter.fragments.AccountFragment;
import com.solrorix.goldprinter.fragments.BillDetailFragment;
import com.solrorix.goldprinter.fragments.BillListFragment;
import com.solrorix.goldprinter.fragments.BlockDateFragment;
import com.solrorix.goldprinter.fragments.ContactUsFragment;
import com.solrorix.goldprinter.fragments.FieldsFragment;
import com.solrorix.goldprinter.fragments.GoldMeltingFragment;
import com.solrorix.goldprinter.fragments.HomeFragment;
import com.solrorix.goldprinter.fragments.ReportFragment;
import com.solrorix.goldprinter.fragments.SettingsFragment;
import com.solrorix.goldprinter.listeners.WeightListener;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.Debugger;
import com.solrorix.goldprinter.utils.FragmentUtils;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;
import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;
import java.util.Date;

/**
 * Registered as the click listener for the reconnect icon and every side-menu entry, so onClick
 * dispatches on the view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static so other classes can reach the device links without a reference to this activity.
     * turnOffBluetoothConnection and onDestroy set it to null, so any use must allow for null.
     */
    public static BluetoothReceiverService mReceiverService = null;
    /**
     * Shared handler for posted and delayed work such as the reconnect pass and drawer closing.
     * turnOffBluetoothConnection empties its queue and sets it to null, after which getHandler
     * builds a new one.
     */
    private static Handler handler = new Handler();
    /**
     * Comma-joined names of the connected devices, rebuilt by setConnectedDeviceName; an empty
     * string means nothing is connected.
     */
    private String mConnectedDeviceName = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    private DrawerLayout drawer;
    /**
     * lastSelection is the side-menu view currently marked selected, kept so setSideMenuSelection
     * can clear it when another entry is chosen.
     */
    private View toolbar, lastSelection;
    private ImageView iv_back, iv_menu, iv_connected_status, iv_reconnect, iv_search,
            iv_close, iv_more, iv_save;
    private TextView tv_delete, tv_header, tv_weight;
    private NavigationView navigationView;
    /**
     * Public and static so other classes can fill the drawer header's name and email and reach the
     * menu entries. They point at the views of whichever instance last ran initSideMenuControls.
     */
    public static TextView tv_name, tv_email, tv_sidemenu_home, tv_sidemenu_fields,
            tv_sidemenu_report, tv_sidemenu_block_date, tv_sidemenu_account, tv_sidemenu_settings,
            tv_sidemenu_bill_list, tv_sidemenu_logout, tv_sidemenu_contact_us, tv_sidemenu_gold_melting;
    /**
     * Views of the print layout, looked up from the activity layout and exposed statically.
     */
    public static TextView tv_bold, tv_normal;
    public static LinearLayout lnr_printView;
    /**
     * At most one receiver for every cleaned weight reading, set through setWeightListener. While
     * it is null, readings go only to the toolbar and HomeFragment.
     */
    private WeightListener weightListener;
    /**
     * Last reading after the cleaning and formatting in the MESSAGE_READ branch; it is written
     * only inside the runOnUiThread block.
     */
    private String weight = "";

    /**
     * Rebuilds the shared handler when turnOffBluetoothConnection has set it to null, so callers
     * should use this method rather than the field. A Handler built with no arguments binds to the
     * calling thread's Looper, so the first call after a reset belongs on the UI thread.
     */
    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * A new manager per call: each keeps its database and cursor in fields, and callers run on both
     * the UI thread and AsyncTasks. DbHelper itself is shared.
     */
    public static BillingsManager getBillingsManager(Context context) {
        return new BillingsManager(context);
    }

    /**
     * Like getBillingsManager, this returns a fresh manager on every call instead of a shared one.
     */
    public static FieldsManager getFieldsManager(Context context) {
        return new FieldsManager(context);
    }

    /**
     * Unlike the other goto methods, this loads HomeFragment as the root instead of onto the back
     * stack. The WHICH_SCREEN check skips the reload when home is already showing. The cast means
     * callers must pass a FragmentActivity.
     */
    public static void gotoHomeFragment(Activity activity, Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(HomeFragment.class.getName())) {
            FragmentUtils.loadFragmentInRoot((FragmentActivity) activity,
                    R.id.fl_fragment_container, HomeFragment.class, bundle,
                    HomeFragment.class.getName());
        }
    }

    /**
     * Every remaining goto method follows this pattern. It does nothing when WHICH_SCREEN already
     * equals the target class name; otherwise it pushes the fragment onto the back stack, tagged
     * with its class name so findFragmentByTag can find it, as the MESSAGE_READ branch does for
     * HomeFragment.
     */
    public static void gotoFieldsListFragment(Activity activity, Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(FieldsFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack((FragmentActivity) activity,
                    R.id.fl_fragment_container, FieldsFragment.class, bundle,
                    FieldsFragment.class.getName());
        }
    }

    public static void gotoBillListFragment(Activity activity, Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(BillListFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack((FragmentActivity) activity,
                    R.id.fl_fragment_container, BillListFragment.class, bundle,
                    BillListFragment.class.getName());
        }
    }

    /**
     * Bill detail is the one stacked screen that onBackPressed pops normally when several entries
     * are stacked. From the other stacked screens, back goes to home instead.
     */
    public static void gotoBillDetailFragment(Activity activity, Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(BillDetailFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack((FragmentActivity) activity,
                    R.id.fl_fragment_container, BillDetailFragment.class, bundle,
                    BillDetailFragment.class.getName());
        }
    }

    public static void gotoReportFragment(Activity activity, Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(ReportFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack((FragmentActivity) activity,
                    R.id.fl_fragment_container, ReportFragment.class, bundle,
                    ReportFragment.class.getName());
        }
    }

    public static void gotoBlockDateFragment(Activity activity, Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(BlockDateFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack((FragmentActivity) activity,
                    R.id.fl_fragment_container, BlockDateFragment.class, bundle,
                    BlockDateFragment.class.getName());
        }
    }

    public static void gotoGoldMeltingFragment(Activity activity, Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(GoldMeltingFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack((FragmentActivity) activity,
                    R.id.fl_fragment_container, GoldMeltingFragment.class, bundle,
                    GoldMeltingFragment.class.getName());
        }
    }

    public static void gotoAccountFragment(Activity activity, Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(AccountFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack((FragmentActivity) activity,
                    R.id.fl_fragment_container, AccountFragment.class, bundle,
                    AccountFragment.class.getName());
        }
    }

    public static void gotoSettingsFragment(Activity activity, Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(SettingsFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack((FragmentActivity) activity,
                    R.id.fl_fragment_container, SettingsFragment.class, bundle,
                    SettingsFragment.class.getName());
        }
    }

    public static void gotoContactUsFragment(Activity activity, Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(ContactUsFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack((FragmentActivity) activity,
                    R.id.fl_fragment_container, ContactUsFragment.class, bundle,
                    ContactUsFragment.class.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The adapter lookup has to come first: onStart and onResume enable Bluetooth and start
        // the service only when mBluetoothAdapter is non-null.
        isBlueToothAvailable();
        initializations();
    }

    private void initializations() {
        // Order matters: the header and drawer views must be bound before initData loads
        // HomeFragment and may show the licence alert.
        initHeader();
        initSideMenuControls();
        initData();
    }

    private void initHeader() {
        // Every toolbar control starts hidden except the menu icon, and the title starts empty;
        // fragments turn on what they need with the show and set methods below. A view missing
        // from the layout throws into the catch and leaves the later fields null.
        try {
            toolbar = findViewById(R.id.toolbar);

            iv_back = toolbar.findViewById(R.id.iv_back);
            iv_back.setVisibility(View.GONE);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            iv_menu = toolbar.findViewById(R.id.iv_menu);
            iv_menu.setVisibility(View.VISIBLE);
            iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden before the drawer toggles so it does not stay open
                    // over the drawer.
                    Utils.hideSoftKeyboard(v, getContext());
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    } else {
                        drawer.openDrawer(GravityCompat.START);
                    }
                }
            });

            iv_connected_status = toolbar.findViewById(R.id.iv_connected_status);
            iv_connected_status.setVisibility(View.GONE);

            iv_reconnect = toolbar.findViewById(R.id.iv_reconnect);
            iv_reconnect.setVisibility(View.GONE);
            // A reconnect click goes to onClick, which reruns onResume to restart the service and
            // reconnect the saved devices.
            iv_reconnect.setOnClickListener(this);

            iv_search = toolbar.findViewById(R.id.iv_search);
            iv_search.setVisibility(View.GONE);
            iv_close = toolbar.findViewById(R.id.iv_close);
            iv_close.setVisibility(View.GONE);

            iv_more = toolbar.findViewById(R.id.iv_more);
            iv_more.setVisibility(View.GONE);

            iv_save = toolbar.findViewById(R.id.iv_save);
            iv_save.setVisibility(View.GONE);

            tv_header = toolbar.findViewById(R.id.tv_header);
            tv_header.setText("");

            tv_weight = toolbar.findViewById(R.id.tv_weight);
            tv_weight.setVisibility(View.GONE);
            tv_delete = toolbar.findViewById(R.id.tv_delete);
            tv_delete.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSideMenuControls() {
        try {
            // The drawer is used by the menu icon, onClick, onBackPressed and the header mode
            // methods, so a failure here leaves it null for all of them.
            drawer = findViewById(R.id.drawer_layout);
            navigationView = findViewById(R.id.nav_view);
            tv_name = navigationView.findViewById(R.id.tv_name);
            tv_email = navigationView.findViewById(R.id.tv_email);
            tv_sidemenu_home = navigationView.findViewById(R.id.tv_sidemenu_home);
            tv_sidemenu_home.setOnClickListener(this);
            tv_sidemenu_fields = navigationView.findViewById(R.id.tv_sidemenu_fields);
            tv_sidemenu_fields.setOnClickListener(this);
            tv_sidemenu_bill_list = navigationView.findViewById(R.id.tv_sidemenu_bill_list);
            tv_sidemenu_bill_list.setOnClickListener(this);
            tv_sidemenu_report = navigationView.findViewById(R.id.tv_sidemenu_report);
            tv_sidemenu_report.setOnClickListener(this);
            tv_sidemenu_block_date = navigationView.findViewById(R.id.tv_sidemenu_block_date);
            tv_sidemenu_block_date.setOnClickListener(this);
            tv_sidemenu_gold_melting = navigationView.findViewById(R.id.tv_sidemenu_gold_melting);
            tv_sidemenu_gold_melting.setOnClickListener(this);
            tv_sidemenu_account = navigationView.findViewById(R.id.tv_sidemenu_account);
            tv_sidemenu_account.setOnClickListener(this);
            tv_sidemenu_settings = navigationView.findViewById(R.id.tv_sidemenu_settings);
            tv_sidemenu_settings.setOnClickListener(this);
            tv_sidemenu_contact_us = navigationView.findViewById(R.id.tv_sidemenu_contact_us);
            tv_sidemenu_contact_us.setOnClickListener(this);
            tv_sidemenu_logout = navigationView.findViewById(R.id.tv_sidemenu_logout);
            tv_sidemenu_logout.setOnClickListener(this);

            tv_bold = findViewById(R.id.tv_bold);
            tv_normal = findViewById(R.id.tv_normal);
            lnr_printView = findViewById(R.id.lnr_printView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            // Home is loaded before the licence check, so the alert, when shown, appears over the
            // home screen.
            gotoHomeFragment(getContext(), null);
            // The alert shows only within the last ten days before the stored end date, and only
            // while the licence status is set and a validity string exists. Example: an end on day
            // 30 of a month gives a threshold of day 20; a current time on day 25 is after the
            // threshold and before the end, so the alert shows, while day 15 or day 31 shows
            // nothing. Both comparisons are strict.
            if (PreferenceUtils.getInstance().getLicenceStatus()
                    && !TextUtils.isEmpty(PreferenceUtils.getInstance().getLicenceValidity())) {
                Calendar currentCalendar = Calendar.getInstance();
                Date currentDate = currentCalendar.getTime();
                Date endDate = Utils.getDateInFormat(PreferenceUtils.getInstance().getLicenceValidity(), "dd/MM/yyyy");
                currentCalendar.setTime(endDate);
                currentCalendar.add(Calendar.DATE, -10);
                Date showTenDaysBeforeDate = currentCalendar.getTime();
                if (currentDate.after(showTenDaysBeforeDate) && currentDate.before(endDate)) {
                    Utils.DefaultAlertDialog(this, getString(R.string.alert),
                            getString(R.string.licence_validity_over_message, PreferenceUtils.getInstance().getLicenceValidity()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Each case navigates or opens a dialog. The drawer close below is posted for every
            // click, including the reconnect icon.
            switch (v.getId()) {
                case R.id.iv_reconnect:
                    // Calls the lifecycle method directly to rerun its Bluetooth steps: enable the
                    // adapter, create or start the service, and queue the one-second reconnect
                    // pass.
                    onResume();
                    break;
                case R.id.tv_sidemenu_home:
                    gotoHomeFragment(getContext(), null);
                    break;
                case R.id.tv_sidemenu_fields:
                    // The fields screen opens only from the yes listener of the admin password
                    // dialog. The no listener does nothing, which leaves the current screen in
                    // place.
                    Utils.DefaultDialogAdminPassword(this, getString(R.string.admin_password), getString(R.string.to_update_enter_password),
                            getString(R.string.yes), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    gotoFieldsListFragment(getContext(), null);
                                }
                            }, getString(R.string.no), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    break;
                case R.id.tv_sidemenu_bill_list:
                    gotoBillListFragment(getContext(), null);
                    break;
                case R.id.tv_sidemenu_report:
                    gotoReportFragment(getContext(), null);
                    break;
                case R.id.tv_sidemenu_block_date:
                    gotoBlockDateFragment(getContext(), null);
                    break;
                case R.id.tv_sidemenu_gold_melting:
                    gotoGoldMeltingFragment(getContext(), null);
                    break;
                case R.id.tv_sidemenu_account:
                    gotoAccountFragment(getContext(), null);
                    break;
                case R.id.tv_sidemenu_settings:
                    gotoSettingsFragment(getContext(), null);
                    break;
                case R.id.tv_sidemenu_contact_us:
                    gotoContactUsFragment(getContext(), null);
                    break;
                case R.id.tv_sidemenu_logout:
                    // Logout waits for confirmation in the dialog, but the drawer still closes
                    // right away because the post below runs whatever the dialog outcome.
                    Utils.DefaultConfirmDialog(getContext(), getString(R.string.logout), getString(R.string.logout_confirmation),
                            getString(R.string.yes), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    performLogout();
                                }
                            }, getString(R.string.no), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    break;
            }

            // Posting defers the close to a later turn of the message loop, after this click and
            // any fragment transaction it started. It goes through getHandler in case the shared
            // handler was reset.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    drawer.closeDrawer(GravityCompat.START);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bluetooth is torn down first, which includes disabling the adapter and dropping the shared
     * handler. The stored session is then cleared so LoginActivity starts logged out. NEW_TASK
     * with CLEAR_TOP, together with finish, takes this activity off the stack.
     */
    public void performLogout() {
        turnOffBluetoothConnection();
        PreferenceUtils.getInstance().setLoginData(null);
        PreferenceUtils.getInstance().setUserId(0);
        PreferenceUtils.getInstance().setCompanyId(0);
        PreferenceUtils.getInstance().setUserCode("");
        PreferenceUtils.getInstance().setLoginStatus(false);

        Intent logoutIntent = new Intent(getContext(), LoginActivity.class);
        logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(logoutIntent);
        finish();
    }

    /**
     * Keeps exactly one highlighted menu entry: the new view is selected and the previous one
     * cleared. Passing the already-selected view leaves it selected.
     */
    public void setSideMenuSelection(View view) {
        try {
            view.setSelected(true);
            if ((lastSelection != null) && (lastSelection != view)) {
                lastSelection.setSelected(false);
            }
            lastSelection = view;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting a title also hides reconnect and delete. A fragment that wants those controls must
     * call their show methods after it sets the title.
     */
    public void setTitleOnHeader(String title) {
        tv_header.setText(title);
        hideReconnectFromHeader();
        hideDeleteFromHeader();
    }

    /**
     * Menu and back are exclusive. Menu mode unlocks the drawer, while showBackOnHeader locks it
     * closed so it cannot be swiped open on inner screens.
     */
    public void showMenuOnHeader() {
        iv_menu.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.GONE);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void showBackOnHeader() {
        iv_menu.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void showReconnectOnHeader() {
        iv_reconnect.setVisibility(View.VISIBLE);
    }

    public void hideReconnectFromHeader() {
        iv_reconnect.setVisibility(View.GONE);
    }

    public void showConnectStatusOnHeader() {
        iv_connected_status.setVisibility(View.VISIBLE);
    }

    public void hideConnectStatusFromHeader() {
        iv_connected_status.setVisibility(View.GONE);
    }

    /**
     * Only swaps the icon image; the icon stays hidden until showConnectStatusOnHeader runs.
     * setConnectedDeviceName calls this on every refresh.
     */
    public void setConnectStatusOnHeader(boolean isConnected) {
        if (isConnected) {
            iv_connected_status.setImageResource(R.drawable.ic_on_green);
        } else {
            iv_connected_status.setImageResource(R.drawable.ic_off_red);
        }
    }

    /**
     * Search and close share one slot: showing either one hides the other, and
     * hideSearchCloseOnHeader hides both.
     */
    public void showSearchOnHeader() {
        iv_close.setVisibility(View.GONE);
        iv_search.setVisibility(View.VISIBLE);
    }

    public void showCloseOnHeader() {
        iv_close.setVisibility(View.VISIBLE);
        iv_search.setVisibility(View.GONE);
    }

    public void hideSearchCloseOnHeader() {
        iv_close.setVisibility(View.GONE);
        iv_search.setVisibility(View.GONE);
    }

    /**
     * Each of these setters replaces any earlier listener on the same control, so the last
     * fragment to register handles the click.
     */
    public void setSearchClickListener(OnClickListener onClickListener) {
        iv_search.setOnClickListener(onClickListener);
    }

    public void setCloseClickListener(OnClickListener onClickListener) {
        iv_close.setOnClickListener(onClickListener);
    }

    public void showMoreOnHeader() {
        iv_more.setVisibility(View.VISIBLE);
    }

    public void hideMoreFromHeader() {
        iv_more.setVisibility(View.GONE);
    }

    public void setMoreClickListener(OnClickListener onClickListener) {
        iv_more.setOnClickListener(onClickListener);
    }

    public void showSaveOnHeader() {
        iv_save.setVisibility(View.VISIBLE);
    }

    public void hideSaveFromHeader() {
        iv_save.setVisibility(View.GONE);
    }

    public void setSaveClickListener(OnClickListener onClickListener) {
        iv_save.setOnClickListener(onClickListener);
    }

    public void showDeleteOnHeader() {
        tv_delete.setVisibility(View.VISIBLE);
    }

    public void hideDeleteFromHeader() {
        tv_delete.setVisibility(View.GONE);
    }

    public void setDeleteClickListener(OnClickListener onClickListener) {
        tv_delete.setOnClickListener(onClickListener);
    }

    /**
     * Returns true once this app holds the permission, checked through
     * checkCallingOrSelfPermission.
     */
    public boolean checkPermission(String permission) {
        return (PackageManager.PERMISSION_GRANTED == checkCallingOrSelfPermission(permission));
    }

    /**
     * The user's answer arrives in onRequestPermissionsResult under the same request code.
     */
    public void askSinglePermission(String permission, int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    /**
     * Two request codes are handled. A granted location request opens DeviceListActivity under
     * request code 2; code 4 reacts only to a denial. Each denial offers a dialog whose OK opens
     * this app's system settings page under request code 1 on Android M and later, or reruns
     * initData on older versions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        try {
            if (requestCode == Constant.REQUEST_LOCATION_PERMISSION) {
                // An empty result array, which Android returns when the request is interrupted,
                // falls to the denial branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(this, DeviceListActivity.class), 2);
                } else {
                    showMessageOKCancel(getString(R.string.need_allow_permission), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // The package URI built from this app's own name targets
                                        // its details page in system settings.
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, 1);
                                    } else {
                                        initData();
                                    }
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                }
            } else if (requestCode == 4) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showMessageOKCancel(getString(R.string.need_allow_permission), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, 1);
                                    } else {
                                        initData();
                                    }
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OK and Cancel dialog used by the denial paths; a failure while building or showing it is
     * only logged.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okClickListener,
                                     DialogInterface.OnClickListener cancelClickListener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton(getString(R.string.ok), okClickListener);
            builder.setNegativeButton(getString(R.string.cancel), cancelClickListener);
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showWeightOnHeader() {
        // The colour comes from the stored preference. A value that matches none of the five
        // constants leaves the current text colour as it is. The text itself is set by
        // setConnectedDeviceName and the MESSAGE_READ branch.
        switch (PreferenceUtils.getInstance().getWeightColor()) {
            case Constant.GREEN:
                tv_weight.setTextColor(ContextCompat.getColor(this, R.color.neon_green));
                break;
            case Constant.RED:
                tv_weight.setTextColor(ContextCompat.getColor(this, R.color.neon_red));
                break;
            case Constant.YELLOW:
                tv_weight.setTextColor(ContextCompat.getColor(this, R.color.neon_yellow));
                break;
            case Constant.BLUE:
                tv_weight.setTextColor(ContextCompat.getColor(this, R.color.neon_blue));
                break;
            case Constant.WHITE:
                tv_weight.setTextColor(ContextCompat.getColor(this, R.color.White));
                break;
        }
        tv_weight.setVisibility(View.VISIBLE);
    }

    public void hideWeightFromHeader() {
        tv_weight.setVisibility(View.GONE);
    }

    /**
     * post delays the change until the view is attached and laid out, so getLayoutParams is filled
     * in; the cast assumes the weight view sits in a RelativeLayout. A portrait or sensor-portrait
     * request gets the 150dp dimension, and every other requested orientation, including
     * unspecified, gets weight_width.
     */
    public void setWeightWidthHeader() {
        tv_weight.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_weight.getLayoutParams();
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.marging_padding_150dp);
                } else {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.weight_width);
                }
                tv_weight.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * A null default adapter means the device has no Bluetooth. The toast warns, and
     * mBluetoothAdapter stays null, so every later Bluetooth step skips itself. The method also
     * returns true when an exception is caught.
     */
    public boolean isBlueToothAvailable() {
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Utils.ShowToast(getContext(), getString(R.string.bluetooth_unavailable));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Turns Bluetooth on without asking the user whenever the activity becomes visible while
        // the adapter is off.
        if ((mBluetoothAdapter != null) && (!mBluetoothAdapter.isEnabled())) {
            mBluetoothAdapter.enable();
        }
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        try {
            Debugger.logE("Gold Printer", "+ ON RESUME +");
            if ((mBluetoothAdapter != null) && (!mBluetoothAdapter.isEnabled())) {
                mBluetoothAdapter.enable();
            }
            if (mBluetoothAdapter != null) {
                // mReceiverService is static, so it outlives this activity instance. It is created
                // here only when absent, for example after turnOffBluetoothConnection or onDestroy
                // has cleared it.
                if (mReceiverService == null) {
                    setupBluetoothService();
                }
                // Only a service in STATE_NONE is started; a service in any other state is left as
                // it is.
                if ((mReceiverService != null) && (mReceiverService.getState() == BluetoothReceiverService.STATE_NONE)) {
                    mReceiverService.start();
                }
                // Connections are tried one second later, and only if the adapter reports enabled
                // by then. Otherwise this pass does nothing until the next resume or reconnect
                // click.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mBluetoothAdapter.isEnabled()) {
                                // The connection type selects the devices: 0, 1 and 2 include the
                                // scale, 1 and 3 the printer, and 1 and 4 the scanner, so type 1
                                // connects all three. A device is skipped when its saved address
                                // is empty or its position is already connected. Example: type 3
                                // with a saved printer address connects only the printer.
                                if (PreferenceUtils.getInstance().getConnectionType() == 1 || PreferenceUtils.getInstance().getConnectionType() == 2
                                        || PreferenceUtils.getInstance().getConnectionType() == 0) {
                                    if (!PreferenceUtils.getInstance().getWeighingScaleAddress().equals("")) {
                                        if (!mReceiverService.isDeviceConnectedAtPosition(Constant.WEIGHING_SCALE)) {
                                            connectDevice(PreferenceUtils.getInstance().getWeighingScaleAddress(), Constant.WEIGHING_SCALE);
                                        }
                                    }
                                }
                                if (PreferenceUtils.getInstance().getConnectionType() == 1 || PreferenceUtils.getInstance().getConnectionType() == 3) {
                                    if (!PreferenceUtils.getInstance().getPrinterAddress().equals("")) {
                                        if (!mReceiverService.isDeviceConnectedAtPosition(Constant.PRINTER)) {
                                            connectDevice(PreferenceUtils.getInstance().getPrinterAddress(), Constant.PRINTER);
                                        }
                                    }
                                }
                                if (PreferenceUtils.getInstance().getConnectionType() == 1 || PreferenceUtils.getInstance().getConnectionType() == 4) {
                                    if (!PreferenceUtils.getInstance().getScannerAddress().equals("")) {
                                        if (!mReceiverService.isDeviceConnectedAtPosition(Constant.SCANNER)) {
                                            connectDevice(PreferenceUtils.getInstance().getScannerAddress(), Constant.SCANNER);
                                        }
                                    }
                                }
                                // Refreshes the header status from what the service reports at
                                // this moment. The toast appears only when at least one name is
                                // known.
                                mConnectedDeviceName = setConnectedDeviceName();
                                if (!mConnectedDeviceName.equals("")) {
                                    Utils.ShowToast(getContext(), getString(R.string.connected_to) + " " + mConnectedDeviceName);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupBluetoothService() {
        try {
            // The service is given mHandler, so its state, read, name and toast messages all
            // arrive in handleMessage below.
            mReceiverService = new BluetoothReceiverService(this, mHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins every non-null name from the service with commas and strips the trailing comma; for
     * example, names A, null, B give "A,B". An empty result shows the red icon and a blank weight.
     * A non-empty result shows the green icon, with the weight set to "0" only when the scale
     * position is connected. The field is written as well as returned.
     */
    private String setConnectedDeviceName() {
        mConnectedDeviceName = "";
        try {
            if(mReceiverService != null) {
                for (String deviceName : mReceiverService.getDeviceNames()) {
                    if (deviceName != null) {
                        mConnectedDeviceName += deviceName + ",";
                    }
                }
                if (mConnectedDeviceName != null) {
                    if (mConnectedDeviceName.length() > 0) {
                        if (mConnectedDeviceName.charAt(mConnectedDeviceName.length() - 1) == ',') {
                            mConnectedDeviceName = mConnectedDeviceName.substring(0, mConnectedDeviceName.length() - 1);
                        }
                    }
                }
            }
            if (mConnectedDeviceName.equals("")) {
                setConnectStatusOnHeader(false);
                tv_weight.setText("");
            } else {
                setConnectStatusOnHeader(true);
                if(mReceiverService != null && mReceiverService.isDeviceConnectedAtPosition(Constant.WEIGHING_SCALE)) {
                    tv_weight.setText("0");
                } else {
                    tv_weight.setText("");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mConnectedDeviceName;
    }

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that creates the
     * activity, the UI thread, and its view updates run there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MESSAGE_STATE_CHANGE:
                        Debugger.logI("Gold Printer", "MESSAGE_STATE_CHANGE: " + msg.arg1);
                        switch (msg.arg1) {
                            // Idle and listening states follow a dropped link or a failed attempt,
                            // so the names and the status icon are rebuilt.
                            case BluetoothReceiverService.STATE_NONE:
                            case BluetoothReceiverService.STATE_LISTEN:
                                setConnectedDeviceName();
                                break;
                            case BluetoothReceiverService.STATE_CONNECTING:
                                Utils.ShowToastForShortTime(getContext(), getString(R.string.connecting));
                                break;
                            // Chains the remaining connections. A connected scale leads to the
                            // printer and the scanner. A connected printer leads to the scale and
                            // the scanner. A connected scanner matches the first branch, so it
                            // leads only to the printer. Each step still needs the connection type
                            // to allow that device, a saved address and no link at its position.
                            // The connects are posted so they run after this message has been
                            // handled.
                            case BluetoothReceiverService.STATE_CONNECTED:
                                final BluetoothDevice device = (BluetoothDevice) msg.obj;
                                if (device.getAddress().equals(PreferenceUtils.getInstance().getWeighingScaleAddress()) || device.getAddress().equals(PreferenceUtils.getInstance().getScannerAddress())) {
                                    if ((PreferenceUtils.getInstance().getConnectionType() == 1 || PreferenceUtils.getInstance().getConnectionType() == 3)
                                            && (!PreferenceUtils.getInstance().getPrinterAddress().equals("")) && (!mReceiverService.isDeviceConnectedAtPosition(Constant.PRINTER))) {
                                        getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                connectDevice(PreferenceUtils.getInstance().getPrinterAddress(), Constant.PRINTER);
                                            }
                                        });
                                    }
                                } else if (device.getAddress().equals(PreferenceUtils.getInstance().getPrinterAddress()) || device.getAddress().equals(PreferenceUtils.getInstance().getScannerAddress())) {
                                    if ((PreferenceUtils.getInstance().getConnectionType() == 1 || PreferenceUtils.getInstance().getConnectionType() == 2 || PreferenceUtils.getInstance().getConnectionType() == 0)
                                            && (!PreferenceUtils.getInstance().getWeighingScaleAddress().equals("")) && (!mReceiverService.isDeviceConnectedAtPosition(Constant.WEIGHING_SCALE))) {
                                        getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                connectDevice(PreferenceUtils.getInstance().getWeighingScaleAddress(), Constant.WEIGHING_SCALE);
                                            }
                                        });
                                    }
                                }
                                if (device.getAddress().equals(PreferenceUtils.getInstance().getPrinterAddress()) || device.getAddress().equals(PreferenceUtils.getInstance().getWeighingScaleAddress())) {
                                    if ((PreferenceUtils.getInstance().getConnectionType() == 1 || PreferenceUtils.getInstance().getConnectionType() == 4)
                                            && (!PreferenceUtils.getInstance().getScannerAddress().equals("")) && (!mReceiverService.isDeviceConnectedAtPosition(Constant.SCANNER))) {
                                        getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                connectDevice(PreferenceUtils.getInstance().getScannerAddress(), Constant.SCANNER);
                                            }
                                        });
                                    }
                                }
                                break;
                        }
                        break;
                    case Constant.MESSAGE_READ:
                        try {
                            byte[] readBuf = (byte[]) msg.obj;
                            // arg1 carries the count of valid bytes in the buffer. The bytes are
                            // decoded with the platform default charset.
                            final String readMessage = new String(readBuf, 0, msg.arg1);
                            // Looked up by the class-name tag that gotoHomeFragment uses; the
                            // result is null when home is not in the fragment manager.
                            final HomeFragment fragmentHome = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Cleaning runs in three passes: control characters, then
                                    // whitespace, then anything other than digits, dot, plus and
                                    // minus. Example: "  +12.5g\r\n" becomes "+12.5" before
                                    // formatting. When parsing fails, as with an empty string or
                                    // ".", the cleaned text is kept as it is.
                                    weight = readMessage.replaceAll("\\p{C}", "");
                                    weight = weight.replaceAll("\\s+", "");
                                    weight = weight.replaceAll("[^\\d.+-]", "");
                                    try {
                                        weight = Utils.formatDecimal(3, 3, Double.parseDouble(weight));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    tv_weight.setText(weight);
                                    // HomeFragment receives the value only while it is the current
                                    // screen and the value is non-empty. The toolbar and the
                                    // listener receive it even when it is empty.
                                    if (Constant.WHICH_SCREEN.equals(HomeFragment.class.getName()) && fragmentHome != null) {
                                        if (!weight.equals("")) {
                                            fragmentHome.updateWeight(weight);
                                        }
                                    } else {
                                        Debugger.logE("WHICH_SCREEN != home || fragmentHome == null");
                                    }
                                    if (weightListener != null) {
                                        weightListener.onWeightReceived(weight);
                                    } else {
                                        Debugger.logE("MainActivity : weightListener == null");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Name and toast messages both rebuild the joined names. Only the name message
                    // shows a toast, and it shows even when the joined list is empty.
                    case Constant.MESSAGE_DEVICE_NAME:
                        mConnectedDeviceName = setConnectedDeviceName();
                        Utils.ShowToastForShortTime(getContext(), getString(R.string.connected_to) + " " + mConnectedDeviceName);
                        break;
                    case Constant.MESSAGE_TOAST:
                        setConnectedDeviceName();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Debugger.logD("Gold Printer", "onActivityResult " + resultCode);
        // Code 2 comes back from DeviceListActivity after the location grant, and the chosen
        // address is always connected as the weighing scale. Code 3 builds the service when the
        // user enabled Bluetooth and otherwise closes the activity.
        switch (requestCode) {
            case 2:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // Missing data or extras throw here into the catch, so no connection is
                        // attempted.
                        String address = data.getExtras().getString(
                                DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                        connectDevice(address, Constant.WEIGHING_SCALE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        setupBluetoothService();
                    } else {
                        Debugger.logD("Gold Printer", "BT not enabled");
                        Utils.ShowToast(getContext(), getString(R.string.bluetooth_disabled));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Skips the request while the service reports STATE_CONNECTING, so close calls from onResume
     * and the handler chain can be dropped rather than queued; a later resume or reconnect click
     * tries again. A null service or a malformed address throws into the catch.
     */
    private void connectDevice(String address, int position) {
        try {
            if (mReceiverService.getState() != BluetoothReceiverService.STATE_CONNECTING) {
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                mReceiverService.connect(device, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the four write methods requires a connection at the given position and otherwise
     * does nothing, including when the service is null, because the exception is caught. This one
     * also skips empty strings and encodes with the platform default charset.
     */
    public void sendMessage(String message, int position) {
        try {
            if (mReceiverService.isDeviceConnectedAtPosition(position)) {
                if (message.length() > 0) {
                    mReceiverService.write(message.getBytes(), position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw bytes such as printer control codes go out unchanged; a null array is skipped.
     */
    public void sendCommand(byte[] command, int position) {
        try {
            if (mReceiverService.isDeviceConnectedAtPosition(position)) {
                if (command != null) {
                    mReceiverService.write(command, position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The newline is appended before the length check, so the check always passes and an empty
     * message still sends a single newline.
     */
    public void printnl(String message, int position) {
        try {
            if (mReceiverService.isDeviceConnectedAtPosition(position)) {
                message += "\n";
                if (message.length() > 0) {
                    mReceiverService.write(message.getBytes(), position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Behaves like sendCommand: raw bytes, with null skipped.
     */
    public void print(byte[] message, int position) {
        try {
            if (mReceiverService.isDeviceConnectedAtPosition(position)) {
                if (message != null) {
                    mReceiverService.write(message, position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one listener is held: each call replaces the previous one, and passing null stops the
     * forwarding.
     */
    public void setWeightListener(WeightListener listener) {
        this.weightListener = listener;
    }

    @Override
    public void onBackPressed() {
        try {
            Utils.hideSoftKeyboard(tv_header, getContext());
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                int entryCount = FragmentUtils.getNumberOfFragmentsInBackStack(this);
                Debugger.logE("entryCount : " + entryCount);
                if (entryCount > 0) {
                    if (entryCount == 1) {
                        super.onBackPressed();
                    } else {
                        if (Constant.WHICH_SCREEN.equals(BillDetailFragment.class.getName())) {
                            super.onBackPressed();
                        } else {
                            gotoHomeFragment(MainActivity.this, null);
                        }
                    }
                } else {
                    Utils.DefaultConfirmDialog(getContext(), getString(R.string.exit), getString(R.string.exit_confirmation), getString(R.string.yes),
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Confirming the exit sends the user to the launcher,
                                        // shuts Bluetooth down and finishes. The home intent
                                        // starts before the teardown, and finish runs even when
                                        // either step throws.
                                        Intent intent = new Intent(Intent.ACTION_MAIN);
                                        intent.addCategory(Intent.CATEGORY_HOME);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        turnOffBluetoothConnection();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    finish();
                                }
                            }, getString(R.string.no), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and clears the shared service, turns the adapter off, and drops the shared handler's
     * pending work, which includes any queued reconnect pass from onResume. getHandler builds a
     * new handler on its next use.
     */
    public void turnOffBluetoothConnection() {
        try {
            if (mReceiverService != null) {
                mReceiverService.stop();
                mReceiverService = null;
            }
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.disable();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the current-screen marker so a new instance's gotoHomeFragment is not skipped by
        // the WHICH_SCREEN check.
        Constant.WHICH_SCREEN = "";
        // The service reports to this instance's handler, so it is dropped with it; the next
        // instance's onResume makes its own and reconnects the saved devices.
        try {
            if (mReceiverService != null) {
                mReceiverService.stop();
                mReceiverService = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bluetooth stays on when the activity is only being recreated, as on rotation.
        try {
            if (mBluetoothAdapter != null && !isChangingConfigurations()) {
                mBluetoothAdapter.disable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Debugger.logE("Gold Printer", "--- ON DESTROY ---");
    }
}
