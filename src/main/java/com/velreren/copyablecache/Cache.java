/*
 * Keeps one original Copyable per integer id, plus queues of its copies, so callers can take a
 * ready copy instead of copying on demand. Ids index fixed arrays sized by capacity. get drains
 * the leftover queue first, then the current queue. Once the current queue falls below cacheCount
 * times the load factor, it posts a refill to a worker shared by all instances, and saveView then
 * tops up or swaps the two queues. Storing an original with a new timestamp drops both queues, and
 * the isCopying flag in Config keeps one triggered refill per id in flight.
 */
package com.velreren.copyablecache;

import android.util.Log;

import androidx.annotation.NonNull;

import com.velreren.qyui.util.IHandler;
import com.velreren.qyui.util.thread.WorkHandlerRetriever;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 按 id 保存原始数据，并缓存其拷贝；
 * 缓存的拷贝不足时，在工作线程中异步补充
 */
public class Cache<C extends Copyable<V>, V> {

    private static final String TAG = "Cache";

    /**
     * This is the number of copies kept per id when no Config is set, and the floor for any
     * Config.
     */
    private static final int DEFAULT_NUM = 4;
    private static final float DEFAULT_LOAD_FACTOR = 0.75f;

    private static final int OBJ_POOL_MAX_SIZE = 6;

    /**
     * The handler is static, so every Cache instance posts refills and post() tasks to the same
     * worker.
     */
    private static IHandler mWorkHandler = WorkHandlerRetriever.INSTANCE.obtain(TAG);
    /**
     * 原始 View的生成数据
     *
     * @warn 内部不能使用泛型数组，改用 {@link Object} 同时对外提供的方法需要进行强制类型转换
     */
    private final Object[] mOriginalCache;

    /**
     * 缓存的View信息
     */
    private final ConcurrentLinkedQueue<V>[] mViewCache;
    private final ConcurrentLinkedQueue<V>[] mRemainViewCache; // 优先使用的剩余缓存
    /**
     * The refill threshold factor: with the default 0.75 and 4 copies, a refill starts once fewer
     * than 3 remain.
     */
    private float mLoadFactor;

    private final Config[] mViewConfigs;

    /**
     * 使用默认负载因子
     *
     * @param capacity 可缓存的 id 数量
     */
    public Cache(int capacity) {
        this(DEFAULT_LOAD_FACTOR, capacity);
    }

    /**
     * 负载因子
     * 缓存的View低于负载因子乘以原始数量时，进行缓存
     */
    public Cache(float loadFactor, int capacity) {
        mLoadFactor = loadFactor;
        // All four arrays share capacity; every uniqueNameId must lie in 0..capacity-1, or access
        // throws ArrayIndexOutOfBoundsException.
        mViewConfigs = new Config[capacity];
        mOriginalCache = new Object[capacity];
        mViewCache = new ConcurrentLinkedQueue[capacity];
        mRemainViewCache = new ConcurrentLinkedQueue[capacity];
    }

    public void post(Runnable runnable) {
        mWorkHandler.post(runnable);
    }

    /**
     * Drops all originals, queues and configs and empties the runnable pool; the arrays keep their
     * length, so the instance can be filled again.
     */
    public void clear() {
        if (mOriginalCache != null) {
            Arrays.fill(mOriginalCache, null);
        }
        if (mRemainViewCache != null) {
            Arrays.fill(mRemainViewCache, null);
        }
        if (mViewCache != null) {
            Arrays.fill(mViewCache, null);
        }
        if (mViewConfigs != null) {
            Arrays.fill(mViewConfigs, null);
        }
        InnerRunnable.clear();
    }

    public void putConfig(int uniqueNameId, int num) {
        // Replaces any earlier Config for this id; num below DEFAULT_NUM is raised to it.
        Config config = new Config(num);
        mViewConfigs[uniqueNameId] = config;
    }

