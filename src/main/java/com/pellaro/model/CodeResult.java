/*
 * Wraps a send-code reply. Missing keys read as false or "" rather than throwing.
 */
package com.pellaro.model;

import org.json.JSONObject;

/**
 * 发送验证码的应答；verify 为 "1" 时该手机号需先验证（走快速登录）
 */
public class CodeResult {
    private final JSONObject reply;
    private final JSONObject data;

    public CodeResult(JSONObject reply) {
        this.reply = reply;
        JSONObject d = reply.optJSONObject("data");
        // A missing or non-object "data" becomes an empty object, so isVerifyRequired returns
        // false instead of failing.
        this.data = d == null ? new JSONObject() : d;
    }

    public boolean isSuccess() {
        // An absent "result" key reads as false.
        return reply.optBoolean("result");
    }

    public String getMessage() {
        return reply.optString("msg");
    }

    public String getCode() {
        return reply.optString("code");
    }

    public boolean isVerifyRequired() {
        // Only the exact string "1" counts. A value such as "01" or an absent key gives false.
        return "1".equals(data.optString("verify"));
    }
}
