/*
 * Account-and-password login screen. It loads remembered accounts into three parallel lists,
 * prefills the first one and starts a one-second tick that sends message 51 to the fragment's
 * handler. The tick continues until any button, or onDestroy, clears loginEnabled. Buttons send
 * messages 52 or 14, ask the listener to switch screens, or request a generated account.
 * Package-private getters and setters expose the fields, the popup and the handler to the helper
 * objects built with this fragment.
 */
package com.pellaro.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pellaro.adapter.AccountListAdapter;
import com.pellaro.api.ResourceHelper;
import com.pellaro.callback.ResultCallback;
import com.pellaro.sdk.SdkRequest;
import com.pellaro.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账号密码登录：记住的账号在账号框下方弹出，有记住的账号时数三下后自动登录
 */
public class QYTXUserLoginFragment extends QYTXBaseFragment implements View.OnClickListener {
    /**
     * accounts, userIds and passwords are filled together by refreshAccountList, so index i in
     * each refers to the same remembered account.
     */
    List<String> accounts = new ArrayList<String>();
    List<String> userIds = new ArrayList<String>();
    List<String> passwords = new ArrayList<String>();
    private final ResultCallback listener;
    private final Handler handler = new UserLoginHandler(this);
    private final Rect rect = new Rect();
    private EditText accountField, passwordField;
    private Button loginButton, moreButton, registerButton, getAccountButton;
    private AccountListAdapter adapter;
    private PopupWindow popupWindow;
    private boolean popupShown;
    private Dialog loadingDialog;
    private int retryCount;
    private boolean loginEnabled;
    private String account, password;

    /** 自动登录计数，每秒一次，直到 setLoginEnabled(false) */
    private final Runnable autoLoginTick = new Runnable() {
        @Override
        public void run() {
            if (loginEnabled) {
                handler.sendEmptyMessage(51);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public QYTXUserLoginFragment(Context context, ResultCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(resourceId(mContext, "qytx_user_login", "layout"), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        accountField = (EditText) view.findViewById(resourceId(mContext, "et_account", "id"));
        passwordField = (EditText) view.findViewById(resourceId(mContext, "et_password", "id"));
        loginButton = (Button) view.findViewById(resourceId(mContext, "bt_login", "id"));
        moreButton = (Button) view.findViewById(resourceId(mContext, "bt_more", "id"));
        registerButton = (Button) view.findViewById(resourceId(mContext, "bt_register", "id"));
        getAccountButton = (Button) view.findViewById(resourceId(mContext, "bt_getaccount", "id"));
        loginButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        getAccountButton.setOnClickListener(this);

        // The adapter is given the accounts list itself, so refreshAccountList's clear-and-refill
        // shows up once it calls notifyDataSetChanged.
        adapter = new AccountListAdapter(mContext, accounts, new AccountHistoryRemover(this));
        ListView list = new ListView(mContext);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AccountItemClickListener(this));
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must come after the adapter is created, because refreshAccountList calls
        // adapter.notifyDataSetChanged.
        refreshAccountList();
        // With remembered accounts, the first one (index 0 in all three lists) is prefilled and
        // its uid stored. The first tick runs one second later.
        if (!accounts.isEmpty()) {
            accountField.setText(accounts.get(0));
            passwordField.setText(passwords.get(0));
            ResourceHelper.userId = userIds.get(0);
            loginEnabled = true;
            handler.postDelayed(autoLoginTick, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch first clears loginEnabled, so any tap cancels the pending auto-login.
        if (v == loginButton) {
            setLoginEnabled(false);
            handler.sendEmptyMessage(52);
        } else if (v == moreButton) {
            setLoginEnabled(false);
            // The more button toggles the list. When it is open it is dismissed. When it is closed
            // it opens only if there is at least one remembered account, by setting the flag and
            // sending message 14.
            if (popupShown) {
                setPopupShown(false);
            } else if (!accounts.isEmpty()) {
                popupShown = true;
                handler.sendEmptyMessage(14);
            }
        } else if (v == registerButton) {
            setLoginEnabled(false);
            listener.onResult(1);
        } else if (v == getAccountButton) {
            setLoginEnabled(false);
            // Calls register with empty strings in the two credential slots, unlike the register
            // screen, which passes the typed account and password.
            SdkRequest.get().register(mContext, ResourceHelper.appId, ResourceHelper.appKey, Utils.getAgent(mContext),
                    "", "", new UserInfoCallback(this));
        }
    }

    /**
     * The account is checked before the password, so with both empty only the account toast
     * appears. A request is sent only when both are non-empty.
     */
    void login(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            // Kept in loadingDialog so it can be reached later through getLoadingDialog.
            loadingDialog = ProgressDialog.show(getActivity(), "", "登录中...");
            SdkRequest.get().login(mContext, ResourceHelper.appId, ResourceHelper.appKey, Utils.getAgent(mContext),
                    account, "", password, "", new UserLoginCallback(this, account, password));
        }
    }

    /**
     * 从记住的账号重新读出列表
     */
    void refreshAccountList() {
        // The lists are cleared first, so if the store returns null all three stay empty.
        accounts.clear();
        userIds.clear();
        passwords.clear();
        List list = accountHistory.getAccountList();
        if (list != null) {
            for (Object o : list) {
                // Each entry is read as a Map with keys "account", "password" and "uid".
                Map item = (Map) o;
                accounts.add((String) item.get("account"));
                passwords.add((String) item.get("password"));
                userIds.add((String) item.get("uid"));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Passing false records the flag and dismisses the popup. Passing true only records the flag
     * and does not show the window.
     */
    void setPopupShown(boolean shown) {
        popupShown = shown;
        if (!shown) {
            popupWindow.dismiss();
        }
    }

    void setLoginEnabled(boolean enabled) {
        loginEnabled = enabled;
    }

    EditText getAccountField() {
        return accountField;
    }

    EditText getPasswordField() {
        return passwordField;
    }

    AccountListAdapter getAdapter() {
        return adapter;
    }

    PopupWindow getPopupWindow() {
        return popupWindow;
    }

    Dialog getLoadingDialog() {
        return loadingDialog;
    }

    Handler getHandler() {
        return handler;
    }

    Rect getRect() {
        return rect;
    }

    /**
     * The popup list is anchored to the account field.
     */
    View getAnchorView() {
        return accountField;
    }

    int getRetryCount() {
        return retryCount;
    }

    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    String getAccount() {
        return account;
    }

    void setAccount(String account) {
        this.account = account;
    }

    String getPassword() {
        return password;
    }

    void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag, so a tick still queued on the handler sends nothing and does not
        // repost.
        setLoginEnabled(false);
    }
}
