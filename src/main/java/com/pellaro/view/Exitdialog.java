/*
 * Shows the qytx_exit_dialog layout and forwards clicks on both its exit and cancel buttons to one
 * Exitdialoglistener, which tells them apart by the View it receives. The dialog never dismisses
 * itself, so closing is up to the listener.
 */
package com.pellaro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pellaro.config.AppConfig;

/**
 * 退出确认框：dialog_exit、dialog_cancel 两个按钮的点击交给 Exitdialoglistener
 */
public class Exitdialog extends Dialog implements View.OnClickListener {
    private final Exitdialoglistener listener;

    public interface Exitdialoglistener {
        void onClick(View v);
    }

    public Exitdialog(Context context, int theme, Exitdialoglistener listener) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.resourceId(getContext(), "qytx_exit_dialog", "layout"));
        findViewById(AppConfig.resourceId(getContext(), "dialog_exit", "id")).setOnClickListener(this);
        findViewById(AppConfig.resourceId(getContext(), "dialog_cancel", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
