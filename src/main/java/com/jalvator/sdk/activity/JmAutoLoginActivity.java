package com.jalvator.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvator.sdk.common.JMSDK;
import com.jalvator.sdk.utils.Seference;

/**
 * 渠道自动登录页：用登录记录里的账号登录
 */
public class JmAutoLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Seference seference = new Seference(this);
        TextView text = new TextView(this);
        text.setText(seference.getAccount() + " 自动登录中...");
        setContentView(text);
        JMSDK.loginWith(this, seference.getAccount(), seference.getPassword());
    }
}
