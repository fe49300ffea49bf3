/*
 * Replacement for the download engine's downloader listener: what a downloader reports about its
 * tasks, its network and its storage.
 */
package com.iqiyi.video.download.engine.downloader;

import java.util.List;

public interface IQiyiDownloaderListener<B> {

    void onLoad();

    void onAdd(List<B> tasks);

    void onDelete(List<B> tasks, int handleType);

    void onUpdate(List<B> tasks, int handleType);

    void onStart(B task);

    void onDownloading(B task);

    void onComplete(B task);

    void onError(B task);

    void onPause(B task);

    void onPauseAll();

    void onNoDowningTask();

    void onFinishAll();

    void onNoNetwork();

    void onNetworkNotWifi();

    void onNetworkWifi();

    void onMountedSdCard();

    void onUnmountedSdCard(boolean isFullSpace);

    void onPrepare();

    void onSDFull(B task);
}
