/*
 * Gathers storage diagnostics: a text summary of the data partition's blocks, and a JSON report of
 * the app's private data folder. getFilesInfo sets a prefix length and hands it to the recursive
 * getFolderSize, which fills the caller's JSONObject with entries while summing bytes. The caller
 * owns the JSONObject; entries are added to it in place.
 */
package com.iqiyi.homeai.sdk.cloud.upload.util.diagnose;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测手机存储
 */
public class DiskUtil {

    /**
     * Result is "blockSize/totalBlocks/availableBlocks"; only the first figure is bytes, so
     * 4096/1000/250 means 4096 × 250 = 1,024,000 bytes free.
     */
    public static String getDiskInfo() {
        StringBuilder sb = new StringBuilder();
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalSize = stat.getBlockCount();
        long availableSize = stat.getAvailableBlocks();

        sb.append(blockSize).append("/").append(totalSize).append("/").append(availableSize);
        return sb.toString();
    }

    public static void getFilesInfo(Context context, JSONObject result) {
        File filePath = context.getFilesDir();
        String pkgName = context.getPackageName();
        // Offset just past the package name in the files path, so report keys start after the
        // app's own data directory; for ".../com.app/files/a.db" the key is "/files/a.db".
        int startIndex = filePath.getAbsolutePath().indexOf(pkgName) + pkgName.length();
        // Scans the parent of the files directory, so sibling folders such as databases are
        // included.
        long totalFileSize = getFolderSize(filePath.getParentFile(), result, startIndex);
        try {
            result.put("totalSize", totalFileSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得文件夹大小
     */
    private static long getFolderSize(File folder, JSONObject result, int startIndex) {
        // Recursive total of file bytes below the folder; an exception stops this folder's scan
        // and returns the sum so far.
        long foldersize = 0;
        try {
            int foldFileCount = 0;
            File[] filelist = folder.listFiles();
            for (int i = 0; i < filelist.length; i++) {
                if (filelist[i].isDirectory()) {
                    foldersize = foldersize + getFolderSize(filelist[i], result, startIndex);
                } else {
                    // Files over 1,000,000 bytes are keyed by bare name with size in KiB, so a
                    // 2,048,000-byte file records 2000; these never get a database entry.
                    if(filelist[i].length() > 1000 * 1000) {
                        result.put(filelist[i].getName(), (int)(filelist[i].length() / 1024));
                    } else if(filelist[i].getAbsolutePath().contains("database")) {
                        result.put(filelist[i].getAbsolutePath().substring(startIndex), filelist[i].length());
                    }
                    foldersize = foldersize + filelist[i].length();

                    // Sums this folder's own file bytes; subfolder bytes are not added here.
                    foldFileCount += (int)filelist[i].length();
                }
            }
            // Folder entry is "entries/bytes", where entries counts subfolders as well as files.
            if(filelist.length > 0)
                result.put(folder.getAbsolutePath().substring(startIndex), filelist.length + "/" + foldFileCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return foldersize;
    }
}
