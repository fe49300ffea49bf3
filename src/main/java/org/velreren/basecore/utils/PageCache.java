/*
 * Keeps short-lived lists in a process-wide singleton: an LRU cache of up to eight lists keyed by
 * string, plus a separate map of per-key times. The two stores are independent, so removing or
 * evicting a list leaves its time entry in place. Getters return null or -1 for an empty key.
 */
package org.velreren.basecore.utils;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.corejar.debug.DebugLog;

public class PageCache {
    public static final int MAX_DEFAULT_PAGE_COUNT = 8;
    public static final String TAG = "PageCache";
    private static PageCache sInstance = new PageCache();
    /**
     * The support LruCache counts each entry as size 1 by default, so the ninth distinct key
     * evicts the least recently used list.
     */
    private LruCache<String, List> mCacheData = new LruCache<>(MAX_DEFAULT_PAGE_COUNT);
    private Map<String, Long> mCacheTimeMap = new ConcurrentHashMap();

    public static PageCache get() {
        return sInstance;
    }

    public void setCacheTime(String cacheKey, long time) {
        if (!TextUtils.isEmpty(cacheKey)) {
            this.mCacheTimeMap.put(cacheKey, Long.valueOf(time));
        }
    }

    public long getCacheTime(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return -1;
        }
        Long v = this.mCacheTimeMap.get(cacheKey);
        // -1 means no time was ever set for this key, the same as for an empty key.
        return v != null ? v : -1;
    }

    public void putCache(String key, List data) {
        this.mCacheData.put(key, data);
    }

    /**
     * The cast is unchecked, so a wrong T only fails when the caller reads an element.
     */
    public <T> List<T> getCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return (List) this.mCacheData.get(key);
    }

    public void removeCache(String key) {
        this.mCacheData.remove(key);
    }

    public <T> void removeCache(String key, T data) {
        // This get also marks the key as most recently used, and the removal changes the cached
        // list itself.
        List<T> list = (List) this.mCacheData.get(key);
        if (list != null && list.size() > 0) {
            list.remove(data);
        }
    }

    public void removePrefixCache(String prefixKey) {
        // Looping over a snapshot copy lets entries be removed from the live cache during the
        // loop.
        Map<String, List> mapCache = this.mCacheData.snapshot();
        if (mapCache.size() > 0) {
            for (String key : mapCache.keySet()) {
                if (!TextUtils.isEmpty(key) && key.startsWith(prefixKey)) {
                    DebugLog.log(TAG, "removePrefixCache ", key);
                    this.mCacheData.remove(key);
                }
            }
        }
    }

    public void clearCache() {
        if (this.mCacheData != null) {
            this.mCacheData.evictAll();
        }
    }

    /**
     * A new list means changes by the caller do not reach the cached list.
     */
    public static <T> ArrayList<T> wrapArrayList(List<T> list) {
        return list != null ? new ArrayList(list) : null;
    }
}
