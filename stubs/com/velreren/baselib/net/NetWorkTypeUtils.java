// Replacement for the base library's com.velreren.baselib.net.NetWorkTypeUtils (the library is not
// available): the same network checks as the project's org.velreren.basecore.utils.NetWorkTypeUtils,
// which does the work, with the states given as this package's NetworkStatus.
package com.velreren.baselib.net;

import android.content.Context;
import android.net.NetworkInfo;

public class NetWorkTypeUtils {

    private NetWorkTypeUtils() {
    }

    public static NetworkInfo getAvailableNetWorkInfo(Context context) {
        return org.velreren.basecore.utils.NetWorkTypeUtils.getAvailableNetWorkInfo(context);
    }

    public static boolean isNetAvailable(Context context) {
        return org.velreren.basecore.utils.NetWorkTypeUtils.isNetAvailable(context);
    }

    /** The network type code ("-1" none, "1" Wi-Fi, higher codes the mobile kinds). */
    public static String getNetWorkType(Context context) {
        return org.velreren.basecore.utils.NetWorkTypeUtils.getNetWorkType(context);
    }

    /** The same code as getNetWorkType. */
    public static String getNetworkType(Context context) {
        return getNetWorkType(context);
    }

    /** OFF, WIFI, 2G or 3G (4G is reported as 3G). */
    public static NetworkStatus getNetworkStatus(Context context) {
        return NetworkStatus.valueOf(org.velreren.basecore.utils.NetWorkTypeUtils.getNetworkStatus(context).name());
    }

    public static NetworkStatus getNetworkStatusFor4G(Context context) {
        return NetworkStatus.valueOf(org.velreren.basecore.utils.NetWorkTypeUtils.getNetworkStatusFor4G(context).name());
    }

    public static boolean isMobileNetwork(Context context) {
        return org.velreren.basecore.utils.NetWorkTypeUtils.isMobileNetwork(context);
    }
}
