// Stand-in for the hot-fix module's download callback, written from PatchTask and the downloader.
package com.iqiyi.hotfix.patchdownloader;

public interface DownloadCallback {
    void onComplete(String filePath);

    void onError(Throwable exception);

    void onAbort();
}
