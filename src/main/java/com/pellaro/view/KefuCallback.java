/*
 * Handles a request's reply for the floating view: the response string is parsed into a KefuModel
 * and, when isKefuEnabled is true, mTvKefu gets the "qytx_kefur" background.
 */
package com.pellaro.view;

import com.pellaro.api.ResourceHelper;
import com.pellaro.net.ApiCallback;
import com.pellaro.net.JsonUtil;
import com.pellaro.model.KefuModel;

import org.json.JSONException;

class KefuCallback extends ApiCallback
{
    final QYTXFloatView floatView;

    KefuCallback( QYTXFloatView floatView ) {
    	
        super();
        this.floatView = floatView;
    }

    public void parseKefuResponse( String response )
    {
        try
        {
            KefuModel kefuModel = (KefuModel)JsonUtil.parseJson(response);
            if (kefuModel.isKefuEnabled()) {
                floatView.mTvKefu.setBackgroundResource(ResourceHelper.getResourceId(this.floatView.mContext, "qytx_kefur", "drawable"));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int errorCode, String msg)
    {
    }

    @Override
    public void onResponse(Object response)
    {
        // The response is cast to String before parsing; a JSONException is only printed, which
        // leaves the background as it was.
        parseKefuResponse((String)response);
    }
}
