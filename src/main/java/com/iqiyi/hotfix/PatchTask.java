/*
 * Runs one hot-patch check: with no PatchInfo given, it requests one synchronously, but only when
 * the stored timestamp differs from this task's, and then decides what to do with it. Invalid or
 * missing info ends in cleanPatch, which resets the claim, clears storage and removes the
 * installed patch. Info matching the stored id and version only records the timestamp. Any other
 * info must claim its version in the process-wide lastRunningPatchVersion before downloading. The
 * download callback passes the file to Tinker for merging, stores the patch info under the file's
 * MD5 and notifies the listener, while errors and aborts release the claim so a later task can try
 * again.
 */
package com.iqiyi.hotfix;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.iqiyi.hotfix.patchdownloader.DownloadCallback;
import com.iqiyi.hotfix.patchdownloader.Downloader;
import com.iqiyi.hotfix.patchrequester.PatchInfo;
import com.iqiyi.hotfix.patchrequester.Requester;
import com.iqiyi.hotfix.util.FileUtils;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

import org.json.JSONObject;

final class PatchTask implements Runnable {
    private static final String TAG = "HotFix:PatchTask";
    /**
     * Highest patch version claimed for download by any task in this process, shared by every
     * PatchTask. It starts at 0 and becomes -1 when released or reset. Claims and releases change
     * it under the PatchTask.class lock, and volatile makes the unlocked read in onComplete see
     * the latest value.
     */
    private static volatile int lastRunningPatchVersion;

    private final ApplicationLike appLike;
    private final String timestamp;
    private final Requester requester;
    private final Downloader downloader;
    private final PatchInfoStorage storage;
    /**
     * Null when the task must request patch info itself; run then replaces it with the requester's
     * answer.
     */
    private PatchInfo patchInfo;
    private final PatchInstallListener listener;
    /**
     * Passed unchanged to the downloader and to PatchInfo.toJSONObject when the record is stored.
     */
    private final Object[] params;

    PatchTask(ApplicationLike appLike,
              String timestamp,
              Requester requester,
              Downloader downloader,
              PatchInfoStorage storage,
              @Nullable PatchInfo patchInfo,
              @Nullable PatchInstallListener listener,
              @Nullable Object... params) {
        this.appLike = appLike;
        this.timestamp = timestamp;
        this.requester = requester;
        this.downloader = downloader;
        this.storage = storage;
        this.patchInfo = patchInfo;
        this.listener = listener;
        this.params = params;
    }

    /**
     * Request exceptions are only printed: no listener callback and no timestamp update follow, so
     * a later task with the same timestamp still differs from storage and requests again.
     */
    @Override
    public void run() {
        if (patchInfo == null) { // 时间戳与已保存的不同时才去拉取补丁信息
            String timestamp = storage.getTimestamp();
            if (!timestamp.equals(this.timestamp)) {
                try {
                    patchInfo = requester.requestSync();
                    checkPatchInfo();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Requester.RequestException e) {
                    e.printStackTrace();
                }
            }
        } else {
            checkPatchInfo();
        }
    }

    private void checkPatchInfo() { // 拉取到补丁信息后进行必要验证，决定是否需要从网络下载补丁包
        if (patchInfo == null || !patchInfo.isValid()) {
            TinkerLog.i(TAG, "No patch need to be installed!");
            updateTimestamp();
            savePatchInfo();
            cleanPatch();
            return;
        }
        TinkerLog.i(TAG, "Request patch info successfully: " + patchInfo.toString());
        // Same id and version as the stored record means this patch was already handled, so only
        // the timestamp is recorded and later runs with it skip the request.
        if (patchInfo.getId().equals(storage.getPatchId())
                && patchInfo.getVersion().equals(storage.getPatchVersion())) {
            updateTimestamp();
            return;
        }
        // A version string that is not a decimal integer makes Integer.valueOf throw
        // NumberFormatException, which nothing here catches.
        int patchVersion = Integer.valueOf(patchInfo.getVersion());
        boolean claimed;
        // The claim needs a strictly higher version. Example: last is 3 and this patch is 5, so 5
        // is stored and the download starts; a second task for 5 then sees 5 < 5 fail and only
        // logs a warning.
        synchronized (PatchTask.class) {
            claimed = lastRunningPatchVersion < patchVersion;
            if (claimed) {
                lastRunningPatchVersion = patchVersion;
            }
        }
        if (claimed) {
            TinkerLog.i(TAG, "Start to download version %s patch file", patchInfo.getVersion());
            startDownloadPatch(patchVersion);
        } else {
            TinkerLog.w(TAG, "Current patch version %d is invalid, last running patch version %d",
                    patchVersion, lastRunningPatchVersion);
        }
    }

