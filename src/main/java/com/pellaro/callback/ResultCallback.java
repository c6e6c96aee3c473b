/*
 * Callback that receives a single integer result code when an operation finishes.
 */
package com.pellaro.callback;

/**
 * 结果回调
 */
public interface ResultCallback {
   public void onResult(int resultCode);
}
