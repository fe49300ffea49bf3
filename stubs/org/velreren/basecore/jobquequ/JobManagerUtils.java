// Replacement for the base library's org.velreren.basecore.jobquequ.JobManagerUtils (the library is
// not available): runs jobs and runnables on a shared pool of worker threads: at once, after a
// delay, or one after another per group (postSerial). addJob() tells the job of its result on the
// main thread, addJobInBackground() on the worker.
package org.velreren.basecore.jobquequ;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class JobManagerUtils {

    private static final String TAG = "JobManagerUtils";
    private static ScheduledThreadPoolExecutor sPool;
    private static final Map<String, SerialExecutor> SERIALS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private JobManagerUtils() {
    }

    public static synchronized void init() {
        if (sPool == null) {
            final AtomicInteger count = new AtomicInteger();
            sPool = new ScheduledThreadPoolExecutor(4, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "JobManager-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                }
            });
        }
    }

    private static ScheduledThreadPoolExecutor pool() {
        if (sPool == null) {
            init();
        }
        return sPool;
    }

    private static Runnable guarded(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    Log.e(TAG, "job failed", t);
                }
            }
        };
    }

    // ---- jobs

    public static <P, R> void addJob(final AsyncJob<P, R> job) {
        if (job == null) {
            return;
        }
        job.onAdded();
        pool().execute(guarded(new Runnable() {
            @Override
            public void run() {
                final R result = job.runNow();
                if (!job.isCancelled()) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!job.isCancelled()) {
                                job.onPostExecutor(result);
                            }
                        }
                    });
                }
            }
        }));
    }

    public static <P, R> void addJobInBackground(final AsyncJob<P, R> job) {
        if (job == null) {
            return;
        }
        job.onAdded();
        pool().execute(guarded(new Runnable() {
            @Override
            public void run() {
                R result = job.runNow();
                if (!job.isCancelled()) {
                    job.onPostExecutor(result);
                }
            }
        }));
    }

    // ---- runnables

    public static void postRunnable(Runnable runnable) {
        postRunnable(runnable, null);
    }

    public static void postRunnable(Runnable runnable, String tag) {
        if (runnable != null) {
            pool().execute(guarded(runnable));
        }
    }

    /** Runs the runnable after delayMs; the returned job cancels it. */
    public static AsyncJob<Object, Object> postDelay(Runnable runnable, long delayMs) {
        return postDelay(runnable, delayMs, null);
    }

    public static AsyncJob<Object, Object> postDelay(final Runnable runnable, long delayMs, String tag) {
        final AsyncJob<Object, Object> job = new AsyncJob<Object, Object>(Object.class) {
            @Override
            public Object onRun(Object... params) {
                runnable.run();
                return null;
            }
        };
        job.jobTag(tag);
        if (runnable != null) {
            pool().schedule(guarded(new Runnable() {
                @Override
                public void run() {
                    job.runNow();
                }
            }), Math.max(0, delayMs), TimeUnit.MILLISECONDS);
        }
        return job;
    }

    /** Runs the runnable after delayMs; groupId and tag name it in the log. */
    public static void post(Runnable runnable, int priority, long delayMs, String groupId, String tag) {
        if (runnable != null) {
            pool().schedule(guarded(runnable), Math.max(0, delayMs), TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the runnable; the priority orders nothing here, as the pool takes work in turn. */
    public static void postPriority(Runnable runnable, int priority, String tag) {
        postRunnable(runnable, tag);
    }

    /** Runs the runnable after the ones posted before it with the same group. */
    public static void postSerial(Runnable runnable, String group) {
        if (runnable == null) {
            return;
        }
        SerialExecutor serial;
        synchronized (SERIALS) {
            String key = group == null ? "" : group;
            serial = SERIALS.get(key);
            if (serial == null) {
                serial = new SerialExecutor(pool());
                SERIALS.put(key, serial);
            }
        }
        serial.execute(guarded(runnable));
    }

    private static final class SerialExecutor implements Executor {
        private final java.util.ArrayDeque<Runnable> mTasks = new java.util.ArrayDeque<>();
        private final Executor mExecutor;
        private Runnable mActive;

        SerialExecutor(Executor executor) {
            mExecutor = executor;
        }

        @Override
        public synchronized void execute(final Runnable r) {
            mTasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            if (mActive == null) {
                scheduleNext();
            }
        }

        private synchronized void scheduleNext() {
            mActive = mTasks.poll();
            if (mActive != null) {
                mExecutor.execute(mActive);
            }
        }
    }
}
