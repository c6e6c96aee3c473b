/*
 * Handles the server reply to a quick login started by QYTXPhoneLoginFragment. On success it
 * copies the session into ResourceHelper, saves the account and posts message 5 to the fragment's
 * handler; on any failure it posts message 20 with a text that PhoneLoginHandler shows as a toast.
 */
package com.pellaro.fragment;

import com.pellaro.common.QYTXApi;
import com.pellaro.api.ResourceHelper;
import com.pellaro.net.ApiCallback;
import com.pellaro.net.JsonUtil;
import com.pellaro.model.LoginResult;
import com.pellaro.utils.UserStore;

import org.json.JSONException;

class PhoneLoginCallback extends ApiCallback {
    final QYTXPhoneLoginFragment fragment;
    /**
     * Used only for ResourceHelper.account; the saved account entries use fragment.phone instead.
     */
    private final String account;

    PhoneLoginCallback(QYTXPhoneLoginFragment fragment, String account) {
        this.fragment = fragment;
        this.account = account;
    }

    public void handleResponse(String response) {
        if (response != null) {
            try {
                // A reply that is not valid JSON lands in the catch below and posts 20 with a
                // generic failure text.
                LoginResult result = (LoginResult) JsonUtil.parse(response);
                if (result.isSuccess()) {
                    ResourceHelper.token = result.getToken();
                    ResourceHelper.loginTime = result.getLoginTime();
                    ResourceHelper.userId = result.getUserId();
                    ResourceHelper.account = account;
                    ResourceHelper.nickname = result.getNickname();
                    ResourceHelper.userType = result.getUserType();
                    ResourceHelper.realNameState = result.getRealNameState();
                    ResourceHelper.antiAddictionState = result.getAntiAddictionState();
                    ResourceHelper.floatUrl = result.getFloatUrl();
                    ResourceHelper.floatState = result.getFloatState();

                    // The account goes to the fragment's history, to ResourceHelper and to
                    // UserStore, and only then does saveUserToSd write the cached account list.
                    fragment.accountHistory.saveAccount(fragment.phone, result.getPassword(), result.getUserId());
                    ResourceHelper.saveAccount(fragment.phone, result.getPassword(), result.getUserId());
                    UserStore.saveUser(fragment.mContext, result);
                    QYTXApi.saveUserToSd(fragment.mContext);
                    fragment.trackEvent("success", result.getMessage(), fragment.phone, result.getUserId(), result.getLoginTime(), result.getToken(), ResourceHelper.extInfo);
                    // Posted last so the handler sees every saved value; handler case 5 then
                    // finishes the activity.
                    fragment.postResult(5, result, fragment.handler);
                } else fragment.postResult(20, result.getMessage(), fragment.handler);
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.postResult(20, "网络请求失败", fragment.handler);
            }
        } else
            fragment.postResult(20, "网络连接失败，请检查您的网络连接!", fragment.handler);
    }
    @Override
    public void onFailure(int task_id, String msg) {
        // Unlike the null-response case, the task id is appended to the shown message.
        fragment.postResult(20, "网络连接失败，请检查您的网络连接!" + task_id, fragment.handler);
    }

    @Override
    public void onResponse(Object response){
        handleResponse((String) response);
    }
}
