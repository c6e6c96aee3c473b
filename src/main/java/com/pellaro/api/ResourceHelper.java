/*
 * Public static fields hold the session and settings of the SDK's own screens. Because of the
 * inheritance, ResourceHelper.userId and AppConfig.userId are the same static field, so a write
 * through either name is seen through both. getResourceId simply forwards to AppConfig.resourceId.
 */
package com.pellaro.api;

import android.content.Context;

import com.pellaro.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 自有登录、支付界面的会话与配置；会话字段（appId、appKey、userId、userName、token）继承自 AppConfig
 */
public class ResourceHelper extends AppConfig {
    public static String sign = "";
    public static String account = "";
    public static String password = "";
    public static String nickname = "";
    public static String vipLevel = "";
    public static String phone = "";
    public static String email = "";
    public static String idCard = "";
    public static String realName = "";
    public static String loginTime = "";
    public static String userType = "";
    public static String realNameState = "";
    public static String antiAddictionState = "";
    public static String floatUrl = "";
    public static String floatState = "";
    public static String channelId = "";
    public static String extInfo = "";
    public static String platformUrl = "";
    public static String kefuUrl = "";
    /**
     * Built once when the class initializes, so later changes to ApiUrls.indexUrl do not reach it.
     */
    public static String agreementUrl = ApiUrls.indexUrl + "?act=agreement";
    public static Map serviceInfo = new HashMap();
    public static boolean isPaying = false;
    public static String styleFlag = "0";
    /** 1 只记住一个账号，其它记住三个 */
    public static int accountMode = 0;
    /** SD 卡上账号缓存文件，接在外部存储目录之后 */
    public static String cacheFileName = "/.qytxuser";

    public static int getResourceId(Context context, String name, String type) {
        return resourceId(context, name, type);
    }

    /**
     * 记下当前登录的账号
     */
    public static void saveAccount(String account, String password, String userId) {
        // Only updates memory; nothing is persisted, and the values are lost when the process
        // restarts.
        ResourceHelper.account = account;
        ResourceHelper.password = password;
        ResourceHelper.userId = userId;
    }
}
