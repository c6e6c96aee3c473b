package com.pellaro.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UserinfoWebViewClient extends WebViewClient {
  final QytxUserinfoActivity userinfoActivity;
  
  UserinfoWebViewClient(QytxUserinfoActivity activity) {
    this.userinfoActivity = activity;
  }
  
  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    handler.cancel();
  }
  
  @Override
  @TargetApi(15)
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Clearing the component and selector stops the parsed URI from naming an explicit target.
    // Launch failures are only logged, and the URL is still consumed.
    if (url.startsWith("weixin://wap/pay")) {
      try {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME );
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        view.getContext().startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return true;
    }
    return super.shouldOverrideUrlLoading(view, url);
  }
}
