/*
 * Supplies one shared single-thread executor, so patch tasks run one after another, in submission
 * order, on a thread named tinker_patch.
 */
package com.iqiyi.hotfix;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class PatchBackgroundExecutor {
    /**
     * Created when the class loads and never shut down.
     */
    private static final Executor sExecutor = Executors.newSingleThreadScheduledExecutor(new PatchThreadFactory());

    static Executor getExecutor() {
        return sExecutor;
    }

    private static class PatchThreadFactory implements ThreadFactory {

        @SuppressLint("NewThreadDirectly")
        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread = new Thread(r, "tinker_patch");
            return thread;
        }
    }
}
