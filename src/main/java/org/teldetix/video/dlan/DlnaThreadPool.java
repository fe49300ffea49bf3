/*
 * Runs background work for the DLNA code one task at a time, in submission order, on a single
 * worker thread whose executor is created when the class loads. Each submitted task is wrapped so
 * the worker drops to Android's background thread priority before the task body runs.
 */
package org.teldetix.video.dlan;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DlnaThreadPool {

    static private final String    TAG             = "DlnaThreadPool";
    static private ThreadFactory threadFactory = new ThreadFactory() {
        private AtomicInteger s_number = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            // Names threads "DlnaThreadPool # 1", then "# 2" and so on; a higher number appears
            // only if the executor has to create another thread.
            return new Thread(r, TAG + " # " + s_number.getAndIncrement());
        }
    };
    private static ExecutorService single_pool = null;

    static {
        single_pool = Executors.newSingleThreadExecutor(threadFactory);
    }

    public static void execute(final Runnable task) {
        // A null task is dropped silently instead of reaching the executor.
        if (task != null) {
            single_pool.execute(new Runnable() {
                public void run() {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    task.run();
                }
            });
        }
    }
}
