/*
 * Resolves a directory path for cache or persistent files, preferring the app's external storage
 * directory, then its internal one, and finally a path built by hand under /data/data. The
 * hand-built fallback uses the package name of QyContext.sAppContext when that is set and a fixed
 * package otherwise. A path string is therefore returned even when no context is given or the
 * platform calls throw.
 */
package org.teldetix.video.utils;

import android.content.Context;

import java.io.File;

import org.velreren.context.QyContext;

/**
 * 自行判断外部存储是否可用
 */
public class StorageUtils {

    private static final String DEFAULT_CACHE_FOLDER_PATH = "/data/data/com.velreren.video/cache";
    private static final String DEFAULT_FILE_FOLDER_PATH = "/data/data/com.velreren.video/files";

    /**
     * Returns an absolute path without creating or checking the directory; a null context skips
     * the platform calls and goes straight to the built default.
     */
    public static String getCacheFolderPath(Context context) {
        String cacheFolderPath = null;
        if (context == null) {
            cacheFolderPath = getDefaultCacheFolderPath();
        } else {
            try {
                File externalCacheDir = context.getExternalCacheDir();
                if (externalCacheDir == null) {
                    externalCacheDir = context.getCacheDir();
                }

                if (externalCacheDir == null) {
                    cacheFolderPath = getDefaultCacheFolderPath();
                } else {
                    cacheFolderPath = externalCacheDir.getAbsolutePath();
                }

            } catch (Exception e) {
                cacheFolderPath = getDefaultCacheFolderPath();
            }
        }

        return cacheFolderPath;
    }

    /**
     * With an app context whose package is com.example.app this gives
     * /data/data/com.example.app/cache; the empty catch keeps the value already assigned if
     * reading the package name throws.
     */
    private static String getDefaultCacheFolderPath() {

        String path = DEFAULT_CACHE_FOLDER_PATH;

        try {
            if (QyContext.sAppContext!=null){
                path = "/data/data/" + QyContext.sAppContext.getPackageName() + "/cache";
            }else{
                path = DEFAULT_CACHE_FOLDER_PATH;
            }
        } catch (Exception e) {
        }
        return path;
    }

    /**
     * title is passed as the type subdirectory of the external files directory, so a non-null
     * title yields a subfolder there; the internal fallback getFilesDir ignores title and returns
     * the root files folder.
     */
    public static String getFileFolderPath(Context context, String title) {
        String fileFolderPath = null;
        if (context == null) {
            fileFolderPath = getDefaultFileFolderPath();
        } else {
            try {
                File externalFileDir = context.getExternalFilesDir(title);
                if (externalFileDir == null) {
                    externalFileDir = context.getFilesDir();
                }

                if (externalFileDir == null) {
                    fileFolderPath = getDefaultFileFolderPath();
                } else {
                    fileFolderPath = externalFileDir.getAbsolutePath();
                }

            } catch (Exception e) {
                fileFolderPath = getDefaultFileFolderPath();
            }
        }

        return fileFolderPath;
    }

    private static String getDefaultFileFolderPath() {

        String path = DEFAULT_FILE_FOLDER_PATH;

        try {
            if (QyContext.sAppContext!=null){
                path = "/data/data/" + QyContext.sAppContext.getPackageName() + "/files";
            }else{
                path = DEFAULT_FILE_FOLDER_PATH;
            }
        } catch (Exception e) {
        }
        return path;
    }

}
