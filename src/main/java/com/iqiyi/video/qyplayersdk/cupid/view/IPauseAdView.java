/*
 * Declares the view contract for a pause ad, adding only an ad model update to the base view
 * contract.
 */
package com.iqiyi.video.qyplayersdk.cupid.view;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CommonPauseAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;

/**
 * 暂停广告view
 */
public interface IPauseAdView extends IBaseView {
    void updateAdModel(CupidAD<CommonPauseAD> cupidAD);
}
