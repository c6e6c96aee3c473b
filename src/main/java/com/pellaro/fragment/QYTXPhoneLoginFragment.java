/*
 * Phone-number login screen: the user requests an SMS code, waits out a 60-second resend
 * countdown, then logs in with phone and code after accepting the agreement. Requests go through
 * SdkRequest with callback objects that post results to handler, and PhoneLoginHandler applies
 * them to this fragment's package-visible fields such as code, verifyRequired, secondsElapsed and
 * countingDown. Views can only be found after onCreateView, so bindViews runs from
 * onActivityCreated.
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
import android.widget.CheckBox;
import android.widget.EditText;

import com.pellaro.api.ResourceHelper;
import com.pellaro.sdk.SdkRequest;
import com.pellaro.utils.Utils;

public class QYTXPhoneLoginFragment extends QYTXBaseFragment implements View.OnClickListener {

    private EditText phoneEdit,  codeEdit;
    Button getCodeButton;
    /**
     * Cleared when the countdown reaches zero and on destroy; set again each time a code is
     * requested.
     */
    boolean countingDown = true;
    /**
     * Ticks of the current countdown, advanced by PhoneLoginHandler case 19; the button label
     * shows 60 minus this value.
     */
    int secondsElapsed = 0;
    private Button loginButton;
    //协议button
    private CheckBox agreementCheckBox;
    private Button agreementButton;
    /**
     * Set from the send-code reply; true sends the next login through quickLogin, false through
     * login.
     */
    boolean verifyRequired = false;
    /**
     * Read by the callbacks and the handler, so they hold the values from the latest click.
     */
    String phone,code;
    public QYTXPhoneLoginFragment(Context context) {
        super(context);
    }

    private void bindViews() {
        // getView() returns the view only after onCreateView, hence the call from
        // onActivityCreated.
        phoneEdit = (EditText) getView().findViewById(resourceId(mContext, "et_iphone", "id"));
        codeEdit = (EditText) getView().findViewById(resourceId(mContext, "et_code", "id"));
        getCodeButton = (Button) getView().findViewById(resourceId(mContext, "bt_getcode", "id"));
        loginButton = (Button) getView().findViewById(resourceId(mContext, "bt_login", "id"));
        agreementCheckBox = (CheckBox) getView().findViewById(resourceId(mContext, "pitchoncb", "id"));
        agreementButton = (Button) getView().findViewById(resourceId(mContext, "bt_agreement", "id"));
        // listeners
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        agreementButton.setOnClickListener(this);
    }

    /**
     * 快速登录
     */
    private void quickLogin(String phonenum, String authcode) {
        // Replies go to PhoneLoginCallback, which posts 5 or 20 to handler.
        SdkRequest.get().quickLogin(mContext,
                ResourceHelper.appId, ResourceHelper.appKey, Utils.getAgent(mContext), phonenum, authcode, "1",
                new PhoneLoginCallback(this, phonenum));
    }

    /**
     * 手机号码登陆
     */
    public void login(String phonenum, String type, String password, String proxyid) {
        // The code typed by the user is sent as the password argument; replies go to
        // LoginCallback.
        SdkRequest.get().login(mContext,
                ResourceHelper.appId, ResourceHelper.appKey, Utils.getAgent(mContext), phonenum, type, password, proxyid,
                new LoginCallback(this, phonenum));
    }



    /**
     * 发送验证码
     */
    public void requestCode(String phonenum){
        // Replies go to SendCodeCallback, which posts 3 with the code result or 20 with an error.
        SdkRequest.get().sendCode(mContext,
                ResourceHelper.appId, ResourceHelper.appKey, Utils.getAgent(mContext), phonenum, "1",
                new SendCodeCallback(this));
    }


    /**
     * Created with the fragment instance, so the no-argument Handler binds to the Looper of the
     * thread that constructs the fragment.
     */
    Handler handler = new PhoneLoginHandler(this);

    @Override
    public void onClick(View v) {
        String warn = "";
        // No agreement check here; the code request is sent before the countdown starts, and the
        // button stays unclickable until PhoneLoginHandler re-enables it at zero.
        if (v.getId() == getCodeButton.getId()) {
            phone = phoneEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(phone)) {
                requestCode(phone);
                //设置计时任务
                countingDown = true;
                //将按钮禁用
                getCodeButton.setClickable(false);
                getCodeButton.setText("发送" + 60 + "秒");
                // The countdown runs on its own thread, given this fragment.
                new Thread(new CountdownRunnable(this)).start();
                return;
            } else warn = "请输入手机号";
        } else if (v.getId() == loginButton.getId()) {
            phone = phoneEdit.getText().toString().trim();
            code = codeEdit.getText().toString().trim();
            // Checks run in the order phone, code, agreement; the first one that fails sets the
            // toast text shown at the end.
            if (TextUtils.isEmpty(phone)) warn = "请输入手机号";
            else if (TextUtils.isEmpty(code)) warn = "请输入验证码";
            else if (agreementCheckBox.isChecked()) {
                // login
                if (verifyRequired){
                    quickLogin(phone, code);
                    return;
                } else {
                    login(phone, "", code, "");
                    return;
                }
            } else warn = "请阅读并勾选用户协议";
        } else if (v.getId() == agreementButton.getId()) {
            // Opening the agreement returns early, as do code requests and login attempts, so only
            // validation failures reach the toast.
            openUrl(ResourceHelper.agreementUrl);
            return;
        } else return;
        showToast(warn);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(resourceId(mContext, "qytx_phone_login", "layout"), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the same flag PhoneLoginHandler clears when the countdown reaches zero.
        countingDown = false;
    }
}
