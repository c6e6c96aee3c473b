/*
 * Turns a tap on a pay-channel grid cell into a payment request, taking the entry from the
 * activity's payItems by position and choosing the submit call by its type string.
 */
package com.pellaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pellaro.model.PayItem;

class PaymentItemClickListener implements AdapterView.OnItemClickListener {
  final QytxPaymentActivity paymentActivity;
  
  PaymentItemClickListener(QytxPaymentActivity activity) {
    this.paymentActivity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    PayItem payItem = this.paymentActivity.payItems.get(position);
    // Type "platform" submits with key "2", "smspay" goes through the SMS call with key "5", and
    // any other type submits with key "5".
    if (payItem.getType().equals("platform")){
      paymentActivity.submitPayment("2", payItem.getType());
    }
    else if (payItem.getType().equals("smspay"))
      paymentActivity.submitPaymentWithChannel("5", payItem.getType());
    else
      paymentActivity.submitPayment("5", payItem.getType());
  }
}
