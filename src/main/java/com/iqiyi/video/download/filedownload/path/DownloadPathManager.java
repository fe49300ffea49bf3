/*
 * Builds the absolute directory paths that the download code writes into. Each named getter passes
 * a fixed subdirectory name to one of the assembly methods below. Those methods ask StorageCheckor
 * for a File under DOWNLOAD_DIR, or under PLAYER_DIR for player files, in one of four places: the
 * internal data files area, the internal data cache, the internal storage files area, or the
 * user-preferred storage. The result is returned as an absolute path ending in File.separator. The
 * class holds no state, so the getters can be called in any order.
 */
package com.iqiyi.video.download.filedownload.path;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.velreren.basecore.storage.StorageCheckor;

/**
 * 集中式管理下载Sdk内部目录，所有文件路径必须经过此管理类获取
 */
public class DownloadPathManager {
    /**
     * 下载的目录
     */
    public static final String DOWNLOAD_DIR = "app/download/";
    /**
     * 存放插件的目录
     */
    public static final String PLAYER_DIR ="app/player/";

    /**
     * Asks the internal storage files area for name under PLAYER_DIR, so "ad_dir" requests the
     * relative path "app/player/ad_dir/". A null or empty name requests PLAYER_DIR itself.
     */
    public static String getPlayerExternalFilesDir(Context context, String name) {
        File file;
        if (!TextUtils.isEmpty(name)) {
            file = StorageCheckor.getInternalStorageFilesDir(context, PLAYER_DIR + name+"/");
        } else {
            file = StorageCheckor.getInternalStorageFilesDir(context, PLAYER_DIR);
        }
        // When storage returns null, the fallback is getFilesDir with the same name, which
        // resolves under DOWNLOAD_DIR in the internal data files area rather than under
        // PLAYER_DIR.
        return file != null ? (file.getAbsolutePath() + File.separator) : getFilesDir(context, name);
    }

    /**
     * 获取离线缓存广告的目录：
     *
     * @param context
     * @return
     */
    public static String getOfflineAdDir(Context context) {
        return getPlayerExternalFilesDir(context, "ad_dir");
    }

    public static String getOfflineAdDbDir(Context context) {
        // Unlike getOfflineAdDir, the ad database goes through getExternalFilesDir, so it sits
        // under DOWNLOAD_DIR rather than PLAYER_DIR.
        return getExternalFilesDir(context, "cube_ad_db_dir");
    }

    public static String getCubeDbDir(Context context) {
        return getExternalFilesDir(context, "cubeDB");
    }

    /**
     * 获取HCDN配置缓存的目录：/Android/data/org.velreren.android/files/app/download/iqiyi_p2p
     *
     * @param context
     * @return
     */
    public static String getHCDNConfigDir(Context context) {
        return getExternalFilesDir(context, "iqiyi_p2p");
    }

    /**
     * 获取离线视频下载的目录
     *
     * @param context
     * @return 用户偏好存储下的 app/download/video 目录
     */
    public static String getVideoDir(Context context) {
        // Video and APK paths go through getUserPrefsExternalFilesDir, so their location follows
        // whatever storage getUserPreferFilesDir picks rather than a fixed area.
        return getUserPrefsExternalFilesDir(context, "video");
    }

    /**
     * 获取下载日志目录
     *
     * @param context
     * @return /data/user/0/org.velreren.android/files/app/download/log
     */
    public static String getLogDir(Context context) {
        return getFilesDir(context, "log");
    }

    /**
     * 获取APK文件下载及存储的目录
     *
     * @param context
     * @return 用户偏好存储下的 app/download/apk 目录
     */
    public static String getApkDir(Context context) {
        return getUserPrefsExternalFilesDir(context, "apk");
    }

    /**
     * 获取Zip文件存储的目录
     *
     * @param context
     * @return /data/user/0/org.velreren.android/files/app/download/zip
     */
    public static String getZipDir(Context context) {
        return getFilesDir(context, "zip");
    }

    /**
     * 获取webView目录
     *
     * @param context
     * @return /data/user/0/org.velreren.android/cache/app/download/web
     */
    public static String getWebDir(Context context) {
        return getExternalCacheDir(context, "web");
    }

    /**
     * 获取皮肤文件存储的目录
     *
     * @param context
     * @return /data/user/0/org.velreren.android/files/app/download/skin
     */
    public static String getSkinDir(Context context) {
        return getFilesDir(context, "skin");
    }
    /**
     * 获取订阅流存储的目录
     * @param context
     * @return /data/user/0/org.velreren.android/files/app/download/feed
     */
    public static String getFeedDir(Context context){
        return getFilesDir(context,"feed");
    }

