/*
 * Shows the payment screen. It reads the order from the launching intent, asks PaymentSdk for the
 * available pay channels, fills a grid with them and submits the channel the user taps. PaymentSdk
 * replies through PaymentHandler, which calls back here to render channels, open a pay web page or
 * show a result. Web payments run in QytxPaywebActivity under request code 10. The exit paths in
 * this class report a close to QYTXApi.handler before finishing.
 */
package com.pellaro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaro.adapter.PayItemAdapter;
import com.pellaro.api.ResourceHelper;
import com.pellaro.common.QYTXApi;
import com.pellaro.model.PayChannelInfo;
import com.pellaro.model.PayItem;
import com.pellaro.model.PayOrder;
import com.pellaro.model.PaymentInfo;
import com.pellaro.sdk.PaymentSdk;
import com.pellaro.view.ResultDialog;

import java.util.ArrayList;
import java.util.List;

public class QytxPaymentActivity extends QytxBaseActivity {
  private ImageView backImage;
  private TextView usernameView;
  private TextView amountView;
  private TextView qqView;
  private TextView phoneView;
  private Button kefuButton;
  private GridView cardGrid;
  private PayItemAdapter cardAdapter;
  /**
   * Parcel read from the "pay_info" extra; its values are copied into the string fields below.
   */
  public PaymentInfo paymentInfo;
  public String appKey = "";
  public String agent = "";
  public String serverId = "";
  public String billNo = "";
  public String amount = "";
  public String extraInfo = "";
  public String subject = "";
  public String uid = "";
  public String isTest = "";
  public String payType = "";
  public String payMode = "";
  public String extraKey = "";
  private String roleName;
  private String roleLevel;
  private String roleServerName;
  private String roleId;
  /**
   * Keeps a second pay web page from opening. It is cleared when one starts and set again only
   * when request 10 returns with data.
   */
  private Boolean canStartPayWeb = true;
  /**
   * Starts empty in readPaymentInfo and is replaced when channels load. PaymentItemClickListener
   * indexes it by grid position, so it must be the same list the grid's adapter shows.
   */
  List<PayItem> payItems;
  ResultDialog resultDialog;
  private Button payButton;
  private TextView flatPayMoneyView;
  /**
   * Chooses between two spacings of the QQ label; nothing here changes it from true.
   */
  private Boolean useShortQqLabel = true;
  
  /**
   * Passed to PaymentSdk with each request so replies come back through PaymentHandler.
   */
  private Handler handler = new PaymentHandler(this);
  
