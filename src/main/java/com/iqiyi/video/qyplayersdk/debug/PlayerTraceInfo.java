/*
 * Process-wide stopwatch for player startup and teardown stages, kept in static nanoTime fields
 * shared by every caller. Each *Begin method stores a start stamp; the matching *End method, only
 * when DebugLog.isDebug() is true, converts the difference to milliseconds and logs it.
 * prepareMovie, adStart and movieStart log intervals from earlier stamps, skipping any start still
 * 0. printSpendTimeLog writes one tab-separated row for the whole cycle, preceded by a header at
 * the start of each group, then resets all stamps for the next cycle.
 */
package com.iqiyi.video.qyplayersdk.debug;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * 播放器相关的统计调试信息
 */
public class PlayerTraceInfo {
    private static final String TAG = "PlayerTraceInfo";
    /**
     * Divisor from nanoTime differences to whole milliseconds; integer division truncates.
     */
    private static long NS_PER_MS = 1000000;
    /**
     * Raw nanoTime stamps; 0 means not set since the last clear(), and several methods test for 0
     * before subtracting.
     */
    private static long sDoPlayBegin;
    private static long sInitBegin;
    /**
     * Durations already in milliseconds, written by the *End methods and read when building the
     * row.
     */
    private static long sInit;
    private static long sPrepareMovie;
    private static long sOnAdStart;
    private static long sOnMovieStart;
    private static long sOnResumeBegin;
    private static long sOnResume;
    private static long sOnCreateBegin;
    private static long sOnCreate;
    private static long sSetWindowBegin;
    private static long sSetWindow;
    private static long sReleaseBegin;
    private static long sRelease;
    /**
     * Row number within the current group: printSpendTimeLog increments it after each row, and
     * clear() sets it back to 0 once it passes 9, so rows are numbered 0 to 9 and the header is
     * printed again before the next group.
     */
    private static int count = 0;

    private PlayerTraceInfo() {
    }

    public static void onCreateBegin() {
        sOnCreateBegin = System.nanoTime();
    }

    /**
     * The begin stamp is taken even when debugging is off; the subtraction and log happen only in
     * debug mode.
     */
    public static void onCreateEnd() {
        if (DebugLog.isDebug()) {
            sOnCreate = (System.nanoTime() - sOnCreateBegin) / NS_PER_MS;
            DebugLog.i("PLAY_SDK", TAG + "; onCreate use time: " + sOnCreate + "ms.");
        }
    }

    public static void onResumeBegin() {
        sOnResumeBegin = System.nanoTime();
    }

    public static void onResumeEnd() {
        if (DebugLog.isDebug()) {
            sOnResume = (System.nanoTime() - sOnResumeBegin) / NS_PER_MS;
            DebugLog.i("PLAY_SDK", TAG + "; onResume use time: " + sOnResume + "ms.");
        }
    }

    public static void initBegin() {
        sInitBegin = System.nanoTime();
    }

    public static void initEnd() {
        if (DebugLog.isDebug()) {
            sInit = (System.nanoTime() - sInitBegin) / NS_PER_MS;
            DebugLog.i("PLAY_SDK", TAG + "; init bigCore use time: " + sInit + "ms.");
        }
    }

    /**
     * Stamped and logged without the isDebug check, since later intervals are measured from this
     * stamp.
     */
    public static void doPlayBegin() {
        sDoPlayBegin = System.nanoTime();
        DebugLog.i("PLAY_SDK", TAG + "; ------------ doPlay begin ------------");
    }

    /**
     * Logs 0 when no doPlay stamp exists, rather than an interval from a zero start. Example:
     * doPlay at 10_000_000_000 ns and prepare at 10_250_000_000 ns log 250 ms.
     */
    public static void prepareMovie() {
        if (DebugLog.isDebug()) {
            sPrepareMovie = System.nanoTime();

            long spend = 0;
            if (sDoPlayBegin != 0) {
                spend = (sPrepareMovie - sDoPlayBegin) / NS_PER_MS;
            }
            DebugLog.i("PLAY_SDK", TAG + "; doPlay-->prepareMovie use time: " + spend + "ms.");
        }
    }

    /**
     * Logs two intervals ending at movie start, from prepare and from doPlay; each stays 0 if its
     * start stamp is unset.
     */
    public static void movieStart() {
        if (DebugLog.isDebug()) {
            sOnMovieStart = System.nanoTime();
            long spend = 0;
            long spend1 = 0;
            if (sPrepareMovie != 0) {
                spend = (sOnMovieStart - sPrepareMovie) / NS_PER_MS;
            }
            if (sDoPlayBegin != 0) {
                spend1 = (sOnMovieStart - sDoPlayBegin) / NS_PER_MS;
            }
            DebugLog.i("PLAY_SDK", TAG + "; prepareMovie-->movieStart use time: " + spend + "ms.");
            DebugLog.i("PLAY_SDK", TAG + "; doPlay-->movieStart use time: " + spend1 + "ms.");
        }
    }

    /**
     * Like movieStart, but the stamp in sOnAdStart also makes constructSpendTime take the ad
     * branch.
     */
    public static void adStart() {
        if (DebugLog.isDebug()) {
            sOnAdStart = System.nanoTime();
            long spend = 0;
            long spend1 = 0;
            if (sPrepareMovie != 0) {
                spend = (sOnAdStart - sPrepareMovie) / NS_PER_MS;
            }
            if (sDoPlayBegin != 0) {
                spend1 = (sOnAdStart - sDoPlayBegin) / NS_PER_MS;
            }
            DebugLog.i("PLAY_SDK", TAG + "; prepareMovie-->adStart use time: " + spend + "ms.");
            DebugLog.i("PLAY_SDK", TAG + "; doPlay-->adStart use time: " + spend1 + "ms.");
        }
    }

