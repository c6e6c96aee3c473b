/*
 * Posts message code 22 to the handler returned by the pay web activity's getHandler() once the
 * page reports progress 100.
 */
package com.pellaro.activity;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PaywebChromeClient extends WebChromeClient {
  final QytxPaywebActivity paywebActivity;

	PaywebChromeClient(QytxPaywebActivity activity){
		paywebActivity = activity;
	}

  @Override
  public void onProgressChanged(WebView view, int progress) {
    if (progress == 100) {
      Message message = new Message();
      message.what = 22;
      paywebActivity.getHandler().sendMessage(message);
    }
  }
}
