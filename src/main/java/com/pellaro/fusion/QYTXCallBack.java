/*
 * Callback that receives a message string.
 */
package com.pellaro.fusion;

/**
 * 融合请求成功后交给渠道继续处理的回调
 */
public interface QYTXCallBack {
    void callback(String msg);
}
