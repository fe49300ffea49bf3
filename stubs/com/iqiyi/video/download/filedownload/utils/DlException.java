package com.iqiyi.video.download.filedownload.utils;

public class DlException {
}
