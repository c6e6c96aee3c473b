/*
 * Public static session fields plus a resource lookup helper. Token and token are two distinct
 * fields that differ only in case, as are appId and the channel layer's appid.
 */
package com.pellaro.config;

import android.content.Context;

/**
 * 融合层的会话数据；ResourceHelper 继承它，两边读写的是同一份会话
 */
public class AppConfig {
    public static int appId;
    public static String appKey = "";
    public static String Token = "";
    public static String Sessid = "";
    public static String FPWD = "";
    public static String token = "";
    public static String userId = "";
    public static String userName = "";
    public static String USERURL = "";
    public static String ORDERURL = "";
    public static String TUIJIANURL = "";
    public static String SERVICEURL = "";
    public static String pack = "";

    /**
     * 按名字查资源 id
     */
    public static int resourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource matches the name and type, so callers get 0
        // rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
