/*
 * Runs a permission request inside a dedicated activity. requestPermission stores the permissions
 * and listener in static fields and launches the activity, onCreate hands them to
 * QYPermissionsUtils, and the system's result is forwarded back to it. Because the fields are
 * static, a second request made before the first activity starts replaces both.
 */
package com.pellaro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pellaro.permissions.QYIPermissionsResult;
import com.pellaro.permissions.QYPermissionsUtils;

public class QytxPermissionActivity extends Activity{
	
	static String				mpermissions[];
	static QYIPermissionsResult	mlistener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QYPermissionsUtils.getInstance().chekPermissions(this, mpermissions, mlistener);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(
			int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		QYPermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context.
	 */
	public static void requestPermission(Context context, String permissions[], QYIPermissionsResult listener){
		mlistener = listener;
		mpermissions = permissions;
		Intent intent = new Intent(context, QytxPermissionActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
}
