/*
 * After the init request, JMSDK.initInterface passes "success" to Success or "fail" to fail.
 */
package com.jalvator.sdk.common;

/**
 * 渠道初始化回调
 */
public interface InitListener {
    void Success(String result);

    void fail(String message);
}
