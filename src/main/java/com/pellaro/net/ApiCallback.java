package com.pellaro.net;

/**
 * HttpRequest 的回调，在主线程调用：onResponse 收到应答正文，onFailure 收到错误码（HTTP 状态码，网络不通为 -1）
 */
public abstract class ApiCallback {
    public abstract void onResponse(Object response);

    public abstract void onFailure(int task_id, String msg);
}
