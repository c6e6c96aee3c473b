/*
 * Static entry point for the channel. initInterface stores appid, appkey and the server switches
 * in AppConfig, and login stores the game's listener and lets Logindata open a page; those pages
 * call loginWith, which saves the token and openid and reports a LoginMessageinfo. payment places
 * the order through JmhyApi, passes the returned data to WechatPlatform, and maps every outcome to
 * "success", "cancel" or "fail". All state lives in static fields, so loginWith reports to
 * whatever listener the last login call stored, and pay and role requests carry whatever token the
 * last login saved.
 */
package com.jalvator.sdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.jalvator.sdk.activity.JmAutoLoginActivity;
import com.jalvator.sdk.config.AppConfig;
import com.jalvator.sdk.http.ApiRequestListener;
import com.jalvator.sdk.model.LoginMessageinfo;
import com.jalvator.sdk.model.PaymentInfo;
import com.jalvator.sdk.sdk.JmhyApi;
import com.jalvator.sdk.sdk.Logindata;
import com.jalvator.sdk.utils.LoginRecord;
import com.jalvator.sdk.utils.thirdPlatform.PayListener;
import com.jalvator.sdk.utils.thirdPlatform.WechatPlatform;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 渠道 SDK 的入口
 */
public class JMSDK {
    /**
     * Set by login and read by both loginWith callbacks; one listener serves every login attempt
     * until login is called again.
     */
    private static ApiListenerInfo loginListener;
    /**
     * Optional; switchAccount skips the logout notification while this is null.
     */
    private static UserApiListenerInfo userListener;
    /** 当前的游戏界面 */
    public static Activity activity;

    /**
     * appid and appkey are stored only after the server answers with a true "result". Each switch
     * keeps its current value when the response omits it; for example, a config without "skin"
     * leaves AppConfig.skin at 0. On error the code is dropped and the listener only gets "fail".
     */
    public static void initInterface(Context context, final int appid, final String appkey, final InitListener listener) {
        JmhyApi.get().init(context, appid, appkey, new ApiRequestListener() {
            @Override
            public void onSuccess(Object data) {
                // JmhyApi.request passes either the "data" object or an empty JSONObject, so this
                // cast holds and the opt calls fall back to defaults.
                JSONObject config = (JSONObject) data;
                AppConfig.appid = appid;
                AppConfig.appkey = appkey;
                AppConfig.is_reg_login_on = config.optString("is_reg_login_on", AppConfig.is_reg_login_on);
                AppConfig.is_auto_login_on = config.optString("is_auto_login_on", AppConfig.is_auto_login_on);
                AppConfig.skin = config.optInt("skin", AppConfig.skin);
                listener.Success("success");
            }

            @Override
            public void onError(int code) {
                listener.fail("fail");
            }
        });
    }

    /**
     * 打开登录页（Logindata 按开关选普通登录或自动登录），结果以 LoginMessageinfo 交给 listener
     */
    public static void login(Activity context, int appid, String appkey, ApiListenerInfo listener) {
        // The appid and appkey arguments are ignored; requests use the values stored by
        // initInterface.
        loginListener = listener;
        Logindata.selectLogin(context);
    }

    /**
     * 登录页用账号密码登录；成功记下登录记录并关闭登录页，失败时自动登录页也关闭
     */
    public static void loginWith(final Activity page, final String uname, final String pwd) {
        // The order below matters: the token and openid go into AppConfig and the record is saved
        // before the page closes and the game hears the result.
        JmhyApi.get().login(page, uname, pwd, new ApiRequestListener() {
            @Override
            public void onSuccess(Object data) {
                JSONObject user = (JSONObject) data;
                AppConfig.token = user.optString("token");
                AppConfig.openid = user.optString("openid");
                // Overwrites any previous record, so the next automatic login uses these
                // credentials.
                new LoginRecord(page).saveAccount(uname, pwd);
                page.finish();
                loginListener.onSuccess(new LoginMessageinfo("success", "登录成功", AppConfig.token,
                        AppConfig.openid, user.optString("uname")));
            }

            @Override
            public void onError(int code) {
                // The server error code is shown in the toast, for example "登录失败(102)". The game
                // only receives "fail", with an empty token and openid; AppConfig.token keeps
                // whatever value it had before.
                Toast.makeText(page, "登录失败(" + code + ")", Toast.LENGTH_SHORT).show();
                // Only the automatic login page closes on failure; the manual page stays open for
                // another try.
                if (page instanceof JmAutoLoginActivity) {
                    page.finish();
                }
                loginListener.onSuccess(new LoginMessageinfo("fail", "登录失败", "", "", uname));
            }
        });
    }

