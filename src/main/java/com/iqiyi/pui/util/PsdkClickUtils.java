package com.iqiyi.pui.util;

import android.os.SystemClock;

/**
 * Click gates of the login pages: a second tap within half a second is dropped, and a new WeChat
 * login starts only after the last one came back or 8 seconds after it started.
 */
public class PsdkClickUtils {

    private static final long FAST_CLICK_INTERVAL = 500;
    private static final long WECHAT_LOGIN_TIMEOUT = 8000;

    private static long sLastClickTime;
    private static boolean sWechatLoginEnd = true;
    private static long sWechatLoginStartTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClickTime < FAST_CLICK_INTERVAL;
        sLastClickTime = now;
        return fast;
    }

    /**
     * false when a WeChat login starts, true when it came back.
     */
    public static synchronized void setWechatLoginEnd(boolean end) {
        sWechatLoginEnd = end;
        if (!end) {
            sWechatLoginStartTime = SystemClock.elapsedRealtime();
        }
    }

    public static synchronized boolean checkCanWechatClick() {
        return sWechatLoginEnd || SystemClock.elapsedRealtime() - sWechatLoginStartTime >= WECHAT_LOGIN_TIMEOUT;
    }
}
