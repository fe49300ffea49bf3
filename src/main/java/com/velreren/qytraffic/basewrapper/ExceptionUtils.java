package com.velreren.qytraffic.basewrapper;

import com.velreren.qytraffic.utils.DebugLog;

/**
 * Logs a caught exception in debug builds.
 */
public class ExceptionUtils {

    public static void printStackTrace(Throwable throwable) {
        if (throwable != null && DebugLog.isDebug()) {
            throwable.printStackTrace();
        }
    }
}
