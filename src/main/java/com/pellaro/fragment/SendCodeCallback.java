/*
 * Turns the reply to a send-code request into a message for QYTXPhoneLoginFragment's handler: 3
 * with the parsed CodeResult on success, 20 with an error text otherwise.
 */
package com.pellaro.fragment;

import com.pellaro.net.ApiCallback;
import com.pellaro.net.JsonUtil;
import com.pellaro.model.CodeResult;

import org.json.JSONException;

class SendCodeCallback extends ApiCallback {
    final QYTXPhoneLoginFragment fragment;

    SendCodeCallback(QYTXPhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(String response) {
        if (response != null) {
            try {
                CodeResult result = (CodeResult) JsonUtil.parseSendCode(response);
                if (result.isSuccess())
                    fragment.postResult(3, result, fragment.handler);
                else fragment.postResult(20, result.getMessage(), fragment.handler);
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.postResult(20, "网络请求失败", fragment.handler);
            }
        } else
            fragment.postResult(20, "网络连接失败，请检查您的网络连接!", fragment.handler);
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    @Override
    public void onFailure(int task_id, String msg) {
        // task_id and msg are not used; every failure shows the same connection text.
        fragment.postResult(20, "网络连接失败，请检查您的网络连接!", fragment.handler);
    }
}
