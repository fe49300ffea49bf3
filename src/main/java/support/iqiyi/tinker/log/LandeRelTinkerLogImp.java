/*
 * Routes Tinker log calls to Android's Log, dropping any call below one process-wide threshold
 * held in a static field. Each level method compares that threshold with its own level, runs
 * String.format only when the argument array is non-null, and writes under the caller's tag.
 * Calling setLevel changes the threshold for every instance at once.
 */
package support.iqiyi.tinker.log;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

public class LandeRelTinkerLogImp implements TinkerLog.TinkerLogImp {

    private static final String TAG = "Tinker.LandeRelApp";
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_NONE = 5;

    /**
     * The default of 0 lets every level through, while 5 is above every check and silences v, d,
     * i, w and e, but not printErrStackTrace, which has no level check.
     */
    private static int level = LEVEL_VERBOSE;

    public static int getLogLevel() {
        return level;
    }

    public static void setLevel(final int levelIn) {
        level = levelIn;
        // Logged directly at warning priority, so it shows whatever threshold was just set.
        Log.w(TAG, "new log level: " + levelIn);
    }

    @Override
    public void v(String tag, String msg, Object... obj) {
        if (level <= LEVEL_VERBOSE) {
            // obj is null only when a caller passes null explicitly; a call with no extra
            // arguments gets an empty array and still goes through String.format.
            Log.v(tag, (obj == null) ? msg : String.format(msg, obj));
        }
    }

    @Override
    public void i(String tag, String msg, Object... obj) {
        if (level <= LEVEL_INFO) {
            Log.i(tag, (obj == null) ? msg : String.format(msg, obj));
        }
    }

    @Override
    public void w(String tag, String msg, Object... obj) {
        if (level <= LEVEL_WARNING) {
            Log.w(tag, (obj == null) ? msg : String.format(msg, obj));
        }
    }

    @Override
    public void d(String tag, String msg, Object... obj) {
        if (level <= LEVEL_DEBUG) {
            Log.d(tag, (obj == null) ? msg : String.format(msg, obj));
        }
    }

    @Override
    public void e(String tag, String msg, Object... obj) {
        if (level <= LEVEL_ERROR) {
            Log.e(tag, (obj == null) ? msg : String.format(msg, obj));
        }
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        // Always logs at error priority, whatever the threshold is.
        if (obj != null) {
            format = String.format(format, obj);
        }
        // Without this, concatenation would start the line with the text null; two spaces then
        // separate the message from the stack trace.
        if (format == null) {
            format = "";
        }
        Log.e(tag, format + "  " + Log.getStackTraceString(tr));
    }
}
