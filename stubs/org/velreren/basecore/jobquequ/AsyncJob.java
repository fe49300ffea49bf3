// Replacement for the base library's org.velreren.basecore.jobquequ.AsyncJob (the library is not
// available): a background job for JobManagerUtils: onRun() does the work on a worker thread and
// onPostExecutor() receives its result; a cancelled job does not run (or is not told of its
// result). A job that throws runs again once if shouldReRunOnThrowable() says so.
package org.velreren.basecore.jobquequ;

public abstract class AsyncJob<P, R> {

    private final Class<R> mResultType;
    private volatile int mPriority;
    private volatile String mJobTag;
    private volatile boolean mCancelled;

    public AsyncJob(Class<R> resultType) {
        mResultType = resultType;
    }

    public AsyncJob<P, R> priority(int priority) {
        mPriority = priority;
        return this;
    }

    public AsyncJob<P, R> jobTag(String jobTag) {
        mJobTag = jobTag;
        return this;
    }

    public int getPriority() {
        return mPriority;
    }

    @SuppressWarnings("unchecked")
    public abstract R onRun(P... params) throws Throwable;

    /** Called when JobManagerUtils takes the job, before it runs. */
    public void onAdded() {
    }

    /** The result of onRun, or null when it threw. */
    public void onPostExecutor(R result) {
    }

    protected void onCancel() {
    }

    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    public void cancel() {
        if (!mCancelled) {
            mCancelled = true;
            onCancel();
        }
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    /** Runs onRun (again once, if asked after a failure) and returns its result, or null. */
    @SuppressWarnings("unchecked")
    R runNow() {
        if (mCancelled) {
            return null;
        }
        try {
            return onRun();
        } catch (Throwable t) {
            if (!mCancelled && shouldReRunOnThrowable(t)) {
                try {
                    return onRun();
                } catch (Throwable again) {
                    return null;
                }
            }
            return null;
        }
    }
}
