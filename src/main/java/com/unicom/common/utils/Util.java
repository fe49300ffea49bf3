/*
 * Gathers static helpers: format checks on lists, arrays and strings, package and build facts read
 * through the package manager, settings and telephony, and network state taken from the active
 * NetworkInfo. Every network method goes through activeNetwork, which yields null on a missing
 * manager or any exception, and each treats null as no network. The version, channel, device id,
 * IMEI and install lookups catch exceptions and answer an empty string or false rather than throw.
 */
package com.unicom.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

/**
 * Device, app and network facts the channel reports, and small checks on lists and text.
 */
public class Util {

    public static boolean isListNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isArrayNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isNumBerStr(String str) {
        // Trims before matching an optional minus and digits, so " -42 " passes but "+42" and
        // "4.2" do not; length is not limited, so a passing string may not fit in an int or long.
        return !TextUtils.isEmpty(str) && str.trim().matches("-?\\d+");
    }

    public static boolean isNumberPhone(String str) {
        // A 1 followed by exactly ten more digits, untrimmed, so a leading space or a +86 prefix
        // fails.
        return !TextUtils.isEmpty(str) && str.matches("1\\d{10}");
    }

    public static String getFloatToString(float value) {
        // Locale.US keeps a dot as the decimal mark whatever the device locale, so 3f gives
        // "3.00".
        return String.format(Locale.US, "%.2f", value);
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The version name as the statistics take it: digits and dots only ("5.2.1-beta" is "5.2.1").
     */
    public static String getAppVersionNameOnlyStatistics(Context context) {
        String name = getAppVersionName(context);
        int end = 0;
        // Stops at the first character that is neither digit nor dot, so a name such as "v5.2"
        // gives "".
        while (end < name.length() && (Character.isDigit(name.charAt(end)) || name.charAt(end) == '.')) {
            end++;
        }
        return name.substring(0, end);
    }

    /**
     * The "CHANNEL" meta-data of the application, "" without it.
     */
    public static String getChannelInfo(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The value is read untyped and turned into text, so a numeric meta-data value of 1001
            // comes back as "1001".
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The IMEI where the app may read it, else the device id.
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without permission to read the phone state this call throws, and the catch then
            // leads to the device id fallback.
            String imei = manager == null ? null : manager.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Exception ignored) {
        }
        // The ANDROID_ID is answered when the IMEI is empty or can't be read.
        return getDeviceId(context);
    }

    public static String getMobileModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getSystemInfo() {
        // No space between the word and the release, so release 9 gives "Android9".
        return "Android" + Build.VERSION.RELEASE;
    }

    /**
     * Shared by the network methods; null stands for no manager, no active network or a failed
     * lookup.
     */
    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isUsingWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G" or "" without a network.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Wi-Fi is decided before the subtype, whose values describe only mobile networks.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Five subtypes count as 2G and one each as 4G and 5G; every other subtype, unknown ones
        // included, is reported as 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "3G";
        }
    }

    /**
     * The name of the connection: the network type, or the extra info (the APN) of a mobile one.
     */
    public static String getNetConnectionName(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return "";
        }
        // A non-Wi-Fi network with extra info returns that text instead of a type; otherwise the
        // type name is looked up again, which gives "" for a network that is not connected.
        if (info.getType() != ConnectivityManager.TYPE_WIFI && !TextUtils.isEmpty(info.getExtraInfo())) {
            return info.getExtraInfo();
        }
        return getNetworkTypeName(context);
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // Only whether the lookup throws matters: an absent package throws
            // NameNotFoundException and gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Needed to start an activity from a context that may not be an activity; without a
            // launch intent nothing happens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * True when no process of this app runs in the foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // No manager or no process list counts as background.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named after the package is compared, and any importance other than
            // foreground, such as visible, counts as background.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
