// Stand-in for the in-house ad platform's executors: mainExecutor runs work on the main thread.
package com.norvabex.sspsdk.thread;

import android.os.Handler;
import android.os.Looper;

public final class ThreadPool {
    public static Handler mainExecutor;

    private ThreadPool() {
    }

    public static synchronized void init() {
        if (mainExecutor == null) {
            mainExecutor = new Handler(Looper.getMainLooper());
        }
    }
}
