/*
 * Queues byte arrays under string keys and drains them on one background daemon thread in
 * insertion order. Producers call enter, which stores the value in a LinkedHashMap and wakes the
 * worker with notifyAll. The worker removes the oldest entry while holding the map lock, then
 * passes its value to output after releasing the lock. start must run before anything is drained,
 * and stop ends the worker by setting the closed flag and then interrupting it.
 */
package com.iqiyi.libble.common;

import android.os.Process;
import android.util.Log;

import com.iqiyi.libble.utils.HexUtil;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * A data map to support thread wait/notify.
 */
public class BleDataMap {
    private static final String TAG = "LibBle BleDataMap";
    /**
     * Worker thread. Null means none is running, and start creates a new one only while this is
     * null.
     */
    private Thread mMapThread = null;
    private final LinkedHashMap<String, byte[]> mDataMap = new LinkedHashMap<>();
    /**
     * Volatile so the worker sees the write from stop. stop sets it before interrupting, so the
     * worker's catch block does not restart itself.
     */
    private volatile boolean mIsClosed = false;

    /**
     * Returns true only when a new worker was created. Entries queued before this call are
     * cleared, not delivered.
     */
    public boolean start() {
        if(mMapThread == null) {
            synchronized (mDataMap) {
                mDataMap.clear();
            }

            Log.i(TAG, "Create data map thread.");
            mIsClosed = false;
            mMapThread = new Thread(new EnMaper());
            mMapThread.setDaemon(true);
            mMapThread.setName("Ble data map thread");
            mMapThread.setPriority(Thread.MAX_PRIORITY);
            mMapThread.start();
            return true;
        } else {
            Log.i(TAG, "Data map thread already exists, isAlive = " + mMapThread.isAlive());
        }

        return false;
    }

    public void stop() {
        Log.i(TAG, "Stop data map thread.");
        mIsClosed = true;

        if(mMapThread != null) {
            mMapThread.interrupt();
            mMapThread = null;
        }
    }

    public void enter(String key, byte[] value) {
        synchronized (mDataMap) {
            // Removing the key first moves it to the end of the insertion order. A plain put on an
            // existing key would keep the key's old position.
            if(mDataMap.containsKey(key)) {
                Log.i(TAG, "Data map already contains the key, drop it.");
                mDataMap.remove(key);
            }

            Log.i(TAG, "Enter data map thread, size: " + mDataMap.size() + ", key: " + key + ", data: " + HexUtil.encodeHexStr(value));
            mDataMap.put(key, value);
            mDataMap.notifyAll();
        }
    }

    public void clear() {
        Log.i(TAG, "Clear data map.");
        synchronized (mDataMap) {
            mDataMap.clear();
        }
    }

    /**
     * Keys each value with a fresh random UUID, retrying until the key is unused, so repeated
     * identical values are all kept.
     */
    public void enter(byte[] value) {
        String key;
        synchronized (mDataMap) {
            do {
                key = UUID.randomUUID().toString();
            } while (mDataMap.containsKey(key));
            mDataMap.put(key, value);
            mDataMap.notifyAll();
        }
    }

    /**
     * Called by the worker with the map lock released. It locks this object rather than mDataMap,
     * so producers calling enter are not held up by it.
     */
    public synchronized boolean output(byte[] value) {
        return false;
    }

    private class EnMaper implements Runnable {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            Log.i(TAG, "Data map thread priority [" + Process.getThreadPriority(Process.myTid()) + "]");
            try {
                Log.i(TAG, "Data map thread started.");
                while (!mIsClosed) {
                    byte[] value;
                    synchronized (mDataMap) {
                        // A loop rather than an if, so a wakeup that finds the map still empty
                        // waits again.
                        while (mDataMap.isEmpty()) {
                            Log.i(TAG, "Data map thread wait.");
                            mDataMap.wait();
                            Log.i(TAG, "Data map thread interrupt.");
                        }

                        // The first key of a LinkedHashMap is the oldest entry.
                        String key = mDataMap.keySet().iterator().next();
                        value = mDataMap.get(key);
                        mDataMap.remove(key);
                    }

                    output(value);
                }
            } catch (Exception e) {
                Log.e(TAG, "Data map thread exception:" + e);
                e.printStackTrace();

                // An interrupted wait lands here. The worker restarts only when stop was not
                // called and this thread is still the registered worker, so a thread already
                // replaced by a later start does not start another.
                if (!mIsClosed && mMapThread == Thread.currentThread()) {
                    Log.e(TAG, "Try to start data map thread again!");
                    mMapThread = null;
                    start();
                }
            } finally {
                Log.i(TAG, "Data map thread stopped.");
            }
        }
    }
}
