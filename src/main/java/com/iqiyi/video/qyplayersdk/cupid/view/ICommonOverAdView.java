/*
 * Declares the view contract for a common overlay ad, which receives its ad model along with VR
 * and landscape flags.
 */
package com.iqiyi.video.qyplayersdk.cupid.view;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CommonOverlay;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;

/**
 * 常规浮层广告View
 *
 */
public interface ICommonOverAdView extends IBaseView {

    void updateAdModel(boolean isVR, boolean isLandscape, CupidAD<CommonOverlay> cupidAD);
}
