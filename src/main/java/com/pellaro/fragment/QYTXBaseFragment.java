/*
 * Shared base for the SDK's login and register fragments. It keeps the context passed to the
 * constructor and a remembered-account store built from it. Subclasses use it to look up resources
 * by name, post results to a Handler, show toasts, open web pages and save the session. trackEvent
 * packs a login outcome for the game and posts it to QYTXApi.handler.
 */
package com.pellaro.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.pellaro.api.ResourceHelper;
import com.pellaro.common.QYTXApi;
import com.pellaro.fusion.QYTXFusion;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.utils.AccountStore;
import com.pellaro.view.QYTXFloatView;

/**
 * SDK 登录、注册界面 fragment 的公共部分
 */
public class QYTXBaseFragment extends Fragment {
    /**
     * Taken from the constructor rather than getActivity(), so these helpers can run before the
     * fragment is attached.
     */
    Context mContext;
    /** 记住的账号 */
    AccountStore accountHistory;

    public QYTXBaseFragment(Context context) {
        mContext = context;
        accountHistory = new AccountStore(context);
    }

    int resourceId(Context context, String name, String type) {
        return ResourceHelper.getResourceId(context, name, type);
    }

    /**
     * obtainMessage fills in what and obj, so the handler receives both on its own looper thread.
     * Nothing runs here synchronously.
     */
    void postResult(int what, Object obj, Handler handler) {
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null or empty url returns without starting anything.
     */
    void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because mContext may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Written to preference file "qytx_user" under key "session". Each call replaces the previous
     * value.
     */
    void saveSession(String session) {
        accountHistory.writePreference("qytx_user", "session", session);
    }

    /**
     * 把登录结果交给游戏（QYTXApi.handler what 1），并在游戏界面上显示悬浮窗
     */
    void trackEvent(String result, String msg, String account, String uid, String sign, String token, String ext) {
        LoginMessageinfo info = new LoginMessageinfo();
        info.setResult(result);
        info.setMsg(msg);
        info.setUid(uid);
        info.setSessid(sign);
        info.setGametoken(token);
        // Unix time in whole seconds. For example, 1234567890123 ms becomes "1234567890".
        info.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        postResult(1, info, QYTXApi.handler);
        // The float view is shown only when the fusion layer has recorded an activity.
        if (QYTXFusion.mActivity != null) {
            QYTXFloatView.show(QYTXFusion.mActivity);
        }
    }
}
