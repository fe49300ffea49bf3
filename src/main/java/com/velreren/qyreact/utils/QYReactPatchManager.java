/*
 * Keeps React Native bundle files on internal storage current, through a singleton whose first
 * getInstance call either backs up the rn directory to preRN (when the app version name changed)
 * or promotes .temp files left by earlier downloads. checkBundle first makes sure the base bundle
 * file exists, then, except on low-end devices, fetches a patch list. checkDownloadRule compares
 * each remote version with the version stored in shared preferences under the bizId key and with
 * the copy in assets, and queues downloads sorted by PatchInfo order. Each BundleDownloadCallBack
 * unpacks its archive and records the new version. sigMap, filled from the response, feeds
 * isBundleReady.
 */
package com.velreren.qyreact.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iqiyi.video.download.filedownload.callback.FileDownloadCallback;
import com.iqiyi.video.download.filedownload.extern.FileDownloadAgent;
import com.velreren.baselib.utils.app.ApkUtil;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.qyreact.baseline.services.BaseLineService;
import com.velreren.qyreact.core.BizId;
import com.velreren.qyreact.core.QYReactConstants;
import com.velreren.qyreact.core.QYReactEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;
import org.velreren.net.callback.IHttpCallback;
import org.velreren.net.exception.HttpException;
import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * rn增量包管理类
 */
public class QYReactPatchManager {

    /**
     * Single instance, created lazily inside the synchronized getInstance.
     */
    private static    QYReactPatchManager   manager;
    /**
     * Cache of bizId to index.android.js path, filled by getFilePath and never cleared, so a path
     * is fixed after its first lookup.
     */
    private           HashMap<String,String> pathMap = new HashMap<>();
    /**
     * bizId to signature from the latest patch response; until checkDownloadRule has run for an
     * id, isBundleReady gets null here and returns false.
     */
    private                   HashMap<String,String> sigMap         = new HashMap<>();
    /**
     * bizId to remote version of a queued download; added when queued, removed only after a
     * successful unpack while the context is still reachable.
     */
    private                   HashMap<String,Long>   remotePatchPendingMap = new HashMap<>();
    /**
     * Package name to platform id, filled in the constructor; any other package yields null from
     * getPlatformId.
     */
    private                   HashMap<String,String> platfromMap    = new HashMap<>();
    public static final String COMPRESS_ZIP = "zip";
    public static final String COMPRESS_7Z  = "7z";

    /**
     * Only fills the platform map; initPathMap needs a context, so getInstance calls it right
     * after construction.
     */
    private QYReactPatchManager(){
        platfromMap.put("com.velreren.video", "10");
        platfromMap.put("com.velreren.video.pad", "10");
        platfromMap.put("tv.pps.mobile", "5");
    }

    /**
     * Absolute directory paths resolved lazily by getRNDir and getPreRNDir and then reused.
     */
    private String mRNDir;
    private String mPreRNDir;

    /**
     * The stored version defaults to "0", so a first launch counts as a version change. On a
     * change the rn contents go to preRN and the new name is saved; otherwise pending temp files
     * are promoted. The branches are exclusive, so temp files present across an upgrade are not
     * promoted in that run.
     */
    private void initPathMap(Context context){
        String appVersion = ApkUtil.getVersionName(context);
        String preVersion = SharedPreferencesFactory.get(context, "rn_app_version", "0");
        if (!TextUtils.equals(appVersion, preVersion)) {
            backupPreRNFile(context);
            SharedPreferencesFactory.set(context, "rn_app_version", appVersion, true);
        } else {
            doMoveTempFiles(context);
        }
    }

    /**
     * Only when both directories exist: empties preRN, then moves every rn entry except the base
     * one into preRN with overwrite. If either directory is missing, nothing is backed up and rn
     * is cleared instead.
     */
    private void backupPreRNFile(Context context) {
        File rnDir = new File(getRNDir(context));
        File preRNDir = new File(getPreRNDir(context));
        if (preRNDir.isDirectory() && rnDir.isDirectory()) {
            File[] preFiles = preRNDir.listFiles();
            for (File preFile : preFiles) {
                FileUtils.deleteFiles(preFile);
            }
            File[] rnFiles = rnDir.listFiles();
            for (File rnFile : rnFiles) {
                // 不要备份基础base文件
                if (rnFile.getName().equals(QYReactConstants.KEY_BASE)) {
                    continue;
                }
                // mPreRNDir is already set here because getPreRNDir ran above.
                FileUtils.renameFile(rnFile.getAbsolutePath(), mPreRNDir + "/" +rnFile.getName(), true);
            }
        } else {
            doDeleteFile(context);
        }
    }

