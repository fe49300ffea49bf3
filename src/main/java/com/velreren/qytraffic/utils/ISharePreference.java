/*
 * Declares the preference reads and writes the SDK makes through the app's store: int and text
 * values by key, optionally in a named preferences file, each read taking the default to return
 * for a missing key.
 */
package com.velreren.qytraffic.utils;

import android.content.Context;

/**
 * The app's preferences store, lent to the traffic SDK.
 */
public interface ISharePreference {

    void set(Context context, String key, int value);

    void set(Context context, String key, String value);

    void set(Context context, String key, String value, String sharedPref);

    void set(Context context, String key, int value, boolean overwrite);

    String get(Context context, String key, String defaultValue);

    String get(Context context, String key, String defaultValue, String sharedPref);

    int get(Context context, String key, int defaultValue);
}
