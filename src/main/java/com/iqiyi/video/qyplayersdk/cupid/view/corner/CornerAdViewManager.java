/*
 * Builds the corner-ad area inside the player's ad container and relays player and ad callbacks to
 * the corner views it holds. The constructor inflates a left container and binds one
 * GPhoneCornerAdView to it. registerVRObserver builds a second, right container and view on first
 * use, and unregisterVRObserver hides them again but keeps them for reuse. Each view gets this
 * manager as its VRSubject, so a view that hides itself calls notifyObservers here, which passes
 * the type to updateVr on every listed view. mCornerAdViews is the shared state: only the views in
 * it receive callbacks.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.corner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iqiyi.video.qyplayersdk.cupid.CupidPresenter;
import com.iqiyi.video.qyplayersdk.cupid.IQYAdContract;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CornerAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.view.ICornerAdView;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;
import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.utils.PlayerResourcesTool;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.utils.ScreenTool;

/**
 * Fans each corner-ad callback out to every view in mCornerAdViews. The left view is added once in
 * the constructor; the right view is in the list only between registerVRObserver and
 * unregisterVRObserver. On a pad client neither view is created and the list stays empty.
 */
public class CornerAdViewManager implements IQYAdContract.IQYCornerAdView {
    /**
     * Passed by GPhoneCornerAdView.hideAdViews to notifyObservers when a view hides its ad.
     */
    public final static int ACTION_NOTIFY_DESTROY_CORNER_AD = 0x0001;
    public final static int ACTION_NOTIFY_DESTROY_UI_CORNER_AD = 0x0002;
    /**
     * Each corner container is added here with weight 1, so two visible containers split the space
     * evenly; once the right one is GONE the left one takes all of it.
     */
    private final LinearLayout mAdContainer;
    private Context mContext;
    private List<ICornerAdView> mCornerAdViews;
    private ICornerAdView mLeftCornerAdView;
    private ICornerAdView mRightCornerAdView;
    private CupidPresenter mQYAdPresenter;
    private IAdInvoker mAdInvoker;
    private IScheduledAsyncTask mScheduledAsyncTask;
    private View mRightContainer;

    public CornerAdViewManager(@NonNull Context context, @NonNull View allAdContainer, @NonNull IAdInvoker adInvoker, @NonNull IScheduledAsyncTask scheduledAsyncTask) {
        this.mContext = context;
        this.mAdInvoker = adInvoker;
        this.mScheduledAsyncTask = scheduledAsyncTask;
        mCornerAdViews = new ArrayList<>();
        // The casts and addView calls assume allAdContainer holds a LinearLayout with this id.
        mAdContainer = (LinearLayout) allAdContainer.findViewById(PlayerResourcesTool.getResourceIdForID("player_module_ad_corner_container"));
        // Inflated and added even on a pad client, where no view is bound to it.
        View leftContainer = LayoutInflater.from(context).inflate(PlayerResourcesTool.getResourceIdForLayout("qiyi_sdk_player_module_ad_corner"), null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        mAdContainer.addView(leftContainer, lp);
        if (!QYProperties.isClientPad()) {
            this.mLeftCornerAdView = new GPhoneCornerAdView(mContext, leftContainer, adInvoker, mScheduledAsyncTask);
            mLeftCornerAdView.setVRSubject(this);
            mCornerAdViews.add(mLeftCornerAdView);
        }
    }

    @Override
    public void setPresenter(CupidPresenter presenter) {
    }

    @Override
    public void changeVideoSize(boolean isVR, boolean isToLandscape, int curVideoWidth, int curVideoHeight) {
        if (!QYProperties.isClientPad()) {
            for (ICornerAdView cornerAdView : mCornerAdViews) {
                cornerAdView.changeVideoSize(isVR, isToLandscape, curVideoWidth, curVideoHeight);
            }
        }
    }

    @Override
    public void hideAdView() {

    }

    @Override
    public void onActivityPause() {
        for (ICornerAdView cornerAdView : mCornerAdViews) {
            cornerAdView.onActivityPause();
        }
    }

    @Override
    public void onActivityResume() {
        for (ICornerAdView cornerAdView : mCornerAdViews) {
            cornerAdView.onActivityResume();
        }
    }

    /**
     * A view calling this from hideAdViews triggers updateVr on every listed view, itself
     * included.
     */
    @Override
    public void notifyObservers(int type) {
        for (ICornerAdView cornerAdView : mCornerAdViews) {
            cornerAdView.updateVr(type);
        }
    }

    @Override
    public void registerVRObserver() {
        // The right container and view are built only on the first call; later calls reuse them.
        if (mRightCornerAdView == null) {
            if (!QYProperties.isClientPad()) {
                mRightContainer = LayoutInflater.from(mContext).inflate(PlayerResourcesTool.getResourceIdForLayout("qiyi_sdk_player_module_ad_pre"), null);
                mRightCornerAdView = new GPhoneCornerAdView(mContext, mRightContainer, mAdInvoker, mScheduledAsyncTask);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.weight = 1;
                mAdContainer.addView(mRightContainer, lp);
                mRightCornerAdView.setVRSubject(this);
            }
        }
        if (mRightContainer != null) {
            mRightContainer.setVisibility(View.VISIBLE);
        }
        // The contains check keeps repeated register calls from adding the right view twice, which
        // would make every callback reach it twice.
        if (mRightCornerAdView != null && !mCornerAdViews.contains(mRightCornerAdView)) {
            mCornerAdViews.add(mRightCornerAdView);
        }
        // Top padding is a quarter of the screen height and bottom padding a quarter of the width;
        // for example, a height of 1080 and a width of 1920 give 270 and 480 pixels.
        mAdContainer.setPadding(0, ScreenTool.getHeight(mContext) / 4, 0, ScreenTool.getWidth(mContext) / 4);
    }

    @Override
    public void unregisterVRObserver() {
        // The right view is only dropped from the list and its container hidden, so it gets no
        // further callbacks but stays built for the next register call.
        if (mRightCornerAdView != null) {
            if (mCornerAdViews.contains(mRightCornerAdView)) {
                mCornerAdViews.remove(mRightCornerAdView);
            }
            mRightContainer.setVisibility(View.GONE);
        }
        // Undoes the quarter-screen padding set by registerVRObserver.
        mAdContainer.setPadding(0, 0, 0, 0);
    }

    @Override
    public void updateAdModel(CupidAD<CornerAD> cupidCornerAD) {
        // Every view gets the same ad, and each shows it in its own left or right layout according
        // to the ad's position.
        for (ICornerAdView cornerAdView : mCornerAdViews) {
            cornerAdView.updateAdModel(cupidCornerAD);
        }
    }

    @Override
    public void onShakeEvent() {
        for (ICornerAdView cornerAdView : mCornerAdViews) {
            cornerAdView.onShakeEvent();
        }
    }
}
