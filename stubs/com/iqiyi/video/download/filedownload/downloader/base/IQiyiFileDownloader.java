package com.iqiyi.video.download.filedownload.downloader.base;

public interface IQiyiFileDownloader<B> {
}
