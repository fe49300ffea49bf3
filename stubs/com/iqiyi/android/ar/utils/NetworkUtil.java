// The AR scanner's own network helper, written from its callers. The open API key and secret
// pieces are not part of this copy and stay empty.
package com.iqiyi.android.ar.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static final String KEY1 = "";
    public static final String KEY2 = "";
    public static final String KEY3 = "";
    public static final String SEC1 = "";
    public static final String SEC2 = "";
    public static final String SEC3 = "";

    public static boolean isWifiNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
