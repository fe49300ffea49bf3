/*
 * Static getters for device and app values, each read from the same shared bridge as
 * BaseLineService and returned exactly as the bridge gives it. Getters that take a Context pass
 * the caller's context straight through. If SimpleService.init has not run, every call throws
 * IllegalArgumentException.
 */
package com.velreren.qyreact.baseline.services;

import android.content.Context;

public class DeviceInfoService extends SimpleService {

    public static String getQiyiId(Context context) {
        return getBridge().getQiyiId(context);
    }

    public static boolean isTestServer() {
        return getBridge().isTestServer();
    }

    public static String getAppVersion(Context context) {
        return getBridge().getAppVersion(context);
    }

    public static String getNetWorkType(Context context) {
        return getBridge().getNetWorkType(context);
    }

    public static String getProvider(Context context) {
        return getBridge().getProvider(context);
    }

    public static String getChannel() {
        return getBridge().getChannel();
    }

    public static String getAppType(Context context) {
        return getBridge().getAppType(context);
    }

    public static String getDeviceId(Context context) {
        return getBridge().getDeviceId(context);
    }

    public static String getEncryptedDeviceId(Context context) {
        return getBridge().getEncryptedDeviceId(context);
    }

    public static String getDeviceType() {
        return getBridge().getDeviceType();
    }

    public static String getDFP() {
        return getBridge().getDFP();
    }

    public static String getMkey() {
        return getBridge().getMkey();
    }

    public static String getDe() {
        return getBridge().getDe();
    }

    /**
     * Returns the bridge's int as it is; nothing here limits its range.
     */
    public static int getAutoPlayMobileNet() {
        return getBridge().getAutoPlayMobileNet();
    }

    public static boolean isTabletDevice() {
        return getBridge().isTabletDevice();
    }

}
