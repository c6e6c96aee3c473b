package com.pellaro.fragment;

import com.pellaro.common.QYTXApi;
import com.pellaro.api.ResourceHelper;
import com.pellaro.http.ApiCallback;
import com.pellaro.http.JsonUtil;
import com.pellaro.model.LoginResult;
import com.pellaro.utils.SdkUtils;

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
                LoginResult dm = (LoginResult) JsonUtil.parseLogin(response);
                if (dm.isSuccess()) {
                    ResourceHelper.gameToken = dm.getGameToken();
                    ResourceHelper.loginTime = dm.getLoginTime();
                    ResourceHelper.uid = dm.getUid();
                    ResourceHelper.account = account;
                    ResourceHelper.nickname = dm.getNickname();
                    ResourceHelper.userType = dm.getUserType();
                    ResourceHelper.realNameState = dm.getRealNameState();
                    ResourceHelper.antiAddictionState = dm.getAntiAddictionState();
                    ResourceHelper.floatUrl = dm.getFloatUrl();
                    ResourceHelper.floatState = dm.getFloatState();

                    fragment.userStore.saveUser(fragment.phone, dm.getPassword(), dm.getUid());
                    ResourceHelper.saveAccount(fragment.phone, dm.getPassword(), dm.getUid());
                    SdkUtils.saveLogin(fragment.mContext, dm);
                    QYTXApi.saveUserToSd(fragment.mContext);
                    fragment.notifyLoginResult("success", dm.getMessage(), fragment.phone, dm.getUid(), dm.getLoginTime(), dm.getGameToken(), ResourceHelper.extInfo);
                    fragment.sendMessage(5, dm, fragment.handler);
                } else fragment.sendMessage(20, dm.getMessage(), fragment.handler);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
            fragment.sendMessage(20, "网络连接失败，请检查您的网络连接!", fragment.handler);
    }
    @Override
    public void onFailure(int task_id, String msg) {
        fragment.sendMessage(20, "网络连接失败，请检查您的网络连接!" + task_id, fragment.handler);
    }

    @Override
    public void onResponse(Object response){
        handleResponse((String) response);
    }
}
