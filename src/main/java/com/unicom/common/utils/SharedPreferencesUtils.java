/*
 * Wraps one private preferences file opened by name, and picks the typed put or get method from
 * the runtime class of the value or of the default.
 */
package com.unicom.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file. get returns a value of the default's type (String, Integer, Long,
 * Float or Boolean), so callers cast it.
 */
public class SharedPreferencesUtils {

    private final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Types are tested in this order; any other non-null value, a Double or Short included, is
        // stored as its toString text.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background, while later reads through the same preferences
        // see the new value at once.
        editor.apply();
    }

    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        }
        // A String default, any other non-numeric type or null ends here; a key stored as a number
        // but read this way, or read with a default of another numeric type, makes the preferences
        // throw ClassCastException.
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