  /**
   * Finds views by resource name through ResourceHelper and wires the grid, back, support and
   * platform-pay buttons. The first adapter is built from payItems, so this must run after
   * setContentView and readPaymentInfo.
   */
  private void bindViews() {
    this.backImage = ((ImageView)findViewById(ResourceHelper.getResourceId(this, "qy_backiv", "id")));
    this.usernameView = ((TextView)findViewById(ResourceHelper.getResourceId(this, "usernametv", "id")));
    this.amountView = ((TextView)findViewById(ResourceHelper.getResourceId(this, "tvamount", "id")));
    this.qqView = ((TextView)findViewById(ResourceHelper.getResourceId(this, "tvqq", "id")));
    this.phoneView = ((TextView)findViewById(ResourceHelper.getResourceId(this, "tviphone", "id")));
    this.kefuButton = ((Button)findViewById(ResourceHelper.getResourceId(this, "qy_lxkf", "id")));
    this.kefuButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openKefuWebview(ResourceHelper.kefuUrl);
      }
    });
    this.cardGrid = ((GridView)findViewById(ResourceHelper.getResourceId(this, "cardgrid", "id")));
    this.cardAdapter = new PayItemAdapter(this, this.payItems);
    this.cardGrid.setAdapter(this.cardAdapter);
    this.cardGrid.setOnItemClickListener(new PaymentItemClickListener(this));
    backImage.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        sendCloseResult("close");
        finish();
      }
    });
    this.payButton = ((Button)findViewById(ResourceHelper.getResourceId(this, "btptb", "id")));
    this.payButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openUrl(ResourceHelper.platformUrl);
        sendCloseResult("close");
        finish();
      }
    });
    this.flatPayMoneyView = ((TextView)findViewById(ResourceHelper.getResourceId(this, "qyflatpaymoney", "id")));
  }
  
  /**
   * Takes the same parameters as submitPayment but starts the SMS flow with smsPay.
   */
  final void submitPaymentWithChannel(String payKey, String payValue) {
    PaymentSdk.getInstance().setPayParams(this, appId, appKey, agent, billNo, uid, amount, payKey, payValue, serverId, extraInfo, subject, isTest, roleName, roleLevel, roleServerName, roleId, "",
        handler);
    PaymentSdk.getInstance().smsPay();
  }
  
  /**
   * Hands the order fields, the chosen key/value pair and this activity's handler to the
   * PaymentSdk singleton, then starts the payment; results arrive as handler messages.
   */
  final void submitPayment(String payKey, String payValue) {
    PaymentSdk.getInstance().setPayParams(this, appId, appKey, agent, billNo, uid, amount, payKey, payValue, serverId, extraInfo, subject, isTest, roleName, roleLevel, roleServerName, roleId, "",
        handler);
    PaymentSdk.getInstance().pay();
  }
  
  /**
   * Registers the order with key "5" and an empty value, then asks for the pay channel list.
   * PaymentHandler routes code 6 to onPayChannelsLoaded.
   */
  private void startSmsPayment() {
    PaymentSdk.getInstance().setPayParams(this, appId, appKey, agent, billNo, uid, amount, "5", "", serverId, extraInfo, subject, isTest, roleName, roleLevel, roleServerName, roleId, "",
        handler);
    
    PaymentSdk.getInstance().loadPayChannels();
  }
  
  /**
   * Copies the PaymentInfo fields into this activity's fields, fixes payMode to "0" and creates
   * the empty payItems list.
   */
  public void readPaymentInfo() {
    if (getIntent() != null) {
      this.paymentInfo = getIntent().getParcelableExtra("pay_info");
      this.appId = this.paymentInfo.getAppid();
      this.appKey = this.paymentInfo.getAppKey();
      this.agent = this.paymentInfo.getAgent();
      this.serverId = this.paymentInfo.getServerid();
      this.billNo = this.paymentInfo.getBillno();
      this.amount = this.paymentInfo.getAmount();
      this.extraInfo = this.paymentInfo.getExtrainfo();
      this.subject = this.paymentInfo.getSubject();
      this.uid = this.paymentInfo.getUid();
      this.payMode = "0";
      // A null or empty uid falls back to ResourceHelper.userId.
      if (this.uid == null || this.uid.equals(""))
        this.uid = ResourceHelper.userId;
      this.isTest = this.paymentInfo.getIstest();
      this.roleName = this.paymentInfo.getRolename();
      this.roleLevel = this.paymentInfo.getRolelevel();
      this.roleId = this.paymentInfo.getRoleid();
      this.payItems = new ArrayList<PayItem>();
    }
  }
  
  /**
   * Order matters. The layout must exist before bindViews looks up views, and readPaymentInfo must
   * fill payItems and the order fields before the adapter is built and the channel request is
   * sent.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ResourceHelper.getResourceId(this, "qytx_py", "layout"));
    readPaymentInfo();
    bindViews();
    startSmsPayment();
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
  
  /**
   * Starts QytxPaywebActivity with "url" and "type" extras, using type as the request code;
   * callers here pass 10. While a page is open, further calls do nothing.
   */
  public void openPayWeb(int type, String content){
    if (canStartPayWeb) {
      Intent intent = new Intent();
      intent.putExtra("url", content);
      intent.putExtra("type", type);
      intent.setClass(this, QytxPaywebActivity.class);
      startActivityForResult(intent, type);
      canStartPayWeb = false;
    }
  }
  
  /**
   * Only request 10 with non-null data re-enables openPayWeb and shows the "result" extra. If the
   * page returns without data, canStartPayWeb stays false and later openPayWeb calls are ignored.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data == null)
      return;
    switch (requestCode) {
      case 10:
    	  canStartPayWeb = true;
          showResultDialog(data.getStringExtra("result"));
          break;
      default:
        break;
    }
  }
  
  public void onPayInfoReceived(PayOrder payOrder) {
    String mz = payOrder.getMoney();
    String oid = payOrder.getOrderId();
    String spid = payOrder.getSpId();
    String md5 = payOrder.getMd5();
    String url = payOrder.getPayUrl() + "?mz=" + mz + "&md5=" + md5 + "&uid=" + this.uid + "&oid=" + oid + "&spid=" + spid;
    openPayWeb(10, url);
  }
  
  /**
   * Replaces payItems with the loaded channels and sets a fresh adapter, so grid positions match
   * the list the click listener reads. It then fills the amount, support contact, user name and
   * flat pay money labels. Any exception stops the remaining updates and is swallowed.
   */
  public void onPayChannelsLoaded(PayChannelInfo payChannelInfo) {
    try {
      this.payItems = payChannelInfo.getPayItems();
      this.cardAdapter = new PayItemAdapter(this, this.payItems);
      this.cardAdapter.notifyDataSetChanged();
      this.cardGrid.setAdapter(this.cardAdapter);
      this.amountView.setText(this.amount);
      String qqStr = (String) ResourceHelper.serviceInfo.get("qq");
      if (useShortQqLabel)
        qqView.setText("客服QQ：" + qqStr);
      else
        qqView.setText("客服   QQ：" + qqStr);
      
      phoneView.setText("客服电话：" + (String) ResourceHelper.serviceInfo.get("phone"));
      
      // Shows the user id when no user name is set.
      String userName = ResourceHelper.userName;
      if (ResourceHelper.userName == null || ResourceHelper.userName.equals(""))
        userName = ResourceHelper.userId;
      usernameView.setText(userName+ "");
      
      flatPayMoneyView.setText(payChannelInfo.getFlatPayMoney() + "");
      
      // The platform-pay button is hidden when there is no platform URL for it to open.
      if (TextUtils.isEmpty(ResourceHelper.platformUrl))
        payButton.setVisibility(View.GONE);
    } catch (Exception e) {
    }
  }
  
  /**
   * Shows at most one non-cancelable result dialog, and later calls are ignored while it exists.
   * Its button dismisses it, clears the field, reports a close and finishes the activity.
   */
  public void showResultDialog(String msg) {
    if (this.resultDialog == null) {
      this.resultDialog = new ResultDialog(this, getResources().getIdentifier("qytx_MyDialog", "style", getPackageName()), msg,
          new DialogInterface.OnClickListener() {
        
            @Override
            public void onClick(DialogInterface dialog, int which) {
              resultDialog.dismiss();
              resultDialog = null;
              sendCloseResult("close");
              finish();
            }
          });
      if (this.resultDialog != null) {
        this.resultDialog.setCancelable(false);
        this.resultDialog.show();
      }
    }
  }
  
  /**
   * Clears ResourceHelper.isPaying and sends message code 2, with the given string as obj, to
   * QYTXApi.handler; callers here pass "close".
   */
  public void sendCloseResult(String billno) {
    Intent intent = new Intent();
    intent.putExtra("billno", billno);
    Message message = new Message();
    message.obj = billno;
    message.what = 2;
    ResourceHelper.isPaying = false;
    QYTXApi.handler.sendMessage(message);
  }
  
  /**
   * Ignores null or empty URLs and otherwise opens them with ACTION_VIEW, which throws
   * ActivityNotFoundException when no app can handle the link.
   */
  public void openUrl(String url) {
    if (TextUtils.isEmpty(url))
      return;
    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    startActivity(i);
  }
  
  /**
   * Opens the support URL inside QytxKefuWebviewActitity. Empty URLs are ignored, and launch
   * failures are swallowed.
   */
  public void openKefuWebview(String url) {
    if (TextUtils.isEmpty(url))
      return;
    try {
      Intent intent = new Intent();
      intent.putExtra("url", url);
      intent.setClass(this, QytxKefuWebviewActitity.class);
      startActivity(intent);
    } catch (Exception e) {
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Close is reported before super handles the key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      sendCloseResult("close");
    }
    return super.onKeyDown(keyCode, event);
  }
}