    /**
     * 渠道下单后发起微信支付，结果 "success"、"cancel"、"fail" 交给 listener
     */
    public static void payment(final Activity activity, PaymentInfo paymentInfo, final ApiListenerInfo listener) {
        // The PaymentInfo map itself is passed, and JmhyApi.pay adds "token" to it, so the
        // caller's object carries the token afterwards.
        JmhyApi.get().pay(activity, paymentInfo.params, new ApiRequestListener() {
            @Override
            public void onSuccess(Object data) {
                // The server data holds the WeChat order fields that WechatPlatform reads.
                WechatPlatform.pay(activity, (JSONObject) data, new PayListener() {
                    @Override
                    public void onSuccess() {
                        listener.onSuccess("success");
                    }

                    @Override
                    public void onCancel() {
                        listener.onSuccess("cancel");
                    }

                    @Override
                    public void onFailure() {
                        listener.onSuccess("fail");
                    }
                });
            }

            @Override
            public void onError(int code) {
                // A server error code is dropped and reported the same way as a failed WeChat
                // payment.
                listener.onSuccess("fail");
            }
        });
    }

    /**
     * 角色上报，type：1 创建角色，2 进入服务器，3 升级
     */
    public static void setExtData(Context context, String type, String roleId, String roleName, String roleLevel,
                                  String gender, String zoneId, String zoneName, String balance, String power,
                                  String vip, String roleCTime, String roleLevelMTime, String professionId) {
        // Each argument goes into the map under the server's lowercase parameter name;
        // JmhyApi.role then adds the token.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("roleid", roleId);
        params.put("rolename", roleName);
        params.put("rolelevel", roleLevel);
        params.put("gender", gender);
        params.put("zoneid", zoneId);
        params.put("zonename", zoneName);
        params.put("balance", balance);
        params.put("power", power);
        params.put("vip", vip);
        params.put("rolectime", roleCTime);
        params.put("rolelevelmtime", roleLevelMTime);
        params.put("professionid", professionId);
        // The outcome is only logged; the caller gets no callback either way.
        JmhyApi.get().role(context, params, new ApiRequestListener() {
            @Override
            public void onSuccess(Object data) {
                Log.i("jm", "角色上报成功");
            }

            @Override
            public void onError(int code) {
                Log.i("jm", "角色上报失败" + code);
            }
        });
    }

    /**
     * Pressing neither button, for example closing the cancelable dialog with back, calls neither
     * listener method.
     */
    public static void exit(Activity activity, final ExitListener listener) {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.ExitSuccess("exit");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.fail("cancel");
                    }
                }).show();
    }

    public static void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    /**
     * 结束渠道会话并告诉登出监听
     */
    public static void switchAccount(Activity activity) {
        // Clears the session only in memory; no server request is made and no login page opens, so
        // the game must call login again.
        AppConfig.token = "";
        AppConfig.openid = "";
        if (userListener != null) {
            userListener.onLogout("logout");
        }
    }

    /**
     * onCreate and onResume both record the activity, so the field tracks the latest one shown.
     */
    public static void onCreate(Activity activity) {
        JMSDK.activity = activity;
    }

    public static void onDestroy(Activity activity) {
        // The field is cleared only when it still holds this activity, so destroying an activity
        // in the background does not erase the current one.
        if (JMSDK.activity == activity) {
            JMSDK.activity = null;
        }
    }

    public static void onResume(Activity activity) {
        JMSDK.activity = activity;
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
