/*
 * Exercises the two in-app web pages under Robolectric. Each page is started with a url extra, and
 * the test reads back the WebView the page placed as the first child of its content frame. It then
 * calls the page's view client directly to see which links stay in the WebView and which are
 * handed to another app as VIEW intents. On the pay page the type extra decides that routing, and
 * the test also drives the activity lifecycle and the chrome client's progress callback against
 * the same page instance.
 */
package com.pellaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Expects the page's WebView at child 0 of android.R.id.content; any other layout makes the
     * cast fail.
     */
    private static WebView webView(android.app.Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ActivityController<QytxPaywebActivity> payPage(int type) {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:18080/pay?oid=QY1").putExtra("type", type);
        return Robolectric.buildActivity(QytxPaywebActivity.class, intent).setup();
    }

    private static String opened(android.app.Activity page) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void payPageRoutesLinksByScheme() {
        ActivityController<QytxPaywebActivity> controller = payPage(10);
        QytxPaywebActivity page = controller.get();
        WebView view = webView(page);
        PaywebViewClient client = new PaywebViewClient(page);
        assertEquals("http://127.0.0.1:18080/pay?oid=QY1", shadowOf(view).getLastLoadedUrl());

        // A false return leaves the https link loading inside the WebView; the app schemes below
        // return true and go out as VIEW intents.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://127.0.0.1/next"));
        assertTrue(client.shouldOverrideUrlLoading(view, "mqqapi://forward/pay"));
        assertEquals("android.intent.action.VIEW mqqapi://forward/pay", opened(page));
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"));
        assertEquals("android.intent.action.VIEW weixin://wap/pay?prepayid=1", opened(page));
        // From here Robolectric only lets startActivity succeed for intents some activity
        // resolves, so the next weixin link can't launch and the client shows the install-WeChat
        // toast instead, while an mqqapi link is still reported handled.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=2"));
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(client.shouldOverrideUrlLoading(view, "mqqapi://forward/pay2"));

        // An alipays link is handled without finishing the page at once; only the pause, stop,
        // restart sequence then finishes it, with a result intent carrying a "result" extra.
        assertTrue(client.shouldOverrideUrlLoading(view, "alipays://platformapi/startapp?appId=1"));
        assertFalse(page.isFinishing());
        controller.pause().stop().restart();
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(page).getResultIntent().hasExtra("result"));

        // Progress 50 queues nothing on the page handler; only progress 100 leaves message 22
        // pending.
        new PaywebChromeClient(page).onProgressChanged(view, 50);
        assertFalse(page.getHandler().hasMessages(22));
        new PaywebChromeClient(page).onProgressChanged(view, 100);
        assertTrue(page.getHandler().hasMessages(22));
    }

    @Test
    public void otherPagesKeepEveryLinkInside() {
        // With type 5 the same weixin link is reported handled but is loaded into the WebView
        // instead of launched.
        QytxPaywebActivity page = payPage(5).get();
        assertTrue(new PaywebViewClient(page).shouldOverrideUrlLoading(webView(page), "weixin://wap/pay?prepayid=3"));
        assertEquals("weixin://wap/pay?prepayid=3", shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void userPageSendsWeChatPayOutside() {
        // The user page needs only a url extra; its client sends weixin links out but lets https
        // load in place.
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:18080/user?uid=1");
        QytxUserinfoActivity page = Robolectric.buildActivity(QytxUserinfoActivity.class, intent).setup().get();
        WebView view = webView(page);
        assertEquals("http://127.0.0.1:18080/user?uid=1", shadowOf(view).getLastLoadedUrl());
        UserinfoWebViewClient client = new UserinfoWebViewClient(page);
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=4"));
        assertEquals("android.intent.action.VIEW weixin://wap/pay?prepayid=4", opened(page));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://127.0.0.1/order"));
    }
}
