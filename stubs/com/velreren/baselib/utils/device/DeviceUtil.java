// Replacement for the base library's com.velreren.baselib.utils.device.DeviceUtil (the library is
// not available): device model, OS version, user agent, process name and a low-memory check.
package com.velreren.baselib.utils.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.velreren.baselib.privacy.PrivacyApi;

public class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getMobileModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /** Maker and model, e.g. "Google Pixel 5". */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = getMobileModel();
        return model.startsWith(manufacturer) ? model : (manufacturer + " " + model).trim();
    }

    public static String getOSVersionInfo() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /** The system HTTP user agent, or one built from the OS version and model. */
    public static String getUserAgentInfo() {
        String ua = System.getProperty("http.agent");
        if (ua != null && ua.length() > 0) {
            return ua;
        }
        return "Dalvik/2.1.0 (Linux; U; Android " + getOSVersionInfo() + "; " + getMobileModel() + ")";
    }

    public static String getCurrentProcessName(Context context) {
        return PrivacyApi.getCurrentProcessName(context);
    }

    /** True for a phone the system calls low-RAM, or with less than 2 GB of memory. */
    public static boolean isLowEndDevice(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        if (am.isLowRamDevice()) {
            return true;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem > 0 && info.totalMem < 2L * 1024 * 1024 * 1024;
    }
}
