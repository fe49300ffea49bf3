/*
 * Replacement for the player SDK's pre-roll ad layer: puts a pre-roll view (GPhonePreAdView,
 * laid out by qiyi_sdk_player_module_ad_pre) into the player's ad container
 * (player_module_ad_pre_container) and hands it every pre-roll call. In VR mode a second view
 * joins on the right half, and the calls reach both.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.pre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.cupid.CupidPresenter;
import com.iqiyi.video.qyplayersdk.cupid.IQYAdContract;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.cupid.view.IPreAdView;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;

import org.teldetix.video.utils.PlayerResourcesTool;
import org.velreren.basecore.utils.ScreenTool;

import java.util.ArrayList;
import java.util.List;

public class PreAdViewManager implements IQYAdContract.IQYPreAdView {
    private final Context mContext;
    private final IAdInvoker mAdInvoker;
    private final ViewGroup mAdContainer;
    private final List<IPreAdView> mPreAdViews = new ArrayList<>();
    private IPreAdView mRightPreAdView;
    private View mRightContainer;

    public PreAdViewManager(Context context, ViewGroup allAdContainer, IAdInvoker adInvoker) {
        mContext = context;
        mAdInvoker = adInvoker;
        mAdContainer = (ViewGroup) allAdContainer.findViewById(PlayerResourcesTool.getResourceIdForID("player_module_ad_pre_container"));
        View leftContainer = inflatePreAdView();
        mAdContainer.addView(leftContainer, halfParams());
        IPreAdView leftPreAdView = new GPhonePreAdView(context, leftContainer, adInvoker);
        leftPreAdView.setVRSubject(this);
        mPreAdViews.add(leftPreAdView);
    }

    private View inflatePreAdView() {
        return LayoutInflater.from(mContext).inflate(PlayerResourcesTool.getResourceIdForLayout("qiyi_sdk_player_module_ad_pre"), null);
    }

    private static LinearLayout.LayoutParams halfParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        return params;
    }

    /** The views report to the ad invoker, so the presenter is not kept. */
    @Override
    public void setPresenter(CupidPresenter presenter) {
    }

    @Override
    public void updateAdModel(CupidAD<PreAD> data) {
        mAdContainer.setVisibility(View.VISIBLE);
        for (IPreAdView view : mPreAdViews) {
            view.updateAdModel(data);
        }
    }

    /** Ad events reach the views through their ad invoker; nothing more is done here. */
    @Override
    public void onADEvent(int event) {
    }

    @Override
    public void addEmbeddedView(View view, RelativeLayout.LayoutParams embeddedViewParams) {
        for (IPreAdView preAdView : mPreAdViews) {
            preAdView.addEmbeddedView(view, embeddedViewParams);
        }
    }

    @Override
    public void notifyPreAdDownloadStatus(String downloadStatus) {
        for (IPreAdView view : mPreAdViews) {
            view.notifyPreAdDownloadStatus(downloadStatus);
        }
    }

    /** The views follow the screen through changeVideoSize. */
    @Override
    public void onScreenChanged() {
    }

    @Override
    public void updateAdCountDownTime(int currentTime) {
        for (IPreAdView view : mPreAdViews) {
            view.updateAdCountTime(currentTime);
        }
    }

    public void memberStatusChange() {
        for (IPreAdView view : mPreAdViews) {
            view.memberStatusChange();
        }
    }

    @Override
    public void hideAdView() {
        mAdContainer.setVisibility(View.GONE);
        for (IPreAdView view : mPreAdViews) {
            view.hideAdViews();
        }
    }

    @Override
    public void changeVideoSize(boolean isVR, boolean isLand, int width, int height) {
        for (IPreAdView view : mPreAdViews) {
            view.changeVideoSize(isVR, isLand, width, height);
        }
    }

    @Override
    public void onActivityPause() {
        for (IPreAdView view : mPreAdViews) {
            view.onActivityPause();
        }
    }

    @Override
    public void onActivityResume() {
        for (IPreAdView view : mPreAdViews) {
            view.onActivityResume();
        }
    }

    @Override
    public void registerVRObserver() {
        if (mRightPreAdView == null) {
            mRightContainer = inflatePreAdView();
            mAdContainer.addView(mRightContainer, halfParams());
            mRightPreAdView = new GPhonePreAdView(mContext, mRightContainer, mAdInvoker);
            mRightPreAdView.setVRSubject(this);
        }
        mRightContainer.setVisibility(View.VISIBLE);
        if (!mPreAdViews.contains(mRightPreAdView)) {
            mPreAdViews.add(mRightPreAdView);
        }
        mAdContainer.setPadding(0, ScreenTool.getHeight(mContext) / 4, 0, ScreenTool.getHeight(mContext) / 4);
    }

    @Override
    public void unregisterVRObserver() {
        if (mRightPreAdView != null) {
            mPreAdViews.remove(mRightPreAdView);
            mRightContainer.setVisibility(View.GONE);
        }
        mAdContainer.setPadding(0, 0, 0, 0);
    }

    @Override
    public void notifyObservers(int eventId) {
        for (IPreAdView view : mPreAdViews) {
            view.updateVr(eventId);
        }
    }
}
