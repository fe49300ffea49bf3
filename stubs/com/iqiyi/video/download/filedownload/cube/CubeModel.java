/*
 * Stand-in for the native (P2P/CDN) downloader's settings. Whether that downloader is used, its
 * library paths and its CDN and carrier parameters come from the online configuration and a
 * native library, neither of which the app has here: the downloader stays off (isCubeDownload
 * is false), no remote library is offered, and the values that the loading code sets are kept
 * and read back. The local facts (folders, locale, Wi-Fi name, ids) are the device's own.
 */
package com.iqiyi.video.download.filedownload.cube;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONObject;
import org.velreren.context.QyContext;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CubeModel {
    private static final Map<String, String> CUBE_PARAMS = new HashMap<>();
    private static volatile boolean sCubeDownload;
    private static volatile int sCubeLoadStatus;
    private static volatile int sLocalCubeLoadStatus;
    private static volatile int sRemoteCubeLoadStatus;
    private static volatile String sCubeVersion = "";
    private static volatile String sRemoteCubePath = "";
    private static volatile boolean sCupidInited;

    /** Reads whether the native downloader is switched on; nothing switches it on here. */
    public static void initCubeDownloadConfig() {
        sCubeDownload = false;
    }

    public static boolean isCubeDownload() {
        return sCubeDownload;
    }

    public static boolean isCubeDownloadBiz(int bizType) {
        return false;
    }

    public static boolean isReloadCube() {
        return false;
    }

    /** The remote library paths of these kinds; none are offered here. */
    public static Map<String, String> getEffectiveLibPath(List<String> pathTypes) {
        return new HashMap<>();
    }

    /** The carrier's direct-traffic parameter; empty without a carrier partner. */
    public static String getDirectParam() {
        return "";
    }

    /** The CDN parameters under key as JSON; the online configuration gives none here. */
    public static String buildJson(String key) {
        return new JSONObject().toString();
    }

    public static synchronized void setCubeParam(String key, String value) {
        CUBE_PARAMS.put(key, value);
    }

    public static void setCubeLoadStatus(int status) {
        sCubeLoadStatus = status;
    }

    /** 1 bundled library loaded, 2 remote library loaded; below 1 not loaded. */
    public static boolean isCubeLoadSuccess() {
        return sCubeLoadStatus > 0;
    }

    public static void setLocalCubeLoadStatus(int status) {
        sLocalCubeLoadStatus = status;
    }

    public static int getRemoteCubeLoadStatus() {
        return sRemoteCubeLoadStatus;
    }

    public static void setRemoteCubeLoadStatus(int status) {
        sRemoteCubeLoadStatus = status;
    }

    public static String getCubeVersion() {
        return sCubeVersion;
    }

    public static void setCubeVersion(String version) {
        sCubeVersion = version;
    }

    public static String getRemoteCubePath() {
        return sRemoteCubePath;
    }

    public static void setRemoteCubePath(String path) {
        sRemoteCubePath = path;
    }

    public static boolean isCupidInited() {
        return sCupidInited;
    }

    public static void setCupidInited(boolean inited) {
        sCupidInited = inited;
    }

    /** The load states as JSON, for the ad library's status. */
    public static String getCupidLogJson() {
        Map<String, Object> status = new HashMap<>();
        status.put("cube_load_status", sCubeLoadStatus);
        status.put("local_cube_load_status", sLocalCubeLoadStatus);
        status.put("remote_cube_load_status", sRemoteCubeLoadStatus);
        status.put("cube_version", sCubeVersion);
        return new JSONObject(status).toString();
    }

    public static String getCubeUUID(Context context) {
        return QyContext.getQiyiId(context);
    }

    public static String getCupidUserId(Context context) {
        return QyContext.getQiyiId(context);
    }

    /** 0 to 100; 0 while the total is unknown. */
    public static int calculatePercent(long done, long total) {
        if (total <= 0) {
            return 0;
        }
        return (int) Math.min(100, done * 100 / total);
    }

    public static String getAppDevType() {
        return "phone";
    }

    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? Locale.getDefault().toString() : locale.toString();
    }

    public static String getWifiName(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager == null ? null : manager.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            return ssid == null ? "" : ssid.replace("\"", "");
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getCubeDbDir(Context context) {
        return dir(new File(context.getFilesDir(), "cube_db"));
    }

    public static String getOfflineAdDbDir(Context context) {
        return dir(new File(context.getFilesDir(), "cube_ad_db"));
    }

    /** A folder under the app's external files, or its internal files when there are none. */
    public static String getPlayerExternalFilesDir(Context context, String subDir) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return dir(new File(base, subDir));
    }

    private static String dir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
