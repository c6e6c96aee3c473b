/*
 * Drives a screen of buttons for the QYTXApi SDK: each click runs one SDK call (init, login,
 * account switch, role data, two payments, exit, network check). The overridden lifecycle
 * callbacks, onActivityResult and onNewIntent are forwarded to the matching QYTXApi methods.
 * Results only reach the log or a toast, except that a successful exit ends the process. The same
 * appid and appkey are passed to init, login and both payments.
 */
package com.rendalio.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.itech.king.R;
import com.pellaro.common.ApiListenerInfo;
import com.pellaro.common.ExitListener;
import com.pellaro.common.InitListener;
import com.pellaro.common.QYTXApi;
import com.pellaro.common.UserApiListenerInfo;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.model.PaymentInfo;
import com.pellaro.utils.Utils;

public class MainActivity extends Activity implements View.OnClickListener {

	
	public Button mBtninit;
	public Button mBtnlogin;
	public Button mBtninfo;
	public Button mBtnpay;
	public Button mBtnexit;
	public Button mBtaccount;
	public Button mbpayyuan;
	public Button mBcesi;
	private int appid = 101011;
	private String appkey = "YOUR_APP_KEY";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		// QYTXApi.onCreate runs before initView and before the user listener is set, so the SDK
		// has the activity before any button can be pressed.
		QYTXApi.onCreate(this);
		initView();
	    // On logout the SDK's argument is only shown in a toast; nothing else in this activity is
	    // reset.
	    QYTXApi.setUserListener(new UserApiListenerInfo() {
			
			@Override
			public void onLogout(Object islogout) {
				super.onLogout(islogout);
			   	Toast.makeText(MainActivity.this, islogout.toString()+"登出", Toast.LENGTH_LONG).show();
			}
		});
	    Log.i("kk","重启");
	}

	private void initView() {
		// initbt comes from com.itech.sdk.R while the other buttons come from
		// com.obsara.jzqk.gsqy.R; onClick compares against the same classes, so both must match
		// the layout.
		mBtninit = (Button) findViewById(com.itech.sdk.R.id.initbt);
		mBtnlogin = (Button) findViewById(com.obsara.jzqk.gsqy.R.id.loginbt);
		mBtninfo = (Button) findViewById(com.obsara.jzqk.gsqy.R.id.info);
		mBtnpay = (Button) findViewById(com.obsara.jzqk.gsqy.R.id.paybt);
		mBtnexit = (Button) findViewById(com.obsara.jzqk.gsqy.R.id.exitbt);
		mBtaccount=(Button) findViewById(com.obsara.jzqk.gsqy.R.id.account);
		mbpayyuan=(Button) findViewById(com.obsara.jzqk.gsqy.R.id.payyuan);
		mBcesi=(Button) findViewById(com.obsara.jzqk.gsqy.R.id.cesibt);
		mBtninit.setOnClickListener(this);
		mBtnlogin.setOnClickListener(this);
		mBtninfo.setOnClickListener(this);
		mBtnpay.setOnClickListener(this);
		mBtnexit.setOnClickListener(this);
		mBtaccount.setOnClickListener(this);
		mbpayyuan.setOnClickListener(this);
		mBcesi.setOnClickListener(this);
	

	}

	@Override
	public void onClick(View v) {
		// Each branch matches one button id; an id that matches none does nothing.
		if (v.getId() == com.itech.sdk.R.id.initbt) {
	    QYTXApi.initInterface(this,appid, appkey,new InitListener() {
			
			@Override
			public void fail(String msg) {
				Log.i("kk", msg);
			}
			
			@Override
			public void Success(String msg) {
				Log.i("kk", "初始化成功"+msg);
			}
		});
			
		}
		else if (v.getId() == com.obsara.jzqk.gsqy.R.id.loginbt) {
			QYTXApi.login(this,appid, appkey, new ApiListenerInfo() {
				
				@Override
				public void onSuccess(Object joinData) {
					// A null result ends the callback silently; otherwise joinData is cast to
					// LoginMessageinfo and its fields are logged.
					if (joinData==null) {
						return ;
					}
					LoginMessageinfo loginInfo=(LoginMessageinfo)joinData;
					
					String result=loginInfo.getResult();
					String msg=loginInfo.getMsg();
					String gametoken=loginInfo.getGametoken();
					String time=loginInfo.getTime();
					String uid=loginInfo.getUid();
					String sessid=loginInfo.getSessid();
					Log.i("kk", "登录结果:"+result+"|msg"+msg+"|gametoken"+gametoken+"|time"+time+"|uid"+uid+"|sessid"+sessid+loginInfo.getAge()+loginInfo.getBirthday());
				}
			});
			
		
		}else if (v.getId()==com.obsara.jzqk.gsqy.R.id.account) {
			
			QYTXApi.switchAccount();
		}
		else if (v.getId() == com.obsara.jzqk.gsqy.R.id.info ) {
			// setExtData takes the event name followed by ten positional strings.
			QYTXApi.setExtData(this, "enterServer", "11", "奇遇天下", "99", "1",
					"1区", "80", "8", "逍遥", "21322220", "54456588");

			
		}else if (v.getId()==com.obsara.jzqk.gsqy.R.id.paybt) {
			
			PaymentInfo paymentinfo=new PaymentInfo();
		
			paymentinfo.setAppid(appid);
			paymentinfo.setAppKey(appkey);
			paymentinfo.setAgent("");
			// Amount is a string: this button orders "1" and the payyuan button "50"; otherwise
			// both orders are built the same way.
			paymentinfo.setAmount("1");
			// The current time in milliseconds fills both bill number and extra info, so two
			// orders made in the same millisecond would share a bill number.
			paymentinfo.setBillno(System.currentTimeMillis()+"");
			paymentinfo.setExtrainfo(System.currentTimeMillis()+"");
			paymentinfo.setSubject("元宝");
			paymentinfo.setIstest("1");
			paymentinfo.setRoleid("1111");
			paymentinfo.setRolename("jq");
			paymentinfo.setRolelevel("100");
			paymentinfo.setServerid("8888");
			paymentinfo.setUid("");
			QYTXApi.payment(this, paymentinfo, new ApiListenerInfo() {

				@Override
				public void onSuccess(Object payData) {
					super.onSuccess(payData);
					// A null payData is skipped; otherwise its string form is logged.
					if (payData!=null) {
					Log.i("kk", "充值界面关闭"+payData.toString());
					}
				
				}
			});
			
		}else if (v.getId()==com.obsara.jzqk.gsqy.R.id.payyuan) {

			PaymentInfo paymentinfo=new PaymentInfo();
		
			paymentinfo.setAppid(appid);
			paymentinfo.setAppKey(appkey);
			paymentinfo.setAgent("");
			paymentinfo.setAmount("50");
			paymentinfo.setBillno(System.currentTimeMillis()+"");
			paymentinfo.setExtrainfo(System.currentTimeMillis()+"");
			paymentinfo.setSubject("元宝");
			paymentinfo.setIstest("1");
			paymentinfo.setRoleid("1111");
			paymentinfo.setRolename("jq");
			paymentinfo.setRolelevel("100");
			paymentinfo.setServerid("8888");
			paymentinfo.setUid("");
			QYTXApi.payment(this, paymentinfo, new ApiListenerInfo() {

				@Override
				public void onSuccess(Object payData) {
					super.onSuccess(payData);
					if (payData!=null) {
					Log.i("kk", "充值界面关闭"+payData.toString());
					}
				
				}
			});
			
		} 
		else if (v.getId()==com.obsara.jzqk.gsqy.R.id.exitbt) {
		// Only ExitSuccess acts, and System.exit(0) ends the process directly; fail is ignored and
		// the app keeps running.
		QYTXApi.exit(this, new ExitListener() {
			
				@Override
				public void fail(String msg) {
			
				}
				
				@Override
				public void ExitSuccess(String msg) {
					
						System.exit(0);
				}
			});
	
		}else if (v.getId()==com.obsara.jzqk.gsqy.R.id.cesibt) {
			boolean flag = Utils.isNetworkAvailable(MainActivity.this) ;
		  Log.i("kk", "ww"+flag);
		
		}
	

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed on to the SDK after the platform's own handling.
		QYTXApi.onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * Each override below calls super first, then hands the activity to the same-named QYTXApi
	 * hook (onstop in lowercase).
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		QYTXApi.onDestroy(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		QYTXApi.onPause(this);
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		QYTXApi.onRestart(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		QYTXApi.onResume(this);
	}

	@Override
	protected void onStop() {

		super.onStop();
		QYTXApi.onstop(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		QYTXApi.onNewIntent(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true and routed to the SDK exit flow, so default back
		// handling never finishes the activity; the process ends only if ExitSuccess fires.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			QYTXApi.exit(this, new ExitListener() {

				@Override
				public void fail(String arg0) {

				}

				@Override
				public void ExitSuccess(String arg0) {
					System.exit(0);
				}
			});
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
