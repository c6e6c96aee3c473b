/*
 * Keeps one account and password in the private "jm_account" preferences. Each save overwrites the
 * previous pair, and missing values read as empty strings.
 */
package com.jalvator.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 渠道的登录记录：最近一次登录成功的账号和密码
 */
public class LoginRecord {
    private final SharedPreferences preferences;

    public LoginRecord(Context context) {
        preferences = context.getSharedPreferences("jm_account", Context.MODE_PRIVATE);
    }

    /** 是否有登录记录 */
    public boolean isExitData() {
        // Only the account is checked; a record with an empty password still counts.
        return !TextUtils.isEmpty(getAccount());
    }

    public void saveAccount(String account, String password) {
        // commit writes synchronously on the calling thread.
        preferences.edit().putString("account", account).putString("password", password).commit();
    }

    public String getAccount() {
        return preferences.getString("account", "");
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }
}
