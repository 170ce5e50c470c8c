package com.solrorix.goldprinter;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

/**
 * Keeps the application context for PreferenceUtils and the LCD-style typeface that
 * DigitalTextView shows weights in.
 */
public class App extends Application {

    private static Context appContext;

    public static Typeface Digital_7mono;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        Digital_7mono = Typeface.createFromAsset(getAssets(), "fonts/digital_7mono.ttf");
    }

    public static Context getAppContext() {
        return appContext;
    }
}
