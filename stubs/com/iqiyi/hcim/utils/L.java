// Stand-in for the IM client's log helper: writes to the platform log.
package com.iqiyi.hcim.utils;

import android.util.Log;

public class L {
    private static final String TAG = "HCIM";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
