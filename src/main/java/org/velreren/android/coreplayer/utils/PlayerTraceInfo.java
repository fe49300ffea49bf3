/*
 * Keeps static timestamps that other player code sets while a video starts, and turns them into
 * millisecond spans for a debug log. printTimeSpendLog measures each span from either the onCreate
 * start or PlayerSpendTime's movie-prepare mark, and writes them as one tab-separated row. The
 * first row of each series is preceded by a header from outputTabName. clear zeroes the stamps
 * between runs and restarts the row counter once ten rows have been logged.
 */
package org.velreren.android.coreplayer.utils;

import org.velreren.android.corejar.debug.DebugLog;

/**
 *  记录开播时长
 */
@Deprecated
public class PlayerTraceInfo
{
    public static long sOnCreateStart;
    public static long sOnCreateEnd;
    public static long sOnResumeStart;
    public static long sOnResumeEnd;
    public static long sBigCoreHideLoading;
    public static long sBigCoreOnPreparing;
    public static long sBigCoreOnPrepared;
    public static long sBigCoreOnStart;
    public static long sBigCoreonAdStart;

    /**
     * Stamps are divided by this, so they are read as nanoseconds: a difference of 250,000,000
     * becomes 250 ms.
     */
    private static long NS_PER_MS = 1000 * 1000;
    private static final String TAG = "PlayerTraceInfo";

    /**
     * Row index shown in the first column. It only advances when a row is actually logged in debug
     * mode.
     */
    private static int count = 0;

    public static void printTimeSpendLog()
    {
        StringBuilder sb = new StringBuilder(400);

        long onCreate 					= (sOnCreateEnd - sOnCreateStart) / NS_PER_MS;
        long onResume 					= (sOnResumeEnd - sOnResumeStart) / NS_PER_MS;
        // Unlike the other values, this one is taken as-is and not subtracted from a start stamp.
        long initPlayer				= PlayerSpendTime.getInitEnd() / NS_PER_MS;
        long onCreate2setVideoPath 	= (PlayerSpendTime.getPrepareMovie() - sOnCreateStart) / NS_PER_MS;
        long moviePrepare2hideloading = (sBigCoreHideLoading - PlayerSpendTime.getPrepareMovie()) / NS_PER_MS;
        long moviePrepare2preparing = (sBigCoreOnPreparing - PlayerSpendTime.getPrepareMovie()) / NS_PER_MS;
        long moviePrepare2bigAdStart = 0;
        long moviePrepare2onStart = 0;
        long onCreate2BigAdStart = 0;
        long onCreate2onStart = 0;

        // A positive ad-start stamp picks the ad columns, otherwise the onStart columns are
        // filled. The other pair stays 0, so one of the two total-time columns in a row is always
        // zero.
        if (sBigCoreonAdStart > 0) {
            moviePrepare2bigAdStart = (sBigCoreonAdStart - PlayerSpendTime.getPrepareMovie()) / NS_PER_MS;
            onCreate2BigAdStart = (sBigCoreonAdStart - sOnCreateStart) / NS_PER_MS;
        } else {
            moviePrepare2onStart = (PlayerSpendTime.getOnStart() - PlayerSpendTime.getPrepareMovie()) / NS_PER_MS;
            onCreate2onStart = (PlayerSpendTime.getOnStart() - sOnCreateStart) / NS_PER_MS;
        }

        // The column order here must match the header built in outputTabName, or the logged values
        // line up under the wrong names.
        sb.append(count).append("\t")
                .append(onCreate2BigAdStart).append("\t")           // 有广告开播总耗时
                .append(onCreate2onStart).append("\t")              // 无广告开播总耗时
                .append(onCreate).append("\t")                      // onCreate 时长
                .append(onResume).append("\t")                      // onResume 时长
                .append(initPlayer).append("\t")                    // initPlayer 时长
                .append(onCreate2setVideoPath).append("\t")         // OnCreate 到 setVideoPath
                .append(moviePrepare2hideloading).append("\t")    // moviePrepare 到 hideloading
                .append(moviePrepare2preparing).append("\t")      // moviePrepare 到 preparing
                .append(moviePrepare2bigAdStart).append("\t")     // moviePrepare 到 AdStart
                .append(moviePrepare2onStart);                    // moviePrepare 到 onStart

        if (DebugLog.isDebug()) {
            // The header is written only before row 0, so each series of up to ten rows shares one
            // header.
            if (0 == count) {
                outputTabName();
            }
            DebugLog.d(TAG, sb.toString());
            count++;
        }
    }

    private static void outputTabName() {
        StringBuilder tabName = new StringBuilder("player use time 播放器开播时长统计：start");

        tabName.append("count").append("\t")
                .append("有广告开播总耗时").append("\t")
                .append("无广告开播总耗时").append("\t")
                .append("onCreate").append("\t")
                .append("onResume").append("\t")
                .append("initPlayer").append("\t")
                .append("onCreate2setVideoPath").append("\t")
                .append("moviePrepare2hideloading").append("\t")
                .append("moviePrepare2preparing").append("\t")
                .append("moviePrepare2AdStart").append("\t")
                .append("moviePrepare2onStart");

        DebugLog.d(TAG, tabName.toString());
    }

    public static void clear()
    {
        sOnCreateStart = 0;
        sOnCreateEnd = 0;
        sOnResumeStart = 0;
        sOnResumeEnd = 0;

        sBigCoreHideLoading = 0;
        sBigCoreOnPreparing = 0;
        sBigCoreOnPrepared = 0;
        sBigCoreOnStart = 0;
        sBigCoreonAdStart = 0;

        // After rows 0 to 9 have been logged, count is 10 and is reset here, so the next logged
        // row prints the header again.
        if (count > 9) {
            count = 0;
        }
    }
}
