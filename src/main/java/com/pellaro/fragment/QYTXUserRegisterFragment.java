/*
 * Account registration screen. The back button reports 0 to the listener. The register button
 * trims both fields and checks that neither is empty, in account-then-password order. A failed
 * check posts message 3 with an ErrorResult to the fragment's own handler. Otherwise it sends a
 * register request whose RegisterCallback is given this fragment and the trimmed credentials.
 */
package com.pellaro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.pellaro.api.ResourceHelper;
import com.pellaro.callback.ResultCallback;
import com.pellaro.model.ErrorResult;
import com.pellaro.sdk.SdkRequest;
import com.pellaro.utils.Utils;

/**
 * 账号注册，注册成功即登录
 */
public class QYTXUserRegisterFragment extends QYTXBaseFragment implements View.OnClickListener {
    private final ResultCallback listener;
    private final Handler handler = new RegisterHandler(this);
    private EditText accountField, passwordField;
    private Button registerButton, backButton;

    public QYTXUserRegisterFragment(Context context, ResultCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(resourceId(mContext, "qytx_user_register", "layout"), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        accountField = (EditText) view.findViewById(resourceId(mContext, "et_account", "id"));
        passwordField = (EditText) view.findViewById(resourceId(mContext, "et_password", "id"));
        registerButton = (Button) view.findViewById(resourceId(mContext, "bt_register", "id"));
        backButton = (Button) view.findViewById(resourceId(mContext, "bt_back", "id"));
        registerButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back returns before the fields are read, so it works whatever the fields contain.
        if (v == backButton) {
            listener.onResult(0);
            return;
        }
        // Trimmed, so input made only of spaces counts as empty below.
        String account = accountField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            // A failed check is posted to the handler instead of shown directly, with the prompt
            // text wrapped in an ErrorResult.
            postResult(3, new ErrorResult("请输入账号"), handler);
        } else if (TextUtils.isEmpty(password)) {
            postResult(3, new ErrorResult("请输入密码"), handler);
        } else {
            SdkRequest.get().register(mContext, ResourceHelper.appId, ResourceHelper.appKey, Utils.getAgent(mContext),
                    account, password, new RegisterCallback(this, account, password));
        }
    }

    /**
     * Lets the RegisterCallback built with this fragment reach the same handler.
     */
    Handler getHandler() {
        return handler;
    }
}
