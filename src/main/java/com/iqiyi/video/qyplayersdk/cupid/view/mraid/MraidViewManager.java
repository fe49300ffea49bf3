/*
 * Fans player ad calls out to a list of IMraidAdView objects, one per ad half shown in the shared
 * ad container. The constructor always inflates the left half, but it wraps it in a
 * GPhoneMraidAdView and lists it only when QYProperties.isClientPad() is false. registerVRObserver
 * lazily builds the right half with equal weight, shows it, lists it and pads the container.
 * unregisterVRObserver only unlists and hides that half, keeping the object for a later register.
 * release must cover both listed views and a right view that is currently unlisted.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.mraid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.cupid.CupidPresenter;
import com.iqiyi.video.qyplayersdk.cupid.IQYAdContract;
import com.iqiyi.video.qyplayersdk.cupid.view.IMraidAdView;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.utils.PlayerResourcesTool;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.utils.ScreenTool;

/**
 * Fans every ad call out to each IMraidAdView in mMraidAdViews. The left view is added first, and
 * a second, right view joins the list only while VR mode is registered. On a tablet client neither
 * view is created and the list stays empty.
 */
public class MraidViewManager implements IQYAdContract.IQYMraidAdView {
    /**
     * Final and dereferenced in the constructor, so the later null checks on it always pass once
     * construction has returned.
     */
    private final LinearLayout mAdContainer;
    private Context mContext;
    /**
     * Kept apart from the right ad view so that unregister can hide the container while the view
     * object survives for reuse.
     */
    private View mRightContainer;
    private CupidPresenter mQYAdPresenter;
    /**
     * The fan-out target list. It holds the left view on non-pad clients, plus the right view only
     * between registerVRObserver and unregisterVRObserver; on pad clients it stays empty and every
     * forwarding call does nothing.
     */
    private List<IMraidAdView> mMraidAdViews;
    private IMraidAdView mLeftMraidAdView;
    private IMraidAdView mRightMraidAdView;

    public static final int ACTION_NOTIFY_VOLUME_UPDATE = 1;
    public static final int ACTION_NOTIFY_PLAYER_BUTTON = 2;
    private IAdInvoker mAdInvoker;

    public MraidViewManager(Context context, View view, IAdInvoker adInvoker) {
        mContext = context;
        mAdInvoker = adInvoker;
        mMraidAdViews = new ArrayList<>();
        mAdContainer = view.findViewById(PlayerResourcesTool.getResourceIdForID(
                "player_module_ad_mraid_container"));
        View leftContainer = LayoutInflater.from(context).inflate(PlayerResourcesTool
                .getResourceIdForLayout("qiyi_sdk_player_module_ad_mraid"), null);
        // Each half gets weight 1, so once the right half is added the two split the container
        // equally.
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParam.weight = 1;
        mAdContainer.addView(leftContainer, linearLayoutParam);
        mAdContainer.setVisibility(View.VISIBLE);

        // On a pad client the left layout is still inflated and added, but no ad view wraps it.
        if (!QYProperties.isClientPad()) {//phone使用GPhoneMraidAdView
            mLeftMraidAdView = new GPhoneMraidAdView(context, leftContainer, adInvoker);
            mLeftMraidAdView.adjustTranslucentStatusBarUI();
            // Passing the manager as VR subject lets the view reach registerVRObserver,
            // unregisterVRObserver and notifyObservers.
            mLeftMraidAdView.setVRSubject(this);
            mMraidAdViews.add(mLeftMraidAdView);
        }
    }

    @Override
    public void changeVideoSize(boolean isVrVideo, boolean isPlayerOnLandscape, int paddingHorizontal, int paddingVertical) {
        if (!QYProperties.isClientPad()) {
            for (IMraidAdView adView : mMraidAdViews) {
                adView.changeVideoSize(isVrVideo, isPlayerOnLandscape, paddingHorizontal, paddingVertical);
            }
        }
    }

    @Override
    public void setPresenter(CupidPresenter QYAdPresenter) {
        mQYAdPresenter = QYAdPresenter;
    }

    @Override
    public void notifyObservers(int action) {
        // The action code, such as ACTION_NOTIFY_VOLUME_UPDATE (1) or ACTION_NOTIFY_PLAYER_BUTTON
        // (2), reaches every listed half through updateVr.
        for (IMraidAdView adView : mMraidAdViews) {
            adView.updateVr(action);
        }
    }

