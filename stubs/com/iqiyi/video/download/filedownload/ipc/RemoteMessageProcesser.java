/*
 * Replacement for the file downloader's sender of messages to the app's other process. The app
 * runs the downloader in its one process here, so the message goes to the callbacks registered in
 * MessageCenter.
 */
package com.iqiyi.video.download.filedownload.ipc;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

public class RemoteMessageProcesser {
    private static final RemoteMessageProcesser INSTANCE = new RemoteMessageProcesser();

    public static RemoteMessageProcesser getInstance() {
        return INSTANCE;
    }

    public void sendMessage(FileDownloadExBean message) {
        MessageCenter.dispatch(message);
    }
}
