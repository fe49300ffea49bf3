package com.iqiyi.video.download.filedownload.bean;

public class FileDownloadGroupBean {
}
