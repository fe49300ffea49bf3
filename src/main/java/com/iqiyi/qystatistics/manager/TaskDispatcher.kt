/*
 * Runs work off the caller's thread in two ways. Two lazily started HandlerThreads each run their
 * posted runnables one at a time, in post order, and an executor runs tasks in parallel.
 */
package com.iqiyi.qystatistics.manager

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object TaskDispatcher {
    /**
     * Read only when taskExecutor is first used, so it must be set before the first executeTask;
     * later assignments have no effect.
     */
    var executor: Executor? = null

    private val activityHandler: Handler by lazy {
        val handlerThread = HandlerThread("QYS_TASK").apply { start() }
        Handler(handlerThread.looper)
    }

    private val taskHandler: Handler by lazy {
        val handlerThread = HandlerThread("QYS_ACT_TASK").apply { start() }
        Handler(handlerThread.looper)
    }

    // 未设置外部线程池时使用固定3线程的线程池
    private val taskExecutor by lazy {
        executor ?: Executors.newFixedThreadPool(3)
    }

    fun replaceActivityTask(task: Runnable) {
        // Removing any pending post of this same Runnable instance first leaves at most one queued
        // copy; a run already in progress is not affected.
        activityHandler.removeCallbacks(task)
        activityHandler.post(task)
    }

    fun cancelActivityTask(task: Runnable) {
        activityHandler.removeCallbacks(task)
    }

    fun postActivityTask(task: Runnable) {
        activityHandler.post(task)
    }

    fun executeTask(task: Runnable) {
        taskExecutor.execute(task)
    }

    fun replaceTask(task: Runnable) {
        taskHandler.removeCallbacks(task)
        taskHandler.post(task)
    }
}
