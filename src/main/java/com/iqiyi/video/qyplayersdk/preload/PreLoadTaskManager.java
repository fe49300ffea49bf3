/*
 * Links the scheduler and the preload strategy through one Runnable run on the worker thread. A
 * scheduled run and a direct trigger both cancel any pending run, mark the preload canceled, then
 * clear the flag and call doPreload.
 */
package com.iqiyi.video.qyplayersdk.preload;

import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;

final class PreLoadTaskManager {
    private PreLoad mPreLoad;

    private IScheduledAsyncTask mIScheduledAsyncTask;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            trigger();
        }
    };

    private void doPreLoad() {
        if (null != mPreLoad) {
            // Clears the flag that stop() set just before, so the new request's response is not
            // dropped.
            mPreLoad.mCanceled = false;
            mPreLoad.doPreload();
        }
    }

    PreLoadTaskManager(PreLoad preLoad, IScheduledAsyncTask iScheduledAsyncTask) {
        mPreLoad = preLoad;
        mIScheduledAsyncTask = iScheduledAsyncTask;
    }

    void stop() {
        if (null != mIScheduledAsyncTask) {
            mIScheduledAsyncTask.cancelInWorkThread(mRunnable);
        }
        if (null != mPreLoad) {
            mPreLoad.cancel();
        }
    }

    void start(long startTime) {
        // Does not cancel an earlier run; callers call stop first.
        mIScheduledAsyncTask.executeInWorkThread(mRunnable, startTime);
    }

    void trigger() {
        // Order matters: stop sets mCanceled and doPreLoad then clears it; in the reverse order
        // the new preload would start out canceled.
        stop();
        doPreLoad();
    }

    public void release() {
        stop();
        mIScheduledAsyncTask = null;
        mPreLoad.release();
        mPreLoad = null;
        mRunnable = null;
    }
}
