/*
 * Replacement for the carrier video channel's network check: whether the phone is on the
 * carrier's own mobile data (2G/3G/4G), told by the SIM operator code.
 */
package com.devbrackets.android.media.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;

public class NetworkUtils {
    private static final List<String> CARRIER_OPERATORS = Arrays.asList("46001", "46006", "46009");

    public static boolean isUnicom234G(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && CARRIER_OPERATORS.contains(telephony.getSimOperator());
    }
}
