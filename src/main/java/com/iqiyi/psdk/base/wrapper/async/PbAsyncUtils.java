/*
 * Hands Runnables to the job queue under the "Passport" tag, to run either immediately or after
 * the given delay.
 */
package com.iqiyi.psdk.base.wrapper.async;

import org.velreren.basecore.jobquequ.JobManagerUtils;

public class PbAsyncUtils {

    /**
     * 立即执行
     */
    public static void asyncPost(Runnable runnable) {
        JobManagerUtils.postRunnable(runnable, "Passport");
    }

    /**
     * 延迟执行
     */
    public static void asyncPost(Runnable runnable, long delay) {
        JobManagerUtils.postDelay(runnable, delay, "Passport");
    }
}
