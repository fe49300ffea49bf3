/*
 * Downloads a detection model archive in the background and unpacks it into an "arlib" folder
 * under the app's files directory. doInBackground takes the URL and checksum from the online
 * switch or from built-in defaults. It skips all work when the model file exists and the last
 * saved URL matches, and otherwise downloads only on Wi-Fi. After a zero result from the
 * downloader and a matching MD5, extractZipFile copies the model and label entries out, and the
 * URL is saved in shared preferences. getModelPath gives callers the same path the task writes to.
 */
package com.iqiyi.android.ar.opencv;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.iqiyi.android.ar.SwitchManager;
import com.iqiyi.android.ar.utils.DebugLog;
import com.iqiyi.android.ar.utils.FileUtil;
import com.iqiyi.android.ar.utils.Md5Util;
import com.iqiyi.android.ar.utils.NetworkUtil;
import com.iqiyi.android.ar.utils.SpHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TFLiteDownloader extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "TFLiteDownloader";

    private Context mContext;
    private HttpDownloader mDownloader;
    /**
     * Set only around the downloadFile call, so it is already false again during checksum and
     * extraction.
     */
    private boolean downloading = false;

    private static final String TFLITE_URL = "https://cdn.example/app/20200114/b21680f8c0d97898189a423c99ed77b0/detect.zip";
    private static final String TFLITE_MD5 = "b21680f8c0d97898189a423c99ed77b0";
    private static final String TFLITE_NAME = "detect.tflite";
    private static final String TFLITE_ZIP_NAME = "detect.zip";
    private static final String LAST_DOWNALOAD_URL = "last_tflite_url";

    public TFLiteDownloader(Context context) {
        Context appContext = context.getApplicationContext();
        // Prefers the application context so the task does not keep a shorter-lived context such
        // as an activity.
        mContext = appContext != null ? appContext : context;
        mDownloader = new HttpDownloader();
    }

    public boolean isDownloading() {
        return downloading;
    }

    public static String getTfLiteUrl() {
        SwitchManager.IOnlineSwitch sw = SwitchManager.getInstance().getOnlineSwitch();
        String url = sw != null ? sw.qrcodeTfLiteUrl() : "";
        // A null switch or an empty value falls back to the built-in URL; any non-empty switch
        // value wins.
        return TextUtils.isEmpty(url) ? TFLITE_URL : url;
    }

    public static String getTfLiteMd5() {
        SwitchManager.IOnlineSwitch sw = SwitchManager.getInstance().getOnlineSwitch();
        String md5 = sw != null ? sw.qrcodeTfLiteMd5() : "";
        // Same fallback rule as getTfLiteUrl, so URL and checksum can come from different sources
        // if only one is configured online.
        return TextUtils.isEmpty(md5) ? TFLITE_MD5 : md5;
    }

    /**
     * Must match the directory and file name used in doInBackground, since callers load the model
     * from this path.
     */
    public static String getModelPath(Context context) {
        File dir = new File(context.getFilesDir(), "arlib");
        return new File(dir, TFLITE_NAME).getAbsolutePath();
    }

    private boolean hasDownloadUrlChanged(String tfLiteUrl) {
        String lastTfLiteDownloadUrl = SpHelper.get(mContext, LAST_DOWNALOAD_URL);
        // Compares against the URL saved after the last verified download, so a new URL from the
        // online switch forces a fresh fetch even when the model file exists.
        return !TextUtils.equals(lastTfLiteDownloadUrl, tfLiteUrl);
    }

    @Override
    protected Void doInBackground(Void... params) {
        DebugLog.v(TAG, "downloader doInBackground......");
        File dir = new File(mContext.getFilesDir(), "arlib");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String tfLiteUrl = getTfLiteUrl();
        String tfLiteMd5 = getTfLiteMd5();
        File tfLiteFile = new File(dir, TFLITE_NAME);
        if (tfLiteFile.exists() && !hasDownloadUrlChanged(tfLiteUrl)) {
            DebugLog.v(TAG, "tflite has already download into local and download url not changed " + tfLiteUrl);
            return null;
        }

        // 检测网络情况
        if (NetworkUtil.isWifiNet(mContext)) {
            // 仅在WiFi网络情况下下载模型文件
            if (tfLiteFile.exists()) {
                // The old model is removed before fetching, so if the download fails the missing
                // file makes the next run try again.
                tfLiteFile.delete();
            }
            File tfLiteZipFile = new File(dir, TFLITE_ZIP_NAME);
            if (tfLiteZipFile.exists()) {
                tfLiteZipFile.delete();
            }
            // 删除原有的文件
            tfLiteZipFile.delete();
            downloading = true;
            DebugLog.v(TAG, "start download tflite model file " + tfLiteUrl);
            int errpr = mDownloader.downloadFile(tfLiteUrl, tfLiteZipFile.getAbsolutePath());
            // Any non-zero code leaves the model absent and the saved URL unchanged.
            if (errpr == 0) {
                // 校验MD5，解压到指定文件夹
                if (Md5Util.verifyMd5(tfLiteZipFile.getAbsolutePath(), tfLiteMd5)) {
                    extractZipFile(tfLiteZipFile, dir);
                    // Saved only after the MD5 check passes, so a corrupt archive is fetched again
                    // on the next run.
                    SpHelper.set(mContext, LAST_DOWNALOAD_URL, tfLiteUrl);
                }
                // The archive is removed whether or not the checksum matched.
                FileUtil.delete(tfLiteZipFile);
            }
            downloading = false;
        }
        return null;
    }

    private void extractZipFile(File zipFile, File dstDir) {
        ZipFile zf = null;
        try {
            zf = new ZipFile(zipFile);
            Enumeration entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                String entryName = zipEntry.getName();
                // Extracts entries ending in ".tflite" or containing "labelmap"; for example
                // "model/detect.tflite" becomes "detect.tflite" in dstDir.
                if (entryName.endsWith(".tflite") || entryName.contains("labelmap")) {
                    String name = entryName;
                    int pos = entryName.lastIndexOf("/");
                    // pos > 0 means a name whose only slash is at index 0 is kept as it is.
                    if (pos > 0) {
                        name = entryName.substring(pos + 1);
                    }
                    // Writing to a ".tmp" file and then renaming it means a half-written copy
                    // never appears under the final name.
                    File tmp = new File(dstDir, name + ".tmp");
                    File dst = new File(dstDir, name);
                    InputStream xis = null;
                    try {
                        xis = zf.getInputStream(zipEntry);
                        boolean copied = FileUtil.copy(xis, tmp);
                        if (copied) {
                            if (!FileUtil.rename(tmp, dst)) {
                                // Any failure stops extraction of the remaining entries; the
                                // model file is then removed below so a later run fetches again.
                                throw new IOException("fail rename file " + tmp.getName() + " to file " + dst.getAbsolutePath());
                            }
                        } else {
                            throw new IOException("copy entry "+ entryName + " failed to file " + tmp.getAbsolutePath());
                        } 
                    } finally {
                        FileUtil.closeQuietly(xis);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The URL may already be saved by the caller, so deleting the model is what makes the
            // exists check fail and forces a new download next time.
            new File(dstDir, TFLITE_NAME).delete();
        } finally {
            FileUtil.closeQuietly(zf);
        }
    }
}
