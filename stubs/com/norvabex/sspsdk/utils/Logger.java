// Stand-in for the in-house ad platform's logger: joins the parts and writes them to the Android
// log.
package com.norvabex.sspsdk.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.d(tag, sb.toString());
    }
}
