/*
 * It checks fragment.countingDown both before and after each one-second sleep. Clearing the flag
 * therefore stops it within about a second without sending another tick, and an interrupt ends it
 * at once. Because it blocks in Thread.sleep, it must run on a background thread, and the ticks
 * reach the fragment through its handler.
 */
package com.pellaro.fragment;

/**
 * 获取验证码后的倒计时：每秒发一次 19，直到倒计时结束或界面销毁
 */
class CountdownRunnable implements Runnable {
    final QYTXPhoneLoginFragment fragment;

    CountdownRunnable(QYTXPhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (fragment.countingDown) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            if (fragment.countingDown) {
                fragment.handler.sendEmptyMessage(19);
            }
        }
    }
}
