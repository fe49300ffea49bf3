/*
 * Replacement for the file downloader's worker threads: downloads, their watchers and report
 * jobs run on daemon threads that are made as needed and dropped after a minute idle.
 */
package com.iqiyi.video.download.filedownload.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadThreadPool {

    public static final Pool DOWNLOAD_POOL = new Pool("download");

    public static Future<?> submit(Runnable runnable) {
        return DOWNLOAD_POOL.submit(runnable);
    }

    public static class Pool {
        private final String name;
        private final AtomicInteger count = new AtomicInteger();
        private final ExecutorService executor;

        Pool(String name) {
            this.name = name;
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable runnable) {
                            Thread thread = new Thread(runnable, Pool.this.name + "-" + count.incrementAndGet());
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
        }

        public Future<?> submit(Runnable runnable) {
            return executor.submit(runnable);
        }

        /** Runs the job on a thread named after it while it runs. */
        public Future<?> submit(final Runnable runnable, final String jobName) {
            return executor.submit(new Runnable() {
                @Override
                public void run() {
                    Thread thread = Thread.currentThread();
                    String old = thread.getName();
                    thread.setName(name + "-" + jobName);
                    try {
                        runnable.run();
                    } finally {
                        thread.setName(old);
                    }
                }
            });
        }
    }
}
