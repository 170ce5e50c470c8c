/*
 * Shows the splash screen, prepares the local database on first run, checks the runtime
 * permissions and then opens the licence, login or main screen. onCreate fills the company name
 * and logo from preferences. Each onResume starts the title fade and a CopyDataBase task, whose
 * completion on the main thread calls requestPermissions; that either asks for the missing
 * permissions or calls startTimer, which posts the delayed navigation on the shared handler.
 * onPause clears that handler, so leaving the screen before the delay ends cancels navigation
 * until the next onResume runs the chain again. A denial leads to a dialog offering the app
 * settings, and coming back from there re-checks the permissions.
 */
package com.solrorix.goldprinter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.solrorix.goldprinter.dbManager.DbHelper;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.ImportDatabase;
import com.solrorix.goldprinter.utils.LicenceHelper;
import com.solrorix.goldprinter.utils.PreferenceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SplashActivity extends BaseActivity {

    // UI Variables
    private ImageView iv_company_image;
    private TextView tv_company_name;
    private LinearLayout lnr_bottom;
    /**
     * Permissions from Constant.permissionsUniversal not yet granted; askOtherPermissions rebuilds
     * it from scratch on every check, so it never carries over entries from an earlier pass.
     */
    private ArrayList<String> missingPermissions = new ArrayList<>();

    // General Variables
    private boolean permissionFlag = false;
    /**
     * Set while a permission request is pending so a second check does not issue another request;
     * onRequestPermissionsResult clears it when the answer arrives.
     */
    private boolean isDialogShown = false;
    /**
     * Created when the activity object is built on the main thread, so the navigation Runnable
     * posted by startTimer runs on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initControls();
        initData();
    }

    // Method to initialize all the UI views
    private void initControls() {
        // Company details area
        iv_company_image = findViewById(R.id.iv_company_image);
        tv_company_name = findViewById(R.id.tv_company_name);
        lnr_bottom = findViewById(R.id.lnr_bottom);
    }

    // Method to initialize all the data of UI views
    private void initData() {
        // The name and the logo are each shown only when a value is stored and its show flag is
        // on; otherwise the view is GONE so it takes no space. Any exception here leaves the views
        // as the layout defines them.
        try {
            // Load shop name from preferences and check if its visible or not
            if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getCompanyName()) && PreferenceUtils.getInstance().getShowCompanyName()) {
                tv_company_name.setVisibility(View.VISIBLE);
                tv_company_name.setText(PreferenceUtils.getInstance().getCompanyName());
            } else {
                tv_company_name.setVisibility(View.GONE);
            }

            // Load shop logo from preferences and check if its visible or not
            if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getCompanyImage()) && PreferenceUtils.getInstance().getShowCompanyLogo()) {
                iv_company_image.setVisibility(View.VISIBLE);
                // Glide loads the stored image reference asynchronously and shows place_holder
                // both while loading and if the load fails.
                Glide.with(this)
                        .load(PreferenceUtils.getInstance().getCompanyImage())
                        .error(R.drawable.place_holder)
                        .placeholder(R.drawable.place_holder)
                        .into(iv_company_image);
            } else {
                iv_company_image.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Fade in the title
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            // The fade lasts 3000 ms, the same span startTimer waits before navigating, but the
            // timer only starts after the database step and permission check finish.
            animation.setDuration(3000);
            findViewById(R.id.tv_title).setAnimation(animation);

            // Copy the database in the background, then ask for permissions
            new CopyDataBase().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Remove all the callbacks from the handler to stop opening main activity or else.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs the database check and copy off the main thread, then continues the startup chain on
     * the main thread. onResume starts a new task each time, so the check repeats on every resume
     * while the copy happens only when the database file is absent.
     */
    private class CopyDataBase extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                boolean dbExist = getDatabasePath(Constant.DATABASE_NAME).exists();

                if (!dbExist) {
                    try {
                        // The asset is opened before the helper is touched, so a missing asset
                        // throws IOException here and skips both the creation and the import.
                        InputStream is = getAssets().open("GoldPrinter.db");

                        // Create Database and close it
                        DbHelper dbHelper = new DbHelper(getContext());
                        // Opening for write has the helper create the database file at its path,
                        // and closing it releases that connection before the asset stream is
                        // handed to ImportDatabase.
                        dbHelper.getWritableDatabase();
                        dbHelper.close();

                        ImportDatabase importDatabase = new ImportDatabase(is);
                        importDatabase.copyDataBase();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result is ignored; onPostExecute does not read it.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread even when the copy failed, because doInBackground catches
            // every exception, so startup always moves on to the permission step.
            super.onPostExecute(result);

            // Now request for permission to use device functionality
            requestPermissions();
        }
    }

    /**
     * Schedules navigation 3000 ms ahead on the shared handler, which onPause clears; a new
     * handler is made only if the field is null. A navigation still pending, as when the
     * permission result and the following onResume both get here, is dropped first, so the next
     * screen opens once.
     */
    private void startTimer() {

        try {
            if (handler == null) {
                handler = new Handler();
            }
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent intent;
                    // Navigation rule: if the licence flag is set and either no validity is stored
                    // or LicenceHelper.checkValidity passes, a logged-in user goes to MainActivity
                    // and any other user to LoginActivity. Otherwise the licence screen opens.
                    // finish removes the splash from the back stack.
                    if (PreferenceUtils.getInstance().getLicenceStatus() && (TextUtils.isEmpty(PreferenceUtils.getInstance().getLicenceValidity()) || LicenceHelper.checkValidity())) {
                        // Open the main page if the user is logged in, else the login page
                        if (PreferenceUtils.getInstance().getLoginStatus()) {
                            intent = new Intent(getContext(), MainActivity.class);
                        } else {
                            intent = new Intent(getContext(), LoginActivity.class);
                        }
                    } else {
                        // Clearing the flag makes later launches fail the first test too, until
                        // the flag is set true again.
                        PreferenceUtils.getInstance().setLicenceStatus(false);
                        intent = new Intent(getContext(), LicenceActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This no-argument method only shares its name with Activity.requestPermissions(String[],
     * int). Below API 23 permissions are granted at install time, so the check is skipped and the
     * timer starts at once.
     */
    public void requestPermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            askOtherPermissions();
        } else {
            startTimer();
        }
    }

    private void askOtherPermissions() {

        // The version check is repeated because onActivityResult also calls this method directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                missingPermissions = new ArrayList<>();
                for (String permission : Constant.permissionsUniversal) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add(permission);
                    }
                }

                // When permissions are missing but a request is already pending, nothing happens
                // here; the pending request's result continues the chain instead.
                if (missingPermissions.size() > 0) {
                    if (!isDialogShown) {
                        // This is the two-argument Activity method; the user's answer comes back
                        // in onRequestPermissionsResult under Constant.REQUEST_ALL_CODE.
                        requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), Constant.REQUEST_ALL_CODE);
                        isDialogShown = true;
                    }
                } else {
                    startTimer();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the check itself throws, startup continues to navigation without the
                // permissions.
                startTimer();
            }
        } else {
            startTimer();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case Constant.REQUEST_ALL_CODE:

                try {
                    // Cleared first so that a later askOtherPermissions may issue a fresh request.
                    isDialogShown = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        permissionFlag = true;
                        // The flag stays true only if no entry was denied; for example, with three
                        // permissions and one denied it ends false and the dialog appears. An
                        // empty result array leaves it true and starts the timer.
                        for (int index = 0; index < permissions.length; index++) {
                            String permission = permissions[index];
                            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                                shouldShowRequestPermissionRationale(permission);
                                permissionFlag = false;
                            }
                        }
                        if (permissionFlag) {
                            startTimer();
                        } else {
                            // OK opens this app's system settings page so the user can grant
                            // permissions by hand; Cancel finishes the splash, which ends the
                            // startup sequence.
                            showMessageOKCancel(getString(R.string.need_allow_permission), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                intent.setData(uri);
                                                // Request code 1 is the case onActivityResult
                                                // handles to re-run the permission check.
                                                startActivityForResult(intent, 1);
                                            } else {
                                                startTimer();
                                            }
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        try {
            new AlertDialog.Builder(getContext())
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.ok), okListener)
                    .setNegativeButton(getString(R.string.cancel), cancelListener)
                    .create()
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On return from the settings page the permissions are checked again, so the
                    // user either proceeds or gets the system request once more.
                    askOtherPermissions();
                }
                break;
            default:
                break;
        }
    }
}
