/*
 * Order builder whose setters write straight into one string map under the channel's parameter
 * names; for example, setAppid(1001) stores "1001" under "appid". JMSDK.payment hands this same
 * map to JmhyApi.pay, which adds the token to it before sending.
 */
package com.jalvator.sdk.model;

import java.util.HashMap;

/**
 * 渠道订单；各项按渠道支付接口的参数名收在 params 里
 */
public class PaymentInfo {
    /**
     * The reference is final but the contents change. Setting a value twice replaces the earlier
     * one, and setters that are never called leave their key absent from the map.
     */
    public final HashMap<String, String> params = new HashMap<String, String>();

    public void setAppid(int appid) {
        params.put("appid", String.valueOf(appid));
    }

    public void setAppKey(String appKey) {
        params.put("appkey", appKey);
    }

    public void setAmount(String amount) {
        params.put("amount", amount);
    }

    public void setBalance(String balance) {
        params.put("balance", balance);
    }

    public void setCporderid(String cporderid) {
        params.put("cporderid", cporderid);
    }

    public void setExt(String ext) {
        params.put("ext", ext);
    }

    public void setGender(String gender) {
        params.put("gender", gender);
    }

    public void setLevel(String level) {
        params.put("level", level);
    }

    public void setOrdername(String ordername) {
        params.put("ordername", ordername);
    }

    public void setPower(String power) {
        params.put("power", power);
    }

    public void setRoleid(String roleid) {
        params.put("roleid", roleid);
    }

    public void setRolename(String rolename) {
        params.put("rolename", rolename);
    }

    public void setServerno(String serverno) {
        params.put("serverno", serverno);
    }

    public void setZoneName(String zoneName) {
        params.put("zonename", zoneName);
    }

    public void setViplevel(String viplevel) {
        params.put("viplevel", viplevel);
    }
}
