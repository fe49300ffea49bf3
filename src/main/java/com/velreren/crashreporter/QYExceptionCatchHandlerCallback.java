/*
 * Keeps a bounded, process-wide record of caught runtime exceptions and errors, and dumps them as
 * text with the newest first. The constructor registers the single instance that getInstance
 * returns. onCatch filters by type, skips any threadHash already seen, and writes into a ring
 * buffer that overwrites the oldest entry once full. dumpAsString drains a copy, so the live
 * buffer keeps its contents.
 */
package com.velreren.crashreporter;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class QYExceptionCatchHandlerCallback {

    private static QYExceptionCatchHandlerCallback sInstance;

    public static QYExceptionCatchHandlerCallback getInstance() {
        return sInstance;
    }

    private final CircularQueue<CaughtException> queue;
    private final List<Integer> duplication = new ArrayList<>();

    /**
     * Throws on a second construction; limit must be positive, because enqueue takes the index
     * modulo the buffer length.
     */
    public QYExceptionCatchHandlerCallback(int limit) {
        if (sInstance != null)
            throw new IllegalStateException("init multiple is not allowed");
        sInstance = this;
        queue = new CircularQueue<>(limit);
    }

    public void onCatch(Throwable throwable, int threadHash) {
        // Checked exceptions are ignored; only RuntimeException and Error subclasses are stored.
        if (!(throwable instanceof RuntimeException)
                && !(throwable instanceof Error))
            return;

        // 避免存储重复的异常
        boolean shouldAdd;
        synchronized (this) {
            // Entries are only ever added to this list, so each threadHash value is stored once
            // for the life of the instance.
            shouldAdd = !duplication.contains(threadHash);
            if (shouldAdd)
                duplication.add(threadHash);
        }

        if (!shouldAdd) return;

        // The name comes from the calling thread, not from anything tied to threadHash.
        String threadName = Thread.currentThread().getName();
        queue.enqueue(new CaughtException(threadHash, threadName, throwable));
    }

    public String dumpAsString() {
        // Dequeuing clears slots, so the dump works on a copy.
        CircularQueue<CaughtException> queue = this.queue.copy();

        StringBuilder builder = new StringBuilder();
        CaughtException exception = queue.dequeue();
        while (exception != null) {
            builder.append(exception.toString()).append('\n').append('\n');
            exception = queue.dequeue();
        }

        return builder.toString();
    }

    private static class CircularQueue<T> {
        private final Object[] data;
        /**
         * index is the next slot to write; oversize marks that writes have wrapped at least once.
         */
        private int index;
        private boolean oversize;

        public CircularQueue(int max) {
            data = new Object[max];
        }

        public synchronized void enqueue(@NonNull final T t) {
            if (index < 0) index = 0;
            // With limit 3 and entries a, b, c, d, the write of d wraps to slot 0, giving [d, b,
            // c] with a overwritten.
            if (index >= data.length) {
                oversize = true;
                index %= data.length;
            }

            data[index] = t;
            index++;
        }

        @NonNull
        public synchronized CircularQueue<T> copy() {
            CircularQueue<T> queue = new CircularQueue<>(data.length);
            queue.index = index;
            queue.oversize = oversize;
            System.arraycopy(data, 0, queue.data, 0, data.length);
            return queue;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public synchronized T dequeue() {
            // Walks back from the last write and, after a wrap, jumps to the last slot: [d, b, c]
            // with index 1 yields d, c, b, then the cleared slot 0 returns null and ends the dump.
            index--;
            if (index < 0) {
                if (!oversize)
                    return null;
                index = data.length - 1;
                oversize = false;
            }

            @SuppressWarnings("UnnecessaryLocalVariable")
            T t = (T) data[index];
            data[index] = null;
            return t;
        }
    }

    private static class CaughtException {
        @SuppressLint("SimpleDateFormat")
        private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        private final int id;
        private final long time;
        private final String threadName;
        private final Throwable exception;

        public CaughtException(int id, String threadName, Throwable exception) {
            this.id = id;
            // The time is taken at construction, which happens when onCatch records the exception.
            this.time = System.currentTimeMillis();
            this.threadName = threadName;
            this.exception = exception;
        }

        @NonNull
        @Override
        public String toString() {
            return "time:" + FORMAT.format(time) + '\n' +
                    "thread:" + threadName + '\n' +
                    "id:" + id + '\n' +
                    Log.getStackTraceString(exception);
        }
    }
}
