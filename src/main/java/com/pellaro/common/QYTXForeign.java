/*
 * Contract that a channel adapter implements so the fusion layer can call init, login, payment,
 * role reporting, exit and account switching in one way, and forward each activity lifecycle
 * event. It uses the com.pellaro listener and PaymentInfo types, so an adapter over JMSDK must
 * convert them. setExtData takes different fields than JMSDK.setExtData, and switchAccount takes
 * no Activity.
 */
package com.pellaro.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pellaro.model.PaymentInfo;

/**
 * 融合层对接渠道的接口，QYTXFusion.FusionInit 创建实现
 */
public interface QYTXForeign {
    void initInterface(Context context, int appid, String appkey, InitListener listener);

    void login(Activity context, int appid, String appkey, ApiListenerInfo listener);

    void payment(Activity activity, PaymentInfo payInfo, ApiListenerInfo listener);

    void setExtData(Context context, String scene_Id, String roleId, String roleName, String roleLevel,
                    String zoneId, String zoneName, String balance, String Vip, String partyName,
                    String roleCTime, String roleLevelMTime);

    void exit(Activity activity, ExitListener exitlistener);

    void setUserListener(UserApiListenerInfo listener);

    void onStart(Activity activity);

    void onstop(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onNewIntent(Intent intent);

    void onDestroy(Activity activity);

    void onCreate(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void switchAccount();
}
