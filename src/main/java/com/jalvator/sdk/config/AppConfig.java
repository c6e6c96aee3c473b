/*
 * Static fields shared by the whole channel layer: initInterface fills appid, appkey and the
 * switches, loginWith fills token and openid, and switchAccount empties token and openid.
 */
package com.jalvator.sdk.config;

/**
 * 渠道的开关和会话；开关由渠道初始化应答给出
 */
public class AppConfig {
    /** "0" 时不打开登录页 */
    public static String is_reg_login_on = "1";
    /** "1" 时有登录记录可自动登录 */
    public static String is_auto_login_on = "1";
    public static int skin = 0;
    /** 自动登录开启后第一次登录置为 true，之后走自动登录 */
    public static boolean isswitch = false;
    public static String wxappid = "";
    public static int appid;
    public static String appkey = "";
    public static String token = "";
    public static String openid = "";
}
