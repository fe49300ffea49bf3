// Stand-in for the React Native page SDK (no JavaScript runtime here): the shared exception handler; no page host is ever running.
package com.velreren.qyreact.core;

import com.velreren.qyreact.base.QYReactHost;
import com.velreren.qyreact.exception.QYReactExceptionHandlerBaseImpl;

public class QYReactEnv {
    private static QYReactExceptionHandlerBaseImpl exceptionHandler;

    public static void setExceptionHandler(QYReactExceptionHandlerBaseImpl handler) {
        exceptionHandler = handler;
    }

    public static QYReactExceptionHandlerBaseImpl getExceptionHandler() {
        return exceptionHandler;
    }

    public static QYReactHost getReactHostByBizId(String bizId) {
        return null;
    }
}
