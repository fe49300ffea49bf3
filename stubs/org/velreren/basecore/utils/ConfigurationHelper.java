// Replacement for the base library's org.velreren.basecore.utils.ConfigurationHelper (the library
// is not available): a SharedPreferences file per name whose writes are either committed at once
// or gathered until save().
package org.velreren.basecore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationHelper {

    private static final Map<String, ConfigurationHelper> INSTANCES = new HashMap<>();

    private final SharedPreferences mPrefs;
    private SharedPreferences.Editor mPending;

    private ConfigurationHelper(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public static ConfigurationHelper getInstance(Context context, String name) {
        synchronized (INSTANCES) {
            ConfigurationHelper helper = INSTANCES.get(name);
            if (helper == null) {
                helper = new ConfigurationHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
                INSTANCES.put(name, helper);
            }
            return helper;
        }
    }

    /** Writes the value; now when commitNow, else with the next save(). */
    public synchronized void putBoolean(String key, boolean value, boolean commitNow) {
        if (commitNow) {
            mPrefs.edit().putBoolean(key, value).commit();
        } else {
            editor().putBoolean(key, value);
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    private SharedPreferences.Editor editor() {
        if (mPending == null) {
            mPending = mPrefs.edit();
        }
        return mPending;
    }

    private synchronized void flush(boolean async) {
        if (mPending != null) {
            if (async) {
                mPending.apply();
            } else {
                mPending.commit();
            }
            mPending = null;
        }
    }

    /** Writes every gathered value: in the background when async, else before returning. */
    public static void save(boolean async) {
        synchronized (INSTANCES) {
            for (ConfigurationHelper helper : INSTANCES.values()) {
                helper.flush(async);
            }
        }
    }
}
