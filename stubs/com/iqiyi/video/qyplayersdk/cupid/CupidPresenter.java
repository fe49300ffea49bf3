package com.iqiyi.video.qyplayersdk.cupid;

public interface CupidPresenter {
}
