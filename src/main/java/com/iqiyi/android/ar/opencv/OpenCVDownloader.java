/*
 * Background task that ensures the OpenCV native library exists with the expected MD5 under the
 * app's files/arlib directory. doInBackground tries three sources in order: a verified library
 * already on disk, a verified cached zip to extract, and, only on Wi-Fi, a fresh download into a
 * temporary zip. That zip is verified, extracted and then renamed to the cached zip name.
 * getOpenCVPath returns the same path the task writes to.
 */
package com.iqiyi.android.ar.opencv;

import android.content.Context;
import android.os.AsyncTask;

import com.iqiyi.android.ar.utils.DebugLog;
import com.iqiyi.android.ar.utils.FileUtil;
import com.iqiyi.android.ar.utils.Md5Util;
import com.iqiyi.android.ar.utils.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class OpenCVDownloader extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "OpenCVDownloader";

    private static final String ZIP_NAME = "opencv.zip";
    private static final String DOWNLOAD_ZIP_NAME = "opencv.tmp.zip";
    private static final String ZIP_MD5 = "c3ece4b77db957e153c4db482f92b2b0";
    private static final String OPENCV_LIB_MD5 = "3f9030ebc0fb6e32349773c19f8257db";
    private static final String OPENCV_LIB_NAME = "libopencv_java3.so";
    private static final String OPENCV_CDN_URL = "https://cdn.example/cdn/app/20191112/c3ece4b77db957e153c4db482f92b2b0/1573546523355.zip";

    private HttpDownloader mDownloader;

    private Context mContext;

    private boolean downloading = false;

    /**
     * Keeps the application context when available, so the background task does not retain a
     * shorter-lived context.
     */
    public OpenCVDownloader(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            this.mContext = appContext;
        } else {
            this.mContext = context;
        }
        this.mDownloader = new HttpDownloader();
    }

    public static String getOpenCVPath(Context context) {
        File dir = new File(context.getFilesDir(), "arlib");

        File file = new File(dir, OPENCV_LIB_NAME);
        return file.getAbsolutePath();
    }

    public boolean isDownloading() {
        return downloading;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        DebugLog.v(TAG, "downloader doInBackground......");

        File dir = new File(mContext.getFilesDir(), "arlib");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File opencv_lib = new File(dir, OPENCV_LIB_NAME);
        // A library that fails the check is deleted so it can be rebuilt from the zip or a
        // download.
        if (Md5Util.verifyMd5(opencv_lib.getAbsolutePath(), OPENCV_LIB_MD5)) {
            DebugLog.v(TAG, "local opencv lib exist and verify md5 pass, " + opencv_lib.getAbsolutePath());
            return null;
        } else {
            opencv_lib.delete();
        }

        File opencv_zip = new File(dir, ZIP_NAME);
        if (Md5Util.verifyMd5(opencv_zip.getAbsolutePath(), ZIP_MD5)) {
            // unzip
            extractZipFile(opencv_zip, dir);
            DebugLog.v(TAG, "local opencv zip exist and verify md5 pass, " + opencv_zip.getAbsolutePath());
            return null;
        } else {
            opencv_zip.delete();
        }

        // Without Wi-Fi, the task ends here without fetching anything.
        if (!NetworkUtil.isWifiNet(mContext)) {
            return null;
        }

        //download zip
        File dest = new File(dir, DOWNLOAD_ZIP_NAME);
        // The flag is true only around the download and the verification and extraction that
        // follow it.
        downloading = true;
        DebugLog.v(TAG, "start download opencv lib " + OPENCV_CDN_URL);
        // HttpDownloader appends from the temp file's current length, so a temp zip left by an
        // earlier failed download is resumed, while a failed download here keeps it for the next
        // attempt.
        int ret = mDownloader.downloadFile(OPENCV_CDN_URL, dest.getAbsolutePath());
        if (ret == HttpDownloader.DOWNLOAD_SUCCESS) {
            // verify md5
            if (Md5Util.verifyMd5(dest.getAbsolutePath(), ZIP_MD5)) {
                // unzip to so
                extractZipFile(dest, dir);
                // rename
                FileUtil.rename(dest, opencv_zip);
            } else {
                // A mismatching temp zip is deleted so the next download starts from byte 0
                // instead of appending to bad data.
                FileUtil.delete(dest);
            }
        }
        downloading = false;

        return null;
    }

    /**
     * Copies each entry whose name ends in ".so" straight into destDir, dropping the directory
     * part, e.g. "lib/arm64-v8a/libx.so" becomes destDir/libx.so; other entries are skipped. Each
     * entry is written to a ".tmp" file and then renamed, so the final name appears only after a
     * finished copy. The first copy or rename failure stops the loop and is only printed.
     */
    private void extractZipFile(File zipFile, File destDir) {
        ZipFile zf = null;

        try {

            zf = new ZipFile(zipFile);
            Enumeration entries = zf.entries();

            while (entries.hasMoreElements()) {
                InputStream stream = null;
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                String name = zipEntry.getName();
                if (!name.endsWith(".so")) {
                    continue;
                }

                int lastSlash = name.lastIndexOf("/");
                if (lastSlash > 0) {
                    name = name.substring(lastSlash + 1);
                }

                File tmpOut = new File(destDir, name + ".tmp");
                File out = new File(destDir, name);

                try {
                    stream = zf.getInputStream(zipEntry);
                    if (!FileUtil.copy(stream, tmpOut)) {
                        throw new IOException("copy entry " + zipEntry.getName() + " failed to file " +
                                tmpOut.getAbsolutePath());
                    }

                    if (!FileUtil.rename(tmpOut, out)) {
                        throw new IOException("fail rename file " + tmpOut.getName() + " to file " + out.getAbsolutePath());
                    }
                } finally {
                    FileUtil.closeQuietly(stream);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeQuietly(zf);
        }
    }

    /**
     * Expected hash of the extracted library, usable as the md5 argument of
     * OpenCVLoader.loadOpenCV.
     */
    public static String getOpenCVMd5() {
        return OPENCV_LIB_MD5;
    }
}
