// Part of the replacement for the base library's data storage (the library is not available): a
// DataStorage over a SharedPreferences file of the same name; the backup store of DataStorageImplV2
// and the store of the disk storages. Doubles are kept as floats, as DataStorageImplV2 does.
package com.iqiyi.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharedPreferencesDataStorage implements DataStorage {

    private final SharedPreferences mPrefs;

    public SharedPreferencesDataStorage(Context context, String name) {
        mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected void save(SharedPreferences.Editor editor) {
        editor.apply();
    }

    /** Blocks until every write so far is on disk. */
    public void flush() {
        mPrefs.edit().commit();
    }

    @Override
    public void put(String key, int value) {
        save(mPrefs.edit().putInt(key, value));
    }

    @Override
    public void put(String key, long value) {
        save(mPrefs.edit().putLong(key, value));
    }

    @Override
    public void put(String key, float value) {
        save(mPrefs.edit().putFloat(key, value));
    }

    @Override
    public void put(String key, double value) {
        put(key, (float) value);
    }

    @Override
    public void put(String key, String value) {
        save(mPrefs.edit().putString(key, value));
    }

    @Override
    public void put(String key, boolean value) {
        save(mPrefs.edit().putBoolean(key, value));
    }

    @Override
    public void put(String key, Set<String> value) {
        save(mPrefs.edit().putStringSet(key, value));
    }

    @Override
    public int getInt(String key, int defValue) {
        try {
            return mPrefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    @Override
    public long getLong(String key, long defValue) {
        try {
            return mPrefs.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    @Override
    public float getFloat(String key, float defValue) {
        try {
            return mPrefs.getFloat(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    @Override
    public double getDouble(String key, double defValue) {
        return getFloat(key, (float) defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        try {
            return mPrefs.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        try {
            return mPrefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValue) {
        try {
            return mPrefs.getStringSet(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    @Override
    public void removeValue(String key) {
        save(mPrefs.edit().remove(key));
    }

    @Override
    public void removeAll() {
        save(mPrefs.edit().clear());
    }

    @Override
    public boolean contains(String key) {
        return mPrefs.contains(key);
    }

    @Override
    public Map<String, ?> getAll() {
        return mPrefs.getAll();
    }

    @Override
    public String[] getAllKeys() {
        return mPrefs.getAll().keySet().toArray(new String[0]);
    }

    @Override
    public void importFromSharedPreferences(SharedPreferences sp) {
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Integer) {
                editor.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Long) {
                editor.putLong(e.getKey(), (Long) v);
            } else if (v instanceof Float) {
                editor.putFloat(e.getKey(), (Float) v);
            } else if (v instanceof String) {
                editor.putString(e.getKey(), (String) v);
            } else if (v instanceof Set) {
                @SuppressWarnings("unchecked")
                Set<String> set = (Set<String>) v;
                editor.putStringSet(e.getKey(), set);
            }
        }
        save(editor);
    }
}
