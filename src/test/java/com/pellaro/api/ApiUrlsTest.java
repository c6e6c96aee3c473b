/*
 * Checks ApiUrls against the server returned by TestSupport.server(): a plain request and a
 * parameter request both deliver the raw JSON text to one shared callback, and useTestServer
 * repoints every endpoint field. The call helper clears the single answer slot, runs the request
 * and waits until the callback fills it, so requests must run one at a time.
 */
package com.pellaro.api;

import static com.pellaro.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pellaro.TestSupport;
import com.pellaro.net.ApiCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One-element array so the anonymous callback can hand a result to the test thread; a failure
     * becomes "failure <code>", which then fails the JSONObject parse in call.
     */
    private final String[] answer = new String[1];
    private final ApiCallback callback = new ApiCallback() {
        public void onResponse(Object response) { answer[0] = (String) response; }
        public void onFailure(int code, String msg) { answer[0] = "failure " + code; }
    };

    private JSONObject call(Runnable request) throws Exception {
        answer[0] = null;
        request.run();
        // Waits for the callback to write; answer is cleared first, so a response from an earlier
        // call can't satisfy the wait.
        await(() -> answer[0] != null);
        return new JSONObject(answer[0]);
    }

    @Test
    public void requestsReachTheStandInAndUseTestServerRepointsEveryUrl() throws Exception {
        StandInServer server = TestSupport.server();
        server.settings.put("kefu", "1");
        // The kefu setting put on the server comes back under data.kefu from the index URL's kefu
        // action.
        assertEquals("1", call(() -> ApiUrls.request(context, ApiUrls.indexUrl + "?act=kefu", callback))
                .getJSONObject("data").getString("kefu"));

        HashMap<String, String> params = new HashMap<>();
        params.put("uname", "nobody");
        params.put("pwd", "x");
        // An unknown account comes back as a normal response carrying the
        // wrong-account-or-password message, not as a failure callback.
        JSONObject refused = call(() -> ApiUrls.requestWithParams(context, ApiUrls.loginUrl, callback, params));
        assertEquals("账号或密码错误", refused.getString("msg"));

        // Kept to show that the method lookup for the old register URL still answers post after
        // repointing.
        String before = ApiUrls.registerUrl;
        ApiUrls.useTestServer();
        for (String url : new String[]{ApiUrls.sdkInitUrl, ApiUrls.sdkUpdateUrl, ApiUrls.requestSmsUrl, ApiUrls.registerUrl,
                ApiUrls.loginUrl, ApiUrls.getPayUrl, ApiUrls.centerToPayUrl, ApiUrls.loginoutUrl, ApiUrls.resetPwdUrl,
                ApiUrls.roleInfoUrl, ApiUrls.isRealNameUrl}) {
            assertTrue(url, url.startsWith("https://api.sdkcenter-alt.example/"));
            assertEquals("post", ApiUrls.requestMethods.get(url));
        }
        assertEquals("post", ApiUrls.requestMethods.get(before));
        // Reusing params with a new name shows the register call sent to the repointed URL still
        // reaches the same server object, which records password x under altuser.
        params.put("uname", "altuser");
        assertTrue(call(() -> ApiUrls.requestWithParams(context, ApiUrls.registerUrl, callback, params)).getBoolean("result"));
        assertEquals("x", server.accounts.get("altuser"));
    }
}
