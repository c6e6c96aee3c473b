/*
 * Separate from the channel's ExitListener of the same name in com.jalvator.sdk.common; the two
 * are not interchangeable.
 */
package com.pellaro.common;

/**
 * 退出回调
 */
public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
