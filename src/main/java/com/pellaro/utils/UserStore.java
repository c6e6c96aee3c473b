/*
 * Stores a login result's account, uid and token in the "qytx_user" preferences through
 * AccountStore. It also copies the result's float and kefu URLs into ResourceHelper statics, which
 * the floating window reads when its menu items are clicked.
 */
package com.pellaro.utils;

import android.content.Context;

import com.pellaro.api.ResourceHelper;
import com.pellaro.common.QYTXApi;
import com.pellaro.model.LoginResult;

/**
 * 保存最近一次登录的用户，并记下悬浮窗的用户中心和客服地址
 */
public class UserStore {
    public static void saveUser(Context context, LoginResult result) {
        AccountStore store = new AccountStore(context);
        store.writePreference("qytx_user", "account", result.getAccount());
        store.writePreference("qytx_user", "uid", result.getUserId());
        store.writePreference("qytx_user", "token", result.getToken());
        ResourceHelper.floatUrl = result.getFloatUrl();
        ResourceHelper.kefuUrl = result.getKefuUrl();
    }

    /**
     * 记住的账号变化后，同步写到 SD 卡缓存
     */
    public static void saveAccountHistory(Context context) {
        QYTXApi.saveUserToSd(context);
    }
}
