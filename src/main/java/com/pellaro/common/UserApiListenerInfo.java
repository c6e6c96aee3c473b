/*
 * A no-op base class; override onLogout to react when the user logs out.
 */
package com.pellaro.common;

/**
 * 用户登出回调
 */
public class UserApiListenerInfo {
    public void onLogout(Object obj) {
    }
}
