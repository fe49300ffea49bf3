/*
 * Keeps a process-wide journal that records a string status per key in a backup DataStorage named
 * data_storage_journal, reached through static methods on one eagerly created singleton. The
 * journal store is fetched lazily on first read or write, unless no preferences directory exists,
 * in which case the constructor fetches it at once so exist can query it.
 */
package com.iqiyi.datastorage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * key和存储类型的日志
 */
public class DataStorageJournal {

    private DataStorage mJournal;

    /**
     * Created when the class loads, so the constructor runs before any static method is used.
     */
    private static DataStorageJournal sSingleton = new DataStorageJournal();

    private File mJournalFile;

    private DataStorageJournal() {
        File prefsDir = DataStorageUtils.getPreferencesDir();
        if (prefsDir != null && prefsDir.exists()) {
            mJournalFile = new File(prefsDir, "data_storage_journal.xml");
        } else {
            ensureJournal();
        }
    }

    private void ensureJournal() {
        if (mJournal == null) {
            mJournal = DataStorageHelper.getBackupDataStorage("data_storage_journal");
        }
    }


    private boolean exist() {
        if (mJournalFile != null) {
            // A journal file of 70 bytes or fewer counts as not existing.
            return mJournalFile.length() > 70;
        }
        return mJournal != null && mJournal.getAll() != null && !mJournal.getAll().isEmpty();
    }

    private Map<String, String> readInternal() {
        ensureJournal();
        Map<String, String> result = new HashMap<>();
        String[] keys = mJournal.getAllKeys();
        if (keys == null) {
            return result;
        }
        for (String key : keys) {
            result.put(key, mJournal.getString(key, ""));
        }
        return result;
    }

    private String readInternal(String key) {
        ensureJournal();
        return mJournal.getString(key, null);
    }

    private void writeInternal(String key, String value) {
        ensureJournal();
        // An "edit" on a key already logged as "delete" or "delete_edit" is stored as
        // "delete_edit", so the earlier deletion stays recorded; any other value simply
        // overwrites.
        if ("edit".equals(value)) {
            String log = mJournal.getString(key, "");
            boolean delete = "delete".equals(log) || "delete_edit".equals(log);
            if (delete) {
                value = "delete_edit";
            }
        }
        mJournal.put(key, value);
    }

    private void eraseInternal(String key) {
        ensureJournal();
        if (mJournal != null) {
            mJournal.removeValue(key);
        }
    }

    public static boolean isExist() {
        return sSingleton.exist();
    }

    public static Map<String, String> read() {
        return sSingleton.readInternal();
    }

    public static String read(String key) {
        return sSingleton.readInternal(key);
    }

    public static void write(String key, String value) {
        sSingleton.writeInternal(key, value);
    }

    public static void erase(String key) {
        sSingleton.eraseInternal(key);
    }
}
