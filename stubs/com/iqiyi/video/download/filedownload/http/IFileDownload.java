package com.iqiyi.video.download.filedownload.http;

public interface IFileDownload<B> {
}
