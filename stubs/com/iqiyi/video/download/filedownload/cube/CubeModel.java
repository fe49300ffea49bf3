package com.iqiyi.video.download.filedownload.cube;

public class CubeModel {
}
