// Stand-in for the in-house ad platform's worker thread: one background looper, started on first
// use.
package com.norvabex.sspsdk.thread;

import android.os.HandlerThread;
import android.os.Looper;

public final class Loopers {
    private static HandlerThread thread;

    private Loopers() {
    }

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("ssp-worker");
            thread.start();
        }
        return thread.getLooper();
    }
}
