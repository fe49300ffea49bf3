/*
 * Splits the common overlay ad area into one or two equal-weight controllers and forwards every
 * call to each active one. The constructor always builds the left controller. registerVRObserver
 * adds a right twin for VR and pads the outer ad container. unregisterVRObserver drops the right
 * twin from the active list and hides it. updateAdModel, changeVideoSize, pause, resume, hide and
 * release all loop over one shared list, so in VR both halves receive the same ad and the same
 * size changes.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.commonverlay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.cupid.CupidPresenter;
import com.iqiyi.video.qyplayersdk.cupid.IQYAdContract;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CommonOverlay;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;
import com.iqiyi.video.qyplayersdk.cupid.view.ICommonOverAdView;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;
import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.teldetix.video.utils.PlayerResourcesTool;
import org.velreren.basecore.utils.ResourcesTool;

public class CommonOverlayAdViewManager implements IQYAdContract.IQYCommonOverlayAdView {
    private LinearLayout mContainer;
    private Context mContext;
    private RelativeLayout mRightContainer;
    private ICommonOverAdView mLeftController;
    private ICommonOverAdView mRightController;
    /**
     * Active controllers that every forwarding loop walks: the left one is added in the
     * constructor, and the right one is present only while VR is registered.
     */
    private List<ICommonOverAdView> mCommonOverlayAdControllers;
    private ViewGroup mAllAdContainer;
    private IAdInvoker mAdInvoker;
    private IScheduledAsyncTask mScheduledAsyncTask;

    public CommonOverlayAdViewManager(@NonNull Context context, @NonNull ViewGroup container,
                                      @NonNull IAdInvoker adInvoker, @NonNull IScheduledAsyncTask iScheduledAsyncTask) {
        mContext = context;
        mAllAdContainer = container;
        mAdInvoker = adInvoker;
        mScheduledAsyncTask = iScheduledAsyncTask;
        // The synchronized wrapper locks each single add, remove and contains call on the list.
        mCommonOverlayAdControllers = Collections.synchronizedList(new ArrayList<ICommonOverAdView>());
        mContainer = (LinearLayout) container.findViewById(PlayerResourcesTool.getResourceIdForID("player_module_common_overlay_container"));

        RelativeLayout leftContainer =  (RelativeLayout) LayoutInflater.from(mContext).inflate(ResourcesTool.getResourceIdForLayout("qiyi_sdk_player_module_ad_common_overlay_all"), null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 lets this half share the container evenly with the right half, which
        // registerVRObserver adds with the same weight.
        lp.weight = 1;
        mLeftController = new CommonOverlayController(leftContainer, adInvoker, iScheduledAsyncTask);
        // Clearing first stops a new manager from stacking a second left half onto views already
        // in the shared container.
        mContainer.removeAllViews();
        mContainer.addView(leftContainer, lp);
        mCommonOverlayAdControllers.add(mLeftController);
        mLeftController.setVRSubject(this);
    }
    @Override
    public void updateAdModel(boolean isVR, boolean isLandscape, CupidAD<CommonOverlay> cupidAD) {
        if (mContainer != null) {
            mContainer.setVisibility(View.VISIBLE);
        }
        for (ICommonOverAdView commonOverAdView : mCommonOverlayAdControllers) {
            commonOverAdView.updateAdModel(isVR, isLandscape, cupidAD);
        }
    }

    @Override
    public void changeVideoSize(boolean isVR, boolean isFullSrceen, int pos, int marginPrecent) {
        for (ICommonOverAdView commonOverAdView : mCommonOverlayAdControllers) {
            commonOverAdView.changeVideoSize(isVR, isFullSrceen, pos, marginPrecent);
        }
    }

    @Override
    public void setPresenter(CupidPresenter cupidPresenter) {

    }

    @Override
    public void hideAdView() {
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
        for (ICommonOverAdView commonOverAdView : mCommonOverlayAdControllers) {
            commonOverAdView.hideAdViews();
        }
    }

    @Override
    public void onActivityPause() {
        for (ICommonOverAdView commonOverAdView : mCommonOverlayAdControllers) {
            commonOverAdView.onActivityPause();
        }
    }

    @Override
    public void onActivityResume() {
        for (ICommonOverAdView commonOverAdView : mCommonOverlayAdControllers) {
            commonOverAdView.onActivityResume();
        }

    }

    @Override
    public void notifyObservers(int eventID) {

    }

    @Override
    public void registerVRObserver() {
        if (mRightController == null) {
            mRightContainer =  (RelativeLayout) LayoutInflater.from(mContext).inflate(ResourcesTool.getResourceIdForLayout("qiyi_sdk_player_module_ad_common_overlay_all"), null);
            mRightController = new CommonOverlayController(mRightContainer, mAdInvoker, mScheduledAsyncTask);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            mContainer.addView(mRightContainer, lp);
            mRightController.setVRSubject(this);
        }
        if (mRightContainer != null) {
            mRightContainer.setVisibility(View.VISIBLE);
        }
        // Without this contains check, repeated registration would add the right controller twice,
        // and every forwarded call would then run on it twice.
        if (!mCommonOverlayAdControllers.contains(mRightController)) {
            mCommonOverlayAdControllers.add(mRightController);
        }
        // Pads the top and bottom by a quarter of the landscape height each: with a height of 1080
        // both paddings are 270, leaving the middle 540 for the ads.
        mAllAdContainer.setPadding(0, CupidAdUtils.getLandHeight() / 4, 0, CupidAdUtils.getLandHeight() / 4);
    }

    @Override
    public void unregisterVRObserver() {
        if (mRightController != null) {
            if (mCommonOverlayAdControllers.contains(mRightController)) {
                mCommonOverlayAdControllers.remove(mRightController);
            }
            mRightContainer.setVisibility(View.GONE);
        }
        mAllAdContainer.setPadding(0, 0, 0, 0);
    }

    /**
     * Releases every controller still in the list. The right controller is skipped while
     * unregistered, and the list keeps its entries afterwards.
     */
    public void release() {
        for (ICommonOverAdView commonOverAdView : mCommonOverlayAdControllers) {
            commonOverAdView.release();
        }
    }
}
