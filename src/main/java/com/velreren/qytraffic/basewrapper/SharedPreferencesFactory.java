/*
 * Wraps Android SharedPreferences in overloaded set, get and remove helpers chosen by value type.
 * Overloads without prefName use one default preferences file; the others use the named file.
 * Every method checks for a null context first: setters and remove then do nothing, and getters
 * return defValue. Writes use apply() unless an ensureCommit flag picks commit(). Typed getters
 * recover from a ClassCastException, thrown when the stored value has another type, by reading the
 * key as a string and parsing it before falling back to defValue.
 */
package com.velreren.qytraffic.basewrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velreren.qytraffic.utils.DebugLog;

public class SharedPreferencesFactory {

    /**
     * Name of the file behind every overload without prefName. Renaming it leaves values already
     * saved under the old name unreachable through these methods.
     */
    private static final String DEFAULT_SHAREPREFERENCE_NAME = "default_sharePreference";

    private SharedPreferencesFactory() {
    }

    public static void set(Context context, String key, String value) {

        // A null context drops the write silently. The caller gets no signal that nothing was
        // saved.
        if (context == null) return;

        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value but a crash may lose it.
        context.getSharedPreferences(DEFAULT_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public static void set(Context context, String key, String value, String prefName) {
        if (context == null) return;
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public static void set(Context context, String key, boolean value, String prefName) {
        if (context == null) return;
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }

    public static void set(Context context, String key, long value) {
        if (context == null) return;
        context.getSharedPreferences(DEFAULT_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit().putLong(key, value).apply();
    }

    public static void set(Context context, String key, int value, String prefName) {
        if (context == null) return;
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }

    /**
     * ensureCommit true calls commit(), which blocks the calling thread until the disk write ends.
     * Its boolean result is discarded, so a failed write is not reported.
     */
    public static void set(Context context, String key, boolean value, String prefName, boolean ensureCommit) {
        if (context == null) return;

        SharedPreferences editor = context
                .getSharedPreferences(prefName, Context.MODE_PRIVATE);

        // Despite its name, the local is the SharedPreferences object, and each branch opens a
        // fresh Editor with edit().
        if (ensureCommit)
            editor.edit().putBoolean(key, value).commit();
        else
            editor.edit().putBoolean(key, value).apply();
    }

    /**
     * Same apply/commit choice as above, for an int in the default file. Calling it with false
     * behaves like set(context, key, int).
     */
    public static void set(Context context, String key, int value, boolean ensureCommit) {
        if (context == null) return;

        SharedPreferences editor = context
                .getSharedPreferences(DEFAULT_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);

        if (ensureCommit)
            editor.edit().putInt(key, value).commit();
        else
            editor.edit().putInt(key, value).apply();
    }

    public static void set(Context context, String key, int value, String prefName, boolean ensureCommit) {
        if (context == null) return;

        SharedPreferences editor = context
                .getSharedPreferences(prefName, Context.MODE_PRIVATE);

        if (ensureCommit)
            editor.edit().putInt(key, value).commit();
        else
            editor.edit().putInt(key, value).apply();
    }

    /**
     * String counterpart in the default file. ensureCommit picks commit() over apply() as in the
     * int and boolean versions.
     */
    public static void set(Context context, String key, String value, boolean ensureCommit) {
        if (context == null) return;

        SharedPreferences editor = context
                .getSharedPreferences(DEFAULT_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);

        if (ensureCommit)
            editor.edit().putString(key, value).commit();
        else
            editor.edit().putString(key, value).apply();
    }

    public static void set(Context context, String key, boolean value, boolean ensureCommit) {
        if (context == null) return;

        SharedPreferences editor = context
                .getSharedPreferences(DEFAULT_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);

        if (ensureCommit)
            editor.edit().putBoolean(key, value).commit();
        else
            editor.edit().putBoolean(key, value).apply();
    }

    /**
     * Java picks the overload from the argument's static type: set(ctx, "k", 5) lands here and
     * stores an int, while set(ctx, "k", 5L) stores a long. Later reads must use the matching
     * getter.
     */
    public static void set(Context context, String key, int value) {
        if (context == null) return;
        context.getSharedPreferences(DEFAULT_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }

    public static void set(Context context, String key, long value, String prefName) {
        if (context == null) return;
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .edit().putLong(key, value).apply();
    }

    /**
     * getString returns defValue for a missing key. If the key holds a non-string, the
     * ClassCastException is logged and defValue is returned.
     */
    public static String get(Context context, String key, String defValue) {
        if (context == null) return defValue;
        // This initial value is never returned: it is either replaced by getString or bypassed by
        // the catch.
        String result = "";
        try {
            result = context.getSharedPreferences(
                            DEFAULT_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE)
                    .getString(key, defValue);
        } catch (ClassCastException e) {
            ExceptionUtils.printStackTrace(e);
            return defValue;
        }
        return result;
    }

    public static String get(Context context, String key, String defValue, String prefName) {
        if (context == null) return defValue;
        String result = "";
        try {
            result = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                    .getString(key, defValue);
        } catch (ClassCastException e) {
            ExceptionUtils.printStackTrace(e);
            return defValue;
        }
        return result;
    }

    /**
     * For example, "42" stored as a string makes getInt throw. The string read then returns "42"
     * and parseInt gives 42. With "abc", the NumberFormatException is logged and defValue comes
     * back. A boolean stored under the key also fails the string read, yielding "" and so
     * defValue.
     */
    public static int get(Context context, String key, int defValue, String prefName) {
        if (context == null) return defValue;
        int result = 0;
        try {
            result = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                    .getInt(key, defValue);
        } catch (ClassCastException e) {
            DebugLog.e("SettingFlow", "get key[int]:" + key);
            // Passing prefName keeps the fallback read in the same file as the failed int read.
            String str = get(context, key, "", prefName);
            if (!TextUtils.isEmpty(str)) {
                try {
                    return Integer.parseInt(str);
                } catch (NumberFormatException exp) {
                    ExceptionUtils.printStackTrace(exp);
                }
            }
            ExceptionUtils.printStackTrace(e);
            return defValue;
        }
        return result;
    }

    /**
     * Same recovery as the prefName version, but both the int read and the string fallback use the
     * default file.
     */
    public static int get(Context context, String key, int defValue) {
        if (context == null) return defValue;
        int result = 0;
        try {
            result = context.getSharedPreferences(
                            DEFAULT_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE)
                    .getInt(key, defValue);
        } catch (ClassCastException e) {
            DebugLog.e("SettingFlow", "get key[int]:" + key);
            String str = get(context, key, "");
            if (!TextUtils.isEmpty(str)) {
                try {
                    return Integer.parseInt(str);
                } catch (NumberFormatException exp) {
                    ExceptionUtils.printStackTrace(exp);
                }
            }
            ExceptionUtils.printStackTrace(e);
            return defValue;
        }
        return result;
    }

    /**
     * The fallback accepts "true" or "false" in any case, so "TRUE" yields true. Anything else,
     * such as "yes" or a number that fails the string read, yields defValue.
     */
    public static boolean get(Context context, String key, boolean defValue) {
        if (context == null)
            return defValue;
        boolean result = false;
        try {
            result = context.getSharedPreferences(
                    DEFAULT_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            DebugLog.e("SettingFlow", "get key[boolean]:" + key);
            String str = get(context, key, "");
            if ("true".equalsIgnoreCase(str))
                return true;
            else if ("false".equalsIgnoreCase(str))
                return false;
            else {
                ExceptionUtils.printStackTrace(e);
                return defValue;
            }
        }
        return result;
    }

    /**
     * Mirrors the boolean getter above but reads both the boolean and its string fallback from
     * prefName.
     */
    public static boolean get(Context context, String key, boolean defValue, String prefName) {
        if (context == null)
            return defValue;
        boolean result = false;
        try {
            result = context.getSharedPreferences(
                    prefName, Context.MODE_PRIVATE).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            DebugLog.e("SettingFlow", "get key[boolean]:" + key);
            String str = get(context, key, "", prefName);
            if ("true".equalsIgnoreCase(str))
                return true;
            else if ("false".equalsIgnoreCase(str))
                return false;
            else {
                ExceptionUtils.printStackTrace(e);
                return defValue;
            }
        }
        return result;
    }


    /**
     * For example, the string "1700000000000" parses to that long. An empty or unparsable string,
     * or a non-string value, ends in defValue.
     */
    public static long get(Context context, String key, long defValue) {
        if (context == null) return defValue;
        long result = 0;
        try {
            result = context.getSharedPreferences(DEFAULT_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE)
                    .getLong(key, defValue);
        } catch (ClassCastException e) {
            DebugLog.e("SettingFlow", "get key[long]:" + key);
            String str = get(context, key, "");
            if (!TextUtils.isEmpty(str)) {
                try {
                    return Long.parseLong(str);
                } catch (NumberFormatException exp) {
                    ExceptionUtils.printStackTrace(exp);
                }
            }
            ExceptionUtils.printStackTrace(e);
            return defValue;
        }
        return result;
    }

    /**
     * Long getter for a named file. The string fallback goes to the same prefName, so parsing sees
     * the value that broke getLong.
     */
    public static long get(Context context, String key, long defValue, String prefName) {
        if (context == null) return defValue;
        long result = 0;
        try {
            result = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                    .getLong(key, defValue);
        } catch (ClassCastException e) {
            DebugLog.e("SettingFlow", "get key[long]:" + key);
            String str = get(context, key, "", prefName);
            if (!TextUtils.isEmpty(str)) {
                try {
                    return Long.parseLong(str);
                } catch (NumberFormatException exp) {
                    ExceptionUtils.printStackTrace(exp);
                }
            }
            ExceptionUtils.printStackTrace(e);
            return defValue;
        }
        return result;
    }

    /**
     * Removes the key from the default file only, using apply(). A missing key is not an error,
     * and a null context does nothing.
     */
    public static void remove(Context context, String key) {
        if (context == null) return;
        context.getSharedPreferences(DEFAULT_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit().remove(key).apply();
    }
}
