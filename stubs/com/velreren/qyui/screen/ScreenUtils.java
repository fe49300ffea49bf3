// Replacement for the base library's com.velreren.qyui.screen.ScreenUtils (the library is not
// available): keeps the screen density of the application, converts the style sheets' px values
// (density-independent) to screen pixels, and notes when the configuration last changed.
package com.velreren.qyui.screen;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenUtils {

    private static volatile float sDensity = 1f;
    private static volatile float sScaledDensity = 1f;
    private static volatile long sConfigChangeTimeStamp = System.currentTimeMillis();
    private static boolean sInitialized;

    public static synchronized void init(Application application) {
        update(application.getResources().getDisplayMetrics());
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                update(application.getResources().getDisplayMetrics());
                sConfigChangeTimeStamp = System.currentTimeMillis();
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    private static void update(DisplayMetrics metrics) {
        sDensity = metrics.density;
        sScaledDensity = metrics.scaledDensity;
    }

    public static float getScreenDensity() {
        return sDensity;
    }

    public static long getConfigChangeTimeStamp() {
        return sConfigChangeTimeStamp;
    }

    public static float pxToPx(float px) {
        return px * sDensity;
    }

    /** A font size in screen pixels, rounded to a whole pixel. */
    public static float fontPxToPxInt(float px) {
        return Math.round(px * sScaledDensity);
    }
}
