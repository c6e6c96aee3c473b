/*
 * Loads the "url" extra in a JavaScript-enabled WebView whose navigation is handled by
 * UserinfoWebViewClient, which is built with this activity.
 */
package com.pellaro.activity;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * 用户中心、公告页面，打开 "url"
 */
public class QytxUserinfoActivity extends QytxBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UserinfoWebViewClient(this));
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
