package com.iqiyi.video.download.filedownload.http;

public class FileDownloadProxy<B> {
}
