/*
 * Receives the WeChat pay result: the intent delivered at creation or on reuse goes to
 * handleIntent, whose onResp relays the error code to the PayListener held by WechatPlatform and
 * then closes the activity. If no listener is registered, the result is logged and dropped.
 */
package com.ralleren.gssdk.gfz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalvator.sdk.utils.thirdPlatform.PayListener;
import com.jalvator.sdk.utils.thirdPlatform.WechatPlatform;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements
        IWXAPIEventHandler {
    private static final String TAG = WXPayEntryActivity.class.getSimpleName();

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WechatPlatform.WECHAT_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent first keeps getIntent consistent with what the SDK handles
        // next.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i(TAG, "onReq req=" + req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp errCode = " + resp.errCode + ",resp.getType()=" + resp.getType());
        sendPayResult(resp.errCode);
        // finish runs even when no listener was found, so the activity never stays open after a
        // response.
        finish();
    }

    //发送支付结果
    private void sendPayResult(int errCode) {
        // The listener is read when the result arrives, so whichever one WechatPlatform holds at
        // that moment gets it.
        PayListener listener = WechatPlatform.getPayListener();
        if(listener == null){
            Log.i(TAG,"onReq PayListener is null");
            return ;
        }
        switch (errCode) {
            // Every code other than OK and user cancel, including unknown ones, counts as failure.
            case BaseResp.ErrCode.ERR_OK:
                listener.onSuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                listener.onCancel();
                break;
            default:
                listener.onFailure();
                break;
        }
    }

}
