/*
 * Singleton client for the channel server. Each public method builds a parameter map, adding appid
 * or the current AppConfig.token as the call needs, and posts it to BASE_URL plus a path through
 * HttpRequest. request turns every reply into one listener call: a "result" of true yields the
 * "data" object, and anything else yields an error code.
 */
package com.jalvator.sdk.sdk;

import android.content.Context;
import android.util.Log;

import com.jalvator.sdk.config.AppConfig;
import com.jalvator.sdk.http.ApiRequestListener;
import com.pellaro.net.ApiCallback;
import com.pellaro.net.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 渠道服务器接口：初始化、登录、下单、角色上报、绑定微信
 */
public class JmhyApi {
    private static final String BASE_URL = "https://api.jmsdk.example/jm/";
    /**
     * Created eagerly and holds no fields of its own; session values are read from AppConfig at
     * call time.
     */
    private static final JmhyApi instance = new JmhyApi();

    public static JmhyApi get() {
        return instance;
    }

    public void init(Context context, int appid, String appkey, ApiRequestListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", String.valueOf(appid));
        params.put("appkey", appkey);
        request(context, "init", params, listener);
    }

    /**
     * Sends the appid stored by initInterface, so init must succeed first; before that,
     * AppConfig.appid is still 0.
     */
    public void login(Context context, String uname, String pwd, ApiRequestListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", String.valueOf(AppConfig.appid));
        params.put("uname", uname);
        params.put("pwd", pwd);
        request(context, "login", params, listener);
    }

    /**
     * Adds the token directly into the caller's map, changing it.
     */
    public void pay(Context context, HashMap<String, String> params, ApiRequestListener listener) {
        params.put("token", AppConfig.token);
        request(context, "pay", params, listener);
    }

    public void role(Context context, HashMap<String, String> params, ApiRequestListener listener) {
        params.put("token", AppConfig.token);
        request(context, "role", params, listener);
    }

    /**
     * 把微信授权 code 绑定到当前渠道账号
     */
    public void startUserBindWx(Context context, String code, ApiRequestListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", AppConfig.token);
        params.put("code", code);
        request(context, "bindwx", params, listener);
    }

    /**
     * Some traced replies show the mapping. {"result":false,"code":102} gives onError(102).
     * {"result":false} without a code, or a body that is not JSON, gives onError(-1).
     * {"result":true} without data gives onSuccess with an empty object. Transport failures report
     * task_id as the code, not a server code.
     */
    private void request(Context context, String path, HashMap<String, String> params, final ApiRequestListener listener) {
        HttpRequest.requestWithParams(context, BASE_URL + path, params, new ApiCallback() {
            @Override
            public void onResponse(Object response) {
                JSONObject js;
                try {
                    js = new JSONObject((String) response);
                } catch (JSONException e) {
                    listener.onError(-1);
                    return;
                }
                if (js.optBoolean("result")) {
                    JSONObject data = js.optJSONObject("data");
                    listener.onSuccess(data == null ? new JSONObject() : data);
                } else {
                    Log.i("jm", js.optString("msg"));
                    listener.onError(js.optInt("code", -1));
                }
            }

            @Override
            public void onFailure(int task_id, String msg) {
                listener.onError(task_id);
            }
        });
    }
}
