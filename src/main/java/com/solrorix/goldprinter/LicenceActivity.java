package com.solrorix.goldprinter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrorix.goldprinter.utils.LicenceHelper;
import com.solrorix.goldprinter.utils.PreferenceUtils;

/**
 * Licence screen: shows the device's serial key, takes the licence key issued for it and checks it
 * with LicenceHelper. A valid key stores the licence; without one the app goes on unlicensed and
 * its trial limits apply. Either way it then opens Home, or login when nobody is logged in.
 */
public class LicenceActivity extends BaseActivity implements View.OnClickListener {

    // UI Variables
    private TextView tv_serial_key;
    private EditText edt_licence_key;
    private Button btn_submit, btn_continue;

    // General Variables
    private String serialKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence);
        tv_serial_key = findViewById(R.id.tv_serial_key);
        edt_licence_key = findViewById(R.id.edt_licence_key);
        btn_submit = findViewById(R.id.btn_submit);
        btn_continue = findViewById(R.id.btn_continue);
        btn_submit.setOnClickListener(this);
        btn_continue.setOnClickListener(this);

        serialKey = LicenceHelper.getSerialKey(getContext());
        tv_serial_key.setText(getString(R.string.serial_key, serialKey));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String key = edt_licence_key.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    edt_licence_key.setError(getString(R.string.plz_enter_licence_key));
                } else if (isValidKey(key)) {
                    PreferenceUtils.getInstance().setLicenceStatus(true);
                    openNextScreen();
                } else {
                    edt_licence_key.setError(getString(R.string.invalid_licence_key));
                }
                break;
            case R.id.btn_continue:
                // The licence status stays false, so the unlicensed limits apply.
                openNextScreen();
                break;
        }
    }

    /**
     * The key must decode to this device's licence (getValidity stores its validity, or "" when it
     * is not) and be valid today, which is what the splash checks at every start.
     */
    private boolean isValidKey(String key) {
        try {
            String validity = LicenceHelper.getValidity(LicenceHelper.getDecodedString(key), serialKey);
            return !TextUtils.isEmpty(validity) && LicenceHelper.checkValidity();
        } catch (Exception e) {
            // Text that is not Base64 is no key.
            e.printStackTrace();
            return false;
        }
    }

    // Same routing as the splash after its licence check
    private void openNextScreen() {
        Intent intent;
        if (PreferenceUtils.getInstance().getLoginStatus()) {
            intent = new Intent(getContext(), MainActivity.class);
        } else {
            intent = new Intent(getContext(), LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
