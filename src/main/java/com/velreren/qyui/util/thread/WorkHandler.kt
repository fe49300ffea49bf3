/*
 * Runs posted, delayed and removed runnables on one started HandlerThread through a Handler bound
 * to its looper. Once quit is called, that looper stops, and runnables posted afterwards are not
 * run.
 */
package com.velreren.qyui.util.thread

import android.os.Build
import android.os.Handler
import android.os.HandlerThread

import com.velreren.qyui.util.IHandler
import com.velreren.qyui.utils.UILog

/**
 * 在独立的 HandlerThread 上执行任务，退出时优先使用 quitSafely
 */
class WorkHandler @JvmOverloads constructor(name: String?, callback: Handler.Callback? = null, priority: Int = 0) : IHandler {


    companion object {
        private const val TAG = "WorkHandler"
    }

    private val workHandler: android.os.Handler


    private val mWorkThread: HandlerThread


    fun isAlive(): Boolean {
        return try {
            mWorkThread.isAlive
        } catch (e: Exception) {
            UILog.e(TAG, e)
            false
        }
    }
    /**
     * The thread must be started first, because HandlerThread.getLooper waits for the running
     * thread to prepare its looper and returns null if the thread was never started.
     */
    init {
        mWorkThread = HandlerThread(name, priority)
        mWorkThread.start()
        workHandler = android.os.Handler(mWorkThread.looper, callback)
    }


    override fun quit(): Boolean {
        // quitSafely, available from API 18, still runs messages that are already due, while quit
        // drops all pending ones.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWorkThread.quitSafely()
        } else mWorkThread.quit()

    }

    override fun post(runnable: Runnable) {
        workHandler.post(runnable)
    }

    override fun postDelay(runnable: Runnable, time: Long) {
        workHandler.postDelayed(runnable, time)
    }

    override fun remove(runnable: Runnable) {
        workHandler.removeCallbacks(runnable)
    }
}
