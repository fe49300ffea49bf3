package com.iqiyi.video.download.filedownload.cube;

public interface LoadCallback {
}
