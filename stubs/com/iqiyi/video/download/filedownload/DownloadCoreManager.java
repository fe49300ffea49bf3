/*
 * Replacement for the file downloader's holder of the native downloader: the creator that the
 * library loader hands in (or null when it failed) is what the download tasks use.
 */
package com.iqiyi.video.download.filedownload;

import android.content.Context;

import com.velreren.hcdndownloader.HCDNDownloaderCreator;

public class DownloadCoreManager {
    private static volatile DownloadCoreManager sInstance;
    private volatile HCDNDownloaderCreator mCreator;

    public static DownloadCoreManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadCoreManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadCoreManager();
                }
            }
        }
        return sInstance;
    }

    public HCDNDownloaderCreator getHCDNDownloadCreator() {
        return mCreator;
    }

    public void setHCDNDownloadCreator(HCDNDownloaderCreator creator) {
        mCreator = creator;
    }
}
