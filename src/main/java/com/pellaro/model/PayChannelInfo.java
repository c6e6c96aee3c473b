package com.pellaro.model;

import java.util.List;

/**
 * 服务器给出的支付方式列表和平台币余额
 */
public class PayChannelInfo {
    private final List<PayItem> payItems;
    private final String flatPayMoney;

    public PayChannelInfo(List<PayItem> payItems, String flatPayMoney) {
        this.payItems = payItems;
        this.flatPayMoney = flatPayMoney;
    }

    public List<PayItem> getPayItems() {
        return payItems;
    }

    public String getFlatPayMoney() {
        return flatPayMoney;
    }
}