    /**
     * 获取RN相关的文件统一存储的目录（bundle管理模块）
     *
     * @param context
     * @return /data/user/0/org.velreren.android/files/app/download/rn
     */
    public static String getRnDir(Context context) {
        return getFilesDir(context, "rn");
    }

    // ------------------------------------------------------组装方法分割线-----------------------------------------------------------------//

    /**
     * 在内部存储（机身内存）中获取对应的目录
     *
     * @param context :/data/user/0/org.velreren.android/files/
     * @param name
     * @return /data/user/0/org.velreren.android/files/app/download/%name%
     */
    public static String getFilesDir(Context context, String name) {
        File file;
        if (!TextUtils.isEmpty(name)) {
            // The slash is appended to the relative name before the lookup. The returned string
            // also ends with File.separator, so callers can append a file name directly: "log"
            // yields ".../app/download/log/".
            file = StorageCheckor.getInternalDataFilesDir(context, DOWNLOAD_DIR + name + "/");
        } else {
            file = StorageCheckor.getInternalDataFilesDir(context, DOWNLOAD_DIR);
        }
        return file.getAbsolutePath() + File.separator;
    }

    /**
     * 在内部存储（机身内存）中获取对应的目录，手机系统清理缓存后只清理该目录
     *
     * @param context
     * @param name
     * @return /data/user/0/org.velreren.android/cache/app/download/%name%/
     */
    public static String getCacheDir(Context context, String name) {
        File file;
        if (!TextUtils.isEmpty(name)) {
            file = StorageCheckor.getInternalDataCacheDir(context, DOWNLOAD_DIR + name + "/");
        } else {
            file = StorageCheckor.getInternalDataCacheDir(context, DOWNLOAD_DIR);
        }
        return file.getAbsolutePath() + File.separator;
    }

    /**
     * 在机身存储的Android目录下获取对应的目录，获取失败时退回内部存储的目录
     *
     * @param context
     * @param name
     * @return /sdcard/Android/data/org.velreren.android/files/app/download/%name%/
     */
    public static String getExternalFilesDir(Context context, String name) {
        File file;
        if (!TextUtils.isEmpty(name)) {
            // Uses the same relative layout as getFilesDir, but asks the internal storage files
            // area, which may return null.
            file = StorageCheckor.getInternalStorageFilesDir(context, DOWNLOAD_DIR + name + "/");
        } else {
            file = StorageCheckor.getInternalStorageFilesDir(context, DOWNLOAD_DIR);
        }
        // A null result falls back to the internal data files directory for the same name, so
        // callers still get a path.
        return file != null ? (file.getAbsolutePath() + File.separator) : getFilesDir(context, name);
    }

    /**
     * 获取缓存目录，可被系统清理，适用于断点文件，日志文件，缓存文件等可被清理的文件
     *
     * @param context
     * @param name
     * @return /data/user/0/org.velreren.android/cache/app/download/%name%/
     */
    public static String getExternalCacheDir(Context context, String name) {
        File file;
        if (!TextUtils.isEmpty(name)) {
            // Despite its name, this method asks the internal data cache, the same source that
            // getCacheDir uses.
            file = StorageCheckor.getInternalDataCacheDir(context, DOWNLOAD_DIR + name + "/");
        } else {
            file = StorageCheckor.getInternalDataCacheDir(context, DOWNLOAD_DIR);
        }
        // On null it delegates to getCacheDir, which repeats the same cache lookup for the same
        // name.
        return file != null ? (file.getAbsolutePath() + File.separator) : getCacheDir(context, name);
    }


    /**
     * 获取userPrefs下的Android文件存储的例如/sdcard/Android/data/org.velreren.android/files/app/download/%name%
     * @param context
     * @param name
     * @return
     */
    public static String getUserPrefsExternalFilesDir(Context context, String name) {
        File file;
        if (!TextUtils.isEmpty(name) ) {
            // getUserPreferFilesDir decides which storage volume is used. This method only
            // supplies the relative path under DOWNLOAD_DIR.
            file = StorageCheckor.getUserPreferFilesDir(context, DOWNLOAD_DIR + name + "/");
        } else {
            file = StorageCheckor.getUserPreferFilesDir(context, DOWNLOAD_DIR);
        }
        return file.getAbsolutePath() + File.separator;
    }
}
