/*
 * Receives WeChat OpenSDK callbacks: the intent delivered at creation or on reuse goes to
 * handleIntent, which calls onReq or onResp. An OK response is taken as a login authorization
 * whose code is sent to JmhyApi to bind the account, and the activity closes once that request
 * succeeds or fails. Cancel and deny close it at once.
 */
package com.ralleren.gssdk.gfz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.jalvator.sdk.config.AppConfig;
import com.jalvator.sdk.http.ApiRequestListener;
import com.jalvator.sdk.sdk.JmhyApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private BaseResp resp = null;
	private String userName;
	private String passWord;
	private IWXAPI api;
	private String WX_APP_ID=AppConfig.wxappid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // The false argument turns off the SDK's signature check.
		 api = WXAPIFactory.createWXAPI(this,WX_APP_ID, false);
		    api.handleIntent(getIntent(), this);
		    Log.i("kk", "onCreate");
	}


	@Override
	public void onReq(BaseReq baseReq) {
		
		  Log.i("kk", "code"+baseReq.openId);
		
	}

	/**
	 * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	 */
	@Override
	public void onResp(BaseResp resp) {
		
		Log.i("kk", "code1"+resp.errCode);
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			
			// ERR_OK is treated as the answer to a SendAuth request; the cast only holds for that
			// response type.
			SendAuth.Resp authResp=(SendAuth.Resp) resp;
			String code=authResp.code;
			// The activity stays open here; the listener in BandWx finishes it.
			BandWx(code);
			Log.i("kk", "发送成功");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(this, "发送取消", Toast.LENGTH_LONG).show();	
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			finish();
			Toast.makeText(this, "发送被拒绝", Toast.LENGTH_LONG).show();
			finish();
			break;
		case BaseResp.ErrCode.ERR_BAN:
			Log.i("kk", "签名或包名有问题");
			finish();
			// 继续执行 default 分支
		default:
			Toast.makeText(this, "", Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent in step with the newest intent before the SDK parses it.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	/**
	 * 通过Handler发送消息，设置消息的标签和数据
	 * @param tag
	 * @param message
	 * @param handler
	 */
	public static void sendData(int tag, Object message, Handler handler) {
		// obtainMessage takes a pooled Message already targeted at handler, so sendToTarget
		// delivers it to that handler.
		Message msg = handler.obtainMessage();
		msg.what = tag;
		msg.obj = message;
		msg.sendToTarget();
	}
	/**
	 * 将微信授权code提交给服务器，完成后关闭页面
	 * @param code
	 */
	private void BandWx(String code) {
		JmhyApi.get().startUserBindWx(WXEntryActivity.this, code, new ApiRequestListener() {
			
			@Override
			public void onSuccess(Object data) {
				WXEntryActivity.this.finish();
			}
			
			@Override
			public void onError(int code) {
				WXEntryActivity.this.finish();
			}
		});
	}
	
	
public void showMsg( final String msg) {
		
		try {
			Toast.makeText(WXEntryActivity.this, msg, Toast.LENGTH_SHORT ).show();
		}catch (Exception e) {
		}
		
	}
}
