/*
 * Declares the view contract for a pre-roll ad: initialisation, model and countdown updates,
 * download status notices, an ad invoker, and embedded child views. memberStatusChange is
 * redeclared from the base view contract.
 */
package com.iqiyi.video.qyplayersdk.cupid.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;

/**
 * 贴片前广告view
 */
public interface IPreAdView extends IBaseView {

    void initAdView();

    @Override
    void memberStatusChange();

    void notifyPreAdDownloadStatus(String status);

    void updateAdModel(CupidAD<PreAD> cupidAD);

    void updateAdCountTime(int time);

    void setAdInvoker(IAdInvoker invoker);

    void addEmbeddedView(View view, RelativeLayout.LayoutParams layoutParams);
}
