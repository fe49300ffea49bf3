/*
 * Runs Runnables either on one dedicated background HandlerThread or on the Android main thread,
 * with optional delays and cancellation by Runnable identity. The thread starts in the constructor
 * and runs until release, after which the executor cannot be reused.
 */
package com.iqiyi.video.qyplayersdk.player;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * description： 异步任务调度器
 */
final class ScheduledAsyncTaskExecutor {

    private HandlerThread mWorkThread;
    private Handler mWorkThreadHandler;
    private Handler mMainThreadHandler;

    ScheduledAsyncTaskExecutor() {
        mWorkThread = new HandlerThread("ScheduledAsyncTaskExecutor");
        mWorkThread.start();
        mWorkThreadHandler = new Handler(mWorkThread.getLooper());
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    void executeInMainThread(Runnable task) {
        executeInMainThread(task, 0);
    }

    void executeInMainThread(Runnable task, long delayTime) {
        mMainThreadHandler.postDelayed(task, delayTime);
    }

    void cancelInMainThread(Runnable task) {
        // removeCallbacks drops every pending post of this same Runnable instance, not only the
        // latest one; a task that is already running is not stopped.
        mMainThreadHandler.removeCallbacks(task);
    }

    void executeInWorkThread(Runnable task, long delayTime) {
        mWorkThreadHandler.postDelayed(task, delayTime);
    }

    void cancelInWorkThread(Runnable task) {
        mWorkThreadHandler.removeCallbacks(task);
    }

    void release() {
        // From API 18, quitSafely still runs messages that are already due and drops only
        // future-dated ones. Older versions fall back to quit, which drops everything pending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWorkThread.quitSafely();
        } else {
            mWorkThread.quit();
        }
        mWorkThreadHandler.removeCallbacksAndMessages(null);
        // Pending main-thread tasks posted through this executor are cleared as well, so none of
        // them fire after release.
        mMainThreadHandler.removeCallbacksAndMessages(null);
    }


}
