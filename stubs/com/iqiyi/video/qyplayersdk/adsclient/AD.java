package com.iqiyi.video.qyplayersdk.adsclient;

public class AD {
}
