// Replacement for the base library's com.iqiyi.datastorage.DataStorage (the library is not
// available): a named key-value store with typed values.
package com.iqiyi.datastorage;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public interface DataStorage {

    void put(String key, int value);

    void put(String key, long value);

    void put(String key, float value);

    void put(String key, double value);

    void put(String key, String value);

    void put(String key, boolean value);

    void put(String key, Set<String> value);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    float getFloat(String key, float defValue);

    double getDouble(String key, double defValue);

    String getString(String key, String defValue);

    boolean getBoolean(String key, boolean defValue);

    Set<String> getStringSet(String key, Set<String> defValue);

    void removeValue(String key);

    void removeAll();

    boolean contains(String key);

    Map<String, ?> getAll();

    String[] getAllKeys();

    /** Copies the values of the SharedPreferences into this store. */
    void importFromSharedPreferences(SharedPreferences sp);
}
