/*
 * Dispatches messages from the payment code to the payment activity on this handler's thread.
 * message.what picks the action, and message.obj carries a PayOrder, PayChannelInfo or String
 * depending on the code. Codes 7 and 9 can report a close and finish the activity, and unknown
 * codes are ignored.
 */
package com.pellaro.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pellaro.api.ResourceHelper;
import com.pellaro.model.PayChannelInfo;
import com.pellaro.model.PayOrder;

class PaymentHandler extends Handler {

  final QytxPaymentActivity paymentActivity;

	PaymentHandler(QytxPaymentActivity activity){
		paymentActivity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
    	case 8:
        // Code 8 opens the order's web URL under request code 10, which is the code
        // onActivityResult handles.
        PayOrder webOrder = (PayOrder) message.obj;
        this.paymentActivity.openPayWeb(10, webOrder.getWebUrl());
        break;
      case 21:
        PayOrder order = (PayOrder) message.obj;
        this.paymentActivity.onPayInfoReceived(order);
        break;
      case 9:
        // With a platform URL set, code 9 drops the result message, reports a close, opens that
        // URL and finishes the activity.
        if(!TextUtils.isEmpty(ResourceHelper.platformUrl)){
          this.paymentActivity.sendCloseResult("close");
          this.paymentActivity.openUrl(ResourceHelper.platformUrl);
          this.paymentActivity.finish();
        }
        else {
          String showMsg = (String) message.obj;
          this.paymentActivity.showResultDialog(showMsg);
        }
        return;
			case 6:
				PayChannelInfo payChannelInfo = (PayChannelInfo)message.obj;
				this.paymentActivity.onPayChannelsLoaded(payChannelInfo);
				break;
			case 7:
        String errorMsg = (String)message.obj;
        this.paymentActivity.showMsg(errorMsg);
        this.paymentActivity.sendCloseResult("close");
        this.paymentActivity.finish();
				break;
			case 18:
        PayOrder info =(PayOrder) message.obj;
        this.paymentActivity.showResultDialog(info.getResultMsg());
				break;
			default:
				break;
		}
	}
}