    private void startDownloadPatch(final int patchVersion) {
        downloader.startDownload(timestamp, patchInfo, new DownloadCallback() {
            @Override
            public void onComplete(String filePath) {
                // A newer claim made while this file was downloading changes the shared value, so
                // a stale file is logged and not installed. Example: this task claimed 5 and
                // another then claimed 6, so 6 != 5 here.
                if (lastRunningPatchVersion == patchVersion) {
                    TinkerLog.i(TAG, "Patch file %s is downloaded successfully, we are going to merge it", filePath);
                    TinkerInstaller.onReceiveUpgradePatch(downloader.getContext(), filePath);
                    JSONObject object = patchInfo.toJSONObject(params);
                    // The info record is keyed by the file's MD5. An empty digest skips storing,
                    // but the merge request has already been made and the listener is still told.
                    String md5 = FileUtils.getMD5(new File(filePath));
                    if (!TextUtils.isEmpty(md5)) {
                        storage.putStoredPatchInfo(md5, object.toString());
                    }
                    if (listener != null) {
                        listener.onInstall(filePath);
                    }
                } else {
                    TinkerLog.w(TAG, "Patch file %s has been downloaded, but it's not the newest patch version", filePath);
                }
            }

            @Override
            public void onError(Throwable exception) {
                synchronized (PatchTask.class) {
                    // Releases only its own claim, so a newer version's claim made in the meantime
                    // survives; -1 lets any non-negative version claim next.
                    if (lastRunningPatchVersion == patchVersion) {
                        lastRunningPatchVersion = -1;
                    }
                }
                if (listener != null) {
                    listener.onFailure(exception);
                }
            }

            @Override
            public void onAbort() {
                synchronized (PatchTask.class) {
                    if (lastRunningPatchVersion == patchVersion) {
                        lastRunningPatchVersion = -1;
                    }
                }
                if (listener != null) {
                    // An abort reaches the listener as a failure with a null throwable.
                    listener.onFailure(null);
                }
            }
        }, params);
    }

    private void updateTimestamp() {
        // A null or empty timestamp is not written, so the stored one stays as it was.
        if (!TextUtils.isEmpty(timestamp)) {
            storage.putTimestamp(timestamp);
        }
    }

    private void savePatchInfo() { // 存储补丁信息，避免重复下载
        if (patchInfo != null) {
            storage.putPatchId(patchInfo.getId());
            storage.putPatchVersion(patchInfo.getVersion());
        }
    }

    /**
     * Setting -1 puts the value below any non-negative version, so the next claim succeeds.
     */
    public static void resetRunningPatchVersion() {
        lastRunningPatchVersion = -1;
    }

    /**
     * 清理补丁，包含以下三步：
     * 1. 重置当前运行的补丁版本，以便新的补丁下载后可以被安装
     * 2. 清理所保存的关于补丁信息的参数，以便重新拉取补丁信息
     * 3. 清理本地已安装的补丁
     */
    private void cleanPatch() {
        resetRunningPatchVersion();
        storage.clearStorage();
        TinkerApplicationHelper.cleanPatch(appLike);
    }
}
