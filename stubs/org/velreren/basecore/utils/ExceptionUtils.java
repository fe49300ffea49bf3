// Replacement for the base library's org.velreren.basecore.utils.ExceptionUtils (the library is
// not available): reports a caught exception, with its stack trace, through android.util.Log.
package org.velreren.basecore.utils;

import android.util.Log;

public class ExceptionUtils {

    private static final String TAG = "ExceptionUtils";

    private ExceptionUtils() {
    }

    public static void printStackTrace(Throwable throwable) {
        if (throwable != null) {
            Log.w(TAG, String.valueOf(throwable), throwable);
        }
    }

    public static void printStackTrace(String message, Throwable throwable) {
        Log.w(TAG, String.valueOf(message), throwable);
    }
}
