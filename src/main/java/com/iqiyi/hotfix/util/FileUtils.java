/*
 * Helpers for hashing and removing files, used to clear hot-fix patch data. getMD5 on a File opens
 * a stream, hashes it through the stream overload and closes it with closeQuietly. deleteDir walks
 * a tree depth-first and removes each entry through safeDeleteFile. clearAllPatch asks the Tinker
 * instance for its patch directory and hands each subdirectory to deleteDir. Failures are
 * swallowed and show up only as null or false results.
 */
package com.iqiyi.hotfix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.tencent.tinker.lib.tinker.Tinker;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.ZipFile;

public class FileUtils{

    private static final String TAG = "hotfix.FileUtils";

    /**
     * Md5 a file
     */
    public static String getMD5(File file) {
        // Declared outside the try so the finally block can reach it and close it even when
        // hashing throws.
        InputStream in = null;
        if (file == null || !file.exists())
            return null;

        try {
            in = new FileInputStream(file);
            return getMD5(in);
        } catch (Exception e) {
            // Any open or read failure gives null, the same result as a missing file.
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Md5 inputStream
     */
    public final static String getMD5(InputStream in) {
        if (null == in)
            return null;
        // The stream is read to its end but not closed here; the caller owns it, as the File
        // overload shows by closing its own stream.
        try {
            BufferedInputStream bis = new BufferedInputStream(in);
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder builder = new StringBuilder(32);

            // Reads in 100 KB chunks, and only the first byteCount bytes of each chunk reach the
            // digest, because the last read is usually short.
            byte[] bytes = new byte[1024 * 100]; // 100k
            int byteCount;
            while ((byteCount = bis.read(bytes)) != -1) {
                digest.update(bytes, 0, byteCount);
            }
            byte[] result = digest.digest();

            for (int i = 0; i < result.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so
                // each byte gives exactly two digits: 0x0A becomes 266, then "10a", then "0a". The
                // 16-byte MD5 result yields 32 characters.
                builder.append(Integer.toString((result[i] & 0xFF) + 0x100, 16).substring(1));
            }
            return builder.toString();
        } catch (Exception e) {
            // Also covers a missing MD5 provider.
            return null;
        }
    }

    @SuppressLint({"NewApi"})
    public static void closeQuietly(Object obj) {
        if (obj == null) {
            return;
        }
        // Errors from close are ignored in every branch; only an object of no closable type
        // reaches the throw below.
        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (Throwable e) {

            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && obj instanceof AutoCloseable) {
            // AutoCloseable is checked only on API 19 and later, where the platform has that
            // interface.
            try {
                ((AutoCloseable) obj).close();
            } catch (Throwable e) {

            }
        } else if (obj instanceof ZipFile) {
            try {
                ((ZipFile) obj).close();
            } catch (Throwable e) {

            }
        } else {
            // 如果obj的类型不属于Closeable，或 Build.VERSION.SDK_INT >=
            // Build.VERSION_CODES.KITKAT时 obj的类型不属于AutoCloseable，则抛出异常
            throw new IllegalArgumentException("obj: " + obj + " cannot be closed.");
        }

    }

    /**
     * 删除目录
     */
    public static final boolean deleteDir(File dir) {
        // Returns false only when nothing exists; once the path exists it returns true even if
        // some deletes failed.
        if (dir == null || !dir.exists())
            return false;

        if (dir.isFile()) {
            safeDeleteFile(dir);
        } else if (dir.isDirectory()) {
            // listFiles returns null on an I/O error or a denied read, and then neither the
            // children nor the directory itself are removed.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteDir(f);
                }
                // Children go first because a directory must be empty before it can be deleted.
                safeDeleteFile(dir);
            }
        }
        return true;
    }

    public static final boolean safeDeleteFile(File file) {
        // Stays true for null or an absent file, so having nothing to delete counts as success.
        boolean safe = true;
        if (null == file) {
            return true;
        }

        if (file.exists()) {
            Log.i(TAG, "safeDeleteFile, try to delete path: " + file.getPath());

            safe = file.delete();
            if (!safe) {
                Log.e(TAG, "Failed to delete file, try to delete when exit. path: " + file.getPath());
                // Falls back to removal at VM exit, but the call still reports false.
                file.deleteOnExit();
            }
        }
        return safe;

    }

    /**
     * clear patch files
     */
    public static void clearAllPatch(Context context) {
        // Any failure, including one from Tinker.with, is swallowed so clearing never throws to
        // the caller.
        try {
            Tinker tinker = Tinker.with(context);
            // Clears only from the main process and only while no patch is loaded, so a loaded
            // patch is left in place.
            if (!tinker.isMainProcess()) {
                return;
            }
            if (tinker.isTinkerLoaded()) {
                return;
            }
            File patch = tinker.getPatchDirectory();
            if (patch == null || !patch.exists()) {
                return;
            }
            File[] tinkerFiles = tinker.getPatchDirectory().listFiles();
            if (tinkerFiles == null || tinkerFiles.length == 0) {
                return;
            }
            // Only subdirectories are removed; plain files at the top of the patch directory are
            // kept.
            for (File configDir : tinkerFiles) {
                if (!configDir.isDirectory()) {
                    continue;
                }
                deleteDir(configDir);
            }
        }catch (Exception e){}
    }

}
