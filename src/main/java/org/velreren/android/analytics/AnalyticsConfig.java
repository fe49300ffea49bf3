/*
 * Central compile-time switches and runtime checks for the analytics module, used as flags by
 * other code. The constants are fixed at compile time, while the methods read the current mode and
 * debug state on each call.
 */
package org.velreren.android.analytics;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.context.mode.ModeContext;

public class AnalyticsConfig {
    public final static String TAG = "QYAnalytics.Tag";
    public final static String TAG_PERF = "QYAnalytics.Tag.Performance";

    //打印详细日志
    public final static boolean DETAIL_LOG_ENABLED = false;
    public final static boolean ADD_EXTRA_PARAMETER = false;
    public final static boolean USE_NEW_MODEL_BUILDER = true;

    private AnalyticsConfig() {}

    /**
     * Turns the new pipeline off in Taiwan mode and on in every other mode. The classic pipeline
     * below is always on, so both can be active at once.
     */
    public static boolean isNewEnabled() {
        //台湾模式下关闭新模式
        return !ModeContext.isTaiwanMode();
    }

    public static boolean isClassicEnabled() {
        return true;
    }

    public static boolean isDebug() {
        return DebugLog.isDebug();
    }
}
