/*
 * Builds a WeChat PayReq from the order JSON returned by the channel server and sends it with the
 * app id that JMApplication loaded from qytx.config. Missing order fields become empty strings
 * through optString.
 */
package com.jalvator.sdk.utils.thirdPlatform;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付：记下支付监听（WXPayEntryActivity 取用）后向微信发起支付；微信未安装或发不出时直接告诉监听失败
 */
public class WechatPlatform {
    public static String WECHAT_APP_ID = "";
    /**
     * Only one pending payment is tracked; starting another pay replaces the listener of the
     * previous one.
     */
    private static PayListener payListener;

    public static PayListener getPayListener() {
        return payListener;
    }

    public static void pay(Activity activity, JSONObject order, PayListener listener) {
        payListener = listener;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID);
        // Registers with WECHAT_APP_ID, which stays empty when qytx.config has no wxappid.
        api.registerApp(WECHAT_APP_ID);
        PayReq req = new PayReq();
        req.appId = order.optString("appid");
        req.partnerId = order.optString("partnerid");
        req.prepayId = order.optString("prepayid");
        req.packageValue = order.optString("package");
        req.nonceStr = order.optString("noncestr");
        req.timeStamp = order.optString("timestamp");
        req.sign = order.optString("sign");
        // When WeChat is not installed, sendReq is never attempted. In either failing case the
        // listener hears onFailure at once, while payListener still points to it.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            Toast.makeText(activity, "请安装微信", Toast.LENGTH_SHORT).show();
            listener.onFailure();
        }
    }
}
