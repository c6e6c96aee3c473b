/*
 * Handles the registration response for the register fragment, and on success also logs the user
 * in. The response string is parsed into a LoginResult, its session fields are copied into the
 * static ResourceHelper state and saved, and the account is stored with the password passed to the
 * constructor. The outcome reaches the fragment's handler as code 4 on success, or as code 20 with
 * a message otherwise, including when the response is null or cannot be parsed.
 */
package com.pellaro.fragment;

import com.pellaro.api.ResourceHelper;
import com.pellaro.model.LoginResult;
import com.pellaro.net.ApiCallback;
import com.pellaro.net.JsonUtil;
import com.pellaro.utils.UserStore;

import org.json.JSONException;

class RegisterCallback extends ApiCallback {

    RegisterCallback(final QYTXUserRegisterFragment fragment,
                     final String account, final String password) {
        this.fragment = fragment;
        this.account = account;
        this.password = password;
    }

    final QYTXUserRegisterFragment fragment;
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

                    // 保存登录用户信息
                    UserStore.saveUser(fragment.mContext, result);

                    fragment.trackEvent("success", result.getMessage(), account,
                            result.getUserId(), result.getSign(), result.getToken(),
                            ResourceHelper.channelId);

                    // Saves the constructor's password alongside the server's user id, in both the
                    // fragment history and ResourceHelper.
                    fragment.accountHistory.saveAccount(account, password,
                            result.getUserId());

                    ResourceHelper.saveAccount(account, password,
                            result.getUserId());

                    // RegisterHandler treats code 4 as register-and-login success and closes the
                    // activity there.
                    fragment.postResult(4, result,
                            fragment.getHandler());
                } else {
                    fragment.postResult(20,
                            result.getMessage(), fragment.getHandler());
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                // A body that fails to parse as JSON is reported like a request failure and does
                // not escape the callback.
                fragment.postResult(20, "网络请求失败", fragment.getHandler());
            }
        } else {
            // Unlike LoginCallback, a null body is reported as a connection failure.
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
