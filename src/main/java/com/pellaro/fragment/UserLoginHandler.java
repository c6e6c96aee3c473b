/*
 * Turns message codes posted to the login fragment into UI actions. Codes 20 and 5 end a login
 * attempt, 4 fills the fields with returned credentials, and 14 shows the account dropdown under
 * the account field. Codes 51 and 52 drive retries and a login that uses the field contents.
 */
package com.pellaro.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.view.Gravity;

import com.pellaro.model.LoginResult;

class UserLoginHandler extends Handler {
    UserLoginHandler(final QYTXUserLoginFragment fragment) {
        this.fragment = fragment;
    }

    final QYTXUserLoginFragment fragment;

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            // 失败：obj 为提示文字
            case 20:
                // Any exception from dismissing is ignored so that the toast below still shows.
                try {
                    if (fragment.getLoadingDialog() != null
                            && fragment.mContext != null) {
                        fragment.getLoadingDialog().dismiss();
                    }
                } catch (Exception ignored) {
                }

                final String message = (String) msg.obj;
                fragment.showToast(message);
                break;
            // 计数，超过 2 次后用输入框内容登录
            case 51:
                // The count is read before the increment, so a message arriving with count 3 or
                // more sends code 52 and disables login, while counts 0 to 2 only increment.
                if (fragment.getRetryCount() > 2) {
                    fragment.getHandler().sendEmptyMessage(52);
                    fragment.setLoginEnabled(false);
                }
                fragment.setRetryCount(fragment.getRetryCount() + 1);
                break;
            // 登录成功
            case 5:
                try {
                    if (fragment.getLoadingDialog() != null
                            && fragment.mContext != null) {
                        fragment.getLoadingDialog().dismiss();
                    }
                } catch (Exception ignored) {

                }
                fragment.showToast("登录成功");
                final LoginResult loginResult = (LoginResult) msg.obj;
                fragment.saveSession(loginResult.getSession());

                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
            // 填入返回的账号和密码
            case 4:
                final LoginResult userInfo = (LoginResult) msg.obj;
                fragment.getAccountField().setText(userInfo.getAccount());
                fragment.getPasswordField().setText(userInfo.getPassword());
                // Shows the filled password as plain text instead of masked.
                fragment.getPasswordField().setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());
                fragment.refreshAccountList();
                break;
            // 在账号输入框下方弹出账号列表
            case 14:

                fragment.getAccountField().getGlobalVisibleRect(
                        fragment.getRect());
                // x is the rect's left edge (center minus half width) and y its bottom edge; a
                // rect from 40,100 to 340,160 gives x=190-150=40 and y=130+30=160, so the popup
                // opens just below the field in screen coordinates.
                final int x = fragment.getRect().centerX() - fragment.getRect().width() /
                        2, y = fragment.getRect().centerY() + fragment.getRect().height() / 2;
                fragment.getPopupWindow().showAtLocation(
                        fragment.getAnchorView(), Gravity.NO_GRAVITY, x, y);
                break;

            // 用输入框中的账号密码登录
            case 52:
                // Stores the trimmed field texts on the fragment first, then logs in with those
                // stored values.
                fragment.setAccount(fragment.getAccountField().getText()
                        .toString().trim());
                fragment.setPassword(fragment.getPasswordField().getText()
                        .toString().trim());
                fragment.login(fragment.getAccount(), fragment.getPassword());
                break;
        }
    }
}
