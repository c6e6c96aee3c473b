/*
 * Runs the SDK's own payment requests against a single pay-center URL. setPayParams must run
 * first: it stores the context, the Handler and the whole request map in the shared instance.
 * loadPayChannels, pay and smsPay then post that same map and differ only in the message code they
 * expect back. Each reply becomes one Handler message: 6 carries a PayChannelInfo; 8, 18 or 21
 * carry a PayOrder; 7 carries error text. Loading channels also writes contact details and URLs
 * into ResourceHelper's static fields.
 */
package com.pellaro.sdk;

import android.content.Context;
import android.os.Handler;

import com.pellaro.api.ApiUrls;
import com.pellaro.api.ResourceHelper;
import com.pellaro.httpnew.CallBackString;
import com.pellaro.model.PayChannelInfo;
import com.pellaro.model.PayItem;
import com.pellaro.model.PayOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SDK 自有支付：取支付方式（发 6）、下单（网页支付发 8，无需网页时发 18）、短信支付（发 21），出错发 7
 */
public class PaymentSdk {
    /**
     * One shared instance, so a later setPayParams replaces the context, handler and params that
     * an earlier payment set.
     */
    private static final PaymentSdk instance = new PaymentSdk();
    private Context context;
    private Handler handler;
    private HashMap<String, String> params;

    public static PaymentSdk getInstance() {
        return instance;
    }

    public void setPayParams(Context context, int appId, String appKey, String agent, String billNo, String uid,
                             String amount, String payKey, String payValue, String serverId, String extraInfo,
                             String subject, String isTest, String roleName, String roleLevel, String roleServerName,
                             String roleId, String ext, Handler handler) {
        this.context = context;
        this.handler = handler;
        params = SdkRequest.params(appId, appKey, agent);
        params.put("billno", billNo);
        params.put("uid", uid);
        params.put("amount", amount);
        params.put("paykey", payKey);
        params.put("payvalue", payValue);
        params.put("serverid", serverId);
        params.put("extrainfo", extraInfo);
        params.put("subject", subject);
        params.put("istest", isTest);
        params.put("rolename", roleName);
        params.put("rolelevel", roleLevel);
        params.put("servername", roleServerName);
        params.put("roleid", roleId);
        params.put("ext", ext);
    }

    public void loadPayChannels() {
        send(6);
    }

    public void pay() {
        // The flag is raised before the request is sent, and nothing in this class lowers it.
        ResourceHelper.isPaying = true;
        send(8);
    }

    public void smsPay() {
        send(21);
    }

    /**
     * what is both the caller's request kind and the success message code; the posted map is the
     * same for all three callers.
     */
    private void send(final int what) {
        ApiUrls.requestWithParams(context, ApiUrls.centerToPayUrl, new CallBackString() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject js = new JSONObject(response);
                    JSONObject data = js.optJSONObject("data");
                    // A false result and a missing data object are handled alike: both are sent as
                    // 7 with the server's msg, which is "" when absent.
                    if (!js.optBoolean("result") || data == null) {
                        handler.obtainMessage(7, js.optString("msg")).sendToTarget();
                    } else if (what == 6) {
                        handler.obtainMessage(6, readChannels(data)).sendToTarget();
                    } else {
                        PayOrder order = new PayOrder(data);
                        // Example: pay() sends what = 8, and an order with an empty web URL is
                        // reported as 18; smsPay keeps 21 whatever the URL.
                        int result = what == 8 && order.getWebUrl().length() == 0 ? 18 : what;
                        handler.obtainMessage(result, order).sendToTarget();
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is sent as 7 with a fixed text instead of the
                    // server's message.
                    handler.obtainMessage(7, "支付信息有误").sendToTarget();
                }
            }

            @Override
            public void onFailure(int task_id, String msg) {
                handler.obtainMessage(7, "网络连接失败，请检查您的网络连接!").sendToTarget();
            }
        }, params);
    }

    private PayChannelInfo readChannels(JSONObject data) {
        ResourceHelper.serviceInfo.put("qq", data.optString("qq"));
        ResourceHelper.serviceInfo.put("phone", data.optString("phone"));
        ResourceHelper.platformUrl = data.optString("platformurl");
        ResourceHelper.kefuUrl = data.optString("kefuurl");
        List<PayItem> items = new ArrayList<PayItem>();
        JSONArray array = data.optJSONArray("items");
        // A missing "items" array gives an empty list, not an error.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            items.add(new PayItem(item.optString("type"), item.optString("name")));
        }
        return new PayChannelInfo(items, data.optString("flatmoney"));
    }
}
