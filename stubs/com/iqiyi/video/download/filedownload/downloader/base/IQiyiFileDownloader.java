/*
 * Replacement for the file downloader's contract: a queue of tasks, keyed by id, that it loads,
 * adds, starts, pauses, stops, updates and deletes, reporting to its listeners.
 */
package com.iqiyi.video.download.filedownload.downloader.base;

import com.iqiyi.video.download.engine.downloader.IQiyiDownloaderListener;

import java.util.List;

public interface IQiyiFileDownloader<B> {

    String getName();

    void registerListener(IQiyiDownloaderListener<B> listener);

    void unregisterListener(IQiyiDownloaderListener<B> listener);

    /** Loads the stored tasks; reports onLoad. */
    void load(boolean reload);

    List<B> getAllDownloadTask();

    boolean hasTaskRunning();

    boolean addDownloadTasks(List<B> tasks);

    /** Changes one field (key) of the tasks with these ids to value. */
    boolean updateDownloadTasks(List<String> ids, int key, Object value);

    boolean updateDownloadTasks(List<B> tasks, int handleType);

    boolean deleteDownloadTasks(List<String> ids);

    boolean deleteDownloadTask(String id);

    /** Starts the next waiting task. */
    boolean startDownload();

    boolean startDownload(String id);

    boolean stopDownload(String id);

    boolean pauseDownload();

    boolean pauseDownload(String id);

    boolean startAllDownload();

    boolean stopAllDownload();
}
