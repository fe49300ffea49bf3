/*
 * Declares the view contract for a corner ad: setting its model, toggling its visibility, and
 * reacting to completion, close and shake events.
 */
package com.iqiyi.video.qyplayersdk.cupid.view;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CornerAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;

/**
 * 贴片中/后角标广告view
 */
public interface ICornerAdView extends IBaseView {
    void showAdView(boolean isShow);

    void updateAdModel(CupidAD<CornerAD> cupidAD);

    void onAdCompletion();

    void onAdClose();

    void onShakeEvent();
}
