/*
 * Replacement for the file downloader's task callback.
 */
package com.iqiyi.video.download.filedownload.callback;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public interface FileDownloadCallback {

    void onStart(FileDownloadObject object);

    void onDownloading(FileDownloadObject object);

    void onComplete(FileDownloadObject object);

    void onError(FileDownloadObject object);

    void onAbort(FileDownloadObject object);
}
