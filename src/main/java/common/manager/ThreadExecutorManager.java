/*
 * A single process-wide thread pool that other code hands tasks to through execute, submit and
 * remove, each of which forwards to the pool only while it exists and is not shut down. The
 * instance is created lazily and owns a pool with no core threads and an unbounded maximum, so
 * every task either goes to an idle worker or gets a new thread. releaseData shuts the pool down
 * and clears the singleton, and the next getmInstance call then builds a fresh manager and pool.
 */
package common.manager;

import common.interfaces.IClosable;
import common.utils.tool.LogUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局线程池统一管理
 */
public class ThreadExecutorManager implements IClosable
{
    private final static String          TAG             = "ThreadExecutorManager";
    /**
     * Static, so a pool built after releaseData reuses this same queue; a SynchronousQueue stores
     * nothing and only hands each task directly to a worker thread.
     */
    private static SynchronousQueue<Runnable> workQueue       = new SynchronousQueue<Runnable>();
    private ThreadPoolExecutor           mExecute        = null;
    private static volatile ThreadExecutorManager mInstance = null;
    /**
     * Double-checked locking: the unlocked first read skips the lock once the instance exists, and
     * the second check inside the lock stops two racing threads from each creating a pool.
     */
    public static ThreadExecutorManager getmInstance() {
        if (mInstance == null){
            synchronized (ThreadExecutorManager.class){
                if (mInstance == null){
                    mInstance = new ThreadExecutorManager();
                }
            }
        }
        return mInstance;
    }

    private ThreadExecutorManager(){
        // Core size 0 with a 60 s keep-alive means idle workers exit after a minute, so an unused
        // pool ends up holding no threads.
        mExecute = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, workQueue,
                new LandeRelThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public void execute(Runnable runnable)
    {
        // Logs the hash of toString() instead of the object; a null task logs "null" before
        // ThreadPoolExecutor.execute rejects it with a NullPointerException.
        LogUtil.d(TAG, "execute task:" + ((runnable != null) ? runnable.toString().hashCode() : null));
        // After releaseData this instance's pool is null, so a caller still holding the old
        // reference has its task dropped without any error.
        if (mExecute != null && !mExecute.isShutdown())
        {
            mExecute.execute(runnable);
        }
    }

    public void remove(Runnable runnable)
    {
        LogUtil.d(TAG, "remove task:" + ((runnable != null) ? runnable.toString().hashCode() : null));
        if (mExecute != null && !mExecute.isShutdown())
        {
            // ThreadPoolExecutor.remove only takes a task that is still waiting in the queue; a
            // task already running is neither removed nor interrupted.
            mExecute.remove(runnable);
        }
    }

    public <T> Future<T> submit(Callable<T> callable)
    {
        LogUtil.d(TAG, "submit task:" + ((callable != null) ? callable.toString().hashCode() : null));
        if (mExecute != null && !mExecute.isShutdown())
        {
            return mExecute.submit(callable);
        }
        // Callers get null instead of a Future once the pool is released or shut down, so they
        // must check for it.
        return null;
    }

    @Override
    public synchronized void releaseData() {
        LogUtil.d(TAG, "***releaseData***");
        if (mExecute != null && !mExecute.isShutdown()) {
            // shutdown lets tasks already handed over finish but refuses new ones; clearing
            // mInstance afterwards makes the next getmInstance create a new pool.
            mExecute.shutdown();
        }
        mExecute = null;
        mInstance = null;
    }

    public ThreadPoolExecutor getmExecute() {
        // Reads through getmInstance, so it returns the current singleton's pool (creating one
        // after a release) rather than this object's own field.
        return getmInstance().mExecute;
    }

    private static class LandeRelThreadFactory implements ThreadFactory
    {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup          group;
        private final AtomicInteger        threadNumber = new AtomicInteger(1);
        private final String               namePrefix;

        LandeRelThreadFactory()
        {
            SecurityManager s = System.getSecurityManager();
            // Workers join the security manager's thread group when one is installed, otherwise
            // the group of the thread that builds the factory.
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // poolNumber is static so every factory gets a distinct prefix, e.g. threads
            // "pool-landerel-1-thread-1", "pool-landerel-1-thread-2".
            namePrefix = "pool-landerel-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r)
        {
            // A stack size of 0 leaves the stack size to the JVM default.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from whichever thread triggered their
            // creation; resetting both makes every worker a normal-priority, non-daemon thread.
            if (t.isDaemon())
            {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY)
            {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