    public static void releaseBegin () {
        sReleaseBegin = System.nanoTime();
    }

    public static void releaseEnd() {
        if (DebugLog.isDebug()) {
            sRelease = (System.nanoTime() - sReleaseBegin) / NS_PER_MS;
            DebugLog.i("PLAY_SDK", TAG + "; release bigCore use time: " + sRelease + "ms.");
        }
    }

    public static void setWindowBegin() {
        sSetWindowBegin = System.nanoTime();
    }

    public static void setWindowEnd() {
        if (DebugLog.isDebug()) {
            sSetWindow = (System.nanoTime() - sSetWindowBegin) / NS_PER_MS;
            DebugLog.i("PLAY_SDK", TAG + "; bigcore setWindwow use time: " + sSetWindow + "ms.");
        }
    }

    /**
     * Header before the first row of a group, then the row, then clear(); without clear the next
     * play would be measured from this play's stamps.
     */
    public static void printSpendTimeLog() {
        if (DebugLog.isDebug()) {
            if (count == 0) {
                outputTabName();
            }
            String spend =constructSpendTime();
            DebugLog.i("PLAY_SDK", TAG + "; spend = " + spend);
            count ++;
            clear();
        }
    }

    /**
     * 输出tab分隔的模版
     */
    private static void outputTabName() {
        // Eleven column titles in the same order as the values constructSpendTime appends, with
        // 有广告/无广告 meaning with or without an ad.
        StringBuilder builder = new StringBuilder("player use time 播放器开播时长统计：");
        builder.append("start").append("count").append("\t").append("有广告开播总耗时").append("\t")
                .append("无广告开播总耗时").append("\t").append("onCreate").append("\t").append("onResume").append("\t")
                .append("initPlayer").append("\t").append("onCreate2setVideoPath").append("\t")
                .append("moviePrepare2hideloading").append("\t").append("moviePrepare2preparing").append("\t")
                .append("moviePrepare2AdStart").append("\t").append("moviePrepare2onStart");

        DebugLog.i("PLAY_SDK", builder.toString());
    }

    /**
     * A nonzero ad start picks the branch: the ad columns are filled and the movie columns stay 0,
     * otherwise the reverse. Example: onCreate at 1_000_000_000 ns, prepare at 1_400_000_000 ns
     * and ad start at 1_900_000_000 ns give 400, 900 and 500 ms.
     */
    private static String constructSpendTime() {
        long onCreate2AdStart = 0;
        long onCreate2MoviewStart = 0;
        long prepareMovie2AdStart = 0;
        long prepareMovie2MovieStart = 0;
        long onCreate2prepareMovie = 0;
        long setWindow2hideLoading = 0;
        long setWindow2preparing = 0;

        if (sOnCreateBegin != 0) {
            onCreate2prepareMovie = (sPrepareMovie - sOnCreateBegin) /NS_PER_MS;
        }
        if (sOnAdStart > 0) {
            onCreate2AdStart = sOnCreateBegin != 0 ? (sOnAdStart - sOnCreateBegin) / NS_PER_MS : 0;
            prepareMovie2AdStart = (sOnAdStart - sPrepareMovie) / NS_PER_MS;
        } else {
            onCreate2MoviewStart = sOnCreateBegin != 0 ? (sOnMovieStart - sOnCreateBegin) / NS_PER_MS : 0;
            prepareMovie2MovieStart = (sOnMovieStart - sPrepareMovie) / NS_PER_MS;
        }
        StringBuilder builder = new StringBuilder(100);
        // Values that are not positive print as "-", so the branch not taken shows "-" instead of
        // 0.
        builder.append(count).append("\t")
                .append(onCreate2AdStart > 0 ? onCreate2AdStart : "-").append("\t")
                .append(onCreate2MoviewStart > 0 ? onCreate2MoviewStart : "-").append("\t")
                .append(sOnCreate).append("\t")
                .append(sOnResume).append("\t")
                .append(sInit).append("\t")
                .append(onCreate2prepareMovie).append("\t")
                .append(setWindow2hideLoading).append("\t")
                .append(setWindow2preparing).append("\t")
                .append(prepareMovie2AdStart > 0 ? prepareMovie2AdStart : "-").append("\t")
                .append(prepareMovie2MovieStart > 0 ? prepareMovie2MovieStart : "-");

        return builder.toString();
    }

    /**
     * Sets every stamp and duration back to 0 so the zero checks treat them as unset in the next
     * cycle; count is kept until it passes 9.
     */
    private static void clear() {
        sOnCreateBegin = 0;
        sOnCreate = 0;
        sOnResumeBegin = 0;
        sOnResume = 0;
        sInitBegin = 0;
        sInit = 0;
        sDoPlayBegin = 0;
        sPrepareMovie = 0;
        sOnAdStart = 0;
        sOnMovieStart = 0;
        sSetWindowBegin = 0;
        sSetWindow = 0;
        sReleaseBegin = 0;
        sRelease = 0;
        if (count > 9) {
            count = 0;
        }
    }
}
