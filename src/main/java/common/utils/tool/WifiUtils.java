package common.utils.tool;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import common.manager.AppGlobalManager;

import java.lang.reflect.Method;

/**
 * The phone's own hotspot, which the box can join instead of a router.
 */
public class WifiUtils {
    private static final String TAG = "WifiUtils";

    private static WifiManager getWifiManager() {
        return (WifiManager) Utils.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The phone shares its connection as a hotspot now.
     */
    public static boolean isHotSpotOn() {
        WifiManager wm = getWifiManager();
        if (wm == null) {
            return false;
        }
        try {
            Method method = wm.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wm);
        } catch (Throwable e) {
            LogUtil.d(TAG, "isHotSpotOn " + e);
        }
        return false;
    }

    /**
     * The hotspot's name and password, {ssid, password}; each "" where the system doesn't tell.
     */
    @SuppressWarnings("deprecation")
    public static String[] getHotSpotInfo() {
        String[] info = new String[]{"", ""};
        WifiManager wm = getWifiManager();
        if (wm == null) {
            return info;
        }
        try {
            Method method = wm.getClass().getDeclaredMethod("getWifiApConfiguration");
            method.setAccessible(true);
            WifiConfiguration configuration = (WifiConfiguration) method.invoke(wm);
            if (configuration != null) {
                info[0] = configuration.SSID == null ? "" : Utils.unQuoted(configuration.SSID);
                info[1] = configuration.preSharedKey == null ? "" : Utils.unQuoted(configuration.preSharedKey);
            }
        } catch (Throwable e) {
            LogUtil.d(TAG, "getHotSpotInfo " + e);
        }
        return info;
    }

    /**
     * The box being set up joins a router (configKind 0), not the phone's hotspot (1).
     */
    public static boolean isWifiConfig() {
        return AppGlobalManager.configKind != 1;
    }

    /**
     * The system page where the hotspot is turned on.
     */
    public static void jumpHotSpotPage() {
        Context ctx = Utils.getTopActivity() != null ? Utils.getTopActivity() : Utils.getAppContext();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            Intent wireless = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            wireless.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ctx.startActivity(wireless);
            } catch (Exception e2) {
                LogUtil.e(TAG, "jumpHotSpotPage " + e2);
            }
        }
    }
}
