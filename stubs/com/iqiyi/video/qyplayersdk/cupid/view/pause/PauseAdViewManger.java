package com.iqiyi.video.qyplayersdk.cupid.view.pause;

public class PauseAdViewManger {
}
