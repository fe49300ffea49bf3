/*
 * Replacement for the download engine's worker that repeats its work until the work reports
 * done or the worker is cancelled (see RetryRunnable for the loop).
 */
package com.iqiyi.video.download.engine.task.runnable;

public abstract class XInfiniteRetryRunnable<B> extends RetryRunnable<B> {

    public XInfiniteRetryRunnable() {
        super(Long.MAX_VALUE);
    }
}
