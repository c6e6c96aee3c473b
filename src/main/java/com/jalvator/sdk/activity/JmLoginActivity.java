/*
 * Login form whose layout and views are looked up by name at runtime through AppConfig.resourceId,
 * prefilled with the last successful account. Tapping the button hands the credentials to
 * JMSDK.loginWith, which closes this page only on success and leaves it open after a failure so
 * the user can retry.
 */
package com.jalvator.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalvator.sdk.common.JMSDK;
import com.jalvator.sdk.utils.LoginRecord;
import com.pellaro.config.AppConfig;

/**
 * 渠道登录页：账号和密码（新账号登录即注册）
 */
public class JmLoginActivity extends Activity implements View.OnClickListener {
    private EditText accountEdit, passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.resourceId(this, "jm_login", "layout"));
        accountEdit = (EditText) findViewById(AppConfig.resourceId(this, "jm_account", "id"));
        passwordEdit = (EditText) findViewById(AppConfig.resourceId(this, "jm_password", "id"));
        findViewById(AppConfig.resourceId(this, "jm_login", "id")).setOnClickListener(this);
        // Only the account is prefilled; the password field stays empty even when a record exists.
        accountEdit.setText(new LoginRecord(this).getAccount());
    }

    @Override
    public void onClick(View v) {
        // The account is trimmed but the password is sent exactly as typed, so spaces in it count.
        JMSDK.loginWith(this, accountEdit.getText().toString().trim(), passwordEdit.getText().toString());
    }
}
