// Replacement for the base library's org.velreren.basecore.imageloader.ILog (the library is not
// available): the image loader's log, written through android.util.Log; v, d and i print only
// while the loader's debug flag is on, w and e always print.
package org.velreren.basecore.imageloader;

import android.util.Log;

public class ILog {

    private static volatile boolean sDebug = false;

    private ILog() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    private static String join(Object... msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : msgs) {
            if (o instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) o));
            } else {
                sb.append(o);
            }
        }
        return sb.toString();
    }

    public static void v(String tag, Object... msgs) {
        if (sDebug) {
            Log.v(tag, join(msgs));
        }
    }

    public static void d(String tag, Object... msgs) {
        if (sDebug) {
            Log.d(tag, join(msgs));
        }
    }

    public static void i(String tag, Object... msgs) {
        if (sDebug) {
            Log.i(tag, join(msgs));
        }
    }

    public static void w(String tag, Object... msgs) {
        Log.w(tag, join(msgs));
    }

    public static void e(String tag, Object... msgs) {
        Log.e(tag, join(msgs));
    }
}
