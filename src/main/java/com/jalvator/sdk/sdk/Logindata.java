/*
 * Picks a login screen from the app config and any saved login record, then opens it as a
 * single-top activity from the given Activity.
 */
package com.jalvator.sdk.sdk;

import android.app.Activity;
import android.content.Intent;

import com.jalvator.sdk.activity.JmAutoLoginActivity;
import com.jalvator.sdk.activity.JmLoginActivity;
import com.jalvator.sdk.config.AppConfig;
import com.jalvator.sdk.utils.LoginRecord;

public class Logindata {
	private static LoginRecord mLoginRecord;
	/**
	 * @Description: 选择并打开登录页面
	 */
	public static void selectLogin(Activity context) {
		// A new record is built on each call and replaces the static one.
		mLoginRecord=new LoginRecord(context);
		// If is_reg_login_on is "0", no screen opens.
		if(!AppConfig.is_reg_login_on.equals("0")){
			if(mLoginRecord.isExitData()){// 是否有登录记录 有记录
				// With skin 13, a saved record still opens the normal login screen.
				if(AppConfig.skin==13)
				{
					Intent intent=new Intent(context, JmLoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}
				else
				{
					
					if (AppConfig.is_auto_login_on.equals("1")) {
						// 自动登录开启
						if(AppConfig.isswitch){
							Intent intent=new Intent(context, JmAutoLoginActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							context.startActivity(intent);
						}else{
							AppConfig.isswitch=true;
							Intent intent=new Intent(context, JmLoginActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							context.startActivity(intent);
						}					
					} else {
						// 自动登录未开启，跳转普通登录页
						Intent intent=new Intent(context, JmLoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(intent);
					}
				
				}
			}else{
				Intent intent=new Intent(context, JmLoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			}
		}
	}
	
}
