// Stand-in for the React Native page SDK (no JavaScript runtime here): a page's failure is handed to the app's bridge, which reports it.
package com.velreren.qyreact.exception;

import com.velreren.qyreact.baseline.services.SimpleService;

public class QYReactExceptionHandlerBaseImpl {
    public void handleException(String bizId, Throwable e) {
        SimpleService.getBridge().reportRNException(bizId, e);
    }
}
