/*
 * Retries auth login in the background while the current user's login response is flagged as
 * degraded. Each attempt posts itself again until the flag clears or ten retries have run. The
 * companion's retryTime and isRunningAlready are shared by every instance. checkCanRetry reads
 * both of them plus the degrade flag, so a caller can decide whether to start
 * tryToObtainUserInfoInterval, which sets isRunningAlready before posting its first delayed task.
 */
package com.iqiyi.psdk.base.login

import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.psdk.base.PB
import com.iqiyi.psdk.base.utils.PBLog
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils

class PbRetryCommand {
    companion object {
        private const val MAX_RETRY_TIME = 10
        /**
         * 5 * 60 * 1000 = 300000 ms, so each attempt runs five minutes after the previous one was
         * posted.
         */
        private const val INTERVAL_TIME_MS = 5 * 60 * 1000L
        private const val TAG ="PbRetryCommand: "
        // 每次重试都会更新次数，直到用户不再是降级状态
        var retryTime = 0
        var isRunningAlready = false

        fun checkCanRetry(): Boolean {
            if (isRunningAlready) {
                return false
            }
            if (retryTime >= MAX_RETRY_TIME) {
                return false
            }
            return isDegrade()
        }

        private fun isDegrade(): Boolean {
            val userInfo = PB.user()
            // A missing user or login response counts as not degraded, so no retry starts.
            return userInfo?.loginResponse?.isDegrade ?: false
        }
    }

    fun tryToObtainUserInfoInterval() {
        if (retryTime >= MAX_RETRY_TIME) {
            PBLog.d(TAG, "retry time is >= MAX_RETRY_TIME, so return")
            return
        }

        if (!isDegrade()) {
            PBLog.d(TAG, "current user is not degrade, so return")
            return
        }

        isRunningAlready = true
        PbAsyncUtils.asyncPost(Runnable {
            // The flag is checked again when the task runs because a login in the meantime may
            // have cleared it.
            if (!isDegrade()) {
                isRunningAlready = false
                PBLog.d(TAG, "current user is not degrade inner, so return")
                return@Runnable
            }

            retryTime++
            PBLog.d(TAG, "retry time is : $retryTime")
            PBLoginMgr.getInstance().loginByAuth()
            // Calling itself schedules the next attempt; the check at the top ends the chain once
            // retryTime reaches 10.
            tryToObtainUserInfoInterval()
        }, INTERVAL_TIME_MS)
    }
}
