/*
 * At app start, reads qytx.config through Files.QYTXJM and splits it with Files.StringToMap using
 * newline and colon separators. It takes the wxappid entry, or an empty string when that entry is
 * absent. It copies the value to AppConfig and WechatPlatform so that WeChat payment registers
 * with that id.
 */
package com.jalvator.sdk.common;

import android.app.Application;

import com.jalvator.sdk.config.AppConfig;
import com.jalvator.sdk.utils.thirdPlatform.WechatPlatform;
import com.pellaro.utils.Files;

/**
 * 渠道的 Application：从设置文件 qytx.config 读入微信 appid
 */
public class JMApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String wxappid = Files.StringToMap(Files.QYTXJM(this, "qytx.config"), "\n", ":").get("wxappid");
        AppConfig.wxappid = wxappid == null ? "" : wxappid;
        WechatPlatform.WECHAT_APP_ID = AppConfig.wxappid;
    }
}
