package com.iqiyi.video.download.engine.downloader;

public interface IQiyiDownloaderListener<B> {
}
