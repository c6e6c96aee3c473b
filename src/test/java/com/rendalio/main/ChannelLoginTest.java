/*
 * Covers login through the channel SDK pages. With QYTXFusion.iscut "0" and the channel
 * AppConfig.isswitch false set before MainActivity is built, the login button leads to
 * JmLoginActivity, whose fields loginOnPage fills and submits. Results are read from the log via
 * logged, the server's channel maps, the stored account list and the next started activity. The
 * last test feeds WeChat auth responses to WXEntryActivity and checks that a successful code is
 * bound on the server to the openid of the logged-in channel account.
 */
package com.rendalio.main;

import static com.pellaro.TestSupport.await;
import static com.pellaro.TestSupport.logged;
import static com.pellaro.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.jalvator.sdk.activity.JmAutoLoginActivity;
import com.jalvator.sdk.activity.JmLoginActivity;
import com.jalvator.sdk.config.AppConfig;
import com.pellaro.TestSupport;
import com.pellaro.activity.QytxUserinfoActivity;
import com.pellaro.common.QYTXApi;
import com.pellaro.fusion.QYTXFusion;
import com.pellaro.utils.AccountStore;
import com.ralleren.gssdk.gfz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelLoginTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        QYTXFusion.iscut = "0";
        AppConfig.isswitch = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Takes the JmLoginActivity started from main via next, so a login click must come first.
     */
    private void loginOnPage(String account, String password) {
        JmLoginActivity page = next(main, JmLoginActivity.class);
        ((EditText) page.findViewById(com.obsara.jzqk.gsqy.R.id.jm_account)).setText(account);
        ((EditText) page.findViewById(com.obsara.jzqk.gsqy.R.id.jm_password)).setText(password);
        page.findViewById(com.obsara.jzqk.gsqy.R.id.jm_login).performClick();
    }

    @Test
    public void loginButtonLogsInThroughTheChannelThenAutoLogin() {
        main.mBtnlogin.performClick();
        loginOnPage("player1", "secret1");
        // The uid read from com.pellaro.config.AppConfig, not the imported channel AppConfig,
        // appears in the logged line and ends the game URL.
        await(() -> logged("|sessid"));
        String uid = com.pellaro.config.AppConfig.userId;
        assertTrue(logged("|uid" + uid + "|sessid"));
        assertTrue(QYTXApi.getGameurl(main).endsWith("/game?uid=" + uid));
        // The stored account name is "jm_" plus the value the server maps to the channel token.
        assertEquals("jm_" + server.channelTokens.get(AppConfig.token),
                ((java.util.Map) new AccountStore(main).getAccountList().get(0)).get("account"));

        // Clearing the log and queued intents lets the next await and next see only this second
        // login.
        ShadowLog.reset();
        shadowOf(main).clearNextStartedActivities();
        main.mBtnlogin.performClick();
        loginOnPage("player1", "secret1");
        await(() -> logged("|sessid"));

        ShadowLog.reset();
        shadowOf(main).clearNextStartedActivities();
        main.mBtnlogin.performClick();
        // A third click opens JmAutoLoginActivity, which logs in without anything being typed.
        next(main, JmAutoLoginActivity.class);
        await(() -> logged("|sessid"));
    }

    @Test
    public void wrongPasswordGivesTheGameFail() {
        // The channel account exists with a different password, so the game receives the fail
        // result with a login-failed message.
        server.channelAccounts.put("player2", "right");
        main.mBtnlogin.performClick();
        loginOnPage("player2", "wrong");
        await(() -> logged("登录结果:fail|msg登录失败|gametoken"));
    }

    @Test
    public void noticeOpensTheUserPage() {
        // A non-empty notice setting makes a login open QytxUserinfoActivity on that URL; finally
        // resets it to empty even if an assertion fails.
        server.settings.put("notice", "http://127.0.0.1/notice");
        try {
            main.mBtnlogin.performClick();
            loginOnPage("player3", "secret3");
            await(() -> logged("|sessid"));
            Intent notice = shadowOf(main).getNextStartedActivity();
            assertEquals(QytxUserinfoActivity.class.getName(), notice.getComponent().getClassName());
            assertEquals("http://127.0.0.1/notice", notice.getStringExtra("url"));
        } finally {
            server.settings.put("notice", "");
        }
    }

    @Test
    public void weChatAuthCodeIsBoundToTheChannelAccount() {
        main.mBtnlogin.performClick();
        loginOnPage("player4", "secret4");
        await(() -> logged("|sessid"));
        // The openid is the server's value for the channel token from this login.
        String openid = server.channelTokens.get(AppConfig.token);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // ERR_OK with a code makes the entry activity send the code to the server, which records
        // it under that openid, and then finish.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-4";
        entry.onResp(resp);
        await(entry::isFinishing);
        assertEquals("auth-code-4", server.wxBinds.get(openid));

        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp cancel = new SendAuth.Resp();
        // A user cancel shows the send-cancelled toast and finishes right away, with no request to
        // wait for.
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.onResp(cancel);
        assertEquals("发送取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
    }
}
