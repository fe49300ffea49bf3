package com.iqiyi.video.qyplayersdk.cupid.view;

public interface IBaseView {
}
