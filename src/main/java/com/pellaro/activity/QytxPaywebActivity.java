/*
 * The web view client, chrome client and handler are each built with this activity. The
 * package-private methods expose the handler, the launch flag and the link rule to classes in this
 * package. The "type" extra defaults to 10, so a caller that omits it gets order-page behaviour.
 */
package com.pellaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;

/**
 * 支付网页，打开 "url"。拉起外部支付应用后，回到这里时关闭；返回键也关闭。关闭时以 "result" 交回页面标题
 */
public class QytxPaywebActivity extends QytxBaseActivity {
    private final Handler handler = new PaywebHandler(this);
    private WebView webView;
    /**
     * Set only through setExternalLaunched; once true, the next onRestart, such as coming back
     * from another app, closes the page.
     */
    private boolean externalLaunched;
    private int type;

    Handler getHandler() {
        return handler;
    }

    void setExternalLaunched(boolean launched) {
        externalLaunched = launched;
    }

    /**
     * 只有支付订单页（type 10）按协议分流，其它页面的链接都留在网页里打开
     */
    boolean shouldLoadInWebView() {
        return type != 10;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 10);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PaywebViewClient(this));
        webView.setWebChromeClient(new PaywebChromeClient(this));
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (externalLaunched) {
            finishWithResult();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // The title is whatever the WebView currently reports and may be null if no page has
        // loaded yet.
        data.putExtra("result", webView.getTitle());
        setResult(RESULT_OK, data);
        finish();
    }
}