    /**
     * 取View
     * 负责取出和触发缓存功能
     */
    @NonNull
    public final V get(final int uniqueNameId) {
        V view = null;

        // Leftover copies from before the last swap are used first.
        ConcurrentLinkedQueue<V> remainViewCache = mRemainViewCache[uniqueNameId];
        if (remainViewCache != null) {
            view = remainViewCache.poll();
        }

        if (view == null) {
            ConcurrentLinkedQueue<V> viewCache = mViewCache[uniqueNameId];
            if (viewCache != null) {
                view = viewCache.poll();
            }

            // count is the size after this poll, or 0 when the queue is missing or empty.
            int count = 0;
            if (viewCache != null && !viewCache.isEmpty()) {
                count = viewCache.size();
            }

            // This runs only when the leftover queue gave nothing; the callee decides whether the
            // current queue is low enough to refill.
            triggerAsyncCopyOfView(uniqueNameId, count);
        }

        if (view == null) {
            // 缓存中没有可用的拷贝时，直接拷贝原始数据
            Copyable<V> originalViewData = (Copyable<V>) mOriginalCache[uniqueNameId];
            view = copyOf(originalViewData);
        }

        return view;
    }

    private void triggerAsyncCopyOfView(int uniqueNameId, int count) {

        Config config = mViewConfigs[uniqueNameId];

        if (config != null && config.isCopying) {
            return; // 正在构建中
        }

        // 没有配置时按默认数量判断，否则按配置的数量判断当前缓存是否低于负载
        boolean triggerCopy = config == null
                ? (count < DEFAULT_NUM * mLoadFactor)
                : (count < config.cacheCount * mLoadFactor);
        if (triggerCopy) {
            // A Config made here is not stored in mViewConfigs, so its isCopying flag is seen only
            // by this refill task.
            config = config == null ? new Config(DEFAULT_NUM) : config;
            if (!config.isCopying) {
                // The flag is set before posting, so a get on another thread sees the refill as
                // running; InnerRunnable.run clears it when saveView ends.
                config.isCopying = true;
                C view = (C) mOriginalCache[uniqueNameId];
                asyncSaveView(uniqueNameId, view, config);
            }
        }
    }

    /**
     * 缓存使用到但是不够使用的 view
     * <p>
     * 注意：缓存时该方法尽量运行在其他线程
     */
    private void saveView(int uniqueNameId, final C originalViewData) {
        Config config = mViewConfigs[uniqueNameId];
        // The target number of copies per refill, at least DEFAULT_NUM.
        int cacheCount = config == null ? DEFAULT_NUM : config.cacheCount;

        if (originalViewData != null) {
            ConcurrentLinkedQueue<V> temp1 = mViewCache[uniqueNameId];
            ConcurrentLinkedQueue<V> temp2 = mRemainViewCache[uniqueNameId];

            // Missing queues start empty, so the first refill fills mViewCache and leaves an empty
            // leftover queue.
            temp1 = temp1 == null ? new ConcurrentLinkedQueue<V>() : temp1;
            temp2 = temp2 == null ? new ConcurrentLinkedQueue<V>() : temp2;

            ConcurrentLinkedQueue<V> useCase;
            ConcurrentLinkedQueue<V> deprecatedCase;

            // 缓存已用完时直接补充，否则把现有缓存转为剩余缓存，补充原剩余缓存
            if (temp1.isEmpty()) {
                useCase = temp1;
                deprecatedCase = temp2;
            } else {
                useCase = temp2;
                deprecatedCase = temp1;
            }

            // After a swap, the copies still in the current queue become the leftover queue that
            // get polls first.
            mRemainViewCache[uniqueNameId] = deprecatedCase;


            // Tops the refill queue up to cacheCount: with 4 wanted and 1 left in the old leftover
            // queue, 3 copies are made, and a queue already at or above cacheCount gets none.
            final int count = !useCase.isEmpty() ? cacheCount - useCase.size() : cacheCount;
            for (int i = 0; i < count; i++) {
                V view = copyOf(originalViewData);
                useCase.offer(view);
            }

            mViewCache[uniqueNameId] = useCase;

        }
    }

