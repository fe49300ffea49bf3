/*
 * Replacement for the native downloader's set-up thread: the jobs posted here run one after
 * another on one daemon thread.
 */
package com.iqiyi.video.download.filedownload.cube;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

class SingleThread {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "CubeSingleThread");
            thread.setDaemon(true);
            return thread;
        }
    });

    static void post(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
