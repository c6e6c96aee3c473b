/*
 * Handles the login response for the phone login fragment by parsing the raw response string into
 * a LoginResult. On success the session values are copied into the static ResourceHelper fields
 * and saved through UserStore and the account history, an event is tracked, and code 5 is posted
 * to the fragment's handler. Failures post code 20 with a text to show.
 */
package com.pellaro.fragment;

import com.pellaro.api.ResourceHelper;
import com.pellaro.model.LoginResult;
import com.pellaro.net.ApiCallback;
import com.pellaro.net.JsonUtil;
import com.pellaro.utils.UserStore;

import org.json.JSONException;

class LoginCallback extends ApiCallback {

    LoginCallback(final QYTXPhoneLoginFragment fragment,
                        final String account) {
        this.fragment = fragment;
        this.account = account;
    }

    final QYTXPhoneLoginFragment fragment;
    private final String account;

    public void handleResponse(final String data) {
        // A null response posts nothing at all, so the fragment gets no message in that case.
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

                    // The password stored here comes from the server result, since this callback
                    // holds only the account.
                    fragment.accountHistory.saveAccount(account, result.getPassword(),
                            result.getUserId());

                    ResourceHelper.saveAccount(account, result.getPassword(),
                            result.getUserId());

                    fragment.postResult(5, result,
                            fragment.handler);
                } else {
                    // The server's own message becomes the code 20 text, so its rejection reason
                    // reaches the user unchanged.
                    fragment.postResult(20,
                            result.getMessage(), fragment.handler);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                fragment.postResult(20, "网络请求失败", fragment.handler);
            }
        }
    }

    @Override
    public void onFailure(final int errorCode, final String description) {
        // The error code is appended directly to the text, so code 500 yields a message ending in
        // 500.
        fragment.postResult(20,
                "网络连接失败，请检查您的网络连接!" + errorCode, fragment.handler);
    }

    @Override
    public void onResponse(final Object data) {
        handleResponse((String) data);
    }
}
