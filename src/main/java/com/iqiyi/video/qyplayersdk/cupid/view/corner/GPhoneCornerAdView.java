/*
 * Shows a single corner ad image in one container and drives it from model update to hiding.
 * updateAdModel stores the ad, reports loading and starts loading its image. On success the
 * listener reports success and start, then on the main looper sizes the image and calls
 * showAdView(true), which shows the left or right layout and starts a once-per-second countdown.
 * When the countdown runs out, onAdCompletion reports completion, while the close buttons, a
 * switch away from landscape and a shake all end in hideAdViews. mCupidCornerAd and mIsAdShowing
 * are the shared state: hideAdViews clears both, and the image and click callbacks act only while
 * an ad is stored.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.corner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CornerAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.deliver.CupidDeliver;
import com.iqiyi.video.qyplayersdk.cupid.util.AdsUtilsHelper;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidClickEvent;
import com.iqiyi.video.qyplayersdk.cupid.view.ICornerAdView;
import com.iqiyi.video.qyplayersdk.cupid.vr.VRSubject;
import com.iqiyi.video.qyplayersdk.image.PlayerDrawView;
import com.iqiyi.video.qyplayersdk.image.listener.ImageResultListener;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;
import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.norvabex.cupid.constant.AdEvent;
import com.norvabex.cupid.constant.CreativeEvent;

import org.teldetix.video.utils.PlayerResourcesTool;

class GPhoneCornerAdView implements ICornerAdView {

    private final Context mContext;
    private final View mAdViewContainer;

    private VRSubject mVRSubject;
    private TextView mCornerAdPointTipText;
    private RelativeLayout mCornerAdCloseGestureLayout;
    private RelativeLayout mLeftCornerAdLayout;
    private RelativeLayout mRightCornerAdLayout;
    private PlayerDrawView mLeftCornerAdImage;
    private PlayerDrawView mRightCornerAdImage;
    private TextView mLeftCornerAdText;
    private TextView mRightCornerAdText;
    private ImageView mLeftCornerAdCloseBtn;
    private ImageView mRightCornerAdCloseBtn;
    /**
     * The current ad, or null when nothing is loading or showing; only updateAdModel sets it and
     * only hideAdViews clears it.
     */
    private CupidAD<CornerAD> mCupidCornerAd;
    private int mAdDuration;//单位s

    /**
     * True from showAdView until hideAdViews; pause and resume touch the countdown only while it
     * is set.
     */
    private boolean mIsAdShowing;

    private IAdInvoker mAdInvoker;
    private IScheduledAsyncTask mScheduledAsyncTask;

    /**
     * Counts mAdDuration down once per second and ends the ad once it is 1 or less. For a 5000 ms
     * ad mAdDuration is 5: the runs at about 1, 2, 3 and 4 seconds lower it to 4, 3, 2 and 1, and
     * the run at about 5 seconds calls onAdCompletion. Durations under 2000 ms give 0 or 1 and
     * complete on the first run, after about one second.
     */
    private Runnable mAdCountTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdDuration > 1) {
                --mAdDuration;
                mScheduledAsyncTask.executeInMainThread(mAdCountTimeRunnable, 1000);
            } else {
                onAdCompletion();
            }
        }
    };

    public GPhoneCornerAdView(Context context, View adContainer, IAdInvoker adInvoker, IScheduledAsyncTask scheduledAsyncTask) {
        this.mContext = context;
        this.mAdViewContainer = adContainer;
        this.mAdInvoker = adInvoker;
        this.mScheduledAsyncTask = scheduledAsyncTask;
        initAdView();
    }

    private void initAdView() {
        // The manager passes both of the layouts it inflates to this class, so each must define
        // all of these ids; the close buttons are used below without a null check.
        mCornerAdPointTipText = (TextView) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("cue_point_tip")); //顶部提示文案
        mCornerAdCloseGestureLayout = (RelativeLayout) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("cue_point_close_gesture_layout")); //手势关闭角标广告
        mLeftCornerAdLayout = (RelativeLayout) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("cue_point_left_layout")); //左下角角标广告
        mRightCornerAdLayout = (RelativeLayout) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("cue_point_right_layout")); //右下角角标广告
        mLeftCornerAdImage = (PlayerDrawView) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("cue_point_left_img"));
        mRightCornerAdImage = (PlayerDrawView) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("cue_point_right_img"));
        mLeftCornerAdText = (TextView) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("left_corner_text"));
        mRightCornerAdText = (TextView) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("right_corner_text"));
        mLeftCornerAdCloseBtn = (ImageView) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("btn_ads_img_left_close")); //左下角广告关闭按钮
        mRightCornerAdCloseBtn = (ImageView) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("btn_ads_img_right_close")); //右下角广告关闭按钮

        // Both close buttons lead to onAdClose, which reports a close rather than a completion.
        mLeftCornerAdCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseBtnClicked();
            }
        });

        mRightCornerAdCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseBtnClicked();
            }
        });
    }

    @Override
    public void updateAdModel(CupidAD<CornerAD> cupidCornerAD) {
        // A null ad or creative is ignored and leaves any current ad as it is.
        if (null == cupidCornerAD || null == cupidCornerAD.getCreativeObject()) {
            return;
        }
        // A visible ad is reported closed and hidden before the new one replaces it.
        if (mIsAdShowing) {
            onAdClose();
        }
        mCupidCornerAd = cupidCornerAD;
        // The ad's duration is in milliseconds; the countdown runs in seconds.
        mAdDuration = cupidCornerAD.getDuration() / 1000;
        CornerAD cornerAD = cupidCornerAD.getCreativeObject();
        CupidDeliver.deliverAd(mCupidCornerAd.getAdId(), CreativeEvent.CREATIVE_LOADING, -1, cornerAD.getImgUrl());
        // Any position other than "left" loads into the right image.
        PlayerDrawView cornerView = cornerAD.getPosition().equals("left") ? mLeftCornerAdImage : mRightCornerAdImage;
        cornerView.setImageURI(cornerAD.getImgUrl(), mImageResultListener);
    }

    @Override
    public void onActivityPause() {
        // Pausing stops the countdown. Resuming re-posts it while the ad is showing.
        if (mIsAdShowing) {
            mScheduledAsyncTask.cancelInMainThread(mAdCountTimeRunnable);
        }
    }

    @Override
    public void onActivityResume() {
        if (mIsAdShowing) {
            // Reposts with a full one-second delay and the remaining mAdDuration, so the second
            // that was partly over at pause is counted again in full.
            mScheduledAsyncTask.executeInMainThread(mAdCountTimeRunnable, 1000);
        }
    }

    @Override
    public void changeVideoSize(boolean isVR, boolean isToLandscape, int currentVideoWidth, int currentVideoHeight) {
        // Any switch away from landscape closes the ad, even when nothing is showing; onAdClose
        // then skips the report but still hides the layouts.
        if (!isToLandscape) {
            onAdClose();
        }
    }

    @Override
    public void updateVr(int type) {

    }

    @Override
    public void setVRSubject(VRSubject vrSubject) {
        this.mVRSubject = vrSubject;
    }

    @Override
    public void showAdView(boolean isPreLoadAd) {
        // Needs a stored ad, so after hideAdViews this does nothing.
        if (null == mCupidCornerAd || null == mCupidCornerAd.getCreativeObject()) {
            return;
        }
        mIsAdShowing = true;
        // setCornerAdImgSize passes true, so an ad shown from there starts its countdown.
        if (isPreLoadAd) {
            mScheduledAsyncTask.executeInMainThread(mAdCountTimeRunnable, 1000);
        }
        String position = mCupidCornerAd.getCreativeObject().getPosition();
        boolean isNeedAdBadge = mCupidCornerAd.getCreativeObject().isNeedAdBadge();
        // A position other than "left" or "right" leaves both layouts hidden and sets no click
        // listener.
        mLeftCornerAdLayout.setVisibility(position.equals("left") ? View.VISIBLE : View.GONE);
        mRightCornerAdLayout.setVisibility(position.equals("right") ? View.VISIBLE : View.GONE);
        if (position.equals("left")) {
            mLeftCornerAdText.setVisibility(isNeedAdBadge ? View.VISIBLE : View.GONE);
            // When getAdUIStrategy returns 2 the image gets no click listener, so the ad cannot be
            // clicked.
            if (mAdInvoker.getAdUIStrategy() == 2) {
                mLeftCornerAdImage.setOnClickListener(null);
            } else {
                mLeftCornerAdImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads mCupidCornerAd at click time, so the click uses whichever ad is
                        // stored then.
                        handleClickEvent(mCupidCornerAd);
                    }
                });
            }
        } else if (position.equals("right")) {
            mRightCornerAdText.setVisibility(isNeedAdBadge ? View.VISIBLE : View.GONE);
            if (mAdInvoker.getAdUIStrategy() == 2) {
                mRightCornerAdImage.setOnClickListener(null);
            } else {
                mRightCornerAdImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClickEvent(mCupidCornerAd);
                    }
                });
            }
        }
    }

    @Override
    public void onAdCompletion() {
        // Reports completion only if an ad is still stored; the hiding runs either way.
        if (mCupidCornerAd != null) {
            CupidDeliver.deliverAd(mCupidCornerAd.getAdId(), AdEvent.AD_EVENT_COMPLETE);
        }
        hideAdViews();
    }

    @Override
    public void onAdClose() {
        if (mCupidCornerAd != null) {
            CupidDeliver.deliverAd(mCupidCornerAd.getAdId(), AdEvent.AD_EVENT_CLOSE);
        }
        hideAdViews();
    }

    @Override
    public void memberStatusChange() {

    }

    /**
     * Hides without reporting either a close or a completion.
     */
    @Override
    public void onShakeEvent() {
        hideAdViews();
    }

    @Override
    public void hideAdViews() {
        // Clearing the ad first makes late image callbacks and any later showAdView do nothing.
        mCupidCornerAd = null;
        mIsAdShowing = false;
        mScheduledAsyncTask.cancelInMainThread(mAdCountTimeRunnable);
        if (mVRSubject != null) {
            // Goes back to the manager, which calls updateVr on every listed view; updateVr in
            // this class is empty.
            mVRSubject.notifyObservers(CornerAdViewManager.ACTION_NOTIFY_DESTROY_CORNER_AD);
        }
        mLeftCornerAdImage.setOnClickListener(null);
        mRightCornerAdImage.setOnClickListener(null);
        mCornerAdPointTipText.setVisibility(View.GONE);
        mLeftCornerAdLayout.setVisibility(View.GONE);
        mRightCornerAdLayout.setVisibility(View.GONE);
        mCornerAdCloseGestureLayout.setVisibility(View.GONE);
    }

    @Override
    public void release() {
        //Phone端逻辑为空
    }

    private void onCloseBtnClicked() {
        onAdClose();
    }

    private final ImageResultListener mImageResultListener = new ImageResultListener() {

        @Override
        public void success(Bitmap bitmap, int width, int height, String url) {
            // Reports only while an ad is stored, so an image that finishes after hideAdViews is
            // ignored.
            if (mCupidCornerAd != null && mCupidCornerAd.getCreativeObject() != null &&
                    !TextUtils.isEmpty(mCupidCornerAd.getCreativeObject().getPosition())) {
                CupidDeliver.deliverAd(mCupidCornerAd.getAdId(), CreativeEvent.CREATIVE_SUCCESS, -1, mCupidCornerAd.getCreativeObject().getImgUrl());
                CupidDeliver.deliverAd(mCupidCornerAd.getAdId(), AdEvent.AD_EVENT_START);
                // The layout change is posted to the main looper, and the ad is checked again
                // there because it may be hidden before the post runs.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCupidCornerAd == null || mCupidCornerAd.getCreativeObject() == null) {
                            return;
                        }
                        PlayerDrawView cornerImg = mCupidCornerAd.getCreativeObject().getPosition().equals("left") ? mLeftCornerAdImage : mRightCornerAdImage;
                        setCornerAdImgSize(width, height, cornerImg);
                    }
                });
            }
        }

        // A failed load only reports the failure: the ad stays stored, showAdView is never reached
        // and mIsAdShowing stays false.
        @Override
        public void fail(int status, String url) {
            if (mCupidCornerAd != null && mCupidCornerAd.getCreativeObject() != null) {
                CupidDeliver.deliverAd(mCupidCornerAd.getAdId(), CreativeEvent.CREATIVE_FAILURE_HTTP_ERROR, -1, mCupidCornerAd.getCreativeObject().getImgUrl());
            }
        }
    };

    private void setCornerAdImgSize(int width, int height, PlayerDrawView cornerAdImg) {
        if (cornerAdImg != null) {
            // The cast assumes the image sits inside a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cornerAdImg.getLayoutParams();

            // The array holds the image's pixel size; the values read back from it after
            // resizeCornerADBitmap, which also gets the screen density, become the view's width
            // and height.
            int[] areaSize = new int[]{width, height};

            float screenDensity = mContext.getResources().getDisplayMetrics().density;
            AdsUtilsHelper.resizeCornerADBitmap(areaSize, screenDensity);

            params.width = areaSize[0];
            params.height = areaSize[1];

            cornerAdImg.setLayoutParams(params);
            cornerAdImg.requestLayout();
        }
        // Runs even when no image view was passed, so the ad is still shown and timed.
        showAdView(true);
    }

    private void handleClickEvent(CupidAD<CornerAD> cupidCornerAd) {
        PlayerCupidAdParams cupidAdParams = getCupidAdParams(cupidCornerAd);
        CupidClickEvent.onAdClicked(mContext, cupidAdParams);
    }

    private PlayerCupidAdParams getCupidAdParams(CupidAD<CornerAD> cupidCornerAd) {
        // Returns null when the ad or its creative is missing.
        PlayerCupidAdParams cupidAdParams = null;
        if (null != cupidCornerAd && null != cupidCornerAd.getCreativeObject()) {
            cupidAdParams = new PlayerCupidAdParams();

            cupidAdParams.mAdId = cupidCornerAd.getAdId();
            cupidAdParams.mCupidClickThroughType = cupidCornerAd.getAdClickType();
            cupidAdParams.mCupidClickThroughUrl = cupidCornerAd.getClickThroughUrl();
            // The type and the two ad-type strings are fixed for corner ads; the other fields come
            // from the ad, its creative and the current player info.
            cupidAdParams.mCupidType = 4105;
            cupidAdParams.mQiXiuAdType = "xiu_ad_subscript";
            cupidAdParams.mGamaCenterAdType = "ad_subscript";
            cupidAdParams.mCupidTunnel = cupidCornerAd.getTunnel();
            cupidAdParams.mVideoAlbumId = PlayerInfoUtils.getAlbumId(mAdInvoker.getPlayerInfo());
            cupidAdParams.mVideoTvId = PlayerInfoUtils.getTvId(mAdInvoker.getPlayerInfo());
            cupidAdParams.mVideoTvId = PlayerInfoUtils.getTvId(mAdInvoker.getPlayerInfo());

            cupidAdParams.mQipuId = cupidCornerAd.getCreativeObject().getAppQipuId();
            cupidAdParams.mAppIcon = cupidCornerAd.getCreativeObject().getAppIcon();
            cupidAdParams.mAppName = cupidCornerAd.getCreativeObject().getAppName();
        }

        return cupidAdParams;
    }
}
