package com.unicom.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on the external storage: <storage>/<app folder>/<name>.
 */
public class StorageManageUtils {

    private static String myAppFolderName = "woshipin";

    public static void setMyAppFolderName(String folderName) {
        myAppFolderName = folderName;
    }

    /**
     * The folder's path, created when missing.
     */
    public static String getFileFolder(String name) {
        File folder = new File(new File(Environment.getExternalStorageDirectory(), myAppFolderName), name);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }
}
