/*
 * Applies messages from the login and send-code callbacks to the fragment: 20 shows an error
 * toast, 3 stores the verification data, 5 completes login and closes the activity, and 19
 * advances a 60-second countdown on the get-code button.
 */
package com.pellaro.fragment;

import android.os.Handler;
import android.os.Message;

import com.pellaro.common.QYTXApi;
import com.pellaro.model.CodeResult;
import com.pellaro.model.LoginResult;

class PhoneLoginHandler extends Handler {
    final QYTXPhoneLoginFragment fragment;

    PhoneLoginHandler(QYTXPhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 20:
                String error = (String) msg.obj;
                fragment.showToast(error);
                break;
            case 3:
                CodeResult codeResult = (CodeResult) msg.obj;
                // The code and verifyRequired stored here decide, on the next login click, whether
                // quickLogin or login is used.
                fragment.code = codeResult.getCode();
                fragment.showToast(codeResult.getMessage());
                fragment.verifyRequired = codeResult.isVerifyRequired();
                break;
            case 5:
                LoginResult loginResult = (LoginResult) msg.obj;
                // Repeats the save the callback did just before posting, this time on the
                // handler's thread.
                QYTXApi.saveUserToSd(fragment.mContext);
                fragment.openUrl(loginResult.getNoticeUrl());
                fragment.showToast("登录成功");
                // Finishes the host activity right after opening the notice URL.
                fragment.getActivity().finish();
                break;
            // 改变按钮上的文字
            case 19:
                // secondsElapsed counts ticks: at 0 the label reads 60, at 59 it reads 1, at 60
                // the button is re-enabled and the counter reset. Because the increment below
                // still runs after the reset, the counter ends at 1, not 0.
                if ((60 - fragment.secondsElapsed) == 0) {
                    fragment.getCodeButton.setClickable(true);
                    fragment.countingDown = false;
                    fragment.getCodeButton.setText("获取验证码");
                    fragment.secondsElapsed = 0;
                } else {
                    fragment.getCodeButton.setText("发送" + (60 - fragment.secondsElapsed) + "秒");
                }
                fragment.secondsElapsed += 1;
                break;
            default:
                break;
        }
    }
}
