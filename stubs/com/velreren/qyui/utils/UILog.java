// Replacement for the base library's com.velreren.qyui.utils.UILog (the library is not
// available): the UI library's log, which joins its message parts and writes them to the Android
// log; debug lines only while the UI context is in debug.
package com.velreren.qyui.utils;

import android.util.Log;

import com.velreren.qyui.context.UIContext;

public class UILog {

    public static boolean isDebug() {
        return UIContext.isDebug();
    }

    public static void d(String tag, Object... msg) {
        if (isDebug()) {
            Log.d(tag, join(msg));
        }
    }

    public static void i(String tag, Object... msg) {
        Log.i(tag, join(msg));
    }

    public static void e(String tag, Object... msg) {
        Throwable throwable = null;
        if (msg != null && msg.length > 0 && msg[msg.length - 1] instanceof Throwable) {
            throwable = (Throwable) msg[msg.length - 1];
        }
        Log.e(tag, join(msg), throwable);
    }

    private static String join(Object... msg) {
        if (msg == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object part : msg) {
            builder.append(part);
        }
        return builder.toString();
    }
}
