/*
 * Asks the server to end the session of the user id and token held in AppConfig, then reports the
 * outcome to the caller's Handler as an empty message. It sends 11 when the reply's "result" is
 * true, and 20 when it is false, when the body is not JSON, or when the request fails.
 */
package com.pellaro.sdk;

import android.content.Context;
import android.os.Handler;

import com.pellaro.api.ApiUrls;
import com.pellaro.config.AppConfig;
import com.pellaro.httpnew.CallBackString;
import com.pellaro.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 退出登录：服务器注销成功发 11，失败发 20
 */
public class Loginout {
    public static void ExitLoginout(Context context, final Handler handler) {
        HashMap<String, String> params = SdkRequest.params(AppConfig.appId, AppConfig.appKey, Utils.getAgent(context));
        params.put("uid", AppConfig.userId);
        params.put("token", AppConfig.token);
        ApiUrls.requestWithParams(context, ApiUrls.loginoutUrl, new CallBackString() {
            @Override
            public void onResponse(String response) {
                try {
                    // optBoolean gives false when "result" is missing, so a JSON reply without
                    // that key counts as failure (20).
                    handler.sendEmptyMessage(new JSONObject(response).optBoolean("result") ? 11 : 20);
                } catch (JSONException e) {
                    handler.sendEmptyMessage(20);
                }
            }

            @Override
            public void onFailure(int task_id, String msg) {
                handler.sendEmptyMessage(20);
            }
        }, params);
    }
}
