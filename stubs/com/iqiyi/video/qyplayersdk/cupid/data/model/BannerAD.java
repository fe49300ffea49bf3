package com.iqiyi.video.qyplayersdk.cupid.data.model;

public class BannerAD {
}
