/*
 * Shows a plain text screen naming the stored account and immediately logs in with the account and
 * password saved in LoginRecord; JMSDK.loginWith closes this page on both success and failure.
 */
package com.jalvator.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvator.sdk.common.JMSDK;
import com.jalvator.sdk.utils.LoginRecord;

/**
 * 渠道自动登录页：用登录记录里的账号登录
 */
public class JmAutoLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginRecord loginRecord = new LoginRecord(this);
        TextView text = new TextView(this);
        text.setText(loginRecord.getAccount() + " 自动登录中...");
        setContentView(text);
        // The credentials are read straight from the record, so an empty record still triggers a
        // login attempt with empty strings.
        JMSDK.loginWith(this, loginRecord.getAccount(), loginRecord.getPassword());
    }
}
