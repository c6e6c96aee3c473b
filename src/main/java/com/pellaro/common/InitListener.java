/*
 * Mirrors the channel's InitListener, but the two types are not interchangeable.
 */
package com.pellaro.common;

/**
 * 初始化回调
 */
public interface InitListener {
    void Success(String msg);

    void fail(String msg);
}
