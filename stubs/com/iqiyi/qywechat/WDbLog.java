// Stand-in for the WeChat helper module's log (the module is not available): writes to the
// Android log.
package com.iqiyi.qywechat;

import android.util.Log;

public final class WDbLog {

    private WDbLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
