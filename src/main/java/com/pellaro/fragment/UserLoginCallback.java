/*
 * Handles the account-and-password login response for the login fragment. When the parsed
 * LoginResult succeeds, its fields are copied into the static ResourceHelper state, the typed
 * account and password are saved to the history and ResourceHelper, and the user is saved through
 * UserStore and QYTXApi. An event is then tracked and code 5 is posted so UserLoginHandler closes
 * the screen. Rejections, parse errors, null bodies and transport failures each post code 20 with
 * a message.
 */
package com.pellaro.fragment;

import com.pellaro.api.ResourceHelper;
import com.pellaro.common.QYTXApi;
import com.pellaro.model.LoginResult;
import com.pellaro.net.ApiCallback;
import com.pellaro.net.JsonUtil;
import com.pellaro.utils.UserStore;

import org.json.JSONException;

class UserLoginCallback extends ApiCallback {

    UserLoginCallback(final QYTXUserLoginFragment fragment,
                      final String account, final String password) {
        this.fragment = fragment;
        this.account = account;
        this.password = password;
    }

    final QYTXUserLoginFragment fragment;
    private final String account;
    private final String password;

    public void handleResponse(final String data) {
        if (data != null) {
            try {
                final LoginResult result = (LoginResult) JsonUtil.parse(data);
                if (result.isSuccess()) {
                    ResourceHelper.token = result.getToken();
                    ResourceHelper.sign = result.getSign();
                    ResourceHelper.userId = result.getUserId();
                    ResourceHelper.account = account;
                    ResourceHelper.nickname = result.getNickname();
                    ResourceHelper.vipLevel = result.getVipLevel();
                    ResourceHelper.phone = result.getPhone();
                    ResourceHelper.email = result.getEmail();
                    ResourceHelper.idCard = result.getIdCard();
                    ResourceHelper.realName = result.getRealName();
                    // The history keeps the password given to this callback, not one from the
                    // server, unlike LoginCallback.
                    fragment.accountHistory.saveAccount(account, password,
                            result.getUserId());

                    ResourceHelper.saveAccount(account, password,
                            result.getUserId());

                    // 保存登录用户信息
                    UserStore.saveUser(fragment.mContext, result);

                    QYTXApi.saveUserToSd(fragment.mContext);

                    fragment.trackEvent("success", result.getMessage(), account,
                            result.getUserId(), result.getSign(), result.getToken(),
                            ResourceHelper.channelId);
                    // Code 5 makes UserLoginHandler dismiss the loading dialog, save the session
                    // and finish the activity, and all saving above happens before that message is
                    // posted.
                    fragment.postResult(5, result,
                            fragment.getHandler());
                } else {
                    // A failed result posts code 20, whose handler dismisses the loading dialog
                    // and shows the server message.
                    fragment.postResult(20,
                            result.getMessage(), fragment.getHandler());
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                fragment.postResult(20, "网络请求失败", fragment.getHandler());
            }
        } else {
            // A null body counts as a connection failure, with no error code appended.
            fragment.postResult(20,
                    "网络连接失败，请检查您的网络连接!", fragment.getHandler());
        }
    }

    @Override
    public void onFailure(final int errorCode, final String description) {
        fragment.postResult(20,
                "网络连接失败，请检查您的网络连接!" + errorCode, fragment.getHandler());
    }

    @Override
    public void onResponse(final Object data) {
        handleResponse((String) data);
    }
}
