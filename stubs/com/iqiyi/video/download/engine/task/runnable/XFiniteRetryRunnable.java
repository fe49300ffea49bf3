/*
 * Replacement for the download engine's worker that repeats its work a given number of times at
 * most (see RetryRunnable for the loop).
 */
package com.iqiyi.video.download.engine.task.runnable;

public abstract class XFiniteRetryRunnable<B> extends RetryRunnable<B> {

    public XFiniteRetryRunnable(int maxRetryTimes) {
        super(Math.max(1, maxRetryTimes));
    }
}