    /**
     * 存储原始View 用于备份，
     * 并返回可用 View
     */
    public final V saveOriginalView(int uniqueNameId, C originalView) {
        V sourceCopy = saveOriginalViewOnly(uniqueNameId, originalView); // 仅仅设置value 不进行备份

        Config config = mViewConfigs[uniqueNameId];
        config = config == null ? new Config(DEFAULT_NUM) : config;

        // A refill is always posted for this id, without checking or setting isCopying; the
        // returned copy was already made on the calling thread.
        asyncSaveView(uniqueNameId, originalView, config);

        return sourceCopy;
    }

    /**
     * 仅仅设置value 不进行备份
     *
     * @return 原始View的一份 copy
     */
    public final V saveOriginalViewOnly(int uniqueNameId, C originalView) {
        if (originalView == null) {
            return null;
        }

        C oldData = (C) mOriginalCache[uniqueNameId];
        // Timestamps decide whether the data changed. The same timestamp keeps the stored original
        // and its leftover copies, while a new one drops the leftover and current queues.
        if (oldData == null || oldData.getTimeStamp() != originalView.getTimeStamp()) {
            mOriginalCache[uniqueNameId] = originalView;
            mRemainViewCache[uniqueNameId] = null;
            mViewCache[uniqueNameId] = null;
        }

        // Returns a fresh copy of the argument even when the stored original was kept because the
        // timestamps matched.
        return copyOf(originalView);
    }

    private void asyncSaveView(int uniqueNameId, C originalViewData, Config config) {
        // Each refill uses a pooled or new runnable that carries this cache, the id, the original
        // to copy and its Config.
        InnerRunnable innerRunnable = InnerRunnable.obtain();
        innerRunnable.setData(Cache.this, uniqueNameId, originalViewData, config);
        mWorkHandler.post(innerRunnable);
    }

    /**
     * 缓存数量至少为 DEFAULT_NUM
     */
    private static final class Config {
        /**
         * volatile, so a flag cleared on the worker is seen by get on other threads.
         */
        volatile boolean isCopying;
        final int cacheCount;

        Config(int num) {
            cacheCount = num < DEFAULT_NUM ? DEFAULT_NUM : num;
        }
    }

    /**
     * Carries one refill request to the worker; setData fills every field before the runnable is
     * posted.
     */
    private static class InnerRunnable<T extends Copyable<V>, V> implements Runnable {
        private Cache<T, V> mCache;
        private int mUniqueNameId = -1;
        private T mCopyable;
        private Config mConfig;

        public void setData(Cache<T, V> cache, int uniqueNameId, T copyable, Config config) {
            mCache = cache;
            mUniqueNameId = uniqueNameId;
            mCopyable = copyable;
            mConfig = config;
        }

        private static final ArrayDeque<InnerRunnable> mPools = new ArrayDeque<>(OBJ_POOL_MAX_SIZE);

        @Override
        public void run() {
            try {
                // Failures while copying are logged, not rethrown, and isCopying is reset in
                // finally so a later get can start a new refill.
                mCache.saveView(mUniqueNameId, mCopyable);
            } catch (Throwable t) {
                Log.e(TAG, "exceptions : ", t);
            } finally {
                if (mConfig != null) {
                    mConfig.isCopying = false;
                }
            }
        }

        @NonNull
        public static InnerRunnable obtain() {
            // Pool access is synchronized on the deque; with nothing pooled, a new instance is
            // returned.
            synchronized (mPools) {
                if (!mPools.isEmpty()) {
                    InnerRunnable poll = mPools.poll();
                    if (poll != null) {
                        return poll;
                    }
                }
            }

            return new InnerRunnable();
        }

        public static void clear() {
            if (mPools != null) {
                mPools.clear();
            }
        }
    }

    /**
     * Null-safe: it returns null for a null original, so get returns null for an id that has no
     * original stored.
     */
    public static <T extends Copyable<V>, V> V copyOf(T copyable) {
        if (copyable != null) {
            return copyable.copyOf();
        }
        return null;
    }

}
