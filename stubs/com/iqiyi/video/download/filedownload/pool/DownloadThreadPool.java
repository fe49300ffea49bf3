package com.iqiyi.video.download.filedownload.pool;

public class DownloadThreadPool {
}
