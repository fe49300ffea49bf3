/*
 * Lazily starts one HandlerThread on first use and posts every runnable to its looper. Posted work
 * therefore runs one task at a time in posting order, and delayed work runs after its delay.
 */
package com.velreren.qytraffic.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The traffic SDK's logic thread: file and parsing work runs there, in order.
 */
public class ThreadUtils {

    private static Handler sLogicHandler;

    /**
     * Synchronized so that two first callers cannot each start a thread. The thread is never quit
     * here, so the handler lasts as long as the process.
     */
    private static synchronized Handler logicHandler() {
        if (sLogicHandler == null) {
            HandlerThread thread = new HandlerThread("qytraffic-logic");
            thread.start();
            sLogicHandler = new Handler(thread.getLooper());
        }
        return sLogicHandler;
    }

    public static void postOnLogicThread(Runnable runnable) {
        logicHandler().post(runnable);
    }

    public static void postOnLogicThreadDelay(Runnable runnable, long delayMillis) {
        logicHandler().postDelayed(runnable, delayMillis);
    }
}
