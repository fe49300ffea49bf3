/*
 * Sends every preference write, read and removal straight to SharedPreferencesFactory with the
 * same arguments and returns its result unchanged. init() creates an instance and registers it
 * with BaseLineSharePreference. Overloads come in pairs with and without a sharedPref name; those
 * without one pass only the context, key and value to the library. The overwrite variants pass a
 * flag on and leave the replace decision to SharedPreferencesFactory.
 */
package com.velreren.qytraffic.baseimpl;

import android.content.Context;

import com.velreren.qytraffic.utils.BaseLineSharePreference;
import com.velreren.qytraffic.utils.ISharePreference;

import org.velreren.basecore.utils.SharedPreferencesFactory;

public class BaseLineSharedPreferencesFactoryImpl implements ISharePreference {

    /**
     * Private, so within this class instances are created only by init().
     */
    private BaseLineSharedPreferencesFactoryImpl() {
    }

    /**
     * Each call passes a newly built instance to BaseLineSharePreference.init.
     */
    public static void init() {
        BaseLineSharePreference.init(new BaseLineSharedPreferencesFactoryImpl());
    }

    public void set(Context context, String key, String value) {
        SharedPreferencesFactory.set(context, key, value);
    }

    public void set(Context context, String key, String value, String sharedPref) {
        SharedPreferencesFactory.set(context, key, value, sharedPref);
    }

    /**
     * defaultValue is forwarded in the value position of SharedPreferencesFactory.set, just like
     * value in the String and long overloads.
     */
    public void set(Context context, String key, boolean defaultValue, String sharedPref) {
        SharedPreferencesFactory.set(context, key, defaultValue, sharedPref);
    }

    public void set(Context context, String key, long value) {
        SharedPreferencesFactory.set(context, key, value);
    }

    public void set(Context context, String key, int value, String sharedPref) {
        SharedPreferencesFactory.set(context, key, value, sharedPref);
    }

    /**
     * Same as the four-argument boolean overload, plus an overwrite flag passed through untouched.
     */
    public void set(Context context, String key, boolean defaultValue, String sharedPref, boolean overwrite) {
        SharedPreferencesFactory.set(context, key, defaultValue, sharedPref, overwrite);
    }

    /**
     * Has no sharedPref argument; only key, the int and overwrite reach the library.
     */
    public void set(Context context, String key, int defaultValue, boolean overwrite) {
        SharedPreferencesFactory.set(context, key, defaultValue, overwrite);
    }

    public void set(Context context, String key, int defaultValue, String sharedPref, boolean overwrite) {
        SharedPreferencesFactory.set(context, key, defaultValue, sharedPref, overwrite);
    }

    /**
     * String variant of the overwrite form, also without a sharedPref name.
     */
    public void set(Context context, String key, String value, boolean overwrite) {
        SharedPreferencesFactory.set(context, key, value, overwrite);
    }

    public void set(Context context, String key, boolean defaultValue, boolean overwrite) {
        SharedPreferencesFactory.set(context, key, defaultValue, overwrite);
    }

    public void set(Context context, String key, int value) {
        SharedPreferencesFactory.set(context, key, value);
    }

    public void set(Context context, String key, long value, String sharedPref) {
        SharedPreferencesFactory.set(context, key, value, sharedPref);
    }

    /**
     * The result is whatever SharedPreferencesFactory returns; defaultValue is passed to it
     * unchanged.
     */
    public String get(Context context, String key, String defaultValue) {
        return SharedPreferencesFactory.get(context, key, defaultValue);
    }

    public String get(Context context, String key, String defaultValue, String sharedPref) {
        return SharedPreferencesFactory.get(context, key, defaultValue, sharedPref);
    }

    /**
     * Typed overload chosen by the static type of defaultValue; an int literal here selects the
     * int read, not the long one.
     */
    public int get(Context context, String key, int defaultValue, String sharedPref) {
        return SharedPreferencesFactory.get(context, key, defaultValue, sharedPref);
    }

    public int get(Context context, String key, int defaultValue) {
        return SharedPreferencesFactory.get(context, key, defaultValue);
    }

    public boolean get(Context context, String key, boolean defaultValue) {
        return SharedPreferencesFactory.get(context, key, defaultValue);
    }

    public boolean get(Context context, String key, boolean defaultValue, String sharedPref) {
        return SharedPreferencesFactory.get(context, key, defaultValue, sharedPref);
    }

    /**
     * A long defaultValue selects this overload, so callers must write 0L rather than 0 to read a
     * long.
     */
    public long get(Context context, String key, long defaultValue) {
        return SharedPreferencesFactory.get(context, key, defaultValue);
    }

    public long get(Context context, String key, long defaultValue, String sharedPref) {
        return SharedPreferencesFactory.get(context, key, defaultValue, sharedPref);
    }

    /**
     * Forwards only the key, because there is no overload that takes a sharedPref name for
     * removal.
     */
    public void remove(Context context, String key) {
        SharedPreferencesFactory.remove(context, key);
    }
}
