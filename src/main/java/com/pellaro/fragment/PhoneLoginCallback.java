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
    private final String account;

    PhoneLoginCallback(QYTXPhoneLoginFragment f, String acc) {
        this.fragment = f;
        this.account = acc;
    }

    public void handleResponse(String response) {
        if (response != null) {
            try {
                LoginResult dm = (LoginResult) JsonUtil.parse(response);
                if (dm.isSuccess()) {
                    ResourceHelper.token = dm.getToken();
                    ResourceHelper.loginTime = dm.getLoginTime();
                    ResourceHelper.userId = dm.getUserId();
                    ResourceHelper.account = account;
                    ResourceHelper.nickname = dm.getNickname();
                    ResourceHelper.userType = dm.getUserType();
                    ResourceHelper.realNameState = dm.getRealNameState();
                    ResourceHelper.antiAddictionState = dm.getAntiAddictionState();
                    ResourceHelper.floatUrl = dm.getFloatUrl();
                    ResourceHelper.floatState = dm.getFloatState();

                    fragment.accountHistory.saveAccount(fragment.phone, dm.getPassword(), dm.getUserId());
                    ResourceHelper.saveAccount(fragment.phone, dm.getPassword(), dm.getUserId());
                    UserStore.saveUser(fragment.mContext, dm);
                    QYTXApi.saveUserToSd(fragment.mContext);
                    fragment.trackEvent("success", dm.getMessage(), fragment.phone, dm.getUserId(), dm.getLoginTime(), dm.getToken(), ResourceHelper.extInfo);
                    fragment.postResult(5, dm, fragment.handler);
                } else fragment.postResult(20, dm.getMessage(), fragment.handler);
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.postResult(20, "网络请求失败", fragment.handler);
            }
        } else
            fragment.postResult(20, "网络连接失败，请检查您的网络连接!", fragment.handler);
    }
    @Override
    public void onFailure(int task_id, String msg) {
        fragment.postResult(20, "网络连接失败，请检查您的网络连接!" + task_id, fragment.handler);
    }

    @Override
    public void onResponse(Object response){
        handleResponse((String) response);
    }
}
