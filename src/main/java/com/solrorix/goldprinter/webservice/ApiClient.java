package com.solrorix.goldprinter.webservice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.solrorix.goldprinter.App;
import com.solrorix.goldprinter.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds ApiInterface on the shop server's base URL, the base_url string resource. Answers are
 * handed to the callbacks on the main thread, where the screens and the database are used.
 */
public class ApiClient {

    public static ApiInterface getApiInterface() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(App.getAppContext().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build()
                .create(ApiInterface.class);
    }

    /**
     * The version name sent as app_version, or null when the package has none.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
