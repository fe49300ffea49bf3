package com.iqiyi.video.download.filedownload.ipc;

public class LocalMessageProcesser {
}
