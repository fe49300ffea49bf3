/*
 * Hands out one shared store per name for three kinds of storage: the MMKV-backed
 * DataStorageImplV2, memory stores and disk stores, each cached in its own static map. Every
 * getter first triggers lazy initialization of DataStorageHelper, then looks up or creates the
 * instance while holding the class lock, so concurrent callers asking for the same name get the
 * same object. init lets the app supply the context and an optional backup factory up front.
 * finishAllCommit flushes every disk store and then closes the shared database accessor.
 */
package com.iqiyi.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.iqiyi.datastorage.disk.DiskDataStorage;
import com.iqiyi.datastorage.disk.db.KvDataBaseAccessor;
import com.iqiyi.datastorage.disk.impl.DiskDataStorageImpl;
import com.iqiyi.datastorage.mem.MemoryDataStorage;
import com.iqiyi.datastorage.mem.impl.MemoryDataStorageImpl;

import java.util.HashMap;

import org.velreren.android.corejar.debug.DebugLog;

public class DataStorageManager {
    /**
     * Keyed by name; no shown code removes entries, so each instance lives for the rest of the
     * process.
     */
    private static HashMap<String, DataStorageContract> sDataStorageMap = new HashMap<>();
    private static HashMap<String, MemoryDataStorage> sMemoryDataStorageMap = new HashMap<>();
    private static HashMap<String, DiskDataStorage> sDiskDataStorageMap = new HashMap<>();

    public static DataStorage getDataStorage(@NonNull String name) {
        return getSingletonInstance(name);
    }

    /**
     * Returns the same instance as getDataStorage for that name, seen as SharedPreferences.
     */
    public static SharedPreferences getSharedPreferences(@NonNull String name) {
        return getSingletonInstance(name);
    }

    private static DataStorageContract getSingletonInstance(String name) {
        ensureInit();
        synchronized (DataStorageManager.class) {
            DataStorageContract sInstance = sDataStorageMap.get(name);
            if (sInstance == null) {
                sInstance = new DataStorageImplV2(name);
                sDataStorageMap.put(name, sInstance);
            }
            return sInstance;
        }
    }

    public static MemoryDataStorage getMemoryDataStorage(@NonNull String name) {
        // Passes a maxSize of 0; a later call for the same name with a different size is reported
        // below.
        return getMemoryDataStorage(name, 0);
    }

    public static MemoryDataStorage getMemoryDataStorage(@NonNull String name, int maxSize) {
        ensureInit();
        synchronized (DataStorageManager.class) {
            MemoryDataStorage memoryDataStorage = sMemoryDataStorageMap.get(name);
            if (memoryDataStorage == null) {
                memoryDataStorage = new MemoryDataStorageImpl(name, maxSize);
                sMemoryDataStorageMap.put(name, memoryDataStorage);
            } else {
                // Compares the existing store's size() with the requested maxSize. In a debug
                // build a mismatch throws; otherwise it is only logged and the existing store is
                // returned.
                int oldMaxSize = memoryDataStorage.size();
                if (oldMaxSize != maxSize) {
                    if (DebugLog.isDebug()) {
                        throw new IllegalArgumentException("different size is illegal: old size=" + memoryDataStorage.size());
                    } else {
                        DataStorageUtils.printLog("DataStorage", "different size is illegal: old size=" + memoryDataStorage.size());
                    }
                }
            }
            return memoryDataStorage;
        }
    }

    public static DiskDataStorage getDiskDataStorage(@NonNull String name) {
        ensureInit();
        synchronized (DataStorageManager.class) {
            DiskDataStorage diskDataStorage = sDiskDataStorageMap.get(name);
            if (diskDataStorage == null) {
                diskDataStorage = new DiskDataStorageImpl(name);
                sDiskDataStorageMap.put(name, diskDataStorage);
            }
            return diskDataStorage;
        }
    }

    public static void init(@NonNull Context context) {
        DataStorageHelper.init(context, null);
    }

    public static void init(@NonNull Context context, BackupDataStorageFactory factory) {
        DataStorageHelper.init(context, factory);
    }

    private static void ensureInit() {
        DataStorageHelper.initLazily();
    }

    /**
     * @param type 0 - dataStorage, 1 - memory, 2 - disk
     * @return 是否存在
     */
    public static boolean isExist(@NonNull String name, int type) {
        switch (type) {
            case 1:
                return DataStorageManager.sMemoryDataStorageMap.containsKey(name);
            case 0:
                return DataStorageManager.sDataStorageMap.containsKey(name);
            case 2:
                return DataStorageManager.sDiskDataStorageMap.containsKey(name);
            default:
                return DataStorageManager.sDiskDataStorageMap.containsKey(name);
        }
    }

    /**
     * Disk stores are flushed under the class lock, and the accessor is closed only after all of
     * them have finished.
     */
    public static void finishAllCommit() {
        synchronized (DataStorageManager.class) {
            for (DiskDataStorage storage : sDiskDataStorageMap.values()) {
                storage.finishCommit();
            }
        }
        KvDataBaseAccessor.closeIfNeed();
    }

}
