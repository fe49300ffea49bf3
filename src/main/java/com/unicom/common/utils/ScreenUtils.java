/*
 * Both methods read the context's display metrics on each call and return pixels, not dp.
 */
package com.unicom.common.utils;

import android.content.Context;

/**
 * The screen size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
