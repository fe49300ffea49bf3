// Stand-in for the hot-fix module's helpers: the cause chain of an exception as text.
package com.iqiyi.hotfix.util;

public final class Utils {
    private Utils() {
    }

    public static String getExceptionCauseString(Throwable throwable) {
        StringBuilder builder = new StringBuilder();
        Throwable t = throwable;
        while (t != null) {
            if (builder.length() > 0) {
                builder.append("\ncaused by: ");
            }
            builder.append(t);
            for (StackTraceElement element : t.getStackTrace()) {
                builder.append("\n\tat ").append(element);
            }
            t = t.getCause();
        }
        return builder.toString();
    }
}
