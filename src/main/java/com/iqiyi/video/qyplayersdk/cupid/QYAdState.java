/*
 * Defines four int codes for MRAID ad states. An IntDef annotation limits annotated int parameters
 * to those codes when lint runs, and a helper turns a code back into its constant's name for
 * logging.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 注意： 这里定义的状态是针对MRAID广告而言的
 */

public class QYAdState {

    /**
     * AD_PRE_MID_END, 前中贴广告结束状态
     */
    public static final int AD_PRE_MID_END = 0;
    /**
     * AD_PRE_MID_MRAID_START, MRAID广告开始状态
     */
    public static final int AD_PRE_MID_MRAID_START = 1;
    /**
     * AD_MRAID_END, MRAID广告结束状态
     */
    public static final int AD_MRAID_END = 2;
    /**
     * AD_MRAID_CLOSE_BUTTON, MRAID广告关闭按钮状态
     */
    public static final int AD_MRAID_CLOSE_BUTTON = 3;

    /**
     * The annotation has SOURCE retention, so it only drives lint checks and is gone at run time;
     * any int can still be passed.
     */
    @IntDef({AD_PRE_MID_END, AD_PRE_MID_MRAID_START, AD_MRAID_END, AD_MRAID_CLOSE_BUTTON})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ADState {
    }

    public static String adStateToString(@ADState int adState) {
        // Starts empty, so a value outside the four codes, for example 7, returns "" rather than
        // throwing.
        String status = "";
        switch (adState) {
            case AD_PRE_MID_END:
                status = "AD_PRE_MID_END";
                break;
            case AD_PRE_MID_MRAID_START:
                status = "AD_PRE_MID_MRAID_START";
                break;
            case AD_MRAID_END:
                status = "AD_MRAID_END";
                break;
            case AD_MRAID_CLOSE_BUTTON:
                status = "AD_MRAID_CLOSE_BUTTON";
                break;
            default:
                break;
        }
        return status;
    }

}
