/*
 * Caches MIUI detection and the MIUI version string from OSUtils in static fields, so later calls
 * reuse the first answer.
 */
package org.velreren.android.corejar.deliver.miui;

import com.velreren.baselib.utils.device.OSUtils;

public final class MIUIUtils {
    private static String miuiVersion;
    /**
     * Null means not yet checked.
     */
    private static Boolean isMIUI;

    public static synchronized boolean isMIUI() {
        if (isMIUI != null) {
            return isMIUI;
        }

        isMIUI = OSUtils.isMIUI();
        return isMIUI;

    }

    @Deprecated
    public static String getKeyMiuiVersionCode() {
        // Both deprecated names return the same value as getKeyMiuiVersion.
        return getKeyMiuiVersion();
    }

    @Deprecated
    public static String getKeyMiuiVersionName() {
        return getKeyMiuiVersion();
    }

    public static String getKeyMiuiVersion() {
        // A null result is not cached, so OSUtils is queried again.
        if (miuiVersion != null) {
            return miuiVersion;
        }
        miuiVersion = OSUtils.getMIUIVersion();
        return miuiVersion;


    }
}
