/*
 * Checks which page Logindata.selectLogin opens for each mix of the register-login switch, the
 * auto-login switch, the skin value and a saved account. It reads the next activity started from a
 * Robolectric activity. setUp clears isswitch, and tearDown restores both switches and the skin so
 * that later tests see the defaults.
 */
package com.jalvator.sdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalvator.sdk.activity.JmAutoLoginActivity;
import com.jalvator.sdk.activity.JmLoginActivity;
import com.jalvator.sdk.config.AppConfig;
import com.jalvator.sdk.utils.LoginRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogindataTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.isswitch = false;
    }

    @After
    public void tearDown() {
        AppConfig.is_reg_login_on = "1";
        AppConfig.is_auto_login_on = "1";
        AppConfig.skin = 0;
        AppConfig.isswitch = false;
    }

    private String opened() {
        Logindata.selectLogin(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // null means selectLogin started no page.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void pageFollowsTheSwitchesAndTheLoginRecord() {
        AppConfig.is_reg_login_on = "0";
        // With register-login off, no page opens at all.
        assertNull(opened());
        AppConfig.is_reg_login_on = "1";
        assertEquals(JmLoginActivity.class.getName(), opened());
        assertFalse(AppConfig.isswitch);

        new LoginRecord(activity).saveAccount("saved", "pw");
        // Skin 13 keeps the normal login page even when an account is saved.
        AppConfig.skin = 13;
        assertEquals(JmLoginActivity.class.getName(), opened());
        AppConfig.skin = 0;
        AppConfig.is_auto_login_on = "0";
        assertEquals(JmLoginActivity.class.getName(), opened());
        assertFalse(AppConfig.isswitch);

        AppConfig.is_auto_login_on = "1";
        // With a saved account and both switches on, the first call opens the login page and sets
        // isswitch. Only the next call then opens the auto-login page, so the result depends on
        // the order of calls.
        assertEquals(JmLoginActivity.class.getName(), opened());
        assertTrue(AppConfig.isswitch);
        assertEquals(JmAutoLoginActivity.class.getName(), opened());
    }
}
