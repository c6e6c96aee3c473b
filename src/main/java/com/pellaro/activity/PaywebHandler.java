/*
 * Receives messages for the pay web activity; code 22, sent when a page reaches full progress, and
 * every other code lead to no action.
 */
package com.pellaro.activity;

import android.os.Handler;
import android.os.Message;

class PaywebHandler extends Handler {
  final QytxPaywebActivity paywebActivity;

	PaywebHandler(QytxPaywebActivity activity){
		paywebActivity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
    	case 22:
        break;
      default:
        break;
    }
  }
}
