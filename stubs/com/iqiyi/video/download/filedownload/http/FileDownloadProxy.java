/*
 * Replacement for the file downloader's choice of HTTP transfer: every request goes to the plain
 * HttpURLConnection transfer (CommonFileDownload), the one network library here.
 */
package com.iqiyi.video.download.filedownload.http;

import android.content.Context;

import org.velreren.video.module.download.exbean.ITaskBean;

import java.io.IOException;
import java.io.InputStream;

public class FileDownloadProxy<B extends ITaskBean> implements IFileDownload<B> {
    private final IFileDownload<B> mDownload;

    public FileDownloadProxy(Context context) {
        mDownload = new CommonFileDownload<>(context);
    }

    @Override
    public int downloadFile(B bean, long interval, DownloadProgressCallback<B> callback) {
        return mDownload.downloadFile(bean, interval, callback);
    }

    @Override
    public byte[] getByteStream(String url) {
        return mDownload.getByteStream(url);
    }

    @Override
    public long getFileSize(String url) {
        return mDownload.getFileSize(url);
    }

    @Override
    public InputStream getInputStream(String url, long startPos, long endPos) throws IOException {
        return mDownload.getInputStream(url, startPos, endPos);
    }

    @Override
    public boolean isRunning() {
        return mDownload.isRunning();
    }

    @Override
    public void setRunning(boolean running) {
        mDownload.setRunning(running);
    }

    @Override
    public void dispatchMessage(String msg) {
        mDownload.dispatchMessage(msg);
    }
}
