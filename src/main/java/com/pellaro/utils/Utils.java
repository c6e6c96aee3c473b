/*
 * Static helpers for the agent code, the package name, network state and values kept by
 * AccountStore.
 */
package com.pellaro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.pellaro.config.AppConfig;

import java.util.List;
import java.util.Map;

public class Utils {
    /** 渠道号，QYTXApplication 从 qytx.config 的 agent 读入 */
    public static String ver = "";

    public static String getAgent(Context context) {
        // Returns the static ver as last assigned, which is "" until then.
        return ver;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No ConnectivityManager and no active network are both reported as offline.
        return info != null && info.isConnected();
    }

    /**
     * 还没有登录的 uid 时，取记住的最近一个账号的 uid
     */
    public static void loadLastUserId(Context context) {
        List accounts = new AccountStore(context).getAccountList();
        // Nothing changes when a uid is already set or the account list is null; otherwise the
        // first entry's "uid" is used.
        if (TextUtils.isEmpty(AppConfig.userId) && accounts != null) {
            AppConfig.userId = (String) ((Map) accounts.get(0)).get("uid");
        }
    }

    public static String getSavedGameurl(Context context) {
        return new AccountStore(context).readPreference("gameuser", "gameurl");
    }
}
