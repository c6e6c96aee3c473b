/*
 * Login window that hosts two child fragments, account login and phone login, in one container and
 * switches between them like tabs. onCreateView adds both with the phone one hidden, so account
 * login shows first. Clicks on the two tab buttons then hide one child, show the other, move the
 * indicator and recolour the buttons. Indicator visibility doubles as the record of which tab is
 * active.
 */
package com.pellaro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pellaro.callback.ResultCallback;

/**
 * 登录界面的fragment
 */
public class QYTXLoginFragment extends QYTXBaseFragment implements View.OnClickListener {
    /**
     * Replaced on every switch because a committed transaction cannot be committed again.
     */
    FragmentTransaction transaction;
    FragmentManager fragmentManager;
    QYTXPhoneLoginFragment phoneLoginFragment;
    QYTXUserLoginFragment userLoginFragment;
    View leftIndicator;//左边指示
    View rightIndicator;//右边指示
    Button userLoginButton,phoneLoginButton;
    FragmentActivity activity;
    /**
     * Passed only to the account-login child; the phone-login child does not receive it.
     */
    ResultCallback listener;
    Context context;
    public QYTXLoginFragment(Context context, FragmentActivity activity, ResultCallback listener) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.listener = listener;
    }
    /**
     * 指示改变
     */
    private void switchTab(int left, int right,
                           int buttonleft, int buttonright, Fragment hidFg,
                           Fragment showFg) {
        // Switches the visible child, then updates indicators and button colours; the arguments
        // must agree, since indicator state is what onClick checks on the next click.
        transaction = fragmentManager.beginTransaction();
        transaction.hide(hidFg);
        transaction.show(showFg);
        transaction.commit();
        leftIndicator.setVisibility(left);
        rightIndicator.setVisibility(right);
        userLoginButton.setTextColor(buttonleft);
        phoneLoginButton.setTextColor(buttonright);
    }

    private void bindViews(View view) {
        userLoginButton = (Button) view.findViewById(resourceId(context,"bt_user_login","id"));
        userLoginButton.setOnClickListener(this);
        phoneLoginButton = (Button) view.findViewById(resourceId(context,"bt_phone_login","id"));
        phoneLoginButton.setOnClickListener(this);
        leftIndicator = view.findViewById(resourceId(context,"v_zuo","id"));
        rightIndicator =view.findViewById(resourceId(context,"v_you","id"));
    }

    @Override
    public void onClick(View v) {
        int left;
        int right;
        int leftButtonColor;
        int rightButtonColor;
        Fragment hideFg;
        Fragment showFg;
        // A click switches only when the other tab is inactive, seen from its indicator being
        // GONE; clicking the active tab, or any other view, returns without change.
        if (v.getId() == phoneLoginButton.getId() &&
                rightIndicator.getVisibility() == View.GONE) {
            left = View.GONE;
            right = View.VISIBLE;
            // Colours are ARGB: 0xff9c9c9c is an opaque grey for the inactive button, 0xff58ddd5
            // an opaque teal for the active one.
            leftButtonColor = 0xff9c9c9c;
            rightButtonColor = 0xff58ddd5;
            hideFg = userLoginFragment;
            showFg = phoneLoginFragment;
        } else if (v.getId() == userLoginButton.getId() &&
                leftIndicator.getVisibility() == View.GONE) {
            left = View.VISIBLE;
            right = View.GONE;
            leftButtonColor = 0xff58ddd5;
            rightButtonColor = 0xff9c9c9c;
            hideFg = phoneLoginFragment;
            showFg = userLoginFragment;
        } else
            return;

        switchTab(left, right,leftButtonColor,rightButtonColor, hideFg, showFg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(resourceId(context,"qytx_login_window","layout"), container, false);
        // fragment
        phoneLoginFragment = new QYTXPhoneLoginFragment(context);
        userLoginFragment = new QYTXUserLoginFragment(context,listener);
        // activity
        fragmentManager = activity.getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.add(resourceId(context,"login_fragment","id"), phoneLoginFragment);
        // Phone login is added hidden and account login after it visible, so account login is the
        // first tab shown; the layout's initial indicator visibility must match this for onClick
        // to switch correctly.
        transaction.hide(phoneLoginFragment);
        transaction.add(resourceId(context,"login_fragment","id"), userLoginFragment);
        transaction.commit();
        // views
        bindViews(view);

        return view;
    }
}
