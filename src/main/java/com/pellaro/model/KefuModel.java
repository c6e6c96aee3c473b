/*
 * Immutable flag, set once by JsonUtil.parseJson from the reply.
 */
package com.pellaro.model;

/**
 * 客服是否在线
 */
public class KefuModel {
    private final boolean kefuEnabled;

    public KefuModel(boolean kefuEnabled) {
        this.kefuEnabled = kefuEnabled;
    }

    public boolean isKefuEnabled() {
        return kefuEnabled;
    }
}
