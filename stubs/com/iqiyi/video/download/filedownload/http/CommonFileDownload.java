/*
 * Replacement for the file downloader's plain HTTP transfer: AbstractFileDownload over
 * HttpURLConnection, restarting itself after a redirect or a refused range.
 */
package com.iqiyi.video.download.filedownload.http;

import android.content.Context;

import org.velreren.video.module.download.exbean.ITaskBean;

public class CommonFileDownload<B extends ITaskBean> extends AbstractFileDownload<B> {

    public CommonFileDownload(Context context) {
        super(context);
    }

    @Override
    int downloadFileRecursive(B bean, long interval, DownloadProgressCallback<B> callback) {
        return downloadFile(bean, interval, callback);
    }
}
