package com.iqiyi.video.qyplayersdk.image.defautimage;

public class DefaultLoader {
}
