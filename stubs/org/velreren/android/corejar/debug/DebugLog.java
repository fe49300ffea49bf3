// Replacement for the base library's org.velreren.android.corejar.debug.DebugLog (the library is
// not available): debug logging through android.util.Log. The message parts are joined without
// separators; d, v, i and log print only while debug is on, w and e always print.
package org.velreren.android.corejar.debug;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class DebugLog {

    /** A message built only when it is needed. */
    public interface IGetLog {
        String getLog();
    }

    /** Trace text that crash reports attach; empty unless something appends to it. */
    public static final StringBuffer viewTraceBuffer = new StringBuffer();
    public static final StringBuffer fragTraceBuffer = new StringBuffer();

    private static volatile boolean sIsDebug = false;
    private static volatile int sLogSize;

    public DebugLog() {
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        sIsDebug = isDebug;
    }

    /** The number of log lines that a crash report may carry. */
    public static void setLogSize(int logSize) {
        sLogSize = logSize;
    }

    static String join(Object... msgs) {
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

    private static String tag(String tag) {
        return tag == null ? "DebugLog" : tag;
    }

    public static void v(String tag, Object... msgs) {
        if (sIsDebug) {
            Log.v(tag(tag), join(msgs));
        }
    }

    public static void d(String tag, Object... msgs) {
        if (sIsDebug) {
            Log.d(tag(tag), join(msgs));
        }
    }

    public static void i(String tag, Object... msgs) {
        if (sIsDebug) {
            Log.i(tag(tag), join(msgs));
        }
    }

    public static void log(String tag, Object... msgs) {
        if (sIsDebug) {
            Log.i(tag(tag), join(msgs));
        }
    }

    public static void w(String tag, Object... msgs) {
        Log.w(tag(tag), join(msgs));
    }

    public static void e(String tag, Object... msgs) {
        Log.e(tag(tag), join(msgs));
    }

    /** Logs each field of the object with its value, while debug is on. */
    public static void printObjFileds(Object obj) {
        if (!sIsDebug || obj == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append(" {");
        for (Field f : obj.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                f.setAccessible(true);
                sb.append(' ').append(f.getName()).append('=').append(f.get(obj)).append(';');
            } catch (Exception ignored) {
                // a field that can't be read is left out
            }
        }
        Log.d(obj.getClass().getSimpleName(), sb.append(" }").toString());
    }
}
