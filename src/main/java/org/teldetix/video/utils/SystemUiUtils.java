/*
 * Sets the window's system UI flags to show or hide the status bar and navigation bar, and sets
 * the status bar color. Each visibility method builds a complete flag set and writes it to the
 * decor view in one setSystemUiVisibility call. That call replaces any flags set before, so the
 * last call wins. The public entry points do nothing on a null activity, and the visibility ones
 * also do nothing below KitKat. showOrHideStatusBar picks a portrait or landscape flag set from
 * the current orientation.
 */
package org.teldetix.video.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.iqiyi.video.qyplayersdk.util.ScreenOrienUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.velreren.android.corejar.debug.DebugLog;

public class SystemUiUtils {
    private static final String TAG = "SystemUiUtils";

    /**
     * The four modes are bit-encoded to match the two private masks below: bit 0 means hide the
     * navigation bar and bit 1 means hide the status bar, so 3 hides both and 0 shows both.
     */
    public static final int SHOW_STATUS_BAR_SHOW_NAVIGATION_BAR = 0;
    public static final int SHOW_STATUS_BAR_HIDE_NAVIGATION_BAR = 1;
    public static final int HIDE_STATUS_BAR_SHOW_NAVIGATION_BAR = 2;
    public static final int HIDE_STATUS_BAR_HIDE_NAVIGATION_BAR = 3;

    private static final int FLAG_HIDE_NAVIGATION_BAR = 0b1;
    private static final int FLAG_HIDE_STATUS_BAR = 0b10;

    // below are for full screen
    public static void setSystemUiVisibilityWithFullScreen(Activity activity, @SystemUiVisibility int visibility) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;

        // For HIDE_STATUS_BAR_SHOW_NAVIGATION_BAR (2, binary 10): 2 & 0b10 equals 0b10 so
        // hideStatusBar is true, and 2 & 0b1 is 0 so hideNavigation is false, giving the layout
        // flags plus FULLSCREEN and IMMERSIVE.
        boolean hideStatusBar = (visibility & FLAG_HIDE_STATUS_BAR) == FLAG_HIDE_STATUS_BAR;
        boolean hideNavigation = (visibility & FLAG_HIDE_NAVIGATION_BAR) == FLAG_HIDE_NAVIGATION_BAR;

