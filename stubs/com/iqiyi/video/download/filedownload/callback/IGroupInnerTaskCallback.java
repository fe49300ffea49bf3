/*
 * Replacement for the per-task callback through which a group of file downloads gathers its
 * tasks' events; it takes the same events as FileDownloadCallback.
 */
package com.iqiyi.video.download.filedownload.callback;

public interface IGroupInnerTaskCallback extends FileDownloadCallback {
}
