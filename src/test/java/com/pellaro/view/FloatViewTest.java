/*
 * Tests QYTXFloatView, the floating button attached to an activity's window. show attaches it,
 * KefuCallback marks the service item when the server's kefu setting is "1", idle time docks and
 * fades the logo, and touch events drag it to the nearest screen edge. The test reads the view's
 * fields directly and uses the drawable resource ids Robolectric records to tell which image is
 * showing.
 */
package com.pellaro.view;

import static com.pellaro.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obsara.jzqk.gsqy.R;
import com.pellaro.TestSupport;
import com.pellaro.activity.QytxUserinfoActivity;
import com.pellaro.api.ResourceHelper;
import com.rendalio.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
    /**
     * Returns 0 for a missing drawable, so it never equals a real resource id.
     */
    private static int resId(Drawable drawable) {
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Feeds a one-pointer event at (x, 300) straight into onTouch with the logo as source,
     * skipping normal dispatch.
     */
    private static void touch(QYTXFloatView view, int action, float x) {
        view.onTouch(view.mIvFloatLogo, MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 300, 0));
    }

    @Test
    public void floatViewDocksAtTheNearestEdgeAndOpensItsMenu() throws Exception {
        // With kefu set to "1" on the server, the kefu item gets the qytx_kefur background once
        // the reply arrives.
        TestSupport.server().settings.put("kefu", "1");
        ResourceHelper.floatUrl = "http://127.0.0.1/float";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QYTXFloatView.show(main);
        ShadowWindowManagerImpl wm = Shadow.extract(main.getWindowManager());
        QYTXFloatView view = (QYTXFloatView) wm.getViews().stream().filter(v -> v instanceof QYTXFloatView).findFirst().get();
        await(() -> resId(view.mTvKefu.getBackground()) == R.drawable.qytx_kefur);

        // After three idle seconds the logo shows the left-docked image and the window alpha drops
        // to 0.7.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.drawable.qytx_floatleft, resId(view.mIvFloatLogo.getDrawable()));
        assertEquals(0.7F, view.mWmParams.alpha, 0.001);

        // Dragging from x 10 to 5000 and lifting docks the view on the right edge, with x equal to
        // screen width minus view width.
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_MOVE, 5000);
        touch(view, MotionEvent.ACTION_UP, 5000);
        assertTrue(view.mIsRight);
        assertEquals(main.getResources().getDisplayMetrics().widthPixels - view.getWidth(), view.mWmParams.x);
        // With styleFlag "1" the idle right-docked image is qytx_floatright_t; finally resets the
        // static flag to "0".
        ResourceHelper.styleFlag = "1";
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(R.drawable.qytx_floatright_t, resId(view.mIvFloatLogo.getDrawable()));
        } finally {
            ResourceHelper.styleFlag = "0";
        }
        // While docked right, the logo is at child index 1.
        assertEquals(view.mIvFloatLogo, view.getChildAt(1));

        // Clicking the logo shows the menu, and its account item opens QytxUserinfoActivity with
        // ResourceHelper.floatUrl as the url extra.
        view.mIvFloatLogo.performClick();
        assertEquals(View.VISIBLE, view.mLlFloatMenu.getVisibility());
        view.mTvAccount.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(QytxUserinfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/float", page.getStringExtra("url"));
    }

    @Test
    public void serviceStaysUnmarkedWhenTheServerSaysOff() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the callback by hand on a fresh view: kefu "0" leaves the background unset, and
        // kefu "1" sets qytx_kefur.
        QYTXFloatView view = new QYTXFloatView(main);
        new KefuCallback(view).onResponse("{\"result\":true,\"data\":{\"kefu\":\"0\"}}");
        assertNull(view.mTvKefu.getBackground());
        new KefuCallback(view).onResponse("{\"result\":true,\"data\":{\"kefu\":\"1\"}}");
        assertEquals(R.drawable.qytx_kefur, resId(view.mTvKefu.getBackground()));
    }
}
