/*
 * Reads and writes string values in the private SharedPreferences file named by SP_NAME, which
 * OpenApiUtils uses for its tokens. set uses apply, so the disk write happens in the background
 * while get sees the new value immediately. get returns "" for keys never set.
 */
package com.iqiyi.android.ar.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {

    private static final String SP_NAME = "scan";

    public static void set(Context context, String key, String value) {
        SharedPreferences sharedPreferences =
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        SharedPreferences sharedPreferences =
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

}
