/*
 * Adds a logo to the activity's window through WindowManager, with a hidden menu of account and
 * customer-service items beside it. While a finger is down, touches move the window; on release
 * the window snaps to the nearer edge and the menu moves to the inner side. A logo click toggles
 * the menu, and the items open pages with URLs from ResourceHelper. Construction, each release and
 * each logo click restart a delayed message 100 on FloatViewHandler. The constructor also sends
 * the customer-service query.
 */
package com.pellaro.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.activity.QytxKefuWebviewActitity;
import com.pellaro.activity.QytxUserinfoActivity;
import com.pellaro.api.ResourceHelper;
import com.pellaro.sdk.SdkRequest;

/**
 * 游戏界面上的悬浮窗：可拖动，松手后停靠到较近的一边，停一会儿（消息 100）后半隐藏；点图标展开菜单（账号、客服）
 */
public class QYTXFloatView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    private static final int HIDE_DELAY = 3000;
    /**
     * Holds the view made for the last activity passed to show().
     */
    private static QYTXFloatView instance;
    Context mContext;
    boolean mCanHide;
    boolean mIsRight;
    ImageView mIvFloatLogo;
    LinearLayout mLlFloatMenu;
    TextView mTvAccount;
    TextView mTvKefu;
    WindowManager mWindowManager;
    WindowManager.LayoutParams mWmParams;
    private final Handler mHandler = new FloatViewHandler(this);
    /**
     * Raw finger position and window position at ACTION_DOWN; each move is applied as an offset
     * from these.
     */
    private float mDownX, mDownY;
    private int mStartX, mStartY;

    /**
     * 在这个界面上显示悬浮窗（同一界面只显示一个）
     */
    public static void show(Activity activity) {
        // A new view is built only when none exists or the stored one belongs to another activity,
        // so repeat calls from the same activity do nothing.
        if (instance == null || instance.mContext != activity) {
            instance = new QYTXFloatView(activity);
        }
    }

    public QYTXFloatView(Activity activity) {
        super(activity);
        mContext = activity;
        mIvFloatLogo = new ImageView(activity);
        mIvFloatLogo.setImageResource(ResourceHelper.getResourceId(activity, "qytx_floatlogo", "drawable"));
        mIvFloatLogo.setOnClickListener(this);
        mIvFloatLogo.setOnTouchListener(this);
        mLlFloatMenu = new LinearLayout(activity);
        mTvAccount = menuItem("账号");
        mTvKefu = menuItem("客服");
        mLlFloatMenu.setVisibility(View.GONE);
        // Starts in left-docked order, logo first, which matches the window's initial x of 0.
        refreshFloatMenu(false);

        mWindowManager = activity.getWindowManager();
        mWmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Example: on a screen 1920 px tall, the window starts at y = 640 on the left edge.
        mWmParams.y = screen().heightPixels / 3;
        mWindowManager.addView(this, mWmParams);
        scheduleHide();
        SdkRequest.get().kefu(activity, new KefuCallback(this));
    }

    private TextView menuItem(String text) {
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setPadding(16, 16, 16, 16);
        item.setOnClickListener(this);
        mLlFloatMenu.addView(item);
        return item;
    }

    private DisplayMetrics screen() {
        return mContext.getResources().getDisplayMetrics();
    }

    private void scheduleHide() {
        mCanHide = true;
        mHandler.removeMessages(100);
        // Removing any pending 100 first means message 100 arrives 3000 ms after the latest
        // interaction only.
        mHandler.sendEmptyMessageDelayed(100, HIDE_DELAY);
    }

    /**
     * 菜单放在图标背向停靠边的一侧
     */
    void refreshFloatMenu(boolean isRight) {
        removeAllViews();
        if (isRight) {
            addView(mLlFloatMenu);
            addView(mIvFloatLogo);
        } else {
            addView(mIvFloatLogo);
            addView(mLlFloatMenu);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartX = mWmParams.x;
                mStartY = mWmParams.y;
                // Returning false lets the logo's click listener still see the gesture.
                return false;
            case MotionEvent.ACTION_MOVE:
                mWmParams.x = mStartX + (int) (event.getRawX() - mDownX);
                mWmParams.y = mStartY + (int) (event.getRawY() - mDownY);
                mWindowManager.updateViewLayout(this, mWmParams);
                return false;
            case MotionEvent.ACTION_UP:
                // Example: screen 1080 wide, view 100 wide, released at x = 500. The centre at 550
                // exceeds 540, so the view docks right at x = 980.
                mIsRight = mWmParams.x + getWidth() / 2 > screen().widthPixels / 2;
                mWmParams.x = mIsRight ? screen().widthPixels - getWidth() : 0;
                mWindowManager.updateViewLayout(this, mWmParams);
                refreshFloatMenu(mIsRight);
                scheduleHide();
                // The release is consumed only after a move of more than 10 px on either axis, so
                // a drag does not also click the logo, while a near-still tap stays a click.
                return Math.abs(event.getRawX() - mDownX) > 10 || Math.abs(event.getRawY() - mDownY) > 10;
            default:
                return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mIvFloatLogo) {
            // Restores the normal image and full opacity before toggling the menu.
            mIvFloatLogo.setImageResource(ResourceHelper.getResourceId(mContext, "qytx_floatlogo", "drawable"));
            mWmParams.alpha = 1F;
            mLlFloatMenu.setVisibility(mLlFloatMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            mWindowManager.updateViewLayout(this, mWmParams);
            scheduleHide();
        } else if (v == mTvAccount) {
            openPage(QytxUserinfoActivity.class, ResourceHelper.floatUrl);
        } else if (v == mTvKefu) {
            openPage(QytxKefuWebviewActitity.class, ResourceHelper.kefuUrl);
        }
    }

    private void openPage(Class<?> page, String url) {
        // With no URL yet, the item does nothing and the menu stays open.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mLlFloatMenu.setVisibility(View.GONE);
        Intent intent = new Intent(mContext, page);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }
}
