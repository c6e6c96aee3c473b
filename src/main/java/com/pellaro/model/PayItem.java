package com.pellaro.model;

/**
 * 一种支付方式
 */
public class PayItem {
    private final String type;
    private final String name;

    public PayItem(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
