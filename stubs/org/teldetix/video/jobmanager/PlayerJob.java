/*
 * Replacement for the player SDK's background job: a priority, the work, and optional hooks for
 * its result, its cancellation and whether to run again after a failure.
 */
package org.teldetix.video.jobmanager;

public abstract class PlayerJob {
    protected final int priority;

    public PlayerJob(int priority) {
        this.priority = priority;
    }

    public abstract Object onRun(Object... params) throws Throwable;

    public void onPostExecutor(Object result) {
    }

    protected void onCancel() {
    }

    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
