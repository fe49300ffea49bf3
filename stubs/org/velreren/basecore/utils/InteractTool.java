// Replacement for the base library's org.velreren.basecore.utils.InteractTool (the library is not
// available): where libraries report unexpected conditions. Each report goes to the log; a report
// with a rate is kept for one call in rate (sampled), as its name says.
package org.velreren.basecore.utils;

import android.util.Log;

import org.velreren.android.corejar.debug.DebugLog;

import java.util.Random;

public class InteractTool {

    private static final String TAG = "InteractTool";
    private static final Random RANDOM = new Random();

    private InteractTool() {
    }

    public static void randomReportException(DebugLog.IGetLog log) {
        if (log != null) {
            Log.w(TAG, "report: " + log.getLog());
        }
    }

    public static void randomReportException(String message, int rate) {
        if (rate <= 1 || RANDOM.nextInt(rate) == 0) {
            Log.w(TAG, "report: " + message);
        }
    }

    public static void reportJsException(String message, String stack, String where) {
        Log.w(TAG, "js exception: " + message + " at " + where + "\n" + stack);
    }
}
