/*
 * JMSDK.exit calls ExitSuccess when the player confirms and fail with "cancel" when the player
 * declines.
 */
package com.jalvator.sdk.common;

/**
 * 渠道退出回调
 */
public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
