/*
 * Drives the demo MainActivity through payments against a local test server whose settings, orders
 * and channel tokens the tests set and read. "payself" picks the path: "0" pays through the
 * channel order and WeChat, and "1" opens QytxPaymentActivity, whose four pay items place orders
 * that open a web page. The tests also feed WeChat result codes to a PayListener and pass messages
 * 7 and 9 straight to PaymentHandler. setUp resets payself, platformurl and QYTXFusion.iscut
 * before each MainActivity is built.
 */
package com.pellaro.activity;

import static com.pellaro.TestSupport.await;
import static com.pellaro.TestSupport.logged;
import static com.pellaro.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.obsara.jzqk.gsqy.R;
import com.pellaro.TestSupport;
import com.pellaro.api.ResourceHelper;
import com.pellaro.fusion.QYTXFusion;
import com.jalvator.sdk.utils.thirdPlatform.PayListener;
import com.jalvator.sdk.utils.thirdPlatform.WechatPlatform;
import com.ralleren.gssdk.gfz.wxapi.WXPayEntryActivity;
import com.rendalio.main.MainActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // TestSupport keeps one server across tests, so these settings reset what an earlier test
        // changed.
        server.settings.put("payself", "0");
        server.settings.put("platformurl", "");
        QYTXFusion.iscut = "0";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private QytxPaymentActivity openPayment(View button) {
        server.settings.put("payself", "1");
        button.performClick();
        // The activity starts only after the server answers on a background thread, so the test
        // runs the main looper until it appears; clearNextStartedActivities then drops anything
        // else queued.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        QytxPaymentActivity payment = next(main, QytxPaymentActivity.class);
        shadowOf(main).clearNextStartedActivities();
        await(() -> payment.payItems.size() == 4);
        return payment;
    }

    @Test
    public void payselfZeroPaysThroughTheChannelAndWeChat() {
        // The server maps this token to openid "jm1", which is how the channel order is found
        // below.
        server.channelTokens.put("channel-token", "jm1");
        com.jalvator.sdk.config.AppConfig.token = "channel-token";
        main.mBtnpay.performClick();
        await(() -> logged("充值界面关闭close"));
        // Without WeChat under Robolectric, the flow ends with this install prompt and the close
        // log line.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        Map<String, String> order = server.orders.values().stream()
                .filter(o -> "jm1".equals(o.get("openid"))).findFirst().get();
        assertEquals("100", order.get("amount"));
        assertTrue(server.orders.containsKey(order.get("cporderid")));

        com.pellaro.model.PaymentInfo cents = new com.pellaro.model.PaymentInfo();
        cents.setAppid(101011);
        cents.setAppKey("YOUR_APP_KEY");
        cents.setAmount("6.50");
        cents.setBillno("cents1");
        cents.setSubject("元宝");
        com.pellaro.common.QYTXApi.payment(main, cents, new com.pellaro.common.ApiListenerInfo());
        // Example: an amount of "6.50" reaches the server as "650", which is 6.50 × 100.
        await(() -> server.orders.values().stream().anyMatch(o -> "650".equals(o.get("amount"))));
    }

    @Test
    public void weChatPayResultsReachTheListener() throws Exception {
        List<String> heard = new ArrayList<>();
        WechatPlatform.pay(main, new JSONObject(), new PayListener() {
            public void onSuccess() { heard.add("success"); }
            public void onCancel() { heard.add("cancel"); }
            public void onFailure() { heard.add("fail"); }
        });
        // Codes 0, -2 and -1 give success, cancel and fail; the leading "fail" in the list is
        // heard from the pay call itself, before any result.
        for (int code : new int[]{0, -2, -1}) {
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = code;
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
        }
        assertEquals(List.of("fail", "success", "cancel", "fail"), heard);
    }

    @Test
    public void payselfOnePaysOnTheSdksOwnPages() {
        QytxPaymentActivity payment = openPayment(main.mbpayyuan);
        assertEquals("50", ((TextView) payment.findViewById(R.id.tvamount)).getText().toString());
        assertEquals("客服QQ：800800", ((TextView) payment.findViewById(R.id.tvqq)).getText().toString());
        // With setUp's empty platformurl, the platform button stays hidden; the last test sets a
        // URL to show it.
        assertEquals(View.GONE, payment.findViewById(R.id.btptb).getVisibility());

        GridView grid = (GridView) payment.findViewById(R.id.cardgrid);
        grid.performItemClick(null, 0, 0);
        await(() -> shadowOf(payment).peekNextStartedActivityForResult() != null);
        Intent web = shadowOf(payment).getNextStartedActivityForResult().intent;
        // Position 0 places a web-pay order, and its id is the tail of the page URL after "oid=".
        String oid = web.getStringExtra("url").replaceAll(".*oid=", "");
        assertEquals("unpaid", server.orders.get(oid).get("status"));
        assertEquals("50", server.orders.get(oid).get("amount"));

        QytxPaywebActivity page = Robolectric.buildActivity(QytxPaywebActivity.class, web).setup().get();
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(web.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(page.isFinishing());
        // The web page's result is handed to the payment activity by hand with receiveResult.
        shadowOf(payment).receiveResult(web, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the result dialog finishes the payment activity and writes the close log
        // line.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(payment.isFinishing());
        assertTrue(logged("充值界面关闭close"));
        server.markPaid(oid);
        assertEquals("paid", server.orders.get(oid).get("status"));
    }

    @Test
    public void smsPayOpensThePayUrlWithTheOrder() {
        QytxPaymentActivity payment = openPayment(main.mBtnpay);
        ((GridView) payment.findViewById(R.id.cardgrid)).performItemClick(null, 2, 2);
        await(() -> shadowOf(payment).peekNextStartedActivityForResult() != null);
        String url = shadowOf(payment).getNextStartedActivityForResult().intent.getStringExtra("url");
        // The pattern fixes the query order: mz, md5 as 32 hex digits, uid, oid starting with
        // "QY", then spid "sp101011".
        assertTrue(url, url.matches("http://127.0.0.1:\\d+/smspay\\?mz=1&md5=[0-9a-f]{32}&uid=.*&oid=QY\\d+&spid=sp101011"));
    }

    @Test
    public void closeServiceAndPlatformButtonsAndServerErrors() {
        server.settings.put("platformurl", "http://127.0.0.1/platform");
        QytxPaymentActivity payment = openPayment(main.mBtnpay);
        assertEquals(View.VISIBLE, payment.findViewById(R.id.btptb).getVisibility());
        payment.findViewById(R.id.qy_lxkf).performClick();
        Intent kefu = shadowOf(payment).getNextStartedActivity();
        assertEquals(QytxKefuWebviewActitity.class.getName(), kefu.getComponent().getClassName());
        assertEquals(ResourceHelper.kefuUrl, kefu.getStringExtra("url"));

        payment.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("充值界面关闭close"));
        // Clearing the log between the back key and the qy_backiv button makes the second check
        // count the button alone.
        org.robolectric.shadows.ShadowLog.reset();
        payment.findViewById(R.id.qy_backiv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(payment.isFinishing());
        assertTrue(logged("充值界面关闭close"));

        QytxPaymentActivity other = openPayment(main.mBtnpay);
        // The decor view's handler only supplies Message objects; handleMessage is called
        // directly, without the looper.
        new PaymentHandler(other).handleMessage(other.getWindow().getDecorView().getHandler()
                .obtainMessage(7, "订单错误"));
        // Message 7 shows its text as a toast and finishes the activity.
        assertEquals("订单错误", ShadowToast.getTextOfLatestToast());
        assertTrue(other.isFinishing());

        QytxPaymentActivity third = openPayment(main.mBtnpay);
        new PaymentHandler(third).handleMessage(third.getWindow().getDecorView().getHandler().obtainMessage(9, "ok"));
        // Message 9 opens platformurl as the intent's data and finishes the activity.
        assertEquals("http://127.0.0.1/platform", shadowOf(third).getNextStartedActivity().getDataString());
        assertTrue(third.isFinishing());
    }
}
