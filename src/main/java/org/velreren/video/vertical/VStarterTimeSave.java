/*
 * Keeps, per string key, nanosecond timestamps for the start and end of a play-control request and
 * of a video load, and turns each pair into a millisecond duration. Callers record points with
 * save, may move an entry to another key with updateKey, read durations with calculateReqTime and
 * calculateLoadTime, and drop the entry with remove. All state sits in one shared instance reached
 * through getsInstance.
 */
package org.velreren.video.vertical;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 保存竖屏播控、视频的启动耗时
 */
public class VStarterTimeSave {
    /**
     * 请求播控的开始时间
     */
    public static final int START_REQ = 1;

    /**
     * 请求播控的结束时间
     */
    public static final int END_REQ = 2;

    /**
     * 请求视频的开始时间
     */
    public static final int START_LOAD = 3;

    /**
     * 请求视频的结束时间
     */
    public static final int END_LOAD = 4;

    /**
     * 默认时间，当未搜集到时间时，使用默认时间。
     */
    public static final int NONE_TIME = -1;

    /**
     * 出错时间
     */
    public static final long ERROR_TIME = Long.MIN_VALUE;
    /**
     * Divides nanoTime differences into milliseconds and drops any remainder; e.g. 25,400,000 ns
     * becomes 25 ms.
     */
    private static final long NS_TO_MS = 1_000_000L;

    /**
     * Entries are created lazily by save and stay until remove or updateKey takes them out.
     */
    private final ConcurrentHashMap<String, Element> mTimeMap = new ConcurrentHashMap<>();

    private VStarterTimeSave() {
    }

    /**
     * Holder-class idiom: JVM class initialization builds the instance once, on the first call.
     */
    public static VStarterTimeSave getsInstance() {
        return InnerInstance.INSTANCE;
    }

    public void save(@NonNull String key, int type) {
        // An empty key records nothing, so later calculations for it return ERROR_TIME.
        if (key.length() <= 0) {
            return;
        }
        Element el = mTimeMap.get(key);
        if (el == null) {
            el = new Element();
            mTimeMap.put(key, el);
        }
        // A type outside the four constants still creates the entry but sets no time.
        if (type == START_REQ) {
            el.startReqTime = System.nanoTime();
        } else if (type == END_REQ) {
            el.endReqTime = System.nanoTime();
        } else if (type == START_LOAD) {
            el.startLoadTime = System.nanoTime();
        } else if (type == END_LOAD) {
            el.endLoadTime = System.nanoTime();
        }
    }

    public void remove(@NonNull String key) {
        mTimeMap.remove(key);
    }

    /**
     * 更新key值，把旧key下保存的时间转移到新key下
     * @param oldKey 旧key
     * @param newKey 要设置的新key
     */
    public void updateKey(@NonNull String oldKey, @NonNull String newKey) {
        if (oldKey.length() <= 0 || newKey.length() <= 0) {
            return;
        }
        // Locks the map object so two updateKey calls cannot interleave their remove and put; save
        // and the calculate methods do not take this lock. An existing entry under newKey is
        // replaced, and a missing oldKey leaves the map unchanged.
        synchronized (mTimeMap) {
            Element el = mTimeMap.remove(oldKey);
            if (el != null) {
                mTimeMap.put(newKey, el);
            }
        }
    }

    public long calculateReqTime(@NonNull String key) {
        Element el = mTimeMap.get(key);
        if (el != null) {
            long startReqTime = el.startReqTime;
            long endReqTime = el.endReqTime;
            // Both points must be recorded, since NONE_TIME (-1) marks a missing one; e.g. start
            // 1,000,000 ns and end 51,000,000 ns give 50 ms.
            if (startReqTime > NONE_TIME && endReqTime > NONE_TIME) {
                return (endReqTime - startReqTime) / NS_TO_MS;
            }
        }
        // Long.MIN_VALUE signals no entry or an incomplete pair, so callers can tell it apart from
        // a measured value.
        return ERROR_TIME;
    }

    public long calculateLoadTime(@NonNull String key) {
        Element el = mTimeMap.get(key);
        if (el != null) {
            long startLoadTime = el.startLoadTime;
            long endLoadTime = el.endLoadTime;
            // Same rule as calculateReqTime, applied to the load pair.
            if (startLoadTime > NONE_TIME && endLoadTime > NONE_TIME) {
                return (endLoadTime - startLoadTime) / NS_TO_MS;
            }
        }
        return ERROR_TIME;
    }

    /**
     * One key's four timestamps; each holds NONE_TIME until save sets it.
     */
    private static class Element {
        Element() {
            startReqTime = NONE_TIME;
            endReqTime = NONE_TIME;
            startLoadTime = NONE_TIME;
            endLoadTime = NONE_TIME;
        }
        long startReqTime;
        long endReqTime;
        long startLoadTime;
        long endLoadTime;
    }

    private static class InnerInstance {
        private static final VStarterTimeSave INSTANCE = new VStarterTimeSave();
    }
}
