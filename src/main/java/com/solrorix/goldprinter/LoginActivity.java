/*
 * Checks the two fields on the screen first, then sends the login call with the app version and
 * handles the answer in a Retrofit callback on the main thread. Only a response with a body whose
 * status is true and whose data is present counts as a login. Anything else, including an HTTP
 * error that has no body, shows an alert, and a network failure shows the generic message.
 */
package com.solrorix.goldprinter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solrorix.goldprinter.pojo.LoginRs;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;
import com.solrorix.goldprinter.webservice.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen: sends the user name and password to the shop server. On success it stores what
 * logout clears (user id, company id, user code, login data and status) and the password, then
 * opens MainActivity; a refusal shows the server's message.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    // UI Variables
    private EditText edt_user_name, edt_password;
    private Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edt_user_name = findViewById(R.id.edt_user_name);
        edt_password = findViewById(R.id.edt_password);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            String userName = edt_user_name.getText().toString().trim();
            // Unlike the user name, the password is not trimmed, so spaces are sent exactly as
            // typed.
            String password = edt_password.getText().toString();
            if (TextUtils.isEmpty(userName)) {
                edt_user_name.setError(getString(R.string.plz_enter_user_name));
            } else if (TextUtils.isEmpty(password)) {
                edt_password.setError(getString(R.string.plz_enter_password));
            } else {
                login(userName, password);
            }
        }
    }

    /**
     * password is final so that the anonymous callback can store it after a successful login.
     */
    private void login(String userName, final String password) {
        // enqueue returns at once; each tap sends its own request.
        ApiClient.getApiInterface().login(userName, password, ApiClient.getAppVersion(getContext())).enqueue(new Callback<LoginRs>() {
            @Override
            public void onResponse(Call<LoginRs> call, Response<LoginRs> response) {
                // body() is null for a non-success HTTP code, which leads to the generic message.
                LoginRs loginRs = response.body();
                if (loginRs != null && loginRs.isStatus() && loginRs.getData() != null) {
                    PreferenceUtils.getInstance().setUserId(loginRs.getData().getUserId());
                    PreferenceUtils.getInstance().setCompanyId(loginRs.getData().getCompanyId());
                    PreferenceUtils.getInstance().setUserCode(loginRs.getData().getUserCode());
                    PreferenceUtils.getInstance().setLoginData(Utils.getJsonFromObject(loginRs.getData()));
                    PreferenceUtils.getInstance().setPassword(password);
                    // The status flag is written last, after the user data it stands for.
                    PreferenceUtils.getInstance().setLoginStatus(true);
                    // finish removes this screen, so Back from MainActivity does not return to the
                    // login.
                    startActivity(new Intent(getContext(), MainActivity.class));
                    finish();
                } else {
                    Utils.DefaultAlertDialog(getContext(), getString(R.string.alert),
                            loginRs != null ? loginRs.getMessage() : getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<LoginRs> call, Throwable t) {
                t.printStackTrace();
                Utils.DefaultAlertDialog(getContext(), getString(R.string.alert), getString(R.string.something_went_wrong));
            }
        });
    }
}
