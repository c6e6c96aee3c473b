/*
 * A no-op base class; override onSuccess to receive the result object.
 */
package com.pellaro.common;

/**
 * 登录、支付结果回调
 */
public class ApiListenerInfo {
    public void onSuccess(Object obj) {
    }
}
