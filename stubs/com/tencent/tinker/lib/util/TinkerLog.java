// Stand-in for the hot-fix library's log facade: messages go to android.util.Log unless an
// implementation is set.
package com.tencent.tinker.lib.util;

import android.util.Log;

public class TinkerLog {
    public interface TinkerLogImp {
        void v(String tag, String msg, Object... obj);

        void i(String tag, String msg, Object... obj);

        void w(String tag, String msg, Object... obj);

        void d(String tag, String msg, Object... obj);

        void e(String tag, String msg, Object... obj);

        void printErrStackTrace(String tag, Throwable tr, String format, Object... obj);
    }

    private static final TinkerLogImp DEFAULT_IMP = new TinkerLogImp() {
        @Override
        public void v(String tag, String msg, Object... obj) {
            Log.v(tag, format(msg, obj));
        }

        @Override
        public void i(String tag, String msg, Object... obj) {
            Log.i(tag, format(msg, obj));
        }

        @Override
        public void w(String tag, String msg, Object... obj) {
            Log.w(tag, format(msg, obj));
        }

        @Override
        public void d(String tag, String msg, Object... obj) {
            Log.d(tag, format(msg, obj));
        }

        @Override
        public void e(String tag, String msg, Object... obj) {
            Log.e(tag, format(msg, obj));
        }

        @Override
        public void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
            Log.e(tag, format(format, obj) + "  " + Log.getStackTraceString(tr));
        }
    };

    /**
     * This stub has no setter, so every call goes to the default; Tinker offers setTinkerLogImp to
     * replace it.
     */
    private static TinkerLogImp imp = DEFAULT_IMP;

    private static String format(String msg, Object... obj) {
        return (obj == null || obj.length == 0 || msg == null) ? String.valueOf(msg) : String.format(msg, obj);
    }

    public static void v(String tag, String msg, Object... obj) {
        imp.v(tag, msg, obj);
    }

    public static void d(String tag, String msg, Object... obj) {
        imp.d(tag, msg, obj);
    }

    public static void i(String tag, String msg, Object... obj) {
        imp.i(tag, msg, obj);
    }

    public static void w(String tag, String msg, Object... obj) {
        imp.w(tag, msg, obj);
    }

    public static void e(String tag, String msg, Object... obj) {
        imp.e(tag, msg, obj);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        imp.printErrStackTrace(tag, tr, format, obj);
    }
}
