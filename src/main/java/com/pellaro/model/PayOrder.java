/*
 * Read-only view of an order reply's data object. Each getter returns "" for a missing key. The
 * constructor stores the object as given, so it must not be null.
 */
package com.pellaro.model;

import org.json.JSONObject;

/**
 * 下单应答的 data：网页支付给 weburl，短信支付给 payurl、mz、oid、spid、md5、price
 */
public class PayOrder {
    private final JSONObject data;

    public PayOrder(JSONObject data) {
        this.data = data;
    }

    public String getWebUrl() {
        return data.optString("weburl");
    }

    public String getResultMsg() {
        return data.optString("resultmsg");
    }

    public String getPayUrl() {
        return data.optString("payurl");
    }

    /**
     * The amount is read from key "mz".
     */
    public String getMoney() {
        return data.optString("mz");
    }

    public String getOrderId() {
        return data.optString("oid");
    }

    public String getSpId() {
        return data.optString("spid");
    }

    public String getMd5() {
        return data.optString("md5");
    }

    public String getPrice() {
        return data.optString("price");
    }
}
