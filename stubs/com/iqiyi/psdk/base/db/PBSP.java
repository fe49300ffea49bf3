package com.iqiyi.psdk.base.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.iqiyi.psdk.base.PB;

/**
 * Sign-in SDK stand-in: the SDK's key-value store on the app's SharedPreferences. Each value goes
 * to the preferences file named by spName; large values go to a file of their own.
 */
public class PBSP {

    private static final String BIG_VALUE_SP = "com.iqiyi.passportsdk.BigValues";

    private static SharedPreferences sp(String spName) {
        return PB.app().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void saveKeyValue(String key, String value, String spName) {
        sp(spName).edit().putString(key, value).apply();
    }

    public static void saveKeyValue(String key, int value, String spName) {
        sp(spName).edit().putInt(key, value).apply();
    }

    public static void saveKeyValue(String key, long value, String spName) {
        sp(spName).edit().putLong(key, value).apply();
    }

    public static void saveKeyValue(String key, boolean value, String spName) {
        sp(spName).edit().putBoolean(key, value).apply();
    }

    /**
     * A value stored under another type reads as the default.
     */
    public static String getValue(String key, String def, String spName) {
        try {
            return sp(spName).getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static int getValue(String key, int def, String spName) {
        try {
            return sp(spName).getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static long getValue(String key, long def, String spName) {
        try {
            return sp(spName).getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static boolean getValue(String key, boolean def, String spName) {
        try {
            return sp(spName).getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void removeKeyValue(String key, String spName) {
        sp(spName).edit().remove(key).apply();
    }

    public static String getBigValueSync(String key, String def) {
        return getValue(key, def, BIG_VALUE_SP);
    }

    public static void saveBigKeyValueSync(String key, String value) {
        sp(BIG_VALUE_SP).edit().putString(key, value).commit();
    }

    public static void removeBigKeyValueAsync(String key) {
        removeKeyValue(key, BIG_VALUE_SP);
    }
}
