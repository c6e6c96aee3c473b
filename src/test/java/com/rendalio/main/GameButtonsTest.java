package com.rendalio.main;

import static com.pellaro.TestSupport.await;
import static com.pellaro.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.jalvator.sdk.common.JMSDK;
import com.pellaro.TestSupport;
import com.pellaro.common.ExitListener;
import com.pellaro.common.QYTXApi;
import com.pellaro.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameButtonsTest {
    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private final List<String> heard = new ArrayList<>();
    private final ExitListener exitListener = new ExitListener() {
        public void ExitSuccess(String msg) { heard.add("exit:" + msg); }
        public void fail(String msg) { heard.add("fail:" + msg); }
    };

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @Test
    public void infoButtonReportsTheRoleToBothServers() {
        AppConfig.userId = "10001";
        main.mBtninfo.performClick();
        await(() -> server.roleReports.stream().anyMatch(r -> "11".equals(r.get("roleid")))
                && server.channelRoleReports.stream().anyMatch(r -> "11".equals(r.get("roleid"))));
        Map<String, String> sdk = server.roleReports.stream().filter(r -> "11".equals(r.get("roleid"))).findFirst().get();
        assertEquals("10001", sdk.get("uid"));
        assertEquals("1区", sdk.get("zonename"));
        Map<String, String> channel = server.channelRoleReports.stream().filter(r -> "11".equals(r.get("roleid"))).findFirst().get();
        assertEquals("2", channel.get("type"));
        assertEquals("奇遇天下", channel.get("rolename"));
    }

    @Test
    public void accountButtonLogsOutOfGameAndChannel() {
        com.jalvator.sdk.config.AppConfig.token = "channel-token";
        main.mBtaccount.performClick();
        assertEquals("", com.jalvator.sdk.config.AppConfig.token);
        assertEquals("logout登出", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void exitAsksTheChannelToConfirm() {
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QYTXApi.exit(main, exitListener);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QYTXApi.exit(main, exitListener);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("fail:fail", "exit:exit"), heard);
    }

    @Test
    public void sdkExitDialogLogsOutOnTheServer() {
        server.sessions.put("sdk-token", "someone");
        AppConfig.token = "sdk-token";
        QYTXApi.mexit(main, exitListener);
        ShadowDialog.getLatestDialog().findViewById(com.obsara.jzqk.gsqy.R.id.dialog_exit).performClick();
        await(() -> !heard.isEmpty());
        assertTrue(!server.sessions.containsKey("sdk-token"));

        QYTXApi.mexit(main, exitListener);
        ShadowDialog.getLatestDialog().findViewById(com.obsara.jzqk.gsqy.R.id.dialog_exit).performClick();
        await(() -> heard.size() == 2);
        QYTXApi.mexit(main, exitListener);
        ShadowDialog.getLatestDialog().findViewById(com.obsara.jzqk.gsqy.R.id.dialog_cancel).performClick();
        assertEquals(List.of("exit:exit", "exit:exit", "fail:fail"), heard);
    }

    @Test
    public void testButtonChecksTheNetwork() {
        main.mBcesi.performClick();
        assertTrue(logged("wwtrue"));
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        main.mBcesi.performClick();
        assertTrue(logged("wwfalse"));
    }

    @Test
    public void lifecycleReachesTheChannel() {
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        shadowOf(main).callOnActivityResult(1, 0, null);
        assertSame(main, JMSDK.activity);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(JMSDK.activity);
    }
}
