package com.iqiyi.video.download.filedownload;

public class DownloadCoreManager {
}
