/*
 * Replacement for the file downloader's handler of callback messages raised in its own process:
 * they go straight to the callbacks registered in MessageCenter.
 */
package com.iqiyi.video.download.filedownload.ipc;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

public class LocalMessageProcesser {
    private static final LocalMessageProcesser INSTANCE = new LocalMessageProcesser();

    public static LocalMessageProcesser getInstance() {
        return INSTANCE;
    }

    public void processCallback(FileDownloadExBean message) {
        MessageCenter.dispatch(message);
    }
}