        // The three layout flags are always set, so content is drawn behind both bars and keeps a
        // stable layout when they appear or disappear, with no jump on each toggle.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (hideStatusBar) {
            option |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (hideNavigation) {
            option |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        // IMMERSIVE keeps hidden bars hidden while the user touches the content, and they come
        // back only on an edge swipe; without it, any touch would bring the navigation bar back.
        if (hideNavigation || hideStatusBar) {
            option |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }

        // The debug check skips building the log string and calling convertVisibilitySetting in
        // non-debug runs.
        if (DebugLog.isDebug()) {
            DebugLog.i(TAG, "set system ui visibility with full screen; visibility = " + convertVisibilitySetting(visibility));
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(option);
    }

    /**
     * Hides the navigation bar together with the status bar in immersive mode, or shows them again.
     *
     * @param activity
     * @param isToHide
     */
    @TargetApi(19)
    public static void showOrHideNavigationBar(Activity activity, boolean isToHide) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;

        // Hiding sets the same flags as full-screen mode 3; showing keeps only LAYOUT_FULLSCREEN
        // and LAYOUT_STABLE, so content is laid out behind the status bar but not behind the
        // navigation bar.
        int option = 0b0;

        if (isToHide) {
            option |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            option |= View.SYSTEM_UI_FLAG_IMMERSIVE;
            option |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            option |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            option |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            option |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            option |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            option |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }

        if (DebugLog.isDebug()) {
            DebugLog.i(TAG, "showOrHideNavigationBar; isToHide = " + isToHide + ", target options = " + option);
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(option);
    }

    /**
     * 5.0 以上设置状态栏的颜色
     */
    public static void setStatusBarColor(Activity activity, int mStatusColor) {
        if (activity == null) return;
        Window window = activity.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
        // setStatusBarColor to take effect; below Lollipop the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { 
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(mStatusColor);
            // make sure the parent viewgroup won't set padding to its First Child
            ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
            // Only the first child of the content frame is changed; requestApplyInsets makes the
            // new fitsSystemWindows value take effect at once instead of at the next inset
            // dispatch.
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
                ViewCompat.requestApplyInsets(mChildView);
            }
        }
    }

    /**
     * set full screen / system-ui visibility or status bar in a/an...
     * support from KITKAT, or just return silently
     *
     * @param activity
     * @param toHide   whether to hide the status bar
     */
    public static void showOrHideStatusBar(Activity activity, boolean toHide) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;

        // Orientation is read at call time, so after a rotation the caller must call again to get
        // the matching flag set.
        if (ScreenOrienUtils.isLandscape(activity)) {
            showOrHideStatusBarLandscape(activity, toHide);
        } else {
            showOrHideStatusBarPortrait(activity, toHide);
        }
    }

    /**
     * 竖屏的状态栏全屏处理
     */
    private static void showOrHideStatusBarPortrait(Activity activity, boolean toHide) {
        // Neither branch touches the navigation bar; they differ only by FULLSCREEN, which hides
        // the status bar while the layout stays behind it either way.
        int option = 0b0;
        if (toHide) {
            option |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            option |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            option |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            option |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            option |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (DebugLog.isDebug()) {
            DebugLog.i(TAG, "show or hide Status Bar Portrait; isToHide = " + toHide + ", target options = " + option);
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(option);
    }

    /**
     * 横屏的状态栏全屏处理
     */
    private static void showOrHideStatusBarLandscape(Activity activity, boolean toHide) {
        int option = 0b0;
        if (toHide) {
            option |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            option |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Landscape adds LAYOUT_HIDE_NAVIGATION in both branches, so content also extends
            // under the navigation bar, which itself stays visible.
            option |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            option |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            option |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            option |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            option |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (DebugLog.isDebug()) {
            DebugLog.i(TAG, "show or hide Status Bar Landscape; isToHide = " + toHide + ", target options = " + option);
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(option);
    }

    /**
     * Source retention means this only lets lint flag arguments outside the four constants;
     * nothing is checked at run time.
     */
    @IntDef(value = {
            SHOW_STATUS_BAR_SHOW_NAVIGATION_BAR,
            SHOW_STATUS_BAR_HIDE_NAVIGATION_BAR,
            HIDE_STATUS_BAR_SHOW_NAVIGATION_BAR,
            HIDE_STATUS_BAR_HIDE_NAVIGATION_BAR
    })
    @Retention(RetentionPolicy.SOURCE)
    public  @interface SystemUiVisibility {
    }

    private static String convertVisibilitySetting(@SystemUiVisibility int visibility) {
        // Any value outside the four constants maps to the empty string; the result is used only
        // in the debug log.
        String visibilityStr = "";
        switch (visibility) {
            case SHOW_STATUS_BAR_SHOW_NAVIGATION_BAR:
                visibilityStr = "SHOW_STATUS_BAR_SHOW_NAVIGATION_BAR";
                break;
            case SHOW_STATUS_BAR_HIDE_NAVIGATION_BAR:
                visibilityStr = "SHOW_STATUS_BAR_HIDE_NAVIGATION_BAR";
                break;
            case HIDE_STATUS_BAR_SHOW_NAVIGATION_BAR:
                visibilityStr = "HIDE_STATUS_BAR_SHOW_NAVIGATION_BAR";
                break;
            case HIDE_STATUS_BAR_HIDE_NAVIGATION_BAR:
                visibilityStr = "HIDE_STATUS_BAR_HIDE_NAVIGATION_BAR";
                break;
        }
        return visibilityStr;
    }
}
