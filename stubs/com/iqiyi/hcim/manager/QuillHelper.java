// Stand-in for the IM client's diagnostic log: lines go to the platform log; no log server is
// reachable here, so an upload request is only logged.
package com.iqiyi.hcim.manager;

import android.util.Log;

public class QuillHelper {
    private static final String TAG = "QuillHelper";

    public static void writeLog(String line) {
        Log.d(TAG, line);
    }

    public static void uploadLog(String request) {
        Log.d(TAG, "log upload asked: " + request);
    }
}
