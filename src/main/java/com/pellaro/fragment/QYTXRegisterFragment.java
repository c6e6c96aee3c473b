/*
 * Registration window that inflates its layout and adds a single account-registration child
 * fragment, passing on the result callback; it has no tabs, and its click handler does nothing.
 */
package com.pellaro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellaro.callback.ResultCallback;

public class QYTXRegisterFragment extends QYTXBaseFragment implements View.OnClickListener{


    FragmentTransaction transaction;
    FragmentManager fragmentManager;
    QYTXUserRegisterFragment userRegisterFragment;
    FragmentActivity activity;
    ResultCallback listener;
    Context context;

    public QYTXRegisterFragment(Context context, FragmentActivity activity, ResultCallback listener) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.listener = listener;
    }

    /**
     * No view is given this listener here, and any click it receives is ignored.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(resourceId(context,"qytx_register_window","layout"), container, false);
        userRegisterFragment = new QYTXUserRegisterFragment(context,listener);
        // Added through the activity's fragment manager into the register_fragment container, one
        // new child for each onCreateView call.
        fragmentManager = activity.getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.add(resourceId(context,"register_fragment","id"), userRegisterFragment);
        transaction.commit();

        return result;
    }
}
