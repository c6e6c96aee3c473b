package com.rendalio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;
import android.widget.Button;

import com.jalvator.sdk.common.JMSDK;
import com.jalvator.sdk.utils.thirdPlatform.WechatPlatform;
import com.pellaro.common.QYTXApi;
import com.pellaro.fusion.QYTXFusion;
import com.pellaro.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appReadsSettingsAndShowsTheDemoScreen() {
        assertEquals("default", Utils.ver);
        assertEquals(100000, QYTXFusion.qudaoappid);
        assertEquals("wx0000000000000000", WechatPlatform.WECHAT_APP_ID);
        assertNotNull(QYTXApi.foreign);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup buttons = (ViewGroup) main.mBtninit.getParent();
        assertEquals(8, buttons.getChildCount());
        for (int i = 0; i < 8; i++) {
            assertEquals(true, ((Button) buttons.getChildAt(i)).getText().length() > 0);
        }
        assertSame(main, JMSDK.activity);
        assertNotNull(QYTXApi.userlistenerinfo);
    }
}
