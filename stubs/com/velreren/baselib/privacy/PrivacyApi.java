// Replacement for the base library's com.velreren.baselib.privacy.PrivacyApi (the library is not
// available): reads the phone's identifiers and network type only after the user has accepted the
// privacy terms (as the IPrivacyLogic set by the app answers), and reuses each read value for the
// interval that the logic gives for it. Before consent, or without permission, the ids read as ""
// and the network type as 0 (unknown).
package com.velreren.baselib.privacy;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivacyApi {

    public static final int REQUEST_ANDROID_ID = 1;
    public static final int REQUEST_IMEI = 2;
    public static final int REQUEST_NET_TYPE = 3;
    public static final int REQUEST_SUBSCRIBER_ID = 4;

    private static volatile IPrivacyLogic sLogic;
    private static final Map<Integer, Object> sValues = new HashMap<>();
    private static final Map<Integer, Long> sReadTimes = new HashMap<>();
    private static String sProcessName;

    private PrivacyApi() {
    }

    public static void initPrivacyConfig(IPrivacyLogic logic) {
        sLogic = logic;
        synchronized (sValues) {
            sValues.clear();
            sReadTimes.clear();
        }
    }

    /**
     * The default reuse interval: the network type changes as the phone moves, so it is read again
     * after a few seconds; the identifiers stay for the life of the process.
     */
    public static long getDefaultInterval(int requestCode) {
        return requestCode == REQUEST_NET_TYPE ? 3000L : Long.MAX_VALUE;
    }

    /** True once the user has accepted the privacy terms, as the app's logic answers. */
    public static boolean isLicensed() {
        IPrivacyLogic logic = sLogic;
        return logic != null && logic.isLicensed();
    }

    private static boolean licensed() {
        return isLicensed();
    }

    private interface Reader {
        Object read(Context context) throws Exception;
    }

    private static Object cached(Context context, int requestCode, Object fallback, Reader reader) {
        if (!licensed() || context == null) {
            return fallback;
        }
        long now = System.currentTimeMillis();
        IPrivacyLogic logic = sLogic;
        long interval = logic != null ? logic.getInterval(requestCode) : getDefaultInterval(requestCode);
        synchronized (sValues) {
            Long readAt = sReadTimes.get(requestCode);
            if (readAt != null && sValues.containsKey(requestCode) && now - readAt < interval) {
                return sValues.get(requestCode);
            }
        }
        Object value;
        try {
            value = reader.read(context);
        } catch (Throwable e) {
            // no permission, no telephony: nothing to read
            value = null;
        }
        if (value == null) {
            value = fallback;
        }
        synchronized (sValues) {
            sValues.put(requestCode, value);
            sReadTimes.put(requestCode, now);
        }
        return value;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The Android id. */
    @SuppressLint("HardwareIds")
    public static String getPhAndId(Context context) {
        return (String) cached(context, REQUEST_ANDROID_ID, "",
                c -> Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** The IMEI. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhIme(Context context) {
        return (String) cached(context, REQUEST_IMEI, "", c -> telephony(c).getDeviceId());
    }

    /** The subscriber id (IMSI), whose first digits name the carrier. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhSubId(Context context) {
        return (String) cached(context, REQUEST_SUBSCRIBER_ID, "", c -> telephony(c).getSubscriberId());
    }

    /** The mobile network type, one of TelephonyManager.NETWORK_TYPE_*. */
    @SuppressLint("MissingPermission")
    public static int getPhNetType(Context context) {
        return (Integer) cached(context, REQUEST_NET_TYPE, TelephonyManager.NETWORK_TYPE_UNKNOWN, c -> {
            TelephonyManager tm = telephony(c);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? tm.getDataNetworkType() : tm.getNetworkType();
        });
    }

    /** The name of the calling process; not private data, so it needs no consent. */
    public static String getCurrentProcessName(Context context) {
        if (sProcessName != null) {
            return sProcessName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if ((name == null || name.isEmpty()) && context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
                if (infos != null) {
                    int pid = Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : infos) {
                        if (info.pid == pid) {
                            name = info.processName;
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {
                // fall back to the package name below
            }
        }
        if ((name == null || name.isEmpty()) && context != null) {
            name = context.getPackageName();
        }
        sProcessName = name;
        return name;
    }
}
