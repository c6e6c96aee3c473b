/*
 * Static entry point the game calls for init, login, payment, role reporting, account switching,
 * exit and activity lifecycle. Most calls store ids in AppConfig or a listener in a static field,
 * then forward to the QYTXForeign held in foreign, so foreign must be set before any forwarding
 * method runs. The static listener fields are shared with handler, which turns messages 1, 2, 3,
 * 11 and 20 into calls on those listeners. saveUserToSd and getRoleinfo do their own work: one
 * flattens the stored account list into a cache file, the other sends role data through QySDK.
 */
package com.pellaro.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.pellaro.activity.QytxPermissionActivity;
import com.pellaro.config.AppConfig;
import com.pellaro.httpnew.CallBackString;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.model.PaymentInfo;
import com.pellaro.permissions.QYIPermissionsResult;
import com.pellaro.sdk.Loginout;
import com.pellaro.sdk.QySDK;
import com.pellaro.utils.AccountStore;
import com.pellaro.utils.LoginCacheFile;
import com.pellaro.utils.Utils;
import com.pellaro.view.Exitdialog;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * <p/>
 * sdk主要功能类
 */
public class QYTXApi {
    /**
     * Set by login and by payment, so whichever ran last receives handler messages 1 and 2.
     */
    public static ApiListenerInfo apiListenerInfo;
    /**
     * Set only by mexit; handler cases 11 and 20 call it, so those messages need mexit to have run
     * first.
     */
    private static ExitListener mExitListener;
    /**
     * Set by setUserListener; read by handler case 3 and by switchAccount.
     */
    public static UserApiListenerInfo userlistenerinfo;
    /**
     * Static so the click listener created in mexit can dismiss the same dialog it belongs to.
     */
    private static Exitdialog exitdialog;
    public static QYTXForeign foreign;
    public static Timer timer;

    /**
     * The no-argument Handler binds to the Looper of the thread that loads this class. Any
     * exception from a listener, including a null listener, is swallowed by the outer try, so a
     * failed callback is silent.
     */
    public static Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Cases 1 and 2 both deliver msg.obj to the same onSuccess; case 2 only wraps
                    // it in its own catch.
                    case 1:
                        apiListenerInfo.onSuccess(msg.obj);
                        break;
                    case 2:
                        try {
                            apiListenerInfo.onSuccess(msg.obj);
                        } catch (Exception e) {
                        }
                        break;
                    case 3:
                        try {
                            userlistenerinfo.onLogout(msg.obj);
                        } catch (Exception e) {
                        }
                        break;
                    // Both codes report a finished exit to the listener stored by mexit, which
                    // hands this handler to Loginout.ExitLoginout.
                    case 11:
                    case 20:
                        mExitListener.ExitSuccess("exit");

