package com.iqiyi.video.qyplayersdk.vv;

public class VV {
}
