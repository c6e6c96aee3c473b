/*
 * Hosts the login and register fragments in the content area and swaps them according to the codes
 * the fragments report through onResult. The login fragment is added once in onCreate, and the
 * register fragment is added the first time it is needed. After that, both are hidden and shown
 * rather than recreated, so their state survives switching between them.
 */
package com.pellaro.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.pellaro.callback.ResultCallback;
import com.pellaro.fragment.QYTXLoginFragment;
import com.pellaro.fragment.QYTXRegisterFragment;

/**
 * SDK 自有登录界面：登录页（账号、手机号两个标签），onResult(1) 换到注册页，onResult(0) 回到登录页
 */
public class QytxLoginActivity extends FragmentActivity implements ResultCallback {
    private QYTXLoginFragment loginFragment;
    private QYTXRegisterFragment registerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginFragment = new QYTXLoginFragment(this, this, this);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, loginFragment).commit();
    }

    @Override
    public void onResult(int resultCode) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Any code other than 1 means going back to login. Traced: the first onResult(1) adds the
        // register fragment, a later onResult(1) shows it again, and onResult(0) hides it and
        // shows login. Before the register fragment exists, a 0 commits an empty transaction.
        if (resultCode == 1) {
            if (registerFragment == null) {
                registerFragment = new QYTXRegisterFragment(this, this, this);
                transaction.add(android.R.id.content, registerFragment);
            } else {
                transaction.show(registerFragment);
            }
            transaction.hide(loginFragment);
        } else if (registerFragment != null) {
            transaction.hide(registerFragment);
            transaction.show(loginFragment);
        }
        transaction.commit();
    }
}
