/*
 * Turns reply text into model objects. Each method throws JSONException when the text is not a
 * JSON object. Callers cast the Object result to the type that method builds.
 */
package com.pellaro.net;

import com.pellaro.model.CodeResult;
import com.pellaro.model.KefuModel;
import com.pellaro.model.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器应答
 */
public class JsonUtil {
    public static Object parse(String json) throws JSONException {
        // Always builds a LoginResult, whatever request the reply came from.
        return new LoginResult(new JSONObject(json));
    }

    public static Object parseSendCode(String json) throws JSONException {
        return new CodeResult(new JSONObject(json));
    }

    public static Object parseJson(String json) throws JSONException {
        JSONObject data = new JSONObject(json).optJSONObject("data");
        // True only when data.kefu is exactly "1". A missing data object gives false.
        return new KefuModel(data != null && "1".equals(data.optString("kefu")));
    }
}
