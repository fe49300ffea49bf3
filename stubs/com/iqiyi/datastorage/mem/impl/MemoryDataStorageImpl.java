// Replacement for the base library's com.iqiyi.datastorage.mem.impl.MemoryDataStorageImpl (the
// library is not available): a memory storage that drops its least recently used entry when it
// would hold more than its size.
package com.iqiyi.datastorage.mem.impl;

import android.content.SharedPreferences;

import com.iqiyi.datastorage.DataStorage;
import com.iqiyi.datastorage.mem.MemoryDataStorage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MemoryDataStorageImpl implements MemoryDataStorage {

    private final String mName;
    private final int mMaxSize;
    private final LinkedHashMap<String, Object> mValues;

    public MemoryDataStorageImpl(String name, int maxSize) {
        mName = name;
        mMaxSize = maxSize;
        mValues = new LinkedHashMap<String, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                return mMaxSize > 0 && size() > mMaxSize;
            }
        };
    }

    public String getName() {
        return mName;
    }

    @Override
    public int size() {
        return mMaxSize;
    }

    private void set(String key, Object value) {
        synchronized (mValues) {
            mValues.put(key, value);
        }
    }

    private Object value(String key) {
        synchronized (mValues) {
            return mValues.get(key);
        }
    }

    @Override
    public void put(String key, int value) {
        set(key, value);
    }

    @Override
    public void put(String key, long value) {
        set(key, value);
    }

    @Override
    public void put(String key, float value) {
        set(key, value);
    }

    @Override
    public void put(String key, double value) {
        set(key, value);
    }

    @Override
    public void put(String key, String value) {
        set(key, value);
    }

    @Override
    public void put(String key, boolean value) {
        set(key, value);
    }

    @Override
    public void put(String key, Set<String> value) {
        set(key, value);
    }

    @Override
    public int getInt(String key, int defValue) {
        Object v = value(key);
        return v instanceof Number ? ((Number) v).intValue() : defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        Object v = value(key);
        return v instanceof Number ? ((Number) v).longValue() : defValue;
    }

    @Override
    public float getFloat(String key, float defValue) {
        Object v = value(key);
        return v instanceof Number ? ((Number) v).floatValue() : defValue;
    }

    @Override
    public double getDouble(String key, double defValue) {
        Object v = value(key);
        return v instanceof Number ? ((Number) v).doubleValue() : defValue;
    }

    @Override
    public String getString(String key, String defValue) {
        Object v = value(key);
        return v instanceof String ? (String) v : defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Object v = value(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValue) {
        Object v = value(key);
        return v instanceof Set ? (Set<String>) v : defValue;
    }

    @Override
    public void removeValue(String key) {
        synchronized (mValues) {
            mValues.remove(key);
        }
    }

    @Override
    public void removeAll() {
        synchronized (mValues) {
            mValues.clear();
        }
    }

    @Override
    public boolean contains(String key) {
        synchronized (mValues) {
            return mValues.containsKey(key);
        }
    }

    @Override
    public Map<String, ?> getAll() {
        synchronized (mValues) {
            return new HashMap<>(mValues);
        }
    }

    @Override
    public String[] getAllKeys() {
        synchronized (mValues) {
            return mValues.keySet().toArray(new String[0]);
        }
    }

    @Override
    public void importFromSharedPreferences(SharedPreferences sp) {
        if (sp == null) {
            return;
        }
        for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
            if (e.getValue() != null) {
                set(e.getKey(), e.getValue());
            }
        }
    }
}
