// Part of the replacement for the base library's data storage (the library is not available):
// holds the context and the backup factory, and tells whether MMKV is usable (it is when
// MMKV.initialize succeeds on this device).
package com.iqiyi.datastorage;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.velreren.context.QyContext;

import java.io.File;

public class DataStorageHelper {

    private static Context sContext;
    private static BackupDataStorageFactory sFactory;
    private static Boolean sMMKVEnabled;

    private DataStorageHelper() {
    }

    public static synchronized void init(Context context, BackupDataStorageFactory factory) {
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
        sFactory = factory;
    }

    /** Takes the app's context from QyContext when init() was not called. */
    public static synchronized void initLazily() {
        if (sContext == null) {
            init(QyContext.getAppContext(), sFactory);
        }
    }

    public static synchronized Context getContext() {
        initLazily();
        return sContext;
    }

    public static synchronized boolean isMMKVEnable() {
        if (sMMKVEnabled == null) {
            Context context = getContext();
            try {
                MMKV.initialize(new File(context.getFilesDir(), "mmkv").getAbsolutePath());
                sMMKVEnabled = Boolean.TRUE;
            } catch (Throwable e) {
                sMMKVEnabled = Boolean.FALSE;
            }
        }
        return sMMKVEnabled;
    }

    public static boolean isMMKVWriteable() {
        return isMMKVEnable();
    }

    public static DataStorage getBackupDataStorage(String name) {
        BackupDataStorageFactory factory;
        synchronized (DataStorageHelper.class) {
            factory = sFactory;
        }
        if (factory != null) {
            DataStorage storage = factory.createBackupDataStorage(name);
            if (storage != null) {
                return storage;
            }
        }
        return new SharedPreferencesDataStorage(getContext(), name);
    }
}
