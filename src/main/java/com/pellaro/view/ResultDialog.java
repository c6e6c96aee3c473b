/*
 * The message and the single positive button are set in the constructor, so both are fixed before
 * show() is called.
 */
package com.pellaro.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 支付结果提示框，“确定”交给传入的监听
 */
public class ResultDialog extends AlertDialog {
    public ResultDialog(Context context, int theme, String msg, DialogInterface.OnClickListener listener) {
        super(context, theme);
        setMessage(msg);
        setButton(BUTTON_POSITIVE, "确定", listener);
    }
}
