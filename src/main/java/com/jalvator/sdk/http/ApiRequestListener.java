/*
 * JmhyApi.request never passes null to onSuccess; it substitutes an empty JSONObject.
 */
package com.jalvator.sdk.http;

/**
 * 渠道请求回调：成功给应答的 data（JSONObject），失败给错误码
 */
public interface ApiRequestListener {
    void onSuccess(Object data);

    void onError(int code);
}
