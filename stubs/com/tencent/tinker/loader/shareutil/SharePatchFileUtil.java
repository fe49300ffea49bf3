// Stand-in for the hot-fix library's file helpers: paths under the app's files directory and
// deletion.
package com.tencent.tinker.loader.shareutil;

import android.content.Context;

import java.io.File;

public class SharePatchFileUtil {
    public static boolean safeDeleteFile(File file) {
        if (file == null) {
            return true;
        }
        return !file.exists() || file.delete();
    }

    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    safeDeleteFile(file);
                }
            }
        }
        return dir.delete();
    }

    public static File getSdkDirectory(Context context) {
        return new File(context.getFilesDir(), "tinker_sdk");
    }

    public static File getSdkDexoptPath(Context context) {
        return new File(getSdkDirectory(context), "odex");
    }

    public static File getPatchInfoLockFile(String directory) {
        return new File(directory, "info.lock");
    }

    public static File getSdkInfoFile(String directory) {
        return new File(directory, "sdk.info");
    }

    /**
     * This stub always gives a flat "<name>.dex" in the given directory, whereas Tinker's version
     * can place the file under an instruction-set folder.
     */
    public static String optimizedPathFor(File path, File optimizedDirectory) {
        String fileName = path.getName();
        int dot = fileName.lastIndexOf('.');
        if (dot > 0) {
            fileName = fileName.substring(0, dot);
        }
        return new File(optimizedDirectory, fileName + ".dex").getPath();
    }
}
