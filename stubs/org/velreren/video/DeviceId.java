/*
 * Replacement for the device id service: each id is made once on the device (random) and kept in
 * the app's preferences. There is no advertising id service here, so the OAID is empty.
 */
package org.velreren.video;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceId {
    private static final String PREFS = "device_id";

    public static String getIQID(Context context) {
        return get(context, "iqid");
    }

    public static String getBaseIQID(Context context) {
        return get(context, "biqid");
    }

    public static String getRID(Context context) {
        return get(context, "rid");
    }

    public static String getDeviceId(Context context) {
        return get(context, "device_id");
    }

    public static String getOAID(Context context) {
        return "";
    }

    /** Makes the IQID now if the device has none yet. */
    public static void fetchIqid(Context context) {
        getIQID(context);
    }

    private static synchronized String get(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
