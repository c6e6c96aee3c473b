/*
 * Wraps a login, register or get-account reply. The top-level object supplies result and msg, and
 * every other getter reads a key under "data". Missing keys return "" instead of throwing. Several
 * getters use a different key from their name: getAccount reads "uname", getPassword "pwd",
 * getKefuUrl "service" and getAntiAddictionState "antiaddiction".
 */
package com.pellaro.model;

import org.json.JSONObject;

/**
 * 登录、注册、取账号接口的应答：{"result":..,"msg":..,"data":{..}}
 */
public class LoginResult {
    private final JSONObject reply;
    private final JSONObject data;

    public LoginResult(JSONObject reply) {
        this.reply = reply;
        JSONObject d = reply.optJSONObject("data");
        // With no "data" object every data getter returns "", so callers such as LoginCallback can
        // read fields without null checks.
        this.data = d == null ? new JSONObject() : d;
    }

    public boolean isSuccess() {
        // An absent "result" key counts as failure.
        return reply.optBoolean("result");
    }

    public String getMessage() {
        return reply.optString("msg");
    }

    /**
     * Returned as a string, even when the server sends a number.
     */
    public String getUserId() {
        return data.optString("uid");
    }

    public String getAccount() {
        return data.optString("uname");
    }

    public String getPassword() {
        return data.optString("pwd");
    }

    public String getToken() {
        return data.optString("token");
    }

    public String getSign() {
        return data.optString("sign");
    }

    public String getSession() {
        return data.optString("session");
    }

    public String getLoginTime() {
        return data.optString("logintime");
    }

    public String getNickname() {
        return data.optString("nickname");
    }

    public String getVipLevel() {
        return data.optString("viplevel");
    }

    public String getPhone() {
        return data.optString("phone");
    }

    public String getEmail() {
        return data.optString("email");
    }

    public String getIdCard() {
        return data.optString("idcard");
    }

    public String getRealName() {
        return data.optString("realname");
    }

    public String getUserType() {
        return data.optString("usertype");
    }

    public String getRealNameState() {
        return data.optString("realnamestate");
    }

    public String getAntiAddictionState() {
        return data.optString("antiaddiction");
    }

    public String getFloatUrl() {
        return data.optString("floaturl");
    }

    public String getFloatState() {
        return data.optString("floatstate");
    }

    public String getKefuUrl() {
        return data.optString("service");
    }

    public String getNoticeUrl() {
        return data.optString("noticeurl");
    }
}
