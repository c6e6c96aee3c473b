/*
 * Adapts the Object-based ApiCallback to a String-typed onResponse, so subclasses implement only
 * the String overload.
 */
package com.pellaro.httpnew;

import com.pellaro.net.ApiCallback;

/**
 * 以字符串交付应答正文的回调
 */
public abstract class CallBackString extends ApiCallback {
    public abstract void onResponse(String response);

    @Override
    public void onResponse(Object response) {
        // Delegates to the String overload. A non-String reply throws ClassCastException here.
        onResponse((String) response);
    }
}
