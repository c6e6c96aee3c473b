package com.pellaro.callback;

/**
 * 结果回调
 */
public abstract interface ResultCallback {
   public void onResult(int resultCode);
}
