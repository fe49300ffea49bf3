// Replacement for the statistics SDK's settings store hook: the host may keep the SDK's settings
// (by file name and key) in its own store.
package com.iqiyi.qystatistics.manager;

import android.content.Context;

public interface ISpControl {
    void putInt(Context context, String name, String key, int value);

    int getInt(Context context, String name, String key, int defValue);

    void putLong(Context context, String name, String key, long value);

    long getLong(Context context, String name, String key, long defValue);

    void putString(Context context, String name, String key, String value);

    String getString(Context context, String name, String key, String defValue);

    void putBoolean(Context context, String name, String key, boolean value);

    boolean getBoolean(Context context, String name, String key, boolean defValue);
}
