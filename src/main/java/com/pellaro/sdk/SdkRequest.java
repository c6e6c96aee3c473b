/*
 * Posts the SDK's own account requests through ApiUrls.requestWithParams, with an ApiCallback that
 * receives the reply. These are password or SMS-code login, code sending, registration and the
 * customer-service query. The package-level params helper builds the base map that this class,
 * QySDK, PaymentSdk and Loginout all extend.
 */
package com.pellaro.sdk;

import android.content.Context;

import com.pellaro.api.ApiUrls;
import com.pellaro.net.ApiCallback;

import java.util.HashMap;

/**
 * SDK 自有账号的请求：登录、快速登录、验证码、注册、客服状态
 */
public class SdkRequest {
    private static final SdkRequest instance = new SdkRequest();

    public static SdkRequest get() {
        return instance;
    }

    /**
     * Returns a new map on each call, so callers can add keys freely. appId becomes its decimal
     * text; for example, 101011 becomes "101011".
     */
    static HashMap<String, String> params(int appId, String appKey, String agent) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", String.valueOf(appId));
        params.put("appkey", appKey);
        params.put("agent", agent);
        return params;
    }

    public void login(Context context, int appId, String appKey, String agent, String uname, String type,
                      String password, String proxyid, ApiCallback callback) {
        HashMap<String, String> params = params(appId, appKey, agent);
        params.put("uname", uname);
        params.put("type", type);
        params.put("pwd", password);
        params.put("proxyid", proxyid);
        ApiUrls.requestWithParams(context, ApiUrls.loginUrl, callback, params);
    }

    public void quickLogin(Context context, int appId, String appKey, String agent, String phone, String authcode,
                           String type, ApiCallback callback) {
        HashMap<String, String> params = params(appId, appKey, agent);
        // Quick login sends the phone under the same "uname" key as password login, with authcode
        // in place of pwd, to the same loginUrl.
        params.put("uname", phone);
        params.put("authcode", authcode);
        params.put("type", type);
        ApiUrls.requestWithParams(context, ApiUrls.loginUrl, callback, params);
    }

    public void sendCode(Context context, int appId, String appKey, String agent, String phone, String type,
                         ApiCallback callback) {
        HashMap<String, String> params = params(appId, appKey, agent);
        params.put("phone", phone);
        params.put("type", type);
        ApiUrls.requestWithParams(context, ApiUrls.requestSmsUrl, callback, params);
    }

    /**
     * 账号为空时由服务器分配一个账号和密码
     */
    public void register(Context context, int appId, String appKey, String agent, String uname, String password,
                         ApiCallback callback) {
        HashMap<String, String> params = params(appId, appKey, agent);
        params.put("uname", uname);
        params.put("pwd", password);
        ApiUrls.requestWithParams(context, ApiUrls.registerUrl, callback, params);
    }

    public void kefu(Context context, ApiCallback callback) {
        // The kefu query sends only act=kefu, without appid, appkey or agent.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("act", "kefu");
        ApiUrls.requestWithParams(context, ApiUrls.indexUrl, callback, params);
    }
}
