/*
 * Both login results and payment strings arrive through this single onSuccess, including failures.
 */
package com.jalvator.sdk.common;

/**
 * 渠道登录（LoginMessageinfo）、支付（"success"、"cancel"、"fail"）结果回调
 */
public class ApiListenerInfo {
    public void onSuccess(Object object) {
    }
}
