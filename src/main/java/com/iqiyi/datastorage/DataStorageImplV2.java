/*
 * Stores key-value data in a multi-process MMKV instance when MMKV is enabled, and otherwise in a
 * backup DataStorage that is fetched lazily. Each put goes to MMKV when it exists and is writable,
 * or else to the backup, and then removes the key from the other store. Reads try MMKV first. When
 * both stores exist and MMKV lacks the key, the value is read from the backup and, if MMKV is
 * writable, moved into MMKV and erased from the backup. The instance is its own
 * SharedPreferences.Editor, so every put takes effect at once, and listeners are called after
 * mLock is released.
 */
package com.iqiyi.datastorage;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * MMKV-backed storage that falls back to a backup DataStorage.
 */
public class DataStorageImplV2 implements DataStorageContract {
    private static final String TAG = "DataStorageImplV2";

    /**
     * Shared placeholder value for mListeners; only the map's keys carry meaning.
     */
    private static final Object CONTENT = new Object();

    /**
     * Guards writes, migrating reads, removals and the listener map; notifyChangedListener holds
     * it only while copying the listeners.
     */
    private final Object mLock = new Object();

    /**
     * Null when MMKV was disabled at construction; every call then goes to the backup.
     */
    private SafeMMKV mMMKV;

    /**
     * Created lazily by ensureBackup and never reset to null; while it is null, reads skip the
     * fallback-and-migrate path.
     */
    private DataStorage mBackup;

    /**
     * Name of this store, used both as the MMKV ID and as the backup's name.
     */
    private String mBackupName;

    /**
     * Weak keys let a listener be collected without unregistering; the map is created on first
     * registration.
     */
    private WeakHashMap<OnSharedPreferenceChangeListener, Object> mListeners;

    DataStorageImplV2(String name) {
        if (DataStorageHelper.isMMKVEnable()) {
            MMKV mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
            mMMKV = new SafeMMKV(mmkv);
        }
        mBackupName = name;
        checkBackup();
    }

    /**
     * Creates the backup up front when MMKV is unavailable or the backup's shared-preferences file
     * holds data, so reads of old keys can find and migrate them; otherwise the backup stays null
     * until a write needs it.
     */
    private void checkBackup() {
        if (mMMKV == null || !DataStorageUtils.isSharedPreferencesEmpty(mBackupName)) {
            ensureBackup();
            DataStorageUtils.printLog("MMKV", "need check backup");
        }
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (mLock) {
            if (mListeners == null) {
                mListeners = new WeakHashMap<>();
            }
            // Registering the same listener twice keeps a single entry, so it is notified once per
            // change.
            mListeners.put(listener, CONTENT);
        }
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (mLock) {
            if (mListeners != null) {
                mListeners.remove(listener);
            }
        }
    }

