/*
 * Decides how the pay web view treats each navigation and SSL error. Certificate errors cancel the
 * load, app-scheme links are launched as external intents, and http and https links stay in the
 * view.
 */
package com.pellaro.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PaywebViewClient extends WebViewClient {
  final QytxPaywebActivity paywebActivity;
  
  PaywebViewClient(QytxPaywebActivity activity) {
    paywebActivity = activity;
  }
  
  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    handler.cancel();
  }
  
  @Override
  @TargetApi(15)
  public boolean shouldOverrideUrlLoading(WebView view, String url) {

    if(url.startsWith("intent://") || url.startsWith("alipays://")){
      try {
        paywebActivity.setExternalLaunched(true);
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME );
        // Adding CATEGORY_BROWSABLE and clearing the component and selector limit the parsed
        // intent to activities that accept browser links, instead of a target named inside the
        // URI.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        paywebActivity.startActivityIfNeeded(intent, -1);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return true;
    }
    
    if (paywebActivity.shouldLoadInWebView()) {
      view.loadUrl(url);
      return true;
    }
    if (url.startsWith("weixin://")) {
      try {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME );
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        view.getContext().startActivity(intent);
      } catch (Exception e) {
        // A failed launch of this scheme is shown to the user as a toast asking them to install
        // the handling app.
        Toast.makeText(paywebActivity, "请安装微信", Toast.LENGTH_LONG).show();
        e.printStackTrace();
      }
      return true;
    }
    // http and https fall to WebViewClient's default handling, so the web view loads them itself.
    if ((url.startsWith("weixin://")) || (url.startsWith("http:")) || (url.startsWith("https:"))) {
      return super.shouldOverrideUrlLoading(view, url);
    }
    // Any other scheme is handed to the system as an ACTION_VIEW intent, and launch failures are
    // only logged.
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      paywebActivity.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return true;
  }
}
