// Replacement for the pingback library's built-in parameters: the values it takes from the device
// itself (ids, model, system version, screen size, send time).
package org.velreren.android.pingback.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import org.velreren.video.DeviceId;

public class BuiltinParametersInternal {

    /** The session id that goes with the session key de; "" without one. */
    public static String sid(String de) {
        return de == null ? "" : de;
    }

    public static String iqid(Context context) {
        return DeviceId.getIQID(context);
    }

    public static String biqid(Context context) {
        return DeviceId.getBaseIQID(context);
    }

    public static String oaid(Context context) {
        return DeviceId.getOAID(context);
    }

    public static String model() {
        return Uri.encode(Build.MODEL);
    }

    public static String getUaMode() {
        return Uri.encode(Build.MODEL);
    }

    public static String osv() {
        return Uri.encode(Build.VERSION.RELEASE);
    }

    /** The time the pingback is handed on, in milliseconds. */
    public static long citime() {
        return System.currentTimeMillis();
    }

    /** The screen size as width*height in pixels. */
    public static String re() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
