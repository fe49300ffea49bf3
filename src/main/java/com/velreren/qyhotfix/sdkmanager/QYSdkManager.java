/*
 * Downloads a push.zip archive, checks it against an RSA signature, unpacks its dex and so entries
 * into the Tinker sdk directory, and dex-optimizes each dex so it can be loaded on a later start.
 * install must run first, because updateSdk, installSdk, setLoadSdk, disableLoadSdk and the
 * no-argument deleteDynamicSdk all read the ApplicationLike it stores in a static field. The sdk
 * info file and its lock file in that directory hold the channel, version and enable flag.
 * setLoadSdk writes that record and disableLoadSdk clears the flag. updateSdk reports its outcome
 * through the UpdateCallback rather than a return value.
 */
package com.velreren.qyhotfix.sdkmanager;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.velreren.qyhotfix.QYTinkerManager;
import com.velreren.qyhotfix.utils.HttpDownload;
import com.velreren.qyhotfix.utils.RSATools;
import com.velreren.qyhotfix.utils.Utility;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tencent.tinker.loader.sdkloader.SdkLoadResult;
import com.tencent.tinker.loader.shareutil.ShareFileLockHelper;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareSdkInfo;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class QYSdkManager {

    private static final String TAG = "Tinker.QYSdkManager";

    /**
     * Shared by every static method that needs the application; null until install runs, and only
     * updateSdk and deleteDynamicSdk() check for that.
     */
    private static ApplicationLike applicationLike;
    private static final String SDK_PUSH = "push.zip";

    public static void install(ApplicationLike app) {
        applicationLike = app;
    }

    /**
     * 下载push.zip，通过RSA校验其是否被修改，校验通过后安装
     */
    public static void updateSdk(String sdkUrl, String rsaEncrpty, int retryCount, QYTinkerManager.UpdateCallback callback) {
        if (applicationLike == null) {
            TinkerLog.e(TAG, "application is null");
            callback.onFail();
            return;
        }
        // The archive goes into the app's private files directory under the fixed name push.zip,
        // so sdkFile below names the same file that HttpDownload is told to write.
        final String downloadPath = applicationLike.getApplication().getFilesDir().getAbsolutePath();
        File sdkFile = new File(downloadPath + "/", SDK_PUSH);

        // Stays -1 when either the URL or the signature string is empty, so a missing argument is
        // reported as a download failure without any network call.
        int downloadCode = -1;
        if (!TextUtils.isEmpty(sdkUrl) && !TextUtils.isEmpty(rsaEncrpty)) {
            downloadCode = HttpDownload.downloadPatch(sdkUrl, downloadPath, SDK_PUSH, retryCount);
        }
        if (downloadCode < 0) {
            TinkerLog.e(TAG, "download failed");
            callback.onFail();
            return;
        }

        // The signature check runs before anything is unpacked, and a file that fails it is
        // deleted so a partial or altered archive is not picked up again.
        boolean isSdkUnModified = RSATools.isPatchUnmodified(sdkFile.getAbsolutePath(), rsaEncrpty);
        if (!isSdkUnModified) {
            TinkerLog.e(TAG, "sdk not complete");
            if (sdkFile.exists()) {// 删除不完整的文件
                SharePatchFileUtil.safeDeleteFile(sdkFile);
            }
            callback.onFail();
            return;
        }

        // The downloaded zip is deleted whether or not the install succeeded, since on success its
        // contents already live in the sdk directory.
        if (sdkFile.exists()) {
            boolean installSuccess = QYSdkManager.installSdk(sdkFile);
            if (installSuccess) {
                callback.onSucess();
            } else {
                TinkerLog.e(TAG, "install sdk fail");
                callback.onFail();
            }
            SharePatchFileUtil.safeDeleteFile(sdkFile);
        } else {
            TinkerLog.e(TAG, "sdk not exists");
            callback.onFail();
        }
    }

    /**
     * Holds the sdk info lock while it wipes the dex and lib subdirectories, then extracts each
     * entry ending in .dex or .so into them, skipping all other entries. It then runs
     * DexFile.loadDex on every extracted dex to produce its optimized file. Any Throwable makes it
     * return false, and the lock and zip are closed in finally either way. Because the old
     * directories are deleted first, a failure part-way leaves the sdk partly or wholly empty.
     */
    public static boolean installSdk(File sdkFile) {
        boolean result;
        String sdkPath = SharePatchFileUtil.getSdkDirectory(applicationLike.getApplication()).getAbsolutePath();

        File infoFileLock = SharePatchFileUtil.getPatchInfoLockFile(sdkPath);
        File infoLockDir = infoFileLock.getParentFile();
        // Creates the directory so getFileLock can create the lock file on a first install.
        if (!infoLockDir.exists()) {
            infoLockDir.mkdirs();
        }
        ShareFileLockHelper infoLock = null;

        ZipFile dexFile = null;
        try {
            infoLock = ShareFileLockHelper.getFileLock(infoFileLock);


            File dexPath = new File(SharePatchFileUtil.getSdkDirectory(applicationLike.getApplication()), "dex");
            File libPath = new File(SharePatchFileUtil.getSdkDirectory(applicationLike.getApplication()), "lib");
            SharePatchFileUtil.deleteDir(dexPath);
            SharePatchFileUtil.deleteDir(libPath);

            // unzip the dex and so entries into the sdk directory
            dexFile = new ZipFile(sdkFile);
            Enumeration<? extends ZipEntry> e = dexFile.entries();
            while (e.hasMoreElements()) {
                ZipEntry zipEntry = e.nextElement();
                String fileName = zipEntry.getName();
                if (fileName.endsWith(".dex")) {
                    Utility.unzipAndWriteOneFile(dexFile, zipEntry, dexPath.getAbsolutePath());
                } else if (fileName.endsWith(".so")) {
                    Utility.unzipAndWriteOneFile(dexFile, zipEntry, libPath.getAbsolutePath());
                }
            }

            // listFiles returns null if dexPath does not exist, in which case the optimization
            // step is skipped and the install still reports success.
            File[] files = dexPath.listFiles();
            if (files != null) {//executeDex opt
                for (File dex : files) {
                    File dexopt = SharePatchFileUtil.getSdkDexoptPath(applicationLike.getApplication());
                    if (!dexopt.exists()) {
                        dexopt.mkdirs();
                    }
                    String outputPath = SharePatchFileUtil.optimizedPathFor(dex, dexopt);
                    TinkerLog.i("Tinker.QYSdkManager", "dex opt:" + outputPath);
                    // loadDex is called only for its side effect of writing the optimized file at
                    // outputPath, so the returned DexFile is closed right away.
                    DexFile optimizedDex = DexFile.loadDex(dex.getAbsolutePath(), outputPath, 0);
                    try {
                        optimizedDex.close();
                    } catch (IOException closeError) {
                        Log.i(TAG, "close dex error", closeError);
                    }
                }
            }
            result = true;
        } catch (Throwable e) {
            result = false;
            e.printStackTrace();
        } finally {
            if (infoLock != null) {
                try {
                    infoLock.close();
                } catch (IOException e) {
                    Log.i(TAG, "releaseInfoLock error", e);
                }
            }

            if (null != dexFile) {
                try {
                    dexFile.close();
                } catch (Throwable throwable) {
                }
            }
        }


        return result;
    }

    /**
     * Removes the whole sdk directory, info file included; does nothing when install has not
     * supplied an application.
     */
    public static void deleteDynamicSdk() {
        if (applicationLike != null) {
            File sdkDir = SharePatchFileUtil.getSdkDirectory(applicationLike.getApplication());
            SharePatchFileUtil.deleteDir(sdkDir);
        }
    }

    public static void deleteDynamicSdk(Application app) {
        if (app != null) {
            File sdkDir = SharePatchFileUtil.getSdkDirectory(app);
            SharePatchFileUtil.deleteDir(sdkDir);
        }
    }

    /**
     * True only when both the dex and the lib load flags are set, and any Throwable while reading
     * them yields false.
     */
    public static boolean isSdkLoaded() {
        boolean loaded = false;
        try {
            loaded = SdkLoadResult.isSuccess && SdkLoadResult.isLibSuccess;
        } catch (Throwable e) {
        }
        return loaded;
    }

    /**
     * Marks the sdk as enabled under the given channel and version by rewriting the info file
     * while holding the lock.
     */
    public static void setLoadSdk(String channel, String version) {

        File sdkDir = SharePatchFileUtil.getSdkDirectory(applicationLike.getApplication());
        String sdkPath = sdkDir.getAbsolutePath();

        File propertyFile = SharePatchFileUtil.getSdkInfoFile(sdkPath);
        File infoFileLock = SharePatchFileUtil.getPatchInfoLockFile(sdkPath);

        ShareSdkInfo shareSdkInfo = new ShareSdkInfo(channel, version, true);
        ShareSdkInfo.rewriteSdkInfoFileWithLock(propertyFile, shareSdkInfo, infoFileLock);
    }

    public static void disableLoadSdk() {
        File sdkDir = SharePatchFileUtil.getSdkDirectory(applicationLike.getApplication());
        String sdkPath = sdkDir.getAbsolutePath();
        File infoFileLock = SharePatchFileUtil.getPatchInfoLockFile(sdkPath);
        File propertyFile = SharePatchFileUtil.getSdkInfoFile(sdkPath);
        // A null result means the info file is missing or did not pass the check, so it is removed
        // instead of being rewritten.
        ShareSdkInfo shareSdkInfo = ShareSdkInfo.readAndCheckPropertyWithLock(propertyFile, infoFileLock);


        if (shareSdkInfo != null) {
            shareSdkInfo.enable = false;// false 下次启动不 loadSdk
            ShareSdkInfo.rewriteSdkInfoFileWithLock(propertyFile, shareSdkInfo, infoFileLock);
        } else {// sdk 信息无效，删除信息文件
            SharePatchFileUtil.safeDeleteFile(propertyFile);
        }
    }

}
