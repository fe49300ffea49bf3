package com.iqiyi.video.download.filedownload.callback;

public interface IGroupInnerTaskCallback {
}
