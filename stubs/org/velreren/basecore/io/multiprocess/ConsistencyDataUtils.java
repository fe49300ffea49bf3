// Replacement for the base library's org.velreren.basecore.io.multiprocess.ConsistencyDataUtils
// (the library is not available): a small key-value store that the app's processes share, kept in
// the SharedPreferences file "consistency_data"; setValue writes in the background, setValueSync
// before returning.
package org.velreren.basecore.io.multiprocess;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsistencyDataUtils {

    private static final String SP_NAME = "consistency_data";

    private ConsistencyDataUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getValueSync(Context context, String key, String defValue) {
        if (context == null || key == null) {
            return defValue;
        }
        return prefs(context).getString(key, defValue);
    }

    public static void setValue(Context context, String key, String value) {
        if (context != null && key != null) {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static void setValueSync(Context context, String key, String value) {
        if (context != null && key != null) {
            prefs(context).edit().putString(key, value).commit();
        }
    }
}
