/*
 * Turns a PatchInfo into a download request for a zip in the app's internal files directory and
 * hands it to a subclass that does the transfer. The public startDownload picks the file name,
 * removes any old file with that name, and fills the request with the patch URL and signature. It
 * then calls the abstract overload with the same callback and params.
 */
package com.iqiyi.hotfix.patchdownloader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.iqiyi.hotfix.patchrequester.PatchInfo;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

public abstract class Downloader {
    private static final String TAG = "HotFix:Downloader";
    private final Context context;

    public Downloader(Context context) {
        this.context = context;
    }

    /**
     * 开始补丁包下载
     * 下载的目录为应用的私有目录;
     * 文件名由时间戳生成，时间戳为空时由补丁版本生成;
     * 下载开始前，若对应的目录下已有同名文件，则先进行删除。
     */
    public void startDownload(@Nullable String timestamp,
                              PatchInfo patchInfo,
                              DownloadCallback callback,
                              Object... params) {
        String fileName;
        if (!TextUtils.isEmpty(timestamp)) {
            // Example: timestamp "123" gives patch123.zip, and a null or empty timestamp with
            // version "5" gives patch5.zip.
            fileName = String.format("patch%s.zip", timestamp);
        } else {
            fileName = String.format("patch%s.zip", patchInfo.getVersion());
        }
        String fileDir = context.getFilesDir().getAbsolutePath();
        File patchFile = new File(fileDir, fileName);
        if (patchFile.exists()) {
            TinkerLog.i(TAG, "Patch file %s is exist!", patchFile.getAbsolutePath());
            // A failed delete is only logged; the request is still built for the same path.
            if (!patchFile.delete()) {
                TinkerLog.i(TAG, "Failed to delete patch file %s!", patchFile.getAbsolutePath());
            }
        }
        DownloadRequest request = DownloadRequest.newBuilder()
                .url(patchInfo.getUrl()).fileDir(fileDir).fileName(fileName).sign(patchInfo.getSignature())
                .build();
        startDownload(request, callback, params);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Receives the built request; params arrive exactly as they were passed to the public
     * overload.
     */
    protected abstract void startDownload(DownloadRequest request, DownloadCallback callback, Object... params);
}
