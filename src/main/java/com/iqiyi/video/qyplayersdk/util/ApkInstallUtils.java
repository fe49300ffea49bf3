/*
 * Starts the system package installer for an APK file. It first runs chmod 755 on the file in a
 * shell process, then fires an ACTION_VIEW intent with a content URI from FileUtils, the
 * package-archive MIME type and read/write URI grants. Returns true only when the activity was
 * started without an exception.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import org.velreren.basecore.utils.FileUtils;

public class ApkInstallUtils {

    private ApkInstallUtils() {

    }

    /**
     * return true if the file is not null and is a regular file
     */
    private static boolean isApkRightful(File file) {
        return file != null && file.isFile();
    }

    /**
     * A path that isn't an existing regular file returns false without running any command; new
     * File throws NullPointerException for a null path.
     */
    public static boolean installapk(Context mContext, String filepath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        File apkfile = new File(filepath);

        boolean result = false;

        if (isApkRightful(apkfile)) {
            Runtime runtime = null;
            Process process = null;
            try {
                String cmd = "chmod 755 " + apkfile.getAbsolutePath();
                runtime = Runtime.getRuntime();
                process = runtime.exec(cmd);
                // Blocks until chmod exits; its exit status isn't read, so the intent is sent
                // either way.
                process.waitFor();
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(FileUtils.getFileProviderUriFormFile(mContext, apkfile), "application/vnd.android.package-archive");

                //FLAG_GRANT_READ_URI_PERMISSION赋予读URI的权限，FLAG_GRANT_WRITE_URI_PERMISSION赋予写URI的权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                mContext.startActivity(intent);
                result = true;
            } catch (Exception e) {
                // Any failure, including no activity able to handle the intent, yields false.
                result = false;
                e.printStackTrace();
            } finally {
                if (process != null) {
                    // Runs in finally so the chmod process is released on both success and
                    // failure.
                    process.destroy();
                }
            }
        }
        return result;
    }
}
