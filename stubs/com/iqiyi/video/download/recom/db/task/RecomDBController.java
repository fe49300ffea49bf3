/*
 * Replacement for the queue of the recommendation table's jobs: after init, the jobs added run
 * one at a time, in order, on one daemon thread.
 */
package com.iqiyi.video.download.recom.db.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RecomDBController {
    private ExecutorService mExecutor;

    public synchronized void init() {
        if (mExecutor != null) {
            return;
        }
        mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "RecomDBController");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public synchronized void addDBTask(final AbstractRecomDBTask task) {
        if (task == null) {
            return;
        }
        init();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }
}
