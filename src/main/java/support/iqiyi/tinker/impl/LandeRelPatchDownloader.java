/*
 * Downloads a hot-fix patch file with PRDownloader into the directory and file name given by the
 * request, then checks the finished file against the request's signature before handing it on.
 * Control runs from startDownload into one of the two listener callbacks. Each callback ends in
 * exactly one call on the supplied DownloadCallback: onComplete with the file's absolute path, or
 * onError with an IOException.
 */
package support.iqiyi.tinker.impl;

import android.content.Context;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.iqiyi.hotfix.patchdownloader.DownloadCallback;
import com.iqiyi.hotfix.patchdownloader.DownloadRequest;
import com.iqiyi.hotfix.patchdownloader.Downloader;
import com.tencent.tinker.lib.util.TinkerLog;

import common.utils.tool.RSAUtils;

import java.io.File;
import java.io.IOException;

public class LandeRelPatchDownloader extends Downloader {
    public LandeRelPatchDownloader(Context context) {
        super(context);
    }

    @Override
    protected void startDownload(DownloadRequest request, DownloadCallback callback, Object... args) {
        PRDownloader
                .download(request.getUrl(), request.getFileDir(), request.getFileName())
                .build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        TinkerLog.i("Tinker.LandeRelPatchDownloader", "onDownloadComplete... url:" + request.getUrl());
                        File file = new File(request.getFileDir(), request.getFileName());
                        // The path is rebuilt from the same dir and name given to PRDownloader, so
                        // both must stay in sync. A file that fails the check is deleted, and the
                        // callback is notified of the error.
                        if (RSAUtils.isPatchUnmodified(file.getAbsolutePath(), request.getSign())) {
                            // Only a file that passed the signature check is reported. Its
                            // absolute path is the value the caller receives.
                            callback.onComplete(file.getAbsolutePath());
                        } else {
                            file.delete();
                            callback.onError(new IOException("Signature check failed for " + request.getUrl()));
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        callback.onError(new IOException("Failed to download " + request.getUrl() +
                                " connection error: " + error.isConnectionError() + " server error:" + error.isServerError()));
                    }
                });
    }
}
