/*
 * Immutable login result built by JMSDK.loginWith. result is "success" or "fail"; on failure
 * gametoken and openid are empty strings, while uname is the name that was tried.
 */
package com.jalvator.sdk.model;

/**
 * 渠道登录结果
 */
public class LoginMessageinfo {
    private final String result;
    private final String msg;
    /**
     * Holds the channel token taken from the login response.
     */
    private final String gametoken;
    private final String openid;
    private final String uname;

    public LoginMessageinfo(String result, String msg, String gametoken, String openid, String uname) {
        this.result = result;
        this.msg = msg;
        this.gametoken = gametoken;
        this.openid = openid;
        this.uname = uname;
    }

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getGametoken() {
        return gametoken;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUname() {
        return uname;
    }
}