    @Override
    public void registerVRObserver() {
        // Built once; later registers reuse the same view and container rather than inflating
        // again.
        if (mRightMraidAdView == null) {
            if (!QYProperties.isClientPad()) {
                mRightContainer = LayoutInflater.from(mContext)
                        .inflate(PlayerResourcesTool.getResourceIdForLayout("qiyi_sdk_player_module_ad_pre"), null);
                mRightMraidAdView = new GPhoneMraidAdView(mContext, mRightContainer, mAdInvoker);
                mRightMraidAdView.adjustTranslucentStatusBarUI();
                LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                linearLayoutParam.weight = 1;
                mAdContainer.addView(mRightContainer, linearLayoutParam);
                mRightMraidAdView.setVRSubject(this);
            }
        }

        // Still null on a pad client, where no right half is ever built.
        if (mRightContainer != null) {
            mRightContainer.setVisibility(View.VISIBLE);
        }

        // The contains check stops repeated registers from listing the right view twice, which
        // would make every call reach it twice.
        if (mRightMraidAdView != null && !mMraidAdViews.contains(mRightMraidAdView)) {
            mMraidAdViews.add(mRightMraidAdView);
        }



        // Pads top and bottom by a quarter of the screen height each. With a height of 1920 that
        // is 480 px each, leaving the middle 960 px for the ads.
        mAdContainer.setPadding(0, ScreenTool.getHeight(mContext) / 4, 0, ScreenTool.getHeight(mContext) / 4);
    }


    @Override
    public void unregisterVRObserver() {

        // The view is unlisted but not released, so a later register can list it again.
        if (mRightMraidAdView != null) {
            if (mMraidAdViews.contains(mRightMraidAdView)) {
                mMraidAdViews.remove(mRightMraidAdView);
            }
            // Safe to dereference here because the container is always assigned together with the
            // right view.
            mRightContainer.setVisibility(View.GONE);
        }

        // Undoes the quarter-height padding that register applied.
        mAdContainer.setPadding(0, 0, 0, 0);
    }

    @Override
    public void showMraidView(int adId, String adUrl) {
        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.VISIBLE);
        }

        // Every listed half receives the same id and URL, so in VR both halves load the same ad.
        for (IMraidAdView adView : mMraidAdViews) {
            adView.showMraidView(adId, adUrl);
        }
    }

    @Override
    public void showCloseAdButton() {
        for (IMraidAdView adView : mMraidAdViews) {
            adView.showCloseAdButton();
        }
    }

    @Override
    public void updateAdCountDownTime(int timeLeft) {
        for (IMraidAdView adView : mMraidAdViews) {
            adView.updateAdCountDownTime(timeLeft);
        }
    }

    @Override
    public void onMraidAdEnd() {
        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.GONE);
        }

        for (IMraidAdView adView : mMraidAdViews) {
            adView.onMraidAdEnd();
        }
    }

    @Override
    public void hideAdView() {
        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.GONE);
        }

        for (IMraidAdView adView : mMraidAdViews) {
            adView.hideAdViews();
        }
    }

    @Override
    public void addEmbeddedView(View view, RelativeLayout.LayoutParams layoutParams) {
        for (IMraidAdView adView : mMraidAdViews) {
            adView.addEmbeddedView(view, layoutParams);
        }
    }

    @Override
    public void onActivityPause() {
        for (IMraidAdView adView : mMraidAdViews) {
            adView.onActivityPause();
        }
    }

    @Override
    public void onActivityResume() {
        for (IMraidAdView adView : mMraidAdViews) {
            adView.onActivityResume();
        }
    }

    public void memberStatusChange() {
        for (IMraidAdView adView : mMraidAdViews) {
            adView.memberStatusChange();
        }
    }

    /**
     * Releases each listed view. The right view is released separately only when it is unlisted,
     * so it is never released twice. The list itself is not cleared.
     */
    public void release() {
        for (IMraidAdView adView : mMraidAdViews) {
            adView.release();
        }
        if (mRightMraidAdView != null && !mMraidAdViews.contains(mRightMraidAdView)) {
            mRightMraidAdView.release();
        }
    }
}
