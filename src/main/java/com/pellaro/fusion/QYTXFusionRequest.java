/*
 * Sends the init, login and pay requests to the server through QySDK as a single shared instance
 * whose methods return it for chaining. Each reply is parsed as JSON, and when "result" is true
 * its "data" string is parsed again by a private handler. The handlers write into AppConfig and
 * QYTXFusion statics, then either continue through a QYTXCallBack into JMSDK or report to the
 * caller's listener. Init must succeed before login, because initJson decides QYTXFusion.iscut.
 */
package com.pellaro.fusion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pellaro.activity.QytxPaymentActivity;
import com.pellaro.activity.QytxUserinfoActivity;
import com.pellaro.common.ApiListenerInfo;
import com.pellaro.common.InitListener;
import com.pellaro.config.AppConfig;
import com.pellaro.httpnew.CallBackString;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.model.PaymentInfo;
import com.pellaro.sdk.QySDK;
import com.pellaro.utils.AccountStore;
import com.pellaro.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class QYTXFusionRequest {

	private static QYTXFusionRequest instance = new QYTXFusionRequest();

	public static QYTXFusionRequest Request() {
		return instance;
	}

	/**
	 * An empty reply, a false result or a transport failure gives listener.fail("fail"); a JSON
	 * parse error is only printed, and the listener is not called.
	 */
	public QYTXFusionRequest InitRequest(final Context context, final InitListener listener,final QYTXCallBack callback) {
		
		// Uses the AppConfig id and key, not the channel values set in QYTXFusion.
		QySDK.get().startFusionInit(context, AppConfig.appId, AppConfig.appKey,
				Utils.getAgent(context), new CallBackString() {
					
					@Override
					public void onResponse(String response) {
						if(response.equals("")){
							listener.fail("fail");
						}else{
							try {
								JSONObject js = new JSONObject(response);
								if (js.optBoolean("result")) {
									initJson(js, callback);
								} else {
									listener.fail("fail");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					
					@Override
					public void onFailure(int errorNo, String strMsg) {
						listener.fail("fail");
					}
				});
		return instance;
	}

	public QYTXFusionRequest LoginRequest(final Context context,
			final ApiListenerInfo listener, String verinfo) {
		QySDK.get().startFusionLogin(context, AppConfig.appId,
				AppConfig.appKey, Utils.getAgent(context), verinfo,
				new CallBackString() {
					public void onResponse(String response) {
						// An empty reply or a transport failure is reported as a failed
						// LoginMessageinfo through onSuccess; a false result reports nothing.
						if (response.equals("")) {
							LoginMessageinfo logininfo = new LoginMessageinfo();
							logininfo.setResult("fail");
							logininfo.setMsg("登录失败");
							listener.onSuccess(logininfo);
						} else {
							try {
								JSONObject js = new JSONObject(response);
								if (js.optBoolean("result")) {
									loginJson(js, listener, context);
								} 
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						LoginMessageinfo logininfo = new LoginMessageinfo();
						logininfo.setResult("fail");
						logininfo.setMsg("登录失败");
						listener.onSuccess(logininfo);
					}
				});
		return instance;
	}

	/**
	 * The id and key come from payInfo. An empty reply, a false result or a failure produces no
	 * callback and no listener call.
	 */
	public QYTXFusionRequest payRequest(final Context context, final PaymentInfo payInfo, final ApiListenerInfo listener ,final QYTXCallBack callback) {
		QySDK.get().startFusionPay(context, payInfo.getAppid(), payInfo.getAppKey(),
				Utils.getAgent(context), "", payInfo.getBillno(), payInfo.getAmount(), payInfo.getExtrainfo(),
				payInfo.getServerid(), payInfo.getIstest(), payInfo.getRolename(), payInfo.getRolelevel(),
				payInfo.getRoleid(), new CallBackString() {
					public void onResponse(String response) {
						if(!response.equals("")){
							try {
								JSONObject js = new JSONObject(response);
								if (js.optBoolean("result")) {
									payJson(context, js , payInfo, callback);
								} 
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						
					}
				});
		return instance;
	}

	private void initJson(JSONObject js ,QYTXCallBack callback) throws JSONException {
		// "data" holds a nested JSON string. If it is absent, optString gives "", this constructor
		// throws JSONException, and the caller catches it.
		JSONObject jsobj = new JSONObject(js.optString("data"));
		AppConfig.Token = jsobj.optString("token");
		AppConfig.Sessid = jsobj.optString("sessid");
		AppConfig.FPWD = jsobj.optString("fpwd");
		// Only "0" continues to JMSDK init. Any other value, including "" when the field is
		// missing, is stored in iscut and the callback is not invoked.
		if(jsobj.optString("iscut").equals("0")){
			callback.callback("success");
		}else{
			QYTXFusion.iscut = jsobj.optString("iscut");
		}
	}

	private void loginJson(JSONObject js, ApiListenerInfo listener,Context context)
			throws JSONException {
		JSONObject jsobj = new JSONObject(js.optString("data"));
		// The gametoken goes into AppConfig.token, a different field from the AppConfig.Token
		// written during init.
		AppConfig.token = jsobj.optString("gametoken");
		AppConfig.userId = jsobj.optString("uid");
		AppConfig.userName = jsobj.optString("uname");
		AppConfig.USERURL = jsobj.optString("userurl");
		AppConfig.ORDERURL = jsobj.optString("orderurl");
		AppConfig.TUIJIANURL = jsobj.optString("tuijian");
		AppConfig.SERVICEURL = jsobj.optString("service");
		// QYTXFusion.payCallback takes the "ext" value from the login reply.
		QYTXFusion.payCallback = jsobj.optString("ext");
		try {
			// The notice page opens only when is_notice is 1 and "valid" is neither empty nor
			// "false", and "valid" is passed as its url. Exceptions are swallowed so that saving
			// the account and reporting still happen.
			if (jsobj.optInt("is_notice") == 1) {
				if (!jsobj.optString("valid").equals("") && !jsobj.optString("valid").equals("false")) {

					Intent intent = new Intent();
					// NEW_TASK allows the start from a context that is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("url", jsobj.optString("valid"));
					intent.setClass(context, QytxUserinfoActivity.class);
					context.startActivity(intent);
				}
			}
		} catch (Exception e) {

		}
		// Stores the user name, password and uid returned by the server, plus the gameurl in the
		// "gameuser" preference.
		AccountStore accountStore = new AccountStore(context);
		accountStore.saveAccount(jsobj.optString("uname"),
				jsobj.optString("pwd"), jsobj.optString("uid"));
		accountStore.writePreference("gameuser", "gameurl",
				jsobj.optString("gameurl"));
		LoginMessageinfo logininfo = new LoginMessageinfo();
		logininfo.setResult("success");
		logininfo.setMsg("登录成功");
		logininfo.setGametoken(jsobj.optString("gametoken"));
		logininfo.setSessid(jsobj.optString("sessid"));
		logininfo.setUid(jsobj.optString("uid"));
		logininfo.setTime(jsobj.optString("time"));
		// Birthday and age are always reported as "0".
		logininfo.setBirthday("0");
		logininfo.setAge("0");
		listener.onSuccess(logininfo);
	}

	private void payJson(Context mContext, JSONObject js, PaymentInfo payInfo, QYTXCallBack callback)throws JSONException {
		JSONObject jsobj = new JSONObject(js.optString("data"));
		Log.e("kkk", "1");
		// With payself set to 1, the server page at purl is opened instead and the callback is
		// skipped, so no JMSDK payment follows. mContext must be an Activity for the casts.
		if (jsobj.optInt("payself") == 1) {
			Log.e("kkk", "2");
			Intent intent = new Intent((Activity)mContext, QytxPaymentActivity.class);
			intent.putExtra("url", jsobj.optString("purl"));
			intent.putExtra("pay_info", payInfo);
			((Activity)mContext).startActivity(intent);
		} else {
			Log.e("kkk", "3");
			// The order id becomes msg in QYTXFusion's payment callback.
			callback.callback(jsobj.optString("orderid"));
		}
		Log.e("kkk", "4");
	}
}
