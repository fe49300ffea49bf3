/*
 * Replacement for the callback told that the native downloader library loaded and is ready.
 */
package com.iqiyi.video.download.filedownload.cube;

import com.velreren.hcdndownloader.HCDNDownloaderCreator;

public interface LoadCallback {

    void loadSuccess(HCDNDownloaderCreator creator);
}
