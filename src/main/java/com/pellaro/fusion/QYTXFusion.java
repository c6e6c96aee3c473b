/*
 * Connects the QYTXApi entry points to the JMSDK by installing an anonymous QYTXForeign in
 * QYTXApi.foreign, so FusionInit must run before anything calls through that field. Init, login
 * and payment each go to the QYTXFusionRequest server first and reach JMSDK only from its reply,
 * while lifecycle, exit and logout calls are passed straight through. Static fields carry state
 * between calls: setExtData stores role and zone data that payment later sends, initJson sets
 * iscut, which login checks, and onCreate stores the activity that switchAccount uses.
 */
package com.pellaro.fusion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvator.sdk.common.JMSDK;
import com.pellaro.activity.QytxLoginActivity;
import com.pellaro.common.ApiListenerInfo;
import com.pellaro.common.QYTXApi;
import com.pellaro.common.QYTXForeign;
import com.pellaro.common.UserApiListenerInfo;
import com.pellaro.model.PaymentInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QYTXFusion {
	
	/**
	 * Set by QYTXFusionRequest.initJson when the init reply carries a value other than "0"; login
	 * compares it with "1".
	 */
	public static String iscut = "0";
	/**
	 * Defaults for the channel id and key, replaced by FusionInit from its map.
	 */
	public static int qudaoappid = 100000;
	public static String qudaoappkey = "123456";
	/**
	 * These four are overwritten by setExtData and read by payment, so a payment made before
	 * setExtData sends the defaults shown here.
	 */
	public static String mbalance = "100";
	public static String mzoneId = "1000";
	public static String mzoneName = "测试";
	public static String mVip = "1";
	static JSONObject jsobj = new JSONObject();
	private static HashMap<String, String> map = new HashMap<String, String>();
	public static String payCallback = "";
	
	/**
	 * Null until onCreate runs; switchAccount passes it to JMSDK.
	 */
	public static Activity mActivity;
	
	/**
	 * The map needs "appid" and "appkey" keys: a missing key fails on trim, and a non-numeric
	 * appid throws NumberFormatException. Each call installs a new QYTXForeign.
	 */
	public static void FusionInit(HashMap<String, String> map){
		qudaoappid = Integer.parseInt(map.get("appid").trim());
		qudaoappkey = map.get("appkey").trim();
		QYTXApi.foreign = new QYTXForeign(){

			@Override
			public void initInterface(final Context context,
					int appid, String appkey,final com.pellaro.common.InitListener listener) {
				// The appid and appkey parameters are ignored. JMSDK is initialised only from the
				// server callback, which initJson invokes only when iscut is "0".
				QYTXFusionRequest.Request().InitRequest(context,listener, new QYTXCallBack() {
					
					@Override
					public void callback(String msg) {
						JMSDK.initInterface(context,
								qudaoappid, qudaoappkey, new com.jalvator.sdk.common.InitListener() {
									
									@Override
									public void Success(String result) {
										// JMSDK's own result strings are replaced by the fixed
										// "success" and "fail".
										listener.Success("success");
									}
									
									@Override
									public void fail(String message) {
										listener.fail("fail");
									}
								});
					}
				});
				
			}

			@Override
			public void login(final Activity context, int appid, String appkey,
					final ApiListenerInfo listener) {
				// When iscut is "1", the package's own login activity is shown, and this listener
				// is not called on this path.
				if(iscut.equals("1")){
					Intent intent = new Intent(context ,QytxLoginActivity.class);
					context.startActivity(intent);
				}else{
					JMSDK.login(context, qudaoappid, qudaoappkey,
							new com.jalvator.sdk.common.ApiListenerInfo() {
								public void onSuccess(Object object) {
									// A null result object produces no report to the listener.
									if (object != null) {
										com.jalvator.sdk.model.LoginMessageinfo data = (com.jalvator.sdk.model.LoginMessageinfo) object;
										String result = data.getResult();
										String msg = data.getMsg();
										String gametoken = data.getGametoken();
										String openid = data.getOpenid();
										String name = data.getUname();
										Log.i("kk", "登录结果:" + result + "|msg"
												+ msg + "|name" + name
												+ "|openid" + openid);
										// The name, openid and gametoken are sent to the server as
										// a one-element JSON array string, for example
										// [{"name":"a","openid":"b","gametoken":"c"}].
										JSONObject js = new JSONObject();
										try {
											js.put("name", name);
											js.put("openid", openid);
											js.put("gametoken", gametoken);
										} catch (JSONException e) {
											e.printStackTrace();
										}

										// Only a JMSDK result of "success" reaches the server
										// login; any other result is reported as a failure through
										// onSuccess.
										if (result.equals("success")) {
											QYTXFusionRequest.Request()
													.LoginRequest(context , listener, "["+js.toString()+"]");
										} else {
											com.pellaro.model.LoginMessageinfo logininfo = new com.pellaro.model.LoginMessageinfo();
											logininfo.setResult("fail");
											logininfo.setMsg("登录失败");
											listener.onSuccess(logininfo);
										}
									}
								}
							});
				}
			}

			@Override
			public void payment(Activity activity, final PaymentInfo payInfo,
					final ApiListenerInfo listener) {
				// QYTXFusionRequest creates the order first; this callback runs only when payJson
				// does not open its own payment page, and msg is the server order id.
				QYTXFusionRequest.Request().payRequest(activity, payInfo, listener, new QYTXCallBack() {
					
					@Override
					public void callback(String msg) {
						String orderid = msg;
						String subject = payInfo.getSubject();
						// The amount is trimmed and then scaled to hundredths: "12.50" becomes
						// "12.5" and then 1250, and "100" stays "100" and becomes 10000.
						String amount = new java.math.BigDecimal(subZeroAndDot(payInfo.getAmount())).movePointRight(2).intValue()+"";
						String rolename= payInfo.getRolename();
						String roleid = payInfo.getRoleid();
						String rolelevel = payInfo.getRolelevel();
						String serverid = payInfo.getServerid();
						
						com.jalvator.sdk.model.PaymentInfo paymentInfo = new com.jalvator.sdk.model.PaymentInfo();
						// Gender and power are fixed values, while balance, zone and VIP come from
						// the last setExtData call.
						paymentInfo.setAppid(qudaoappid);
						paymentInfo.setAppKey(qudaoappkey);
						paymentInfo.setAmount(amount);
						paymentInfo.setBalance(mbalance);
						// The server order id is used as both the cp order id and the ext value.
						paymentInfo.setCporderid(orderid);
						paymentInfo.setExt(orderid);
						paymentInfo.setGender("男");
						paymentInfo.setLevel(rolelevel);
						paymentInfo.setOrdername(subject);
						paymentInfo.setPower("100000");
						paymentInfo.setRoleid(roleid);
						paymentInfo.setRolename(rolename);
						paymentInfo.setServerno(mzoneId);
						paymentInfo.setZoneName(mzoneName);
						paymentInfo.setViplevel(mVip);
						
						JMSDK.payment(activity, paymentInfo, new com.jalvator.sdk.common.ApiListenerInfo(){
							public void onSuccess(Object object) {
								super.onSuccess(object);
								String vres = (String)object;
								// Success, cancel and fail all reach the caller as "close", and
								// any other string is ignored.
								switch (vres) {
								case "success":
									listener.onSuccess("close");
									break;
								case "cancel":
									listener.onSuccess("close");
									break;
								case "fail":
									listener.onSuccess("close");
									break;
								default:
									break;
								}
							}
						});
												
					}
				});
			}

			@Override
			public void setExtData(final Context context, String scene_Id,
					String roleId, String roleName, String roleLevel,
					String zoneId, String zoneName, String balance,
					String Vip, String partyName, String roleCTime,
					String roleLevelMTime) {
				
				// These are stored before the scene check, so even an unmatched scene updates what
				// payment will send.
				mbalance = balance;
				mzoneId = zoneId;
				mzoneName = zoneName;
				mVip = Vip;
				
				// enterServer maps to "2", createRole to "1" and levelUp to "3"; any other scene
				// only updates the stored fields.
				if (scene_Id.equals("enterServer")) {
					JMSDK.setExtData(context, "2", roleId, roleName, roleLevel,
							"男", zoneId, zoneName, balance, "1000000", Vip,
							roleCTime, roleLevelMTime, "3");
				} else if (scene_Id.equals("createRole")) {
					JMSDK.setExtData(context, "1", roleId, roleName, roleLevel,
							"男", zoneId, zoneName, balance, "1000000", Vip,
							roleCTime, roleLevelMTime, "3");
				} else if (scene_Id.equals("levelUp")) {
					JMSDK.setExtData(context, "3", roleId, roleName, roleLevel,
							"男", zoneId, zoneName, balance, "1000000", Vip,
							roleCTime, roleLevelMTime, "3");
				}
			}

			@Override
			public void exit(final Activity activity, final com.pellaro.common.ExitListener exitlistener) {
				// JMSDK's exit result strings are replaced by the fixed "fail" and "exit".
				JMSDK.exit(activity, new com.jalvator.sdk.common.ExitListener(){

					@Override
					public void fail(String arg0) {
						exitlistener.fail("fail");
					}

					@Override
					public void ExitSuccess(String arg0) {
						exitlistener.ExitSuccess("exit");
					}
				});
			}
			
			@Override
			public void setUserListener(final UserApiListenerInfo listener) {
				// Only the logout event is bridged, and it is always reported as "logout".
				JMSDK.setUserListener(new com.jalvator.sdk.common.UserApiListenerInfo(){
					public void onLogout(Object object) {
						super.onLogout(object);
						listener.onLogout("logout");
					}
				});
				
			}

			// Unlike the other lifecycle hooks, onStart is not forwarded to JMSDK.
			@Override
			public void onStart(Activity activity) {
			}

			@Override
			public void onstop(Activity activity) {
				JMSDK.onStop(activity);
			}

			@Override
			public void onResume(Activity activity) {
				JMSDK.onResume(activity);
			}

			@Override
			public void onRestart(Activity activity) {
				JMSDK.onRestart(activity);
			}

			@Override
			public void onPause(Activity activity) {
				JMSDK.onPause(activity);
			}

			@Override
			public void onNewIntent(Intent intent) {
				JMSDK.onNewIntent(intent);
			}

			@Override
			public void onDestroy(Activity activity) {
				JMSDK.onDestroy(activity);
			}

			@Override
			public void onCreate(Activity activity) {
				// The activity is kept for switchAccount, which has no activity parameter.
				mActivity = activity;
				JMSDK.onCreate(activity);
			}

			@Override
			public void onActivityResult(Activity activity, int requestCode,
					int resultCode, Intent data) {
				JMSDK.onActivityResult(activity, requestCode, resultCode, data);
			}
			
			@Override
			public void switchAccount() {
				// onCreate must have run first, or null is passed here.
				JMSDK.switchAccount(mActivity);
			}
			
		};
	}
	
	/**
	 * Trailing zeros are stripped only when the string has a dot after its first character, so
	 * "10.00" becomes "10" but "100" keeps its zeros; the lazy "0+?$" still removes every trailing
	 * zero because it is anchored at the end.
	 */
	public static String subZeroAndDot(String s){   
        if(s.indexOf(".") > 0){   
            s = s.replaceAll("0+?$", "");//去掉多余的0   
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉   
        }   
        return s;   
    }
}
