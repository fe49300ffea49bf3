/*
 * Download lifecycle callbacks; every one after onStart carries the downloadId, with progress
 * given as bytes written over total size.
 */
package com.telledex.tvguophoneapp.interfaces;

public interface IDownloadStatusListener {
    void onStart();

    void onWait(int downloadId);

    void onProgress(int downloadId, int bytesWritten, int totalSize);

    void onError(int downloadId, int errorCode);

    void onPaused(int downloadId, int pausedReason);

    void onComplete(int downloadId, String filePath);

}
