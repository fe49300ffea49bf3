// Replacement for the base library's org.velreren.basecore.utils.DeviceUtil (the library is not
// available): device model, OS version and process name, as com.velreren.baselib's DeviceUtil
// reads them.
package org.velreren.basecore.utils;

import android.content.Context;

public class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getMobileModel() {
        return com.velreren.baselib.utils.device.DeviceUtil.getMobileModel();
    }

    public static String getOSVersionInfo() {
        return com.velreren.baselib.utils.device.DeviceUtil.getOSVersionInfo();
    }

    public static String getCurrentProcessName(Context context) {
        return com.velreren.baselib.utils.device.DeviceUtil.getCurrentProcessName(context);
    }
}