                        break;
                    default:
                        break;

                }

            } catch (Exception e) {
            }

        }
    };

    /**
     * 初始化接口
     *
     * @param context 上下文
     * @param appId   appid
     * @param appKey  appkey
     */
    public static void initInterface(final Context context, final int appId, final String appKey, final InitListener listener) {
        try {
            AppConfig.appId = appId;
            AppConfig.appKey = appKey;
            // Runtime permissions start at API 23, so only there are phone-state and storage
            // permissions requested before init.
            if (Build.VERSION.SDK_INT > 22) {
                String[] param = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Granting and refusing both run the same foreign.initInterface, so init goes
                // ahead whatever the user picks, but only once the permission result arrives.
                QytxPermissionActivity.requestPermission(context, param, new QYIPermissionsResult() {
                    @Override
                    public void passPermissons() {
                        foreign.initInterface(context, appId, appKey, listener);
                    }

                    @Override
                    public void forbitPermissons() {
                        foreign.initInterface(context, appId, appKey, listener);
                    }
                });
                // Logged as soon as the permission request starts, before initialization has run.
                Log.e("kk", "奇遇初始化");
            } else {
                foreign.initInterface(context, appId, appKey, listener);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 登录接口
     *
     * @param context
     * @param appId
     * @param appKey
     * @param listener 登录回调
     */
    public static void login(final Activity context, final int appId, final String appKey, final ApiListenerInfo listener) {
        try {
            AppConfig.appId = appId;
            AppConfig.appKey = appKey;
            // Stored before forwarding so handler messages 1 and 2 reach this login's listener.
            apiListenerInfo = listener;
            foreign.login(context, appId, appKey, listener);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a null foreign, reaches the caller as a normal onSuccess
            // carrying result "fail", so callers must check the result field rather than expect a
            // separate error path.
            LoginMessageinfo info = new LoginMessageinfo();
            info.setResult("fail");
            info.setMsg("登录失败");
            listener.onSuccess(info);
        }

    }

    /**
     * 付费接口
     *
     * @param context      activity 上下文
     * @param paymentinfo  付费的信息
     * @param apilistener: 付费的回调
     */
    public static void payment(final Activity context, PaymentInfo paymentinfo, ApiListenerInfo apilistener) {

        try {
            // Payment overwrites the global appId and appKey with the values in paymentinfo, so
            // later calls that read AppConfig use them.
            AppConfig.appId = paymentinfo.getAppid();
            AppConfig.appKey = paymentinfo.getAppKey();
            paymentinfo.setAgent(Utils.getAgent(context));
            apiListenerInfo = apilistener;
            foreign.payment(context, paymentinfo, apilistener);
        } catch (Exception e) {
            // Failures are only printed; apilistener is not told.
            e.printStackTrace();
        }

    }

    /**
     * 创建activity 生命周期
     *
     * @param context
     */
    public static void onCreate(Activity context) {
        // Each lifecycle method below only logs and forwards to foreign; the host activity must
        // call each one from its matching callback.
        Log.i("kk", "onCreate");
        foreign.onCreate(context);

    }

    /**
     * 停止activity 生命周期
     *
     * @param context
     */
    public static void onstop(Activity context) {
        Log.i("kk", "onstop");
        foreign.onstop(context);
    }

    /**
     * activity 生命周期销毁
     *
     * @param context
     */
    public static void onDestroy(Activity context) {
        Log.i("kk", "onDestroy");
        foreign.onDestroy(context);

    }

    /**
     * activity 生命周期onResume
     *
     * @param context
     */
    public static void onResume(Activity context) {
        Log.i("kk", "onResume");
        foreign.onResume(context);

    }

    /**
     * activity 生命周期onPause
     *
     * @param context
     */

    public static void onPause(Activity context) {
        Log.i("kk", "onPause");
        foreign.onPause(context);

    }

    /**
     * activity 生命周期onRestart
     *
     * @param context
     */
    public static void onRestart(Activity context) {
        Log.i("kk", "onRestart");
        foreign.onRestart(context);

    }

    /**
     * activity 生命周期onStar
     *
     * @param context
     */
    public static void onStart(Activity context) {
        Log.i("kk", "onRestart");
        foreign.onStart(context);
    }

    public static void onNewIntent(Intent intent) {

        Log.i("kk", "onNewIntent");

        foreign.onNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        Log.i("kk", "onActivityResult");
        foreign.onActivityResult(activity, requestCode, resultCode, intent);
    }

    public static void setUserListener(UserApiListenerInfo listenerInfo) {
        // Kept here as well as forwarded, because handler case 3 and switchAccount read it.
        userlistenerinfo = listenerInfo;
        foreign.setUserListener(listenerInfo);


    }

    public static void switchAccount() {
        Log.i("kk", "触发切换账号");
        // With no user listener registered nothing happens, not even the forward to foreign;
        // otherwise the game is told of logout before foreign switches account.
        if (userlistenerinfo != null) {
            userlistenerinfo.onLogout("logout");
            foreign.switchAccount();
        }
    }

    /**
     * 存储用户信息到sd上
     *
     * @param context
     */
    public static void saveUserToSd(Context context) {
        // A null context does nothing.
        if (context == null) {

        } else {
            AppConfig.pack = Utils.getPackageName(context);
            AccountStore accountStore = new AccountStore(context);
            LoginCacheFile cacheFile = new LoginCacheFile();
            String userString = "";
            List<HashMap<String, String>> accounts = accountStore.getAccountList();
            String username = "";
            String password = "";
            String uid = "";
            // A null account list writes nothing; an empty list still calls writeCache with an
            // empty string.
            if (accounts != null) {
                for (int i = 0; i < accounts.size(); i++) {
                    username = accounts.get(i).get("account");
                    password = accounts.get(i).get("password");
                    uid = accounts.get(i).get("uid");
                    // Each account adds "account:password:uid#"; for accounts a/p/1 and b/q/2 the
                    // result is "a:p:1#b:q:2#". A missing key is appended as the text "null".
                    userString = userString + username + ":" + password + ":" + uid + "#";
                }
                // Only the fourth argument carries data; the first three are empty strings.
                cacheFile.writeCache("", "", "", userString);
            }
        }

    }

    /**
     * 上报接口
     *
     * @param context   上下文
     * @param scene     场景
     * @param roleid    角色id
     * @param rolename  角色名字
     * @param zoneid    服务器id
     * @param zonename  服务器name
     * @param balance   游戏币金额
     * @param levelName 角色等级
     * @param Vip       vip等级
     * @param partyName 帮派
     * @param roleCTime 角色创建时间
     * @param roleLTime 角色升级时间
     */

    public static void setExtData(Context context, String scene, String roleid, String rolename, String levelName, String zoneid, String zonename, String balance, String Vip, String partyName, String roleCTime, String roleLTime) {

        // Role data goes to QySDK first, then to foreign; the log line follows both.
        getRoleinfo(context, scene, roleid, rolename, levelName, zoneid, zonename, balance, Vip, partyName, roleCTime, roleLTime);
        foreign.setExtData(context, scene, roleid, rolename, levelName, zoneid, zonename, balance, Vip, partyName, roleCTime, roleLTime);
        Log.i("kk", "额外信息" + "场景" + scene + "角色id" + roleid + "角色名" + rolename + "角色等级" + levelName + "服务器id" + zoneid + "服务器名" + zonename + "游戏币余额" + balance + "帮派" + partyName + "创建时间" + roleCTime + "升级时间" + roleLTime);

    }

    /**
     * Only logs; application-level setup happens in QYTXApplication.
     */
    public static void applicationInit(Context context) {
        Log.i("kk", "applicationInit");


    }

    /**
     * 退出游戏sdk 的dialog
     *
     * @param context      activity的上下文
     * @param exitListener 退出的回调
     */
    public static void exit(Activity context, ExitListener exitListener) {
        Log.i("kk", "---exit--");
        // Hands the whole exit flow to foreign; mexit is the variant that shows this SDK's own
        // dialog.
        foreign.exit(context, exitListener);
    }

    /**
     * 退出游戏sdk 的dialog
     *
     * @param context      activity的上下文
     * @param exitListener 退出的回调
     */
    public static void mexit(final Activity context, final ExitListener exitListener) {
        Log.i("kk", "---exit--");
        // Stored before the dialog is shown so handler cases 11 and 20 have a listener to call.
        mExitListener = exitListener;
        exitdialog = new Exitdialog(context, AppConfig.resourceId(context, "qytx_MyDialog", "style"), new Exitdialog.Exitdialoglistener() {
            @Override
            public void onClick(View v) {
                // Ids are resolved by resource name at click time. The exit button passes handler
                // to Loginout.ExitLoginout, the cancel button reports "fail" at once, and any
                // other view is ignored and leaves the dialog open.
                if (v.getId() == AppConfig.resourceId(context, "dialog_exit", "id")) {
                    Loginout.ExitLoginout(context, handler);
                    exitdialog.dismiss();
                } else if (v.getId() == AppConfig.resourceId(context, "dialog_cancel", "id")) {
                    exitListener.fail("fail");
                    exitdialog.dismiss();
                }


            }
        });
        exitdialog.show();


    }

    /**
     * 调用上报接口
     *
     * @param context   上下文
     * @param scene_id  场景状态
     * @param roleid    角色id
     * @param rolename  角色名称
     * @param levelName 角色等级
     * @param zoneid    服务器id
     * @param zonename  服务器名称
     * @param balance   余额
     * @param Vip       vip等级
     * @param partyName 帮派
     * @param roleCTime
     * @param roleLTime
     */
    private static void getRoleinfo(Context context, String scene_id, String roleid, String rolename, String levelName, String zoneid, String zonename, String balance, String Vip, String partyName, String roleCTime, String roleLTime) {
        try {
            String agentid = Utils.getAgent(context);
            // Runs before AppConfig.userId is read in the request below.
            Utils.loadLastUserId(context);
            // Only app ids, agent, user id, zone and role id, name and level are sent; scene,
            // balance, VIP, party and the two times are not part of this request.
            QySDK.get().startRoleinfo(context, AppConfig.appId, AppConfig.appKey, agentid, AppConfig.userId, zoneid, zonename, roleid, rolename, levelName, new CallBackString() {


                // Both outcomes are ignored and the surrounding catch drops exceptions, so
                // reporting never affects the caller.
                @Override
                public void onResponse(String response) {

                }

                @Override
                public void onFailure(int task_id, String msg) {

                }
            });
        } catch (Exception e) {
        }


    }

    /**
     * 获取游戏地址
     */
    public static String getGameurl(Activity context) {
        // Returns whatever Utils has saved for this context.
        return Utils.getSavedGameurl(context);
    }
}
