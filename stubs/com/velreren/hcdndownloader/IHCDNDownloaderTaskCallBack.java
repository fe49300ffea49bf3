/*
 * Replacement for the callback that the native downloader calls about one of its tasks.
 */
package com.velreren.hcdndownloader;

public interface IHCDNDownloaderTaskCallBack {

    void OnStartTaskSuccess(HCDNDownloaderTask task);

    void OnProcess(HCDNDownloaderTask task, long totalSize, long completeSize);

    void OnComplete(HCDNDownloaderTask task);

    void OnError(HCDNDownloaderTask task, int error);
}
