package com.jalvator.sdk.common;

/**
 * 渠道账号登出回调
 */
public class UserApiListenerInfo {
    public void onLogout(Object object) {
    }
}
