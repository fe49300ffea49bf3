/*
 * Static helpers that report the Android release, device model and manufacturer, fixed library
 * version strings, and a numeric code for the current connection. getNetworkType relies on
 * getAvailableNetWorkInfo to pick the active network, then maps Wi-Fi or the mobile radio subtype
 * to an integer. The class holds no state apart from the two version constants.
 */
package com.iqiyi.homeai.sdk.cloud.upload.util.diagnose;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo
{
    private static final String VERSION_NAME = "1.0";
    private static final String VERSION_DATE = "201712010954";

    public static String getOSVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getDevice()
    {
        return android.os.Build.MODEL;
    }

    public static String getManufacturer()
    {
        return android.os.Build.MANUFACTURER;
    }

    public static String getVersionName()
    {
        return VERSION_NAME;
    }

    public static String getVersionDate()
    {
        return VERSION_DATE;
    }

    /**
     * Joins the two version constants with a single underscore, name first.
     */
    public static String getVersionDescription() {
        return VERSION_NAME + "_" + VERSION_DATE;
    }

    /**
     * Returns -1 for a null context, for no active available network, for a network that is
     * neither Wi-Fi nor mobile, and for any mobile subtype not listed below; Wi-Fi gives 1.
     */
    public static Integer getNetworkType(Context context) {
        Integer networkType = -1;
        if (context == null) return networkType;

        NetworkInfo netInfo = getAvailableNetWorkInfo(context);
        if (netInfo != null) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = 1;
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile codes are not in subtype order: for example HSDPA gives 5 and LTE gives
                // 14, while HSPAP gives 12. No case yields 13.
                int subType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        networkType = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        networkType = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        networkType = 4;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        networkType = 8;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        networkType = 9;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        networkType = 10;
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        networkType = 11;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        networkType = 5;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        networkType = 6;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        networkType = 7;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = 14;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = 12;
                        break;
                    default:
                        break;
                }
            }
        }
        return networkType;
    }

    /**
     * Returns null, never throws: an exception while reaching the connectivity service is printed
     * and swallowed.
     */
    public static NetworkInfo getAvailableNetWorkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            // A network that is active but not available counts as no network, so getNetworkType
            // then reports -1.
            if (activeNetworkInfo != null
                    && activeNetworkInfo.isAvailable()) {
                return activeNetworkInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
