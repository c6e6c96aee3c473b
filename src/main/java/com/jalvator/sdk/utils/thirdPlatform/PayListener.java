/*
 * JMSDK.payment maps these three callbacks to "success", "cancel" and "fail".
 */
package com.jalvator.sdk.utils.thirdPlatform;

/**
 * 微信支付结果
 */
public interface PayListener {
    void onSuccess();

    void onCancel();

    void onFailure();
}
