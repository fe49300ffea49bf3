/*
 * Replacement for the callback of a group of file downloads, told about the group as a whole.
 */
package com.iqiyi.video.download.filedownload.callback;

import com.iqiyi.video.download.filedownload.bean.FileDownloadGroupBean;

public interface IGroupTaskCallback {

    void onPending(FileDownloadGroupBean group);

    void onDownloading(FileDownloadGroupBean group);

    void onComplete(FileDownloadGroupBean group);

    void onError(FileDownloadGroupBean group);
}
