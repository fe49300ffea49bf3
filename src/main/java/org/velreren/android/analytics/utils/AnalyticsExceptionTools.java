/*
 * Reports a failed UUID generation as a level-2 business exception in the analytics module. The
 * report is tagged uuid_generating_failed, uses proportion 50 of 100 and carries the cause. If
 * reporting itself throws, debug builds rethrow that error, and other builds only print its stack
 * trace so the caller keeps running.
 */
package org.velreren.android.analytics.utils;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.exception.biz.BizExceptionBuilder;

public class AnalyticsExceptionTools {
    private final static String TYPE_UUID_GENERATING_FAILED = "uuid_generating_failed";

    public static void reportUUIDGeneratingFailure(Exception e){
        try {
            new BizExceptionBuilder().setLevel(2)
                    .setModule("analytics").setTag(TYPE_UUID_GENERATING_FAILED)
                    .setProportion(50, 100).setDesc("Failed to generate an UUID")
                    .setThrowable(e).report();
        } catch (Exception e2) {
            if(DebugLog.isDebug()) {
                throw e2; // rethrow
            } else {
                e2.printStackTrace(); // just print
            }
        }
    }
}