    @Override
    public SharedPreferences.Editor putString(@NonNull String key, String value) {
        put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(@NonNull String key, Set<String> values) {
        put(key, values);
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(@NonNull String key, int value) {
        put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(@NonNull String key, long value) {
        put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(@NonNull String key, float value) {
        put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(@NonNull String key, boolean value) {
        put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(@NonNull String key) {
        removeValue(key);
        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        removeAll();
        return this;
    }

    /**
     * Each put has already written through to storage, so apply and commit have nothing pending.
     */
    @Override
    public void apply() {

    }

    @Override
    public boolean commit() {
        return true;
    }

    /**
     * Returns the store itself; changes made through the editor land immediately, with no batching
     * or rollback.
     */
    @Override
    public SharedPreferences.Editor edit() {
        return this;
    }

    /**
     * When MMKV exists and is writable, the value goes to MMKV and the key is dropped from the
     * backup, so a later read cannot fall back to a stale copy. Otherwise the value goes to the
     * backup and the key is dropped from MMKV, so an older MMKV value does not shadow it. The
     * other put overloads follow the same pattern.
     */
    @Override
    public void put(@NonNull String key, int value) {
        synchronized (mLock) {
            if (mMMKV != null && isWriteable()) {
                mMMKV.encode(key, value);
                trimBackupIfNeed(key);
            } else {
                // The backup may not exist yet if MMKV was present at construction but is no
                // longer writable.
                ensureBackup();
                mBackup.put(key, value);
                trimMMKVIfNeed(key);
            }
        }
        // Listeners run outside the lock, so a slow listener does not hold mLock against other
        // threads.
        notifyChangedListener(key);
    }

    @Override
    public void put(@NonNull String key, long value) {
        synchronized (mLock) {
            if (mMMKV != null && isWriteable()) {
                mMMKV.encode(key, value);
                trimBackupIfNeed(key);
            } else {
                ensureBackup();
                mBackup.put(key, value);
                trimMMKVIfNeed(key);
            }
        }
        notifyChangedListener(key);
    }

    @Override
    public void put(@NonNull String key, float value) {
        synchronized (mLock) {
            if (mMMKV != null && isWriteable()) {
                mMMKV.encode(key, value);
                trimBackupIfNeed(key);
            } else {
                ensureBackup();
                mBackup.put(key, value);
                trimMMKVIfNeed(key);
            }
        }
        notifyChangedListener(key);
    }

    /**
     * Narrowed to float, so precision beyond float is lost; for example 0.1 is stored as 0.1f,
     * about 0.10000000149.
     */
    @Override
    public void put(@NonNull String key, double value) {
        put(key, (float) value);
    }

    @Override
    public void put(@NonNull String key, String value) {
        synchronized (mLock) {
            if (mMMKV != null && isWriteable()) {
                mMMKV.encode(key, value);
                trimBackupIfNeed(key);
            } else {
                ensureBackup();
                mBackup.put(key, value);
                trimMMKVIfNeed(key);
            }
        }
        notifyChangedListener(key);
    }

    @Override
    public void put(@NonNull String key, boolean value) {
        synchronized (mLock) {
            if (mMMKV != null && isWriteable()) {
                mMMKV.encode(key, value);
                trimBackupIfNeed(key);
            } else {
                ensureBackup();
                mBackup.put(key, value);
                trimMMKVIfNeed(key);
            }
        }
        notifyChangedListener(key);
    }

    @Override
    public void put(@NonNull String key, Set<String> value) {
        synchronized (mLock) {
            if (mMMKV != null && isWriteable()) {
                mMMKV.encode(key, value);
                trimBackupIfNeed(key);
            } else {
                ensureBackup();
                mBackup.put(key, value);
                trimMMKVIfNeed(key);
            }
        }
        notifyChangedListener(key);
    }

    /**
     * With both stores present, this reads MMKV and falls back to the backup with migration. With
     * MMKV alone it reads MMKV only, with the backup alone it reads the backup, and with neither
     * it returns defValue. The other typed getters have the same shape.
     */
    @Override
    public int getInt(@NonNull String key, int defValue) {
        int ret = defValue;
        if (mMMKV != null) {
            if (mBackup != null) {
                synchronized (mLock) {
                    ret = mMMKV.decodeInt(key, ret);
                    // A result equal to defValue is ambiguous, so contains decides. Example: with
                    // defValue 0 and MMKV holding 0, contains is true and the backup is never
                    // consulted.
                    if (ret == defValue && !mMMKV.contains(key)) {
                        ret = mBackup.getInt(key, ret);
                        // Migrates only if the backup really holds the key, whether or not its
                        // value equals defValue. The value is copied into MMKV and then erased
                        // from the backup, so the next read is served by MMKV alone.
                        if (isWriteable() && (ret != defValue || mBackup.contains(key))) {
                            mMMKV.encode(key, ret);
                            mBackup.removeValue(key);
                        }
                    }
                }
            } else {
                ret = mMMKV.decodeInt(key, ret);
            }
        } else {
            if (mBackup != null) {
                ret = mBackup.getInt(key, ret);
            }
        }
        return ret;
    }

    @Override
    public long getLong(@NonNull String key, long defValue) {
        long ret = defValue;
        if (mMMKV != null) {
            if (mBackup != null) {
                synchronized (mLock) {
                    ret = mMMKV.decodeLong(key, ret);
                    if (ret == defValue && !mMMKV.contains(key)) {
                        ret = mBackup.getLong(key, ret);
                        if (isWriteable() && (ret != defValue || mBackup.contains(key))) {
                            mMMKV.encode(key, ret);
                            mBackup.removeValue(key);
                        }
                    }
                }
            } else {
                ret = mMMKV.decodeLong(key, ret);
            }
        } else {
            if (mBackup != null) {
                ret = mBackup.getLong(key, ret);
            }
        }
        return ret;
    }

    @Override
    public float getFloat(@NonNull String key, float defValue) {
        float ret = defValue;
        if (mMMKV != null) {
            if (mBackup != null) {
                synchronized (mLock) {
                    ret = mMMKV.decodeFloat(key, ret);
                    if (ret == defValue && !mMMKV.contains(key)) {
                        ret = mBackup.getFloat(key, ret);
                        if (isWriteable() && (ret != defValue || mBackup.contains(key))) {
                            mMMKV.encode(key, ret);
                            mBackup.removeValue(key);
                        }
                    }
                }
            } else {
                ret = mMMKV.decodeFloat(key, ret);
            }
        } else {
            if (mBackup != null) {
                ret = mBackup.getFloat(key, ret);
            }
        }
        return ret;
    }

    /**
     * Reads the float written by put(key, double); defValue is narrowed to float and the result
     * widened back to double.
     */
    @Override
    public double getDouble(@NonNull String key, double defValue) {
        return getFloat(key, (float) defValue);
    }

    @Override
    public String getString(@NonNull String key, String defValue) {
        String ret = defValue;
        if (mMMKV != null) {
            if (mBackup != null) {
                synchronized (mLock) {
                    // Decodes with null rather than defValue so a missing key can be told apart
                    // from a stored value; defValue is applied only at the end.
                    ret = mMMKV.decodeString(key, null);
                    if (ret == null && !mMMKV.contains(key)) {
                        ret = mBackup.getString(key, null);
                        if (isWriteable() && (ret != null || mBackup.contains(key))) {
                            mMMKV.encode(key, ret);
                            mBackup.removeValue(key);
                        }
                    }
                    // A null from both stores becomes defValue, so a caller passing a null default
                    // gets null.
                    if (ret == null) {
                        ret = defValue;
                    }
                }
            } else {
                ret = mMMKV.decodeString(key, defValue);
            }
        } else {
            if (mBackup != null) {
                ret = mBackup.getString(key, defValue);
            }
        }
        return ret;
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        boolean ret = defValue;
        if (mMMKV != null) {
            if (mBackup != null) {
                synchronized (mLock) {
                    ret = mMMKV.decodeBool(key, ret);
                    if (ret == defValue && !mMMKV.contains(key)) {
                        ret = mBackup.getBoolean(key, ret);
                        if (isWriteable() && (ret != defValue || mBackup.contains(key))) {
                            mMMKV.encode(key, ret);
                            mBackup.removeValue(key);
                        }
                    }
                }
            } else {
                ret = mMMKV.decodeBool(key, ret);
            }
        } else {
            if (mBackup != null) {
                ret = mBackup.getBoolean(key, ret);
            }
        }
        return ret;
    }

    @Override
    public Set<String> getStringSet(@NonNull String key, Set<String> defValue) {
        Set<String> ret = defValue;
        if (mMMKV != null) {
            if (mBackup != null) {
                synchronized (mLock) {
                    // Uses the same null-sentinel approach as getString; a stored empty set is
                    // non-null and is returned as is.
                    ret = mMMKV.decodeStringSet(key, null);
                    if (ret == null && !mMMKV.contains(key)) {
                        ret = mBackup.getStringSet(key, null);
                        if (isWriteable() && (ret != null || mBackup.contains(key))) {
                            mMMKV.encode(key, ret);
                            mBackup.removeValue(key);
                        }
                    }
                    if (ret == null) {
                        ret = defValue;
                    }
                }
            } else {
                ret = mMMKV.decodeStringSet(key, defValue);
            }
        } else {
            if (mBackup != null) {
                ret = mBackup.getStringSet(key, defValue);
            }
        }
        return ret;
    }

    /**
     * Removes the key from both stores because it may live in either; a missing backup is not
     * created, and no listener is notified.
     */
    @Override
    public void removeValue(@NonNull String key) {
        synchronized (mLock) {
            if (mMMKV != null) {
                mMMKV.removeValue(key);
            }
            if (mBackup != null) {
                mBackup.removeValue(key);
            }
        }
    }

    @Override
    public void removeAll() {
        synchronized (mLock) {
            if (mMMKV != null) {
                mMMKV.removeAll();
            }
            if (mBackup != null) {
                mBackup.removeAll();
            }
        }
    }

    /**
     * Not synchronized; returns true if either store holds the key, checking MMKV first.
     */
    @Override
    public boolean contains(@NonNull String key) {
        if (mMMKV != null) {
            boolean ret = mMMKV.contains(key);
            if (!ret) {
                if (mBackup != null) {
                    ret = mBackup.contains(key);
                }
            }
            return ret;
        } else if (mBackup != null) {
            return mBackup.contains(key);
        }
        return false;
    }

    @Override
    public Map<String, ?> getAll() {

        return null;
    }

    /**
     * Concatenates MMKV keys with backup keys without removing duplicates, so a key appears twice
     * only if both stores hold it. Returns null only when neither store exists.
     */
    @Override
    public String[] getAllKeys() {
        if (mMMKV != null) {
            String[] ret1 = mMMKV.allKeys();
            String[] ret2 = null;
            if (mBackup != null) {
                ret2 = mBackup.getAllKeys();
            }
            return DataStorageUtils.mergeStringArray(ret1, ret2);
        } else if (mBackup != null) {
            return mBackup.getAllKeys();
        } else {
            return null;
        }
    }

    /**
     * Does nothing when MMKV is absent or not writable, and sp is then left untouched.
     */
    @Override
    public void importFromSharedPreferences(SharedPreferences sp) {
        if (mMMKV != null && isWriteable()) {
            merge(sp);
        }
    }

    private void trimBackupIfNeed(String key) {
        if (mBackup != null) {
            mBackup.removeValue(key);
        }
    }

    private void trimMMKVIfNeed(String key) {
        if (mMMKV != null) {
            mMMKV.removeValue(key);
        }
    }

    /**
     * Copies each entry through the typed put methods, which also notify listeners, and then
     * clears sp so the same entries are not imported again.
     */
    private void merge(SharedPreferences sp) {
        if (sp == null) {
            return;
        }
        performMerge(sp.getAll());
        sp.edit().clear().apply();
    }

    private void performMerge(Map<String, ?> map) {
        if (map == null || map.size() <= 0) {
            return;
        }
        Set<? extends Map.Entry<String, ?>> entries = map.entrySet();

        for (Map.Entry<String, ?> entry : entries) {
            String key = entry.getKey();
            Object val = entry.getValue();
            // Entries with a null key or value are skipped, as are values of any type other than
            // the six handled below.
            if (key == null || val == null) {
                continue;
            }
            if (val instanceof Boolean) {
                put(key, (boolean) val);
            } else if (val instanceof Integer) {
                put(key, (int) val);
            } else if (val instanceof Long) {
                put(key, (long) val);
            } else if (val instanceof Float) {
                put(key, (float) val);
            } else if (val instanceof String) {
                put(key, (String) val);
            } else if (val instanceof Set) {
                // The Set is passed on as a Set of String without checking its elements.
                put(key, (Set<String>) val);
            }
        }
    }

    /**
     * Checked on every write and migration, so writability may change after construction.
     */
    private boolean isWriteable() {
        return DataStorageHelper.isMMKVWriteable();
    }

    /**
     * Not synchronized itself; its calls from put run under mLock, and the constructor runs before
     * the instance is shared.
     */
    private void ensureBackup() {
        if (mBackup == null) {
            mBackup = DataStorageHelper.getBackupDataStorage(mBackupName);
            DataStorageUtils.printLog("MMKV", "get backup, name=", mBackupName);
        }
    }

    /**
     * Copies the listeners under the lock and calls them unlocked, so a listener may register or
     * unregister during the callback without a ConcurrentModificationException.
     */
    private void notifyChangedListener(String key) {
        ArrayList<OnSharedPreferenceChangeListener> set;
        synchronized (mLock) {
            if (mListeners == null) {
                return;
            }
            set = new ArrayList<>(mListeners.keySet());
        }
        for (OnSharedPreferenceChangeListener listener : set) {
            listener.onSharedPreferenceChanged(this, key);
        }
    }
}
