package com.solrorix.goldprinter;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solrorix.goldprinter.utils.PreferenceUtils;

/**
 * Base of the app's activities: applies the orientation chosen in Settings and gives inner classes
 * the activity as a context.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(PreferenceUtils.getInstance().getAppOrientation());
    }

    public Activity getContext() {
        return this;
    }
}
