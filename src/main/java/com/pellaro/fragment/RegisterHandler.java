/*
 * Turns the message codes posted by the registration callback into UI actions. Codes 3 and 20 show
 * a message as a toast, and code 4 saves the user to storage, saves the session and finishes the
 * hosting activity.
 */
package com.pellaro.fragment;

import android.os.Handler;
import android.os.Message;

import com.pellaro.common.QYTXApi;
import com.pellaro.model.ErrorResult;
import com.pellaro.model.LoginResult;

class RegisterHandler extends Handler {

    RegisterHandler(final QYTXUserRegisterFragment fragment) {
        this.fragment = fragment;
    }

    final QYTXUserRegisterFragment fragment;

    @Override
    public void handleMessage(final Message msg) {

        switch (msg.what) {
            // obj 为错误结果
            case 3:
                final ErrorResult result = (ErrorResult) msg.obj;
                fragment.showToast(result.getMessage());
                break;
            // 注册并登录成功
            case 4:
                final LoginResult loginResult = (LoginResult) msg.obj;
                QYTXApi.saveUserToSd(fragment.mContext);
                fragment.showToast("登录成功");
                fragment.saveSession(loginResult.getSession());
                // getActivity() is null once the fragment is detached, so the finish is skipped
                // rather than throwing.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
            // obj 为提示文字
            case 20:
                fragment.showToast((String) msg.obj);
                break;
            default:
                break;

        }
    }
}
