/*
 * Adds a public appId field and showMsg, which shows msg as a short Toast from this activity.
 */
package com.pellaro.activity;

import android.app.Activity;
import android.widget.Toast;

/**
 * SDK 界面的基类
 */
public class QytxBaseActivity extends Activity {
    public int appId;

    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
