/*
 * Handles a response that returns account details to the login fragment. The parsed LoginResult
 * goes to the fragment's handler as code 4, where UserLoginHandler fills the account and password
 * fields, while failures post code 20 with text.
 */
package com.pellaro.fragment;

import com.pellaro.model.LoginResult;
import com.pellaro.net.ApiCallback;
import com.pellaro.net.JsonUtil;

import org.json.JSONException;

class UserInfoCallback extends ApiCallback {

    UserInfoCallback(final QYTXUserLoginFragment fragment) {
        this.fragment = fragment;
    }

    final QYTXUserLoginFragment fragment;

    public void handleResponse(final String data) {
        if (data != null) {
            try {
                final LoginResult result = (LoginResult) JsonUtil.parse(data);
                if (result.isSuccess()) {
                    // Unlike the login callbacks, nothing is stored here; the result is only
                    // handed on for display.
                    fragment.postResult(4, result,
                            fragment.getHandler());
                } else {
                    fragment.postResult(20,
                            result.getMessage(), fragment.getHandler());
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                fragment.postResult(20, "网络请求失败", fragment.getHandler());
            }
        } else {
            fragment.postResult(20,
                    "网络连接失败，请检查您的网络连接!", fragment.getHandler());
        }
    }

    @Override
    public void onFailure(final int errorCode, final String description) {
        // The numeric code is appended to the shown text.
        fragment.postResult(20,
                "网络连接失败，请检查您的网络连接!" + errorCode, fragment.getHandler());
    }

    @Override
    public void onResponse(final Object data) {
        handleResponse((String) data);
    }
}
