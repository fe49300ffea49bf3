// Replacement for the statistics SDK's logger: lines go to the host's log sink when one is set,
// otherwise to the platform log.
package com.iqiyi.qystatistics.netinfo;

import android.util.Log;

import com.iqiyi.qystatistics.manager.IQyStatisticsLog;

public class StatLogger {
    private static final String TAG = "QyStatistics";
    private static volatile IQyStatisticsLog delegate;

    public static void setDelegate(IQyStatisticsLog log) {
        delegate = log;
    }

    public static void log(String tag, Object value) {
        IQyStatisticsLog current = delegate;
        if (current != null) {
            current.log(tag, String.valueOf(value));
        } else {
            Log.d(TAG, tag + value);
        }
    }

    public static void logError(Throwable t) {
        IQyStatisticsLog current = delegate;
        if (current != null) {
            current.logError(t);
        } else {
            Log.w(TAG, t);
        }
    }
}
