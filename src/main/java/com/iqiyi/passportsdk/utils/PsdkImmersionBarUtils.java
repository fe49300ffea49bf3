/*
 * Thin wrappers over ImmersionBar that set up and tear down the immersive status bar of a passport
 * activity. The overload that takes a status bar view id also toggles the status bar after init,
 * passing the inverse of PBUtils.isUiDark.
 */
package com.iqiyi.passportsdk.utils;

import android.app.Activity;

import com.iqiyi.psdk.base.utils.PBUtils;
import com.velreren.baselib.immersion.ImmersionBar;

public class PsdkImmersionBarUtils {

    public static void initImmersionBar(Activity activity) {
        ImmersionBar.with(activity).init();
    }

    public static void destoryImmersionBar(Activity activity) {
        ImmersionBar.with(activity).destroy();
    }


    /**
     * @param activity
     * @param statusBarViewId 状态栏占位view id
     */
    public static void initImmersionBar(Activity activity, int statusBarViewId) {
        ImmersionBar.with(activity).statusBarView(statusBarViewId).init();

        boolean isUIDked = PBUtils.isUiDark();
        ImmersionBar.with(activity).toggleStatusBar(!isUIDked); //放在init之后调用
    }

}
