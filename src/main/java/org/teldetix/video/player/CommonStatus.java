/*
 * Keeps one process-wide record of the screen's landscape and portrait sizes in pixels, shared
 * through a lazily created singleton. initScreenSize reads the display once and fills all four
 * values from its long and short sides, so the result does not depend on how the device is held
 * when it runs. The setters can overwrite any value afterwards, and until either runs every getter
 * returns 0.
 */
package org.teldetix.video.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * common Static Values;
 * <p/>
 * <br/>saved lander Width and Height
 * <br/>saved portrait Width and Height
 */
public class CommonStatus {

    /**
     * landerscape screen Width;
     */
    private int mLandWidth = 0;
    /**
     * landerscape screen Height;
     */
    private int mLandHeight = 0;
    /**
     * portrait screen Width;
     */
    private int mPortWidth = 0;
    /**
     * portrait screen Height;
     */
    private int mPortHeight = 0;

    private CommonStatus() {
    }

    /**
     * The holder class is initialized only when getInstance first reads INSTANCE, and JVM class
     * initialization guarantees the instance is created once even when several threads call
     * getInstance at the same time.
     */
    private static class CommonStatusHolder {
        private final static CommonStatus INSTANCE = new CommonStatus();
    }

    public static CommonStatus getInstance() {
        return CommonStatusHolder.INSTANCE;
    }

    public int getLandWidth() {
        return mLandWidth;
    }

    public void setLandWidth(int LandWidth) {
        mLandWidth = LandWidth;
    }

    public int getLandHeight() {
        return mLandHeight;
    }

    public void setLandHeight(int LandHeight) {
        mLandHeight = LandHeight;
    }

    public int getPortWidth() {
        return mPortWidth;
    }

    public void setPortWidth(int PortWidth) {
        mPortWidth = PortWidth;
    }

    public int getPortHeight() {
        return mPortHeight;
    }

    public void setPortHeight(int PortHeight) {
        mPortHeight = PortHeight;
    }

    /**
     * get the screen Size when the class init;
     * @param mContext
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void initScreenSize(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // From API 17 the real metrics include areas covered by system decorations such as the
        // navigation bar. Older devices fall back to the metrics of the usable area, which can be
        // smaller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            manager.getDefaultDisplay().getRealMetrics(dm);
        } else {
            manager.getDefaultDisplay().getMetrics(dm);
        }
        // Example: a 1080x1920 display gives landscape 1920x1080 and portrait 1080x1920, in either
        // orientation, because max and min are taken rather than width and height as reported.
        mPortHeight = mLandWidth = Math.max(dm.widthPixels, dm.heightPixels);
        mPortWidth = mLandHeight = Math.min(dm.widthPixels, dm.heightPixels);
    }
}
