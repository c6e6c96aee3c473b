/*
 * Collapses the floating view to its idle state when message 100 arrives: it swaps the logo for
 * the edge the view sits on, dims the window and hides the menu, reading and writing the view's
 * package-visible fields directly.
 */
package com.pellaro.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pellaro.api.ResourceHelper;

class FloatViewHandler extends Handler {
    final QYTXFloatView floatView;

    FloatViewHandler(QYTXFloatView floatView) {
        super();
        this.floatView = floatView;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                // mCanHide is a one-shot guard: clearing it here makes repeated 100 messages do
                // nothing until something sets it again.
                if (floatView.mCanHide) {
                    floatView.mCanHide = false;
                    if (floatView.mIsRight) {
                        // A styleFlag of "1" picks the "_t" drawable variant; any other value
                        // picks the plain one.
                        if (ResourceHelper.styleFlag.equals("1")) {
                            floatView.mIvFloatLogo.setImageResource(ResourceHelper.getResourceId(floatView.mContext, "qytx_floatright_t", "drawable"));
                        } else {
                            floatView.mIvFloatLogo.setImageResource(ResourceHelper.getResourceId(floatView.mContext, "qytx_floatright", "drawable"));
                        }
                    } else if (ResourceHelper.styleFlag.equals("1")) {
                        floatView.mIvFloatLogo.setImageResource(ResourceHelper.getResourceId(floatView.mContext, "qytx_floatleft_t", "drawable"));
                    } else {
                        floatView.mIvFloatLogo.setImageResource(ResourceHelper.getResourceId(floatView.mContext, "qytx_floatleft", "drawable"));
                    }
                    // 0.7 leaves the idle button 70% opaque, and the change reaches the screen
                    // only through the updateViewLayout call below.
                    floatView.mWmParams.alpha = 0.7F;
                    floatView.mWindowManager.updateViewLayout(floatView, floatView.mWmParams);
                    floatView.refreshFloatMenu(floatView.mIsRight);
                    floatView.mLlFloatMenu.setVisibility(View.GONE);
                }
                break;
        }
        super.handleMessage(message);
    }
}
