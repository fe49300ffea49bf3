// Stand-in for the crash-reporting SDK, which records and sends nothing: runs the SDK's background jobs one after
// another on a worker thread.
package com.qualafen.crashreporter.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class JobManager {
    private static final JobManager INSTANCE = new JobManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "CrashReporterJob");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static JobManager getInstance() {
        return INSTANCE;
    }

    public void postRunnable(Runnable runnable) {
        executor.execute(runnable);
    }
}
