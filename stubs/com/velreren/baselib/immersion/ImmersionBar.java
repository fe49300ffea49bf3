// Replacement for the base library's com.velreren.baselib.immersion.ImmersionBar (the library is
// not available): the same status-bar settings as com.gyf.immersionbar.ImmersionBar, which applies
// them; this one adds a placeholder view sized to the status bar (statusBarView) and dark or light
// status-bar icons (toggleStatusBar).
package com.velreren.baselib.immersion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class ImmersionBar {

    private final Activity mActivity;
    private final com.gyf.immersionbar.ImmersionBar mBar;
    private int mStatusBarViewId;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        mBar = com.gyf.immersionbar.ImmersionBar.with(activity);
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** The view that stands where the status bar is; init() gives it the status bar's height. */
    public ImmersionBar statusBarView(int viewId) {
        mStatusBarViewId = viewId;
        return this;
    }

    public void init() {
        mBar.init();
        if (mStatusBarViewId != 0) {
            View view = mActivity.findViewById(mStatusBarViewId);
            if (view != null) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null) {
                    lp.height = statusBarHeight();
                    view.setLayoutParams(lp);
                }
            }
        }
    }

    /** Dark status-bar icons (for a light page) when darkIcons is true, light icons otherwise. */
    public ImmersionBar toggleStatusBar(boolean darkIcons) {
        Window window = mActivity.getWindow();
        if (window != null) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        return this;
    }

    /** Forgets the settings kept for the activity. */
    public void destroy() {
        com.gyf.immersionbar.ImmersionBar.destroy(mActivity, null);
    }

    private int statusBarHeight() {
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
    }
}
