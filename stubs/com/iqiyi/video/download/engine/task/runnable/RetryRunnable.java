/*
 * Replacement for the download engine's worker loop, shared by the finite and the infinite retry
 * runnables: prepare once (onPreExecute, or onPreExecuteError when that fails), then call
 * onRepeatExecute until it reports the work done, waiting getRetryInterval between calls, and end
 * with onPostExecute, or onCancelled when cancel() stopped it.
 */
package com.iqiyi.video.download.engine.task.runnable;

abstract class RetryRunnable<B> implements Runnable {
    private final long mMaxRetry;
    private volatile boolean mRunning = true;

    RetryRunnable(long maxRetry) {
        mMaxRetry = maxRetry;
    }

    public abstract B getBean();

    public abstract boolean onPreExecute(B bean);

    public abstract void onPreExecuteError(B bean);

    /** True once the work is done; false asks for another call after the retry interval. */
    public abstract boolean onRepeatExecute(B bean);

    public abstract void onPostExecute(B bean);

    public abstract void onCancelled(B bean);

    public abstract long getRetryInterval(long retryCount);

    public boolean isRunning() {
        return mRunning;
    }

    public void cancel() {
        mRunning = false;
    }

    @Override
    public void run() {
        B bean = getBean();
        if (!mRunning) {
            onCancelled(bean);
            return;
        }
        if (!onPreExecute(bean)) {
            onPreExecuteError(bean);
            return;
        }
        long retryCount = 0;
        while (mRunning && !onRepeatExecute(bean)) {
            retryCount++;
            if (retryCount >= mMaxRetry) {
                break;
            }
            try {
                Thread.sleep(getRetryInterval(retryCount));
            } catch (InterruptedException e) {
                mRunning = false;
            }
        }
        if (mRunning) {
            onPostExecute(bean);
        } else {
            onCancelled(bean);
        }
    }
}
