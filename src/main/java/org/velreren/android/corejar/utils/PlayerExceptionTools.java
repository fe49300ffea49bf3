/*
 * Forwards player errors to BizExceptionReporter under the fixed tag "player", passing null as its
 * last argument.
 */
package org.velreren.android.corejar.utils;

import org.velreren.basecore.exception.biz.BizExceptionReporter;

public class PlayerExceptionTools {
    private static final boolean REPORTABLE = true;
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";


    public static void report(int errorCode, String message, String detailMsg){
        BizExceptionReporter.report(errorCode, "player", message, detailMsg, null);
    }
}
