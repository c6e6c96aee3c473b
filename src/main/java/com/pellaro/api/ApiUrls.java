/*
 * Holds the server endpoint URLs as mutable static strings, keeps a map from URL to HTTP method,
 * and forwards requests to HttpRequest. Code that reads these fields gets whichever host is
 * current, so useTestServer must run before URLs are read. Strings copied out earlier keep the old
 * host.
 */
package com.pellaro.api;

import android.content.Context;

import com.pellaro.net.ApiCallback;
import com.pellaro.net.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class ApiUrls {
	/**
	 * Raw map keyed by the full URL string, so each host's URLs need their own entries. Every
	 * entry put here maps to "post".
	 */
	public static Map requestMethods = new HashMap();

	public static String sdkInitUrl = "https://api.sdkcenter.example/Api/Common/SdkInit";

	public static String sdkUpdateUrl = "https://api.sdkcenter.example/Api/Common/SdkUpdate";

	public static String requestSmsUrl = "https://api.sdkcenter.example/Api/Common/RequestSMS";

	public static String registerUrl = "https://api.sdkcenter.example/Api/Common/Register";

	public static String loginUrl = "https://api.sdkcenter.example/Api/Common/Login";

	public static String getPayUrl = "https://api.sdkcenter.example/Api/Member/GetPay";

	public static String centerToPayUrl = "https://api.sdkcenter.example/Api/Member/CenterToPay";

	public static String loginoutUrl = "https://api.sdkcenter.example/Api/Member/Loginout";

	public static String resetPwdUrl = "https://api.sdkcenter.example/Api/Common/ResetPwd";

	public static String roleInfoUrl = "https://api.sdkcenter.example/Api/Rolemember/Roleinfo";

	public static String isRealNameUrl = "https://api.sdkcenter.example/Api/Member/Isshiming";

	/**
	 * Has no entry in requestMethods, and useTestServer does not change it.
	 */
	public static String indexUrl = "https://a.sdkportal.example/index.php";

	static {
		// Registers the default-host endpoints as POST when the class loads.
		requestMethods.put(sdkInitUrl, "post");
		requestMethods.put(sdkUpdateUrl, "post");
		requestMethods.put(requestSmsUrl, "post");
		requestMethods.put(registerUrl, "post");
		requestMethods.put(loginUrl, "post");
		requestMethods.put(getPayUrl, "post");
		requestMethods.put(centerToPayUrl, "post");
		requestMethods.put(loginoutUrl, "post");
		requestMethods.put(resetPwdUrl, "post");
		requestMethods.put(roleInfoUrl, "post");
		requestMethods.put(isRealNameUrl, "post");
	}

	// Points every endpoint at the alternate host and registers the new URLs as POST.
	public static void useTestServer() {
		sdkInitUrl = "https://api.sdkcenter-alt.example/Api/Common/SdkInit";
		sdkUpdateUrl = "https://api.sdkcenter-alt.example/Api/Common/SdkUpdate";
		requestSmsUrl = "https://api.sdkcenter-alt.example/Api/Common/RequestSMS";
		registerUrl = "https://api.sdkcenter-alt.example/Api/Common/Register";
		loginUrl = "https://api.sdkcenter-alt.example/Api/Common/Login";
		getPayUrl = "https://api.sdkcenter-alt.example/Api/Member/GetPay";
		centerToPayUrl = "https://api.sdkcenter-alt.example/Api/Member/CenterToPay";
		loginoutUrl = "https://api.sdkcenter-alt.example/Api/Member/Loginout";
		resetPwdUrl = "https://api.sdkcenter-alt.example/Api/Common/ResetPwd";
		roleInfoUrl = "https://api.sdkcenter-alt.example/Api/Rolemember/Roleinfo";
		isRealNameUrl = "https://api.sdkcenter-alt.example/Api/Member/Isshiming";

		// The default-host entries stay in the map after switching, so the map then holds both
		// sets.
		requestMethods.put(sdkInitUrl, "post");
		requestMethods.put(sdkUpdateUrl, "post");
		requestMethods.put(requestSmsUrl, "post");
		requestMethods.put(registerUrl, "post");
		requestMethods.put(loginUrl, "post");
		requestMethods.put(getPayUrl, "post");
		requestMethods.put(centerToPayUrl, "post");
		requestMethods.put(loginoutUrl, "post");
		requestMethods.put(resetPwdUrl, "post");
		requestMethods.put(roleInfoUrl, "post");
		requestMethods.put(isRealNameUrl, "post");

	}

	/**
	 * Delegates to HttpRequest without a parameter map.
	 */
	public static void request(Context context, final String url, final ApiCallback callback) {
		HttpRequest.request(context, url, callback);
	}

	/**
	 * Argument order differs from HttpRequest.requestWithParams, which takes params before the
	 * callback.
	 */
	public static void requestWithParams(Context context, final String url, final ApiCallback callback, final HashMap params) {
		HttpRequest.requestWithParams(context, url, params, callback);
	}

}
