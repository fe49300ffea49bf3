// Replacement for the base library's org.velreren.android.corejar.bizlog.BLog (the library is not
// available): business logs, each filed under a feature name, written through android.util.Log
// with the tag "feature/tag".
package org.velreren.android.corejar.bizlog;

import android.util.Log;

public class BLog {

    private BLog() {
    }

    private static String join(Object... content) {
        if (content == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : content) {
            sb.append(o);
        }
        return sb.toString();
    }

    private static String tag(String feature, String tag) {
        return tag == null ? String.valueOf(feature) : feature + "/" + tag;
    }

    public static void v(String feature, String content) {
        Log.v(String.valueOf(feature), String.valueOf(content));
    }

    public static void v(String feature, Object... content) {
        Log.v(String.valueOf(feature), join(content));
    }

    public static void v(String feature, String tag, Object... content) {
        Log.v(tag(feature, tag), join(content));
    }

    public static void d(String feature, String content) {
        Log.d(String.valueOf(feature), String.valueOf(content));
    }

    public static void d(String feature, Object... content) {
        Log.d(String.valueOf(feature), join(content));
    }

    public static void d(String feature, String tag, Object... content) {
        Log.d(tag(feature, tag), join(content));
    }

    public static void i(String feature, String content) {
        Log.i(String.valueOf(feature), String.valueOf(content));
    }

    public static void i(String feature, Object... content) {
        Log.i(String.valueOf(feature), join(content));
    }

    public static void i(String feature, String tag, Object... content) {
        Log.i(tag(feature, tag), join(content));
    }

    public static void w(String feature, String content) {
        Log.w(String.valueOf(feature), String.valueOf(content));
    }

    public static void w(String feature, Object... content) {
        Log.w(String.valueOf(feature), join(content));
    }

    public static void w(String feature, String tag, Object... content) {
        Log.w(tag(feature, tag), join(content));
    }

    public static void e(String feature, String content) {
        Log.e(String.valueOf(feature), String.valueOf(content));
    }

    public static void e(String feature, Object... content) {
        Log.e(String.valueOf(feature), join(content));
    }

    public static void e(String feature, String tag, Object... content) {
        Log.e(tag(feature, tag), join(content));
    }

    public static void e(String feature, String tag, Throwable tr) {
        Log.e(tag(feature, tag), String.valueOf(tr), tr);
    }

    /** Fatal-level business log. */
    public static void f(String feature, String content) {
        Log.wtf(String.valueOf(feature), String.valueOf(content));
    }

    public static void f(String feature, Object... content) {
        Log.wtf(String.valueOf(feature), join(content));
    }

    public static void f(String feature, String tag, Object... content) {
        Log.wtf(tag(feature, tag), join(content));
    }
}
