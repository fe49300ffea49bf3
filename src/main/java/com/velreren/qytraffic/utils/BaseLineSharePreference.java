/*
 * Gives static access to one ISharePreference implementation for reading and writing int and
 * String values, some keyed by an extra tail argument. The store lives in one static field set by
 * init, so init must run before any set or get for values to reach the store. Calling init again
 * replaces the store, and calling it with null makes every later call fall back. isInit lets
 * callers check first instead of getting default values.
 */
package com.velreren.qytraffic.utils;

import android.content.Context;

/**
 * 委托给通过init注入的ISharePreference，未初始化时set不做任何事，get返回默认值
 */
public class BaseLineSharePreference {
    /**
     * Shared by every overload below, and each one reads it again on each call rather than caching
     * it.
     */
    private static ISharePreference sSharePrefrece;

    private BaseLineSharePreference() {
    }

    public static void init(ISharePreference sharePrefrece) {
        sSharePrefrece = sharePrefrece;
    }

    public static boolean isInit() {
        return sSharePrefrece != null;
    }

    public static void set(Context context, String key, int value) {
        if (sSharePrefrece != null) {
            sSharePrefrece.set(context, key, value);
        }
    }

    public static void set(Context context, String key, String value) {
        if (sSharePrefrece != null) {
            sSharePrefrece.set(context, key, value);
        }
    }

    public static void set(Context context, String key, String tail, String value) {
        if (sSharePrefrece != null) {
            sSharePrefrece.set(context, key, tail, value);
        }
    }

    /**
     * Only the boolean setter takes an int tail, and no getter here reads a boolean back.
     */
    public static void set(Context context, String key, int tail, boolean value) {
        if (sSharePrefrece != null) {
            sSharePrefrece.set(context, key, tail, value);
        }
    }

    /**
     * The tail comes last here but right after the key in the matching String setter, so mixing up
     * the two argument orders passes the wrong strings without a compile error.
     */
    public static String get(Context context, String key, String defaultValue, String tail) {
        String value = defaultValue;
        if (sSharePrefrece != null) {
            value = sSharePrefrece.get(context, key, defaultValue, tail);
        }
        return value;
    }

    public static int get(Context context, String key, int defaultValue) {
        int value = defaultValue;
        if (sSharePrefrece != null) {
            value = sSharePrefrece.get(context, key, defaultValue);
        }
        return value;
    }

    public static String get(Context context, String key, String defaultValue) {
        String value = defaultValue;
        if (sSharePrefrece != null) {
            value = sSharePrefrece.get(context, key, defaultValue);
        }
        return value;
    }
}
