/*
 * Loads the URL from the "url" extra in a full-screen WebView with JavaScript enabled. The plain
 * WebViewClient makes link navigation stay inside the view instead of going to a browser.
 */
package com.pellaro.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 客服页面，打开 "url"
 */
public class QytxKefuWebviewActitity extends QytxBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
