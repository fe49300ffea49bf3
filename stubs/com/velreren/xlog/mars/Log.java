// Replacement for the base library's com.velreren.xlog.mars.Log (the library is not available):
// the log front end. Each line goes to the installed LogImp (the xlog writer), or to
// android.util.Log while none is installed.
package com.velreren.xlog.mars;

public class Log {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;

    /** A log writer. */
    public interface LogImp {
        void log(int level, String module, String tag, String msg);

        void flush();
    }

    private static volatile LogImp sLogImp;

    private Log() {
    }

    public static void setLogImp(LogImp imp) {
        sLogImp = imp;
    }

    private static void log(int level, String module, String tag, String msg) {
        LogImp imp = sLogImp;
        if (imp != null) {
            imp.log(level, module, tag, msg);
            return;
        }
        String t = module == null || module.isEmpty() ? String.valueOf(tag) : module + "/" + tag;
        String m = String.valueOf(msg);
        switch (level) {
            case LEVEL_VERBOSE:
                android.util.Log.v(t, m);
                break;
            case LEVEL_DEBUG:
                android.util.Log.d(t, m);
                break;
            case LEVEL_INFO:
                android.util.Log.i(t, m);
                break;
            case LEVEL_WARNING:
                android.util.Log.w(t, m);
                break;
            default:
                android.util.Log.e(t, m);
                break;
        }
    }

    public static void v(String module, String tag, String msg) {
        log(LEVEL_VERBOSE, module, tag, msg);
    }

    public static void d(String module, String tag, String msg) {
        log(LEVEL_DEBUG, module, tag, msg);
    }

    public static void i(String module, String tag, String msg) {
        log(LEVEL_INFO, module, tag, msg);
    }

    public static void w(String module, String tag, String msg) {
        log(LEVEL_WARNING, module, tag, msg);
    }

    public static void e(String module, String tag, String msg) {
        log(LEVEL_ERROR, module, tag, msg);
    }

    public static void f(String module, String tag, String msg) {
        log(LEVEL_FATAL, module, tag, msg);
    }

    public static void flush() {
        LogImp imp = sLogImp;
        if (imp != null) {
            imp.flush();
        }
    }
}
