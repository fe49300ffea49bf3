/*
 * Replacement for the player SDK's pause ad layer: puts the pause ad view (GPhonePauseAdView,
 * laid out by player_module_ad_pause_view) into the player's ad container
 * (player_module_ad_pause_container) and hands it every pause ad call.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.pause;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.cupid.CupidPresenter;
import com.iqiyi.video.qyplayersdk.cupid.IQYAdContract;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CommonPauseAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.view.IPauseAdView;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;
import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;

import org.teldetix.video.utils.PlayerResourcesTool;

public class PauseAdViewManger implements IQYAdContract.IQYPauseAdView {
    private final ViewGroup mAdContainer;
    private final IPauseAdView mPauseAdView;

    public PauseAdViewManger(Context context, ViewGroup allAdContainer, IAdInvoker adInvoker, IScheduledAsyncTask scheduledAsyncTask) {
        mAdContainer = (ViewGroup) allAdContainer.findViewById(PlayerResourcesTool.getResourceIdForID("player_module_ad_pause_container"));
        View view = LayoutInflater.from(context).inflate(PlayerResourcesTool.getResourceIdForLayout("player_module_ad_pause_view"), null);
        mAdContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mPauseAdView = new GPhonePauseAdView(context, view, adInvoker, scheduledAsyncTask);
        mPauseAdView.setVRSubject(this);
    }

    /** The views report to the ad invoker, so the presenter is not kept. */
    @Override
    public void setPresenter(CupidPresenter presenter) {
    }

    @Override
    public void updateAdModel(CupidAD<CommonPauseAD> adModel) {
        mAdContainer.setVisibility(View.VISIBLE);
        mPauseAdView.updateAdModel(adModel);
    }

    @Override
    public void hideAdView() {
        mAdContainer.setVisibility(View.GONE);
        mPauseAdView.hideAdViews();
    }

    @Override
    public void changeVideoSize(boolean isVR, boolean isLand, int width, int height) {
        mPauseAdView.changeVideoSize(isVR, isLand, width, height);
    }

    @Override
    public void onActivityPause() {
        mPauseAdView.onActivityPause();
    }

    @Override
    public void onActivityResume() {
        mPauseAdView.onActivityResume();
    }

    public void release() {
        mPauseAdView.release();
    }

    /** A pause ad shows once, so VR mode adds no second view. */
    @Override
    public void registerVRObserver() {
    }

    @Override
    public void unregisterVRObserver() {
    }

    @Override
    public void notifyObservers(int eventId) {
        mPauseAdView.updateVr(eventId);
    }
}
