package com.iqiyi.video.qyplayersdk.cupid.view.pre;

public class PreAdViewManager {
}
