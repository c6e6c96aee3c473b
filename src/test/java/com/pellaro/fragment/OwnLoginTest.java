/*
 * Drives the built-in login screens end to end. Each test opens QytxLoginActivity from
 * MainActivity's login button, finds the QYTXLoginFragment in its content frame, types into the
 * child fragments' fields and clicks, then waits on the server's maps, the latest toast and the
 * log (via logged) for the outcome. setUp sets QYTXFusion.iscut to "1" before MainActivity is
 * built; ChannelLoginTest sets "0" and gets the channel login page instead. The helpers share the
 * main, screen and login fields, so open must run before any form is touched. Some tests also
 * build callbacks, handlers and listeners directly on a live fragment to reach branches the server
 * doesn't produce.
 */
package com.pellaro.fragment;

import static com.pellaro.TestSupport.await;
import static com.pellaro.TestSupport.logged;
import static com.pellaro.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obsara.jzqk.gsqy.R;
import com.pellaro.TestSupport;
import com.pellaro.activity.QytxLoginActivity;
import com.pellaro.api.ResourceHelper;
import com.pellaro.fusion.QYTXFusion;
import com.pellaro.utils.AccountStore;
import com.pellaro.utils.LoginCacheFile;
import com.pellaro.view.QYTXFloatView;
import com.rendalio.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Map;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OwnLoginTest {
    private StandInServer server;
    private MainActivity main;
    private QytxLoginActivity screen;
    private QYTXLoginFragment login;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        QYTXFusion.iscut = "1";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks login, takes the started QytxLoginActivity, then idles the main looper so pending
     * fragment transactions commit before findFragmentById runs; without the idle the fragment may
     * not be there yet.
     */
    private void open() {
        main.mBtnlogin.performClick();
        screen = next(main, QytxLoginActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        login = (QYTXLoginFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * True when a QYTXFloatView is among the views attached to main's window manager, which is how
     * a finished login shows its floating button.
     */
    private boolean floatShown() {
        ShadowWindowManagerImpl wm = Shadow.extract(main.getWindowManager());
        return wm.getViews().stream().anyMatch(v -> v instanceof QYTXFloatView);
    }

    @Test
    public void registerCreatesAndLogsInANewAccount() {
        open();
        // The register button on the login form swaps the content frame to QYTXRegisterFragment,
        // hence the idle and a fresh lookup.
        login.userLoginFragment.getView().findViewById(R.id.bt_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QYTXRegisterFragment register = (QYTXRegisterFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        View form = register.userRegisterFragment.getView();
        type(form, R.id.et_account, "newplayer");
        type(form, R.id.et_password, "pw1234");
        form.findViewById(R.id.bt_register).performClick();
        // A "|sessid" entry in the log marks a completed login; by then the screen is finishing,
        // the user id matches the server's uid for the name, the account is first in AccountStore
        // and the SD cache starts with account:password:uid#.
        await(() -> logged("|sessid"));
        assertTrue(screen.isFinishing());
        assertEquals(server.uids.get("newplayer"), ResourceHelper.userId);
        assertEquals("newplayer", ((Map) new AccountStore(main).getAccountList().get(0)).get("account"));
        assertTrue(new LoginCacheFile().readCache().startsWith("newplayer:pw1234:" + ResourceHelper.userId + "#"));
        assertTrue(floatShown());

        // Registering the same name again is refused with the account-exists toast; an empty
        // account is rejected locally before any request, so idling the looper is enough to see
        // that toast.
        form.findViewById(R.id.bt_register).performClick();
        await(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.et_account, "");
        form.findViewById(R.id.bt_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountLoginRightWrongAndEmpty() {
        server.accounts.put("keeper", "right1");
        open();
        View form = login.userLoginFragment.getView();
        type(form, R.id.et_account, "keeper");
        type(form, R.id.et_password, "wrong1");
        form.findViewById(R.id.bt_login).performClick();
        // A wrong password shows the wrong-account-or-password toast and keeps the screen open.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // A reply that isn't JSON is reported as a network request failure.
        new UserLoginCallback(login.userLoginFragment, "keeper", "wrong1").onResponse("<html>busy</html>");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());

        // An empty password is caught before anything is sent.
        type(form, R.id.et_password, "");
        form.findViewById(R.id.bt_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_password, "right1");
        form.findViewById(R.id.bt_login).performClick();
        await(() -> logged("|uid" + server.uids.get("keeper") + "|sessid"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rememberedAccountsPopUpAndLogInByThemselves() {
        // Only older exists on the server; newer is saved second, so it sits first in the store
        // and fills the account field when the screen opens.
        server.accounts.put("older", "pwOld");
        AccountStore store = new AccountStore(main);
        store.saveAccount("older", "pwOld", "1");
        store.saveAccount("newer", "pwNew", "2");
        open();
        QYTXUserLoginFragment user = login.userLoginFragment;
        assertEquals("newer", user.getAccountField().getText().toString());

        // The more button shows the history popup with both stored accounts.
        user.getView().findViewById(R.id.bt_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(user.getPopupWindow().isShowing());
        assertEquals(2, user.getAdapter().getCount());
        // Position 1 is older because AccountStore keeps newest first; picking it fills both
        // fields, including the stored password.
        new AccountItemClickListener(user).onItemClick(null, null, 1, 1);
        assertEquals("older", user.getAccountField().getText().toString());
        assertEquals("pwOld", user.getPasswordField().getText().toString());
        // Deleting position 0 removes newer, leaving older as the only stored account.
        new AccountHistoryRemover(user).onDelete(0);
        assertEquals(1, store.getAccountList().size());
        assertEquals("older", ((Map) store.getAccountList().get(0)).get("account"));

        ShadowToast.reset();
        // Reopening shows older, and after five seconds of looper time the screen logs in with it
        // without any click.
        open();
        assertEquals("older", login.userLoginFragment.getAccountField().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> logged("|uid" + server.uids.get("older") + "|sessid"));
    }

    @Test
    public void accountFromTheServerFillsTheFields() {
        open();
        // The get-account button asks the server for an account; once the account field fills, the
        // password field holds the password the server stored for that name.
        login.userLoginFragment.getView().findViewById(R.id.bt_getaccount).performClick();
        EditText account = login.userLoginFragment.getAccountField();
        await(() -> account.getText().length() > 0);
        assertEquals(server.accounts.get(account.getText().toString()),
                login.userLoginFragment.getPasswordField().getText().toString());
    }

    @Test
    public void phoneCodeLogin() {
        open();
        login.phoneLoginFragment.getView();
        // Switches the login screen to the phone form.
        login.getView().findViewById(R.id.bt_phone_login).performClick();
        View form = login.phoneLoginFragment.getView();
        Button getCode = (Button) form.findViewById(R.id.bt_getcode);

        // With no number the code button only toasts; with one it starts a 60-second countdown on
        // its label, the server records a code, and for a number with no account verifyRequired
        // becomes true.
        getCode.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_iphone, "13800000001");
        getCode.performClick();
        assertEquals("发送60秒", getCode.getText().toString());
        await(() -> server.smsCodes.containsKey("13800000001") && login.phoneLoginFragment.verifyRequired);

        type(form, R.id.et_code, server.smsCodes.get("13800000001"));
        // Login is refused with the agreement toast until the agreement box is ticked.
        form.findViewById(R.id.bt_login).performClick();
        assertEquals("请阅读并勾选用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.pitchoncb)).setChecked(true);
        form.findViewById(R.id.bt_login).performClick();
        await(() -> logged("|uid" + server.uids.get("13800000001") + "|sessid"));
        await(screen::isFinishing);
        assertTrue(floatShown());

        // The agreement button opens ResourceHelper.agreementUrl as a VIEW intent.
        form.findViewById(R.id.bt_agreement).performClick();
        Intent agreement = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertEquals(ResourceHelper.agreementUrl, agreement.getDataString());
        login.phoneLoginFragment.countingDown = false;
    }

    @Test
    public void knownPhoneLogsInWithTheCodeAndTheCountdownEnds() {
        // This number already has an account, so requesting a code leaves verifyRequired false.
        server.accounts.put("13800000002", "old-password");
        open();
        QYTXPhoneLoginFragment phone = login.phoneLoginFragment;
        View form = phone.getView();
        type(form, R.id.et_iphone, "13800000002");
        form.findViewById(R.id.bt_getcode).performClick();
        await(() -> server.smsCodes.containsKey("13800000002"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(phone.verifyRequired);
        ((CheckBox) form.findViewById(R.id.pitchoncb)).setChecked(true);
        // Chooses a code that is sure to differ from the one the server sent, so this login is
        // refused with the wrong-account-or-password toast.
        type(form, R.id.et_code, "000000".equals(server.smsCodes.get("13800000002")) ? "111111" : "000000");
        form.findViewById(R.id.bt_login).performClick();
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.et_code, server.smsCodes.get("13800000002"));
        form.findViewById(R.id.bt_login).performClick();
        await(() -> logged("|uid" + server.uids.get("13800000002") + "|sessid"));

        // Resets the countdown and feeds message 19 to a fresh PhoneLoginHandler: 60 messages
        // starting from 0 seconds leave the label at 1 second, and one more with countingDown true
        // restores the get-code label, clears the flag and makes the button clickable again.
        phone.countingDown = false;
        phone.secondsElapsed = 0;
        PhoneLoginHandler handler = new PhoneLoginHandler(phone);
        for (int i = 0; i < 60; i++) handler.handleMessage(handler.obtainMessage(19));
        assertEquals("发送1秒", phone.getCodeButton.getText().toString());
        phone.countingDown = true;
        handler.handleMessage(handler.obtainMessage(19));
        assertEquals("获取验证码", phone.getCodeButton.getText().toString());
        assertFalse(phone.countingDown);
        assertTrue(phone.getCodeButton.isClickable());
    }
}
