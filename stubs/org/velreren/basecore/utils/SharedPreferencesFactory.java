// Replacement for the base library's org.velreren.basecore.utils.SharedPreferencesFactory (the
// library is not available): reads and writes Android SharedPreferences in private mode. Calls
// without a file name use the default file; a trailing boolean asks for a synchronous commit()
// instead of apply(). A null context writes nothing and reads the default value.
package org.velreren.basecore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferencesFactory {

    static final String DEFAULT_SHAREPREFERENCE_NAME = "default_sharePreference";

    private SharedPreferencesFactory() {
    }

    private static SharedPreferences prefs(Context context, String prefName) {
        if (context == null) {
            return null;
        }
        String name = TextUtils.isEmpty(prefName) ? DEFAULT_SHAREPREFERENCE_NAME : prefName;
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void save(SharedPreferences.Editor editor, boolean sync) {
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    // ---- String

    public static String get(Context context, String key, String defValue) {
        return get(context, key, defValue, DEFAULT_SHAREPREFERENCE_NAME);
    }

    public static String get(Context context, String key, String defValue, String prefName) {
        SharedPreferences sp = prefs(context, prefName);
        if (sp == null || key == null) {
            return defValue;
        }
        try {
            return sp.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void set(Context context, String key, String value) {
        set(context, key, value, DEFAULT_SHAREPREFERENCE_NAME, false);
    }

    public static void set(Context context, String key, String value, boolean sync) {
        set(context, key, value, DEFAULT_SHAREPREFERENCE_NAME, sync);
    }

    public static void set(Context context, String key, String value, String prefName) {
        set(context, key, value, prefName, false);
    }

    public static void set(Context context, String key, String value, String prefName, boolean sync) {
        SharedPreferences sp = prefs(context, prefName);
        if (sp == null || key == null) {
            return;
        }
        save(sp.edit().putString(key, value), sync);
    }

    // ---- boolean

    public static boolean get(Context context, String key, boolean defValue) {
        return get(context, key, defValue, DEFAULT_SHAREPREFERENCE_NAME);
    }

    public static boolean get(Context context, String key, boolean defValue, String prefName) {
        SharedPreferences sp = prefs(context, prefName);
        if (sp == null || key == null) {
            return defValue;
        }
        try {
            return sp.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void set(Context context, String key, boolean value) {
        set(context, key, value, DEFAULT_SHAREPREFERENCE_NAME, false);
    }

    public static void set(Context context, String key, boolean value, boolean sync) {
        set(context, key, value, DEFAULT_SHAREPREFERENCE_NAME, sync);
    }

    public static void set(Context context, String key, boolean value, String prefName) {
        set(context, key, value, prefName, false);
    }

    public static void set(Context context, String key, boolean value, String prefName, boolean sync) {
        SharedPreferences sp = prefs(context, prefName);
        if (sp == null || key == null) {
            return;
        }
        save(sp.edit().putBoolean(key, value), sync);
    }

    // ---- int

    public static int get(Context context, String key, int defValue) {
        return get(context, key, defValue, DEFAULT_SHAREPREFERENCE_NAME);
    }

    public static int get(Context context, String key, int defValue, String prefName) {
        SharedPreferences sp = prefs(context, prefName);
        if (sp == null || key == null) {
            return defValue;
        }
        try {
            return sp.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void set(Context context, String key, int value) {
        set(context, key, value, DEFAULT_SHAREPREFERENCE_NAME, false);
    }

    public static void set(Context context, String key, int value, boolean sync) {
        set(context, key, value, DEFAULT_SHAREPREFERENCE_NAME, sync);
    }

    public static void set(Context context, String key, int value, String prefName) {
        set(context, key, value, prefName, false);
    }

    public static void set(Context context, String key, int value, String prefName, boolean sync) {
        SharedPreferences sp = prefs(context, prefName);
        if (sp == null || key == null) {
            return;
        }
        save(sp.edit().putInt(key, value), sync);
    }

    // ---- long

    public static long get(Context context, String key, long defValue) {
        return get(context, key, defValue, DEFAULT_SHAREPREFERENCE_NAME);
    }

    public static long get(Context context, String key, long defValue, String prefName) {
        SharedPreferences sp = prefs(context, prefName);
        if (sp == null || key == null) {
            return defValue;
        }
        try {
            return sp.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void set(Context context, String key, long value) {
        set(context, key, value, DEFAULT_SHAREPREFERENCE_NAME);
    }

    public static void set(Context context, String key, long value, String prefName) {
        SharedPreferences sp = prefs(context, prefName);
        if (sp == null || key == null) {
            return;
        }
        save(sp.edit().putLong(key, value), false);
    }

    // ---- remove

    public static void remove(Context context, String key) {
        remove(context, key, DEFAULT_SHAREPREFERENCE_NAME, false);
    }

    public static void remove(Context context, String key, String prefName) {
        remove(context, key, prefName, false);
    }

    public static void remove(Context context, String key, String prefName, boolean sync) {
        SharedPreferences sp = prefs(context, prefName);
        if (sp == null || key == null) {
            return;
        }
        save(sp.edit().remove(key), sync);
    }
}
