/*
 * Replacement for the player SDK's background job: a job of the base library's job queue
 * (AsyncJob) with a priority, so JobManagerUtils runs it; the work, and optional hooks for its
 * result, its cancellation and whether to run again after a failure, are AsyncJob's.
 */
package org.teldetix.video.jobmanager;

import org.velreren.basecore.jobquequ.AsyncJob;

public abstract class PlayerJob extends AsyncJob<Object, Object> {

    public PlayerJob(int priority) {
        super(Object.class);
        priority(priority);
    }
}
