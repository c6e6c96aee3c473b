/*
 * Sends every network request on a new background thread and delivers the outcome on the main
 * thread. The method table is looked up with the url as passed in, and "post" sends a form-encoded
 * body. Anything else appends the parameters to the address as a query string. A "server" value
 * from qytx.config replaces the scheme and host of each url. A response is passed to onResponse
 * only on HTTP 200. Any other status, or an exception, calls onFailure with the status, or -1 when
 * no status was read.
 */
package com.pellaro.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pellaro.api.ApiUrls;
import com.pellaro.utils.Files;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有网络请求的出口：在后台线程发出，结果回到主线程。ApiUrls.requestMethods 标为 "post" 的地址用 POST 表单，
 * 其余用 GET。设置文件 qytx.config 的 server 项替换每个地址的协议和主机。
 */
public class HttpRequest {
    /**
     * Bound to the main looper, so callbacks always run on the UI thread whatever thread sent the
     * request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached once it is read. If the config has no server key it stays null, and the file is read
     * again on the next call.
     */
    private static String server;

    public static void request(Context context, String url, ApiCallback callback) {
        requestWithParams(context, url, new HashMap(), callback);
    }

    public static void requestWithParams(Context context, final String url, final HashMap params, final ApiCallback callback) {
        if (server == null) {
            server = Files.StringToMap(Files.QYTXJM(context, "qytx.config"), "\n", ":").get("server");
        }
        final String target = server == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server.trim());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 if an exception occurs before a response code is read.
                int code = -1;
                String body = null;
                try {
                    StringBuilder query = new StringBuilder();
                    for (Object o : params.entrySet()) {
                        Map.Entry e = (Map.Entry) o;
                        if (query.length() > 0) query.append('&');
                        // Keys and values are URL-encoded as UTF-8, and a null value is sent as an
                        // empty string.
                        query.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
                    }
                    // The lookup uses the original url, not target, so keys in requestMethods
                    // match even when the host has been rewritten.
                    boolean post = "post".equals(ApiUrls.requestMethods.get(url));
                    // For GET the query is joined with "&" when target already has "?", otherwise
                    // with "?". For POST, or when there are no parameters, target is used as is.
                    String address = post || query.length() == 0 ? target : target + (target.contains("?") ? "&" : "?") + query;
                    HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
                    // Ten-second connect and read timeouts. A timeout raises an exception, which
                    // is reported as a failure.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (post) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(query.toString().getBytes("UTF-8"));
                        out.close();
                    }
                    code = conn.getResponseCode();
                    // Only 200 produces a body. Any other status leaves body null, which leads to
                    // onFailure with that status.
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] b = new byte[4096];
                        // Reads in 4 KB chunks until read returns no more bytes.
                        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                        in.close();
                        body = buf.toString("UTF-8");
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into final locals so the main-thread Runnable can capture them.
                final int status = code;
                final String response = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-null body, even an empty one, goes to onResponse.
                        if (response != null) {
                            callback.onResponse(response);
                        } else {
                            callback.onFailure(status, "网络请求失败");
                        }
                    }
                });
            }
        }).start();
    }
}
