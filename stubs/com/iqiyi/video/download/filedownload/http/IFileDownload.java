/*
 * Replacement for the file downloader's HTTP transfer contract: download a task's file, or read a
 * url's bytes, size or a byte range of it.
 */
package com.iqiyi.video.download.filedownload.http;

import org.velreren.video.module.download.exbean.ITaskBean;

import java.io.IOException;
import java.io.InputStream;

public interface IFileDownload<B extends ITaskBean> {

    /**
     * Downloads the task's file, reporting progress at most every interval ms. 1000 done,
     * 1001 failed, 1002 failed and worth a retry, 1003 network trouble, 1004 TLS trouble.
     */
    int downloadFile(B bean, long interval, DownloadProgressCallback<B> callback);

    byte[] getByteStream(String url);

    long getFileSize(String url);

    InputStream getInputStream(String url, long startPos, long endPos) throws IOException;

    boolean isRunning();

    void setRunning(boolean running);

    void dispatchMessage(String msg);
}