    /**
     * Deletes each rn entry whose absolute path does not contain "rnbase"; when rn has no entries,
     * rn itself is removed.
     */
    private void doDeleteFile(Context context) {
        File file = new File(getRNDir(context));
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (File f : files) {
                    if (f.getAbsolutePath().contains("rnbase")) {
                        continue;
                    }
                    deleteFile(f);
                }
            } else {
                file.delete();
            }
        }
    }

    /**
     * "rn_temp_bizids" holds a JSON array of bizIds whose new files were written as .temp because
     * a host was using them. Each .temp replaces its target file; the key is cleared after the
     * loop, but stays when the JSON fails to parse. A repeated id is harmless, since its second
     * pass finds no .temp.
     */
    private void doMoveTempFiles(Context context) {
        String bizIds = SharedPreferencesFactory.get(context, "rn_temp_bizids", "");
        if (TextUtils.isEmpty(bizIds)) return;
        try {
            JSONArray array = new JSONArray(bizIds);
            for (int i = 0; i < array.length(); i++) {
                // Runs while getInstance is building the instance; manager is already assigned and
                // the lock is reentrant, so this returns the same object without re-running
                // initPathMap.
                String bizId = getInstance(context).getBizPath(context, array.getString(i));
                File destFile = new File(bizId + "/index.android.js");
                File tempFile = new File(bizId + "/index.android.js.temp");
                if (tempFile.exists()) {
                    FileUtils.deleteFile(destFile);
                    FileUtils.renameFile(tempFile, destFile, true);
                    QYReactLog.i("Rename temp file");
                }
                File info_destFile = new File(bizId + "/index.android.headinfo");
                File info_tempFile = new File(bizId + "/index.android.headinfo.temp");
                if (info_tempFile.exists()) {
                    FileUtils.deleteFile(info_destFile);
                    FileUtils.renameFile(info_tempFile, info_destFile, true);
                }
            }
            SharedPreferencesFactory.set(context, "rn_temp_bizids", "");
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * Synchronized so the instance and its initPathMap run once; the context is only used on that
     * first call.
     */
    public synchronized static QYReactPatchManager getInstance(Context context){
        if(manager == null){
            manager = new QYReactPatchManager();
            manager.initPathMap(context);
        }
        return manager;
    }

    public String getPlatformId(Context context) {
        if(context != null){
            return platfromMap.get(context.getPackageName());
        }
        return null;
    }

    /**
     * 移除待更新的记录
     */
    public void removePendingPatch(String bizId) {
        remotePatchPendingMap.remove(bizId);
    }

    public long getPendingPatchVersion(String bizId){
        Long version = remotePatchPendingMap.get(bizId);
        // 0 means no download is pending for this id.
        return version == null ? 0l : version.longValue();
    }

    public String getFilePath(String bizId, Context context){
        if(pathMap != null && pathMap.containsKey(bizId)){
            return pathMap.get(bizId);
        }
        // Path is <rn>/<bizId>/index.android.js whether or not the file exists.
        String filePath = getBizPath(context, bizId) + "/index.android.js";
        pathMap.put(bizId, filePath);
        return filePath;
    }

    /**
     * The base bundle is checked even on low-end devices; only the remote patch request is skipped
     * there. The response must be a JSON object with a "patches" array, or the failure is just
     * logged.
     */
    public void checkBundle(@NonNull Context activity, @NonNull String VERSION_NAME, @NonNull String QYID){
        checkBaseBundle(activity);
        if(DeviceUtil.isLowEndDevice(activity)){
            return;
        }
        PatchUtil.buildBundleRequest(activity, VERSION_NAME, QYID).sendRequest(new IHttpCallback<String>() {
            @Override
            public void onResponse(String response) {
                QYReactLog.d("onResponse: ", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    checkDownloadRule(activity, jsonObject.getJSONArray("patches"));
                } catch (JSONException e) {
                    ExceptionUtils.printStackTrace(e);
                    QYReactLog.e("onResponse: json failed: ", e.getMessage());
                }
            }

            @Override
            public void onErrorResponse(HttpException e) {
                QYReactLog.e("onFailure: rn patch visit failed: ", e.getMessage());
            }
        });
    }

    /**
     * Each patch entry needs id, sig and version; a missing key throws and abandons the loop, so
     * nothing from that response is queued. Entries whose assets copy is at least as new, or that
     * are on the inactive list, are skipped.
     */
    private void checkDownloadRule(Context context, JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        try {
            List<PatchInfo> needDownloadList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = null;
                jsonObject = jsonArray.getJSONObject(i);
                String bizId = jsonObject.getString("id");
                String sig = jsonObject.getString("sig");
                long remoteVersion = jsonObject.getLong("version");
                // Stored before the skip checks, so isBundleReady can see signatures for skipped
                // ids too.
                sigMap.put(bizId, sig);

                if (isAssetsBundleNew(context, bizId, remoteVersion)
                        || isLessActiveBiz(bizId)) {
                    continue;
                }

                boolean isBundleReady = isBundleReady(bizId, context);

                // Version is stored under the bizId itself; default 0 means none recorded, so any
                // positive remote version counts as newer. Example: local 3, remote 4 gives
                // needUpdate; local 4, remote 4 with a missing bundle tries the preRN restore;
                // remote 2, local 4 and ready gives no download.
                long localVersion = SharedPreferencesFactory.get(context, bizId, 0L);
                boolean needUpdate = false;
                if (remoteVersion > localVersion) {
                    QYReactLog.d("bundle version updated, version:",
                            remoteVersion, "localVersion:", localVersion);
                    needUpdate = true; //本地版本低于远端版本。
                } else if (remoteVersion == localVersion && !isBundleReady) {
                    // 版本一致但本地bundle不可用时，尝试从preRN备份目录恢复
                    String rnPreBasePath = getPreRNDir(context) + "/" + bizId;
                    if (FileUtils.isDirectoryExist(rnPreBasePath)) {
                        // Moves the whole preRN/<bizId> directory back into rn with overwrite,
                        // then readiness is re-checked.
                        FileUtils.renameFile(rnPreBasePath, getBizPath(context, bizId), true);
                    }
                    isBundleReady = isBundleReady(bizId, context);
                }

                if (needUpdate || !isBundleReady) {
                    QYReactLog.d("isBundleReady:",isBundleReady,",id:",bizId);
                    // Recorded before the download starts so getPendingPatchVersion reports the
                    // queued version at once.
                    remotePatchPendingMap.put(bizId, remoteVersion);
                    PatchInfo info = new PatchInfo();
                    info.id = bizId;
                    info.download = jsonObject.getString("download");
                    info.sig = sig;
                    info.version = remoteVersion + "";
                    // Used by the sort in startDownloadWithOrder.
                    info.order = PatchInfo.getOrder(bizId);
                    needDownloadList.add(info);
                }
            }
            if (needDownloadList.size() > 0) {
                startDownloadWithOrder(context, needDownloadList);
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
            QYReactLog.e("checkDownloadRule: json failed: ", e.getMessage());
        }
    }

    /**
     * 检测是否随apk打包的新一点
     */
    private boolean isAssetsBundleNew(Context context, String bizId, long remoteVersion) {
        // Returns true when the remote version is not above the bundled one, meaning the APK copy
        // is new enough; an unparseable asset returns false. Example: asset 5, remote 5 gives true
        // (skip); remote 6 gives false.
        String bundleAssetsPath = "assets://" + bizId + ".bundle";
        BundleInfo b_info = BundleInfo.parseBundle(context, bundleAssetsPath);
        if (b_info == null) {
            QYReactLog.d("bundle parse error,bundle path:", bundleAssetsPath);
            return false;
        }
        if (remoteVersion > b_info.getBundleVersion()) {
            return false;
        }
        return true;
    }

    /**
     * 不太活跃的bundle，不检测更新
     */
    private boolean isLessActiveBiz(String bizId) {
        // Fixed list of ids never updated remotely.
        if ("rntrain".equals(bizId) || "html_activity_financing".equals(bizId)) {
            return true;
        }
        return false;
    }

    private void startDownloadWithOrder(Context context, List<PatchInfo> list){
        // Sorts by PatchInfo's own ordering, so enqueue order follows it; the log lists ids in
        // that order.
        Collections.sort(list);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            PatchInfo patchInfo = list.get(i);
            builder.append(patchInfo.id).append(" ");
            startDownload(context, patchInfo.id, patchInfo.download,
                    patchInfo.id + ".bundle", patchInfo.sig, Long.parseLong(patchInfo.version));
        }
        QYReactLog.d("Download Order :", builder.toString());
    }

    private void startDownload(Context context, String bizId, String download, String fileName, String sig, long version) {
        // Archive extension is 7z only when the URL ends with "7z", otherwise zip. Both the file
        // name and path get "_tmp", so the file lands beside the final archive and onComplete
        // renames it.
        String destPath = getArchivePath(context, bizId, !download.endsWith(COMPRESS_7Z) ? COMPRESS_ZIP : COMPRESS_7Z);
        FileDownloadObject filebean = new FileDownloadObject(download, fileName + "_tmp", destPath + "_tmp");
        FileDownloadObject.DownloadConfig downloadConfig = new FileDownloadObject.DownloadConfig();
        // The download is verified against the response signature and not allowed on mobile data;
        // start and progress callbacks are turned off, matching the empty onStart and
        // onDownloading.
        downloadConfig.needVerify = true;
        downloadConfig.verifyWay = 1;
        downloadConfig.verifySign = sig;
        downloadConfig.type = 2;
        downloadConfig.allowedInMobile = false;
        downloadConfig.setNeedDownloadingCallback(false);
        downloadConfig.setNeedStartCallback(false);
        filebean.mDownloadConfig = downloadConfig;
        // The callback gets the final archive path and the business directory to unpack into.
        FileDownloadAgent.addFileDownloadTask(context, filebean, new BundleDownloadCallBack(destPath,bizId, version, context, getBizPath(context, bizId)));
        QYReactLog.d("startDownload: obj.id = ", download, ", download to path ", filebean.getDownloadPath());
    }

    /**
     * Per-download callback. The context is held weakly, and path lookups inside it use the
     * application context from QyContext; the weak reference is only used to record the finished
     * version.
     */
    static class BundleDownloadCallBack implements FileDownloadCallback {

        String destPath;
        String bizId;
        long version;
        WeakReference<Context> contextWeakReference;
        String bizDir;

        public BundleDownloadCallBack(String destPath, String sp_key, long version, Context context, String bizDir){
            this.destPath = destPath;
            this.bizId = sp_key;
            this.version = version;
            this.contextWeakReference = new WeakReference<>(context);
            this.bizDir = bizDir;
        }

        @Override
        public void onComplete(FileDownloadObject bean) {
            // nextInt(1000) returns 0 to 999, so about one completion in a thousand is reported.
            if (new Random().nextInt(1000) == 0) {
                // 抽样上报下载成功
                QYReactPerfMonitor.postDownloadSuccess(QyContext.getAppContext(), bizId, String.valueOf(version));
            }
            final File destFile = new File(this.destPath);
            // Removes any previous archive so the renamed download takes its place.
            QYReactPatchManager.deleteFile(destFile);
            final File tempFile = new File(bean.getDownloadPath());
            // With no downloaded file, the callback just unregisters; no version is stored and the
            // pending entry stays.
            if (!tempFile.exists()) {
                FileDownloadAgent.unregisterFileDownloadCallback(bean.getId(), this);
                return;
            }
            tempFile.renameTo(destFile);
            boolean isUsing = false;
            // A bundle counts as in use when it is rnbase or a React host exists for its bizId;
            // then it is unpacked into rn/temp/<bizId> so files a running host reads are not
            // replaced.
            if ("rnbase".equals(bizId)
                    || QYReactEnv.getReactHostByBizId(bizId) != null) {
                isUsing = true;
            }
            if (isUsing) {
                QYReactLog.i("host is Using, unpack to temp path");
                this.bizDir = QYReactPatchManager.getInstance(QyContext.getAppContext())
                        .getTempBizPath(QyContext.getAppContext(), bizId);
            }

            // Copied into a final local so the anonymous unpack callback can read it.
            final boolean unpackTemp = isUsing;
            PatchUtil.unpackZipBundle(this.destPath, bizDir, version, new PatchUtil.UnPackCallBack() {

                @Override
                public void unPackFailed(String msg) {
                    // On failure only the callback is unregistered; the stored version is
                    // unchanged, so the next checkBundle sees remote above local and queues it
                    // again.
                    FileDownloadAgent.unregisterFileDownloadCallback(bean.getId(), BundleDownloadCallBack.this);
                }

                @Override
                public void unPackSuccess() {
                    // The unpacked js and headinfo are copied into the business directory with a
                    // .temp suffix; doMoveTempFiles swaps them in at the next start with an
                    // unchanged app version.
                    if (unpackTemp) {
                        // 复制到业务目录的临时文件
                        String bizPathDest = QYReactPatchManager.getInstance(QyContext.getAppContext())
                                .getBizPath(QyContext.getAppContext(), bizId);
                        File bizDest = new File(bizDir);
                        String jsSrcPath = bizDir + "/index.android.js";
                        String jsDestPath = bizPathDest + "/index.android.js.temp";
                        boolean successMove = FileUtils.copyToFile(new File(jsSrcPath), new File(jsDestPath));

                        String infoSrcPath = bizDir + "/index.android.headinfo";
                        String infoDestPath = bizPathDest + "/index.android.headinfo.temp";
                        FileUtils.copyToFile(new File(infoSrcPath), new File(infoDestPath));
                        // Success is judged by the js copy alone; then the temp unpack directory
                        // is removed and the bizId appended to the JSON array in preferences.
                        if (successMove) {
                            FileUtils.deleteFiles(bizDest);
                            String bizIds = SharedPreferencesFactory.get(QyContext.getAppContext(),
                                    "rn_temp_bizids", "");
                            try {
                                QYReactLog.i("bizIds: ", bizIds);
                                // An empty stored value starts a new array; appending does not
                                // check for duplicates.
                                JSONArray array = TextUtils.isEmpty(bizIds) ? new JSONArray() : new JSONArray(bizIds);
                                array.put(bizId);
                                QYReactLog.i("added bizIds: ", array.toString());
                                SharedPreferencesFactory.set(QyContext.getAppContext(),
                                        "rn_temp_bizids", array.toString());
                            } catch (JSONException e) {
                                ExceptionUtils.printStackTrace(e);
                            }
                        } else {
                            // Returning here skips recording the version, so the bundle is
                            // downloaded again on a later check.
                            QYReactLog.i("copy temp file error");
                            FileDownloadAgent.unregisterFileDownloadCallback(bean.getId(), BundleDownloadCallBack.this);
                            return;
                        }
                    }
                    // If the context is gone, the files stay in place but neither the version nor
                    // the pending entry is updated.
                    if (contextWeakReference.get() != null) {
                        QYReactLog.d("bundle download complete,path:", destPath, ",version:", version);
                        QYReactPatchManager.getInstance(contextWeakReference.get()).removePendingPatch(bizId);
                        // This is the localVersion that checkDownloadRule compares against next
                        // time.
                        SharedPreferencesFactory.set(contextWeakReference.get(), bizId, version);
                    }
                    FileDownloadAgent.unregisterFileDownloadCallback(bean.getId(), BundleDownloadCallBack.this);
                }
            });
        }

        @Override
        public void onDownloading(FileDownloadObject bean) {
        }

        @Override
        public void onStart(FileDownloadObject bean) {

        }

        @Override
        public void onError(FileDownloadObject bean) {
            // Removes the partial _tmp download; the pending entry and stored version are left as
            // they were.
            File flie = new File(bean.getDownloadPath());
            deleteFile(flie);
            FileDownloadAgent.unregisterFileDownloadCallback(bean.getId(), this);
        }

        @Override
        public void onAbort(FileDownloadObject bean) {
            // Same cleanup as onError.
            File flie = new File(bean.getDownloadPath());
            deleteFile(flie);
            FileDownloadAgent.unregisterFileDownloadCallback(bean.getId(), this);
        }
    }


    /**
     * Ready when index.android.js exists and a non-empty signature is known; if a zip archive sits
     * in the business directory, PatchUtil.verifyBundleCrc must also pass for the zip against the
     * js file. Only the zip name is checked, so a 7z archive does not trigger the CRC branch.
     */
    public boolean isBundleReady(String bizId, Context context) {
        boolean isBundleExist = isBundleExist(bizId, context);
        boolean IsZipExist = isZipExist(bizId, context);
        if(isBundleExist){
            if (!IsZipExist) {
                return isBundleUnModified(getFilePath(bizId, context), sigMap.get(bizId), context);
            } else {
                String zipPath = getArchivePath(context, bizId, "zip");
                return isBundleUnModified(zipPath, sigMap.get(bizId), context)
                        && PatchUtil.verifyBundleCrc(zipPath, getFilePath(bizId, context));
            }
        }
        return false;
    }

    private boolean isZipExist(String bizId, Context context) {
        // Path is <rn>/<bizId>/<bizId>.zip.
        String zipPath = getArchivePath(context, bizId, "zip");
        File bundleFile = new File(zipPath);
        return bundleFile.exists();
    }

    /**
     * Returns true only when both strings are non-empty; neither the file nor the context is read.
     * Example: a valid path with a null sig gives false.
     */
    private boolean isBundleUnModified(String path, String sig, Context context) {
        return !TextUtils.isEmpty(path) &&
                !TextUtils.isEmpty(sig);
    }

    private boolean isBundleExist(String bizId, Context context) {
        String bizPath = getFilePath(bizId, context);
        if((!TextUtils.isEmpty(bizPath))){
            File bundleFile = new File(bizPath);
            return bundleFile.exists();
        }
        return false;
    }

    /**
     * Recursive delete: files are removed, directories emptied depth-first and then removed; a
     * path that does not exist is left alone.
     */
    public static void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {

                file.delete();
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                deleteFile(childFiles[i]);
            }
            file.delete();
        }
    }

    /**
     * Passed as the signature for the base bundle; being non-empty, the checks that use it depend
     * only on the destination path.
     */
    private static final String BASE_BUNDLE_SIG = "GBQYYUGAl/9xawpuEeigDaEqMSUi3yO+qqaw+xMoulgsh7poX5ofXG8m8FfsrqmsGQJo+QyyQcAz4Ci+oX5u/OBCpL24JLRR0mwvmX2BSfdl5jVXK4pn6h4FTIYBsC9Pyxpob7bOdQkKQIIs10unEZy2wJhX4aMFD7r0qs7DNkw=";

    /**
     * base.bundle 的解压
     */
    public boolean prepareBaseBundle(Context context) {
        // Destination is rn/<base>/index.android.js; an already downloaded rnbase file is the
        // preferred source.
        String destPath = getFilePath(BizId.base.name(), context);
        File destBase = new File(destPath);
        String rnDestPath = getFilePath("rnbase", context);
        File rnDestBase = new File(rnDestPath);
        // When the base file is missing: copy rnbase if present (no version is saved in that
        // case), otherwise copy from assets and save the asset's version under the base name.
        if(!destBase.exists()){ //bundle 不存在
            if (rnDestBase.exists()) {
                // 优先使用已下载的rnbase
                return copyFile(rnDestPath, destPath);
            }

            BundleInfo rnbaseinfo = BundleInfo.parseBundle(context, "assets://" + QYReactConstants.BUNDLE_BASE);
            // The asset must parse before anything is copied, since its version is saved on
            // success.
            if (rnbaseinfo == null) {
                QYReactLog.e("prepareBaseBundle faile:base.bundle parse error");
                return false;
            }
            boolean copySuccess = copyAssetsToFile(QYReactConstants.BUNDLE_BASE, destPath, context);
            if (copySuccess) {
                //解压成功以后保存版本号
                SharedPreferencesFactory.set(context, BizId.base.name(), rnbaseinfo.getBundleVersion());
            }
            return copySuccess;
        }

        // An existing base file is replaced by rnbase only when the check fails and rnbase exists;
        // otherwise the existing file is accepted.
        if(!isBundleUnModified(destPath,BASE_BUNDLE_SIG,context)//bundle修改
           && rnDestBase.exists()) {
            deleteFile(destBase);
            return copyFile(rnDestPath, destPath);
        }

        return true;
    }

    /**
     * Copies in 1 KB blocks; any IOException while opening, reading or writing returns false,
     * including a missing parent directory of destPath, while close errors are only logged.
     */
    private boolean copyFile(String sourcePath, String destPath) {
        FileOutputStream outputStream = null;
        FileInputStream inStream = null;
        try {
            outputStream = new FileOutputStream(destPath);
            inStream = new FileInputStream(new File(sourcePath));
            byte[] bs = new byte[1024];
            for (int i = 0; (i = inStream.read(bs)) != -1; ) {
                outputStream.write(bs, 0, i);
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
        }
        return true;
    }

    /**
     * Checks the file at the KEY_BASE path; when missing, or when the check fails, the file is
     * deleted and prepareBaseBundle is called, whose result is not used here.
     */
    public void checkBaseBundle(Context context) {
        String destPath = getFilePath(QYReactConstants.KEY_BASE, context);
        File destBase = new File(destPath);
        if(!destBase.exists()){ //bundle 不存在
            prepareBaseBundle(context);
        }else if(!isBundleUnModified(destPath,BASE_BUNDLE_SIG,context)){//bundle修改
            deleteFile(destBase);
            prepareBaseBundle(context);
        }
    }

    /**
     * Writes to destPath + "_tmp" first, creating parent directories, then deletes the destination
     * and renames, so an IOException during the copy leaves the previous destination untouched and
     * returns false.
     */
    private static boolean copyAssetsToFile(String assetsPath, String destPath, Context context) {
        QYReactLog.d("prepareBaseBundle begin:", destPath);
        String tmpPath = destPath + "_tmp";
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(assetsPath);
            File f = new File(tmpPath);
            File parentFile = f.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            outputStream = new FileOutputStream(f);
            byte[] bytes = new byte[1024];
            int len = -1;
            while ((len = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, len);
            }
            outputStream.flush();
            File fDest = new File(destPath);
            deleteFile(fDest);
            f.renameTo(fDest);
            QYReactLog.d("prepareBaseBundle end:", destPath);

        } catch (IOException e) {
            QYReactLog.e("copyAssetsToFile fail", e);
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
        }
        return true;
    }

    /**
     * Resolved once from the original context via StorageCheckor with the name "rn", then cached
     * in mRNDir.
     */
    private String getRNDir(Context context) {
        if (TextUtils.isEmpty(mRNDir)) {
            mRNDir = StorageCheckor.getInternalDataFilesDir(BaseLineService.getOriginalContext(context), "rn").getAbsolutePath();
        }
        return mRNDir;
    }

    private String getPreRNDir(Context context) {
        if (TextUtils.isEmpty(mPreRNDir)) {
            // Same as getRNDir but for the "preRN" backup directory.
            mPreRNDir = StorageCheckor.getInternalDataFilesDir(BaseLineService.getOriginalContext(context), "preRN").getAbsolutePath();
        }
        return mPreRNDir;
    }

    public String getBizPath(Context context, String bizId) {
        return getRNDir(context) + "/" + bizId;
    }

    /**
     * Creates rn/temp/ when missing and returns rn/temp/<bizId>; the bizId directory itself is not
     * created here.
     */
    public String getTempBizPath(Context context, String bizId) {
        String dir = getRNDir(context) + "/temp/";
        File file = new File(dir);
        if (!file.exists()) file.mkdirs();
        return dir + bizId;
    }

    public String getArchivePath(Context context, String bizId, String type) {
        // Example: bizId "rnbase" with type "zip" gives <rn>/rnbase/rnbase.zip.
        return getBizPath(context, bizId) + "/" + bizId + "." + type;
    }
}
