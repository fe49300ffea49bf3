// Replacement for the base library's org.velreren.context.QyContext (the library is not
// available): holds the application context and answers the device and app identity questions
// that request parameters and reports carry. Hardware ids are read from the system where it
// allows (Android id, Wi-Fi MAC, IMEI); the app's own ids are random ones, made once and kept in
// SharedPreferences; the session id lasts for the process.
package org.velreren.context;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import org.velreren.context.constants.AppConstants;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class QyContext {

    private static final String SP_NAME = "qy_context_ids";

    /** The application context that the player and passport code set and read directly. */
    public static Context sAppContext;

    private static Context sBoundContext;
    private static String sClientVersion;
    private static final String SESSION_ID = md5(UUID.randomUUID().toString() + System.nanoTime());

    private QyContext() {
    }

    /** Binds the application context that getAppContext() (and ApplicationContext.app) answer with. */
    public static void bindContext(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sBoundContext = app != null ? app : context;
        org.velreren.basecore.utils.ApplicationContext.app = sBoundContext;
        org.velreren.basecore.constant.ApplicationContext.app = sBoundContext;
    }

    public static Context getAppContext() {
        return sBoundContext != null ? sBoundContext : sAppContext;
    }

    private static Context ctx(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            return app != null ? app : context;
        }
        return getAppContext();
    }

    // ---- app version and keys

    /** The app's version name, unless a partner version was set. */
    public static String getClientVersion(Context context) {
        if (!TextUtils.isEmpty(sClientVersion)) {
            return sClientVersion;
        }
        Context c = ctx(context);
        if (c == null) {
            return "";
        }
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static void setClientVersion(String clientVersion) {
        sClientVersion = clientVersion;
    }

    /** The gray-release version; this build is no gray release. */
    public static String getHuiduVersion() {
        return "";
    }

    public static String getAppChannelKey() {
        return AppConstants.param_mkey_phone;
    }

    /** True when the process is one of the package's plugin processes ("pkg:plugin..."). */
    public static boolean isPluginProcess(String processName, String packageName) {
        if (TextUtils.isEmpty(processName) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        return processName.startsWith(packageName + ":plugin");
    }

    // ---- hardware ids

    public static String getAndroidId(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            // no permission, or no telephony
            return "";
        }
    }

    /** The Wi-Fi MAC address as "aa:bb:cc:dd:ee:ff", or "" when the system does not give it. */
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        sb.append(String.format(Locale.US, "%02x", b & 0xff));
                    }
                    return sb.toString();
                }
            }
        } catch (Throwable ignored) {
            // fall through to WifiManager
        }
        Context c = ctx(context);
        if (c == null) {
            return "";
        }
        try {
            WifiManager wm = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac.toLowerCase(Locale.US);
        } catch (Throwable e) {
            return "";
        }
    }

    /** The MD5 of the MAC address, so that the address itself is not sent; "" without one. */
    public static String getEncodedMacAddress(Context context) {
        String mac = getMacAddress(context);
        return TextUtils.isEmpty(mac) ? "" : md5(mac);
    }

    /** The screen size in pixels as "width*height". */
    public static String getResolution(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return "";
        }
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    // ---- the app's own ids

    private static synchronized String storedId(Context context, String key) {
        Context c = ctx(context);
        if (c == null) {
            return "";
        }
        SharedPreferences sp = c.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(key, null);
        if (TextUtils.isEmpty(id)) {
            id = md5(key + UUID.randomUUID() + System.nanoTime());
            sp.edit().putString(key, id).apply();
        }
        return id;
    }

    /** This install's device id. */
    public static String getQiyiId(Context context) {
        return storedId(context, "qyid");
    }

    public static String getQiyiId() {
        return getQiyiId(getAppContext());
    }

    public static String getQiyiIdV2(Context context) {
        return storedId(context, "qyid_v2");
    }

    public static String getIQID(Context context) {
        return storedId(context, "iqid");
    }

    public static String getBaseIQID(Context context) {
        return storedId(context, "base_iqid");
    }

    public static String getAQyId(Context context) {
        return storedId(context, "aqyid");
    }

    public static String getNewDeviceId(Context context) {
        return storedId(context, "new_device_id");
    }

    public static String getIDFV(Context context) {
        return storedId(context, "idfv");
    }

    public static void initOpenUDID(Context context) {
        storedId(context, "open_udid");
    }

    public static String getOpenUDID(Context context) {
        return storedId(context, "open_udid");
    }

    public static String getOpenUDID() {
        return getOpenUDID(getAppContext());
    }

    /** The advertising id; there is no advertising-id provider here. */
    public static String getOAID(Context context) {
        return "";
    }

    /** This process's session id. */
    public static String getSid() {
        return SESSION_ID;
    }

    public static String getSid(Context context) {
        return SESSION_ID;
    }

    /** The identity parameters that signed requests carry. */
    public static Map<String, String> getNetworkSecurityParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("qyid", getQiyiId(context));
        params.put("app_v", getClientVersion(context));
        return params;
    }

    static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
