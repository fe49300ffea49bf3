// Stand-in for the React Native page SDK (no JavaScript runtime here): the SDK's log, sent to the logger set by the app (nothing is logged before one is set).
package com.velreren.qyreact.utils;

public class QYReactLog {
    private static IQYReactLogger logger;

    public static void setLogger(IQYReactLogger reactLogger) {
        logger = reactLogger;
    }

    public static void i(Object... msg) {
        if (logger != null) {
            logger.i(msg);
        }
    }

    public static void e(Object... msg) {
        if (logger != null) {
            logger.e(msg);
        }
    }

    public static void d(Object... msg) {
        if (logger != null) {
            logger.d(msg);
        }
    }
}
