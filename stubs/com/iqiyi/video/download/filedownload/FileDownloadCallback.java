/*
 * Replacement for the file downloader's task callback under its older name; it is the same
 * callback as callback.FileDownloadCallback.
 */
package com.iqiyi.video.download.filedownload;

public interface FileDownloadCallback extends com.iqiyi.video.download.filedownload.callback.FileDownloadCallback {
}
