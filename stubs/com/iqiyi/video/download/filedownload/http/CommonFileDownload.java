package com.iqiyi.video.download.filedownload.http;

public class CommonFileDownload<B> {
}
