/*
 * Builds request maps for the fusion layer and posts them through ApiUrls.requestWithParams. The
 * caller's CallBackString is passed straight through, so reading the reply stays with the caller.
 * Every map starts from SdkRequest.params, so appid, appkey and agent go with each call. The
 * singleton holds no state, and each call builds a fresh map.
 */
package com.pellaro.sdk;

import android.content.Context;

import com.pellaro.api.ApiUrls;
import com.pellaro.httpnew.CallBackString;

import java.util.HashMap;

/**
 * 融合层的请求：初始化、渠道登录校验、下单、角色上报
 */
public class QySDK {
    private static final QySDK instance = new QySDK();

    public static QySDK get() {
        return instance;
    }

    public void startFusionInit(Context context, int appId, String appKey, String agent, CallBackString callback) {
        // Initialization sends only the three common fields.
        ApiUrls.requestWithParams(context, ApiUrls.sdkInitUrl, callback, SdkRequest.params(appId, appKey, agent));
    }

    public void startFusionLogin(Context context, int appId, String appKey, String agent, String verinfo,
                                 CallBackString callback) {
        HashMap<String, String> params = SdkRequest.params(appId, appKey, agent);
        params.put("verinfo", verinfo);
        // Channel login posts to the same loginUrl as SdkRequest's account login. The two differ
        // only in fields: verinfo here, against uname, type and pwd there.
        ApiUrls.requestWithParams(context, ApiUrls.loginUrl, callback, params);
    }

    public void startFusionPay(Context context, int appId, String appKey, String agent, String uid, String billno,
                               String amount, String extrainfo, String serverid, String istest, String rolename,
                               String rolelevel, String roleid, CallBackString callback) {
        HashMap<String, String> params = SdkRequest.params(appId, appKey, agent);
        params.put("uid", uid);
        params.put("billno", billno);
        params.put("amount", amount);
        params.put("extrainfo", extrainfo);
        params.put("serverid", serverid);
        params.put("istest", istest);
        params.put("rolename", rolename);
        params.put("rolelevel", rolelevel);
        params.put("roleid", roleid);
        // Unlike PaymentSdk, this sends no paykey, subject or servername, and it goes to getPayUrl
        // rather than the pay-center URL.
        ApiUrls.requestWithParams(context, ApiUrls.getPayUrl, callback, params);
    }

    public void startRoleinfo(Context context, int appId, String appKey, String agent, String uid, String zoneid,
                              String zonename, String roleid, String rolename, String level, CallBackString callback) {
        HashMap<String, String> params = SdkRequest.params(appId, appKey, agent);
        params.put("uid", uid);
        params.put("zoneid", zoneid);
        params.put("zonename", zonename);
        params.put("roleid", roleid);
        params.put("rolename", rolename);
        params.put("level", level);
        ApiUrls.requestWithParams(context, ApiUrls.roleInfoUrl, callback, params);
    }
}
