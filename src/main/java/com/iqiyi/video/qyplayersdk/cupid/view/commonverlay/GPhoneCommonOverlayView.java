/*
 * Shows one image ad overlay inside a player ad container, times it and reports its lifecycle
 * through CupidDeliver. The constructor finds the child views, sets the badge and close icons,
 * reports creative loading and asks PlayerDrawView for the image. On success, the image listener
 * posts showCommonOverlayAd to the main thread, which sizes and places the image and starts a
 * one-second countdown. The countdown, the close button and outside callers all end in
 * destroyCommonOverlayAd, which reports completion once, hides and detaches the container and
 * drops the ad references. Pause and resume stop and restart the countdown, and changeVideoSize
 * lays the image out again for a new screen mode.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.commonverlay;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CommonOverlay;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.deliver.CupidDeliver;
import com.iqiyi.video.qyplayersdk.cupid.util.AdsUtilsHelper;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidClickEvent;
import com.iqiyi.video.qyplayersdk.image.PlayerDrawView;
import com.iqiyi.video.qyplayersdk.image.listener.ImageResultListener;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;
import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.norvabex.cupid.constant.AdEvent;
import com.norvabex.cupid.constant.CreativeEvent;
import com.norvabex.cupid.constant.CupidClickThroughType;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.utils.PlayerResourcesTool;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.basecore.properties.QYProperties;

/**
 * 左上角运营图相关代码写在这里
 */
public class GPhoneCommonOverlayView {
    private static final String TAG = "GPhoneCommonOverlayView";
    private View mControllerView;

    private RelativeLayout mCommonOverlayLayout;

    /**
     * Holds the same view as mControllerView, but it is not cleared in onUIDestroy.
     */
    private View mCommonOverlayContainer;

    private ImageView mLeftTopAdTextView;

    private ImageView mLeftTopCloseBtn;

    private PlayerDrawView mLeftTopImageView;

    private CupidAD<CommonOverlay> mCupidCommonOverlayAd;
    private CommonOverlay mCommonOverlayAd;

    private boolean mIsLand;
    private boolean mIsVR;

    // 广告显示剩余时间
    private int mAdDuration = 0;
    private static final long INTERVAL_TIME = 1000;

    /**
     * The loaded bitmap's size, kept so changeVideoSize can lay the image out again without
     * reloading it.
     */
    private int mCurrentImageWidth;
    private int mCurrentImageHeight;

    // 广告是否展示了
    private boolean mIsAdShowing;

    private IScheduledAsyncTask mScheduledAsyncTask;
    private IAdInvoker mAdInvoker;

    // 左上角运营图显示时间controller
    private Runnable mAdCountTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdDuration > 1) {

                mAdDuration--;
                mScheduledAsyncTask.executeInMainThread(mAdCountTimeRunnable, INTERVAL_TIME);
            } else {
                destroyCommonOverlayAd();

            }
        }
    };

    public GPhoneCommonOverlayView(@NonNull View adContainer,
                                   @NonNull IAdInvoker adInvoker,
                                   @NonNull IScheduledAsyncTask iScheduledAsyncTask,
                                   boolean isLand,
                                   @NonNull CupidAD<CommonOverlay> cupidCommonOverlayAd,
                                   boolean isVR) {
        mControllerView = adContainer;
        mAdInvoker = adInvoker;
        mScheduledAsyncTask = iScheduledAsyncTask;
        mIsLand = isLand;
        mIsVR = isVR;
        mCupidCommonOverlayAd = cupidCommonOverlayAd;
        // Views must be found before initCommonOverlayAd runs, because the image request inside it
        // can call back into showCommonOverlayAd, which uses them.
        initCommonOverlayAd();
    }

    private void initCommonOverlayAd() {
        // The whole ad container acts as the overlay root, so onUIDestroy later removes this
        // entire view from its parent.
        mCommonOverlayContainer = mControllerView;
        mCommonOverlayLayout = (RelativeLayout) mCommonOverlayContainer.findViewById(PlayerResourcesTool.getResourceIdForID("left_top_common_overlay"));
        mLeftTopImageView = (PlayerDrawView) mCommonOverlayContainer.findViewById(PlayerResourcesTool.getResourceIdForID("left_top_common_overlay_image_view"));

        mLeftTopAdTextView = (ImageView) mCommonOverlayContainer.findViewById(PlayerResourcesTool.getResourceIdForID("left_top_common_overlay_text"));
        mLeftTopCloseBtn = (ImageView) mCommonOverlayContainer.findViewById(PlayerResourcesTool.getResourceIdForID("left_top_common_overlay_close_btn"));

        setAdFlagAndCloseBtn();

        mLeftTopCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.i(TAG, "click close common overlay AD");

                destroyCommonOverlayAd();
                if (mCommonOverlayAd != null) {
                    CupidDeliver.deliverAd(mCupidCommonOverlayAd.getAdId(), AdEvent.AD_EVENT_COMPLETE);
                    DebugLog.i(TAG, "Common Overlay AD 展示投递时间点 : ", mAdDuration, " Common Overlay AD 广告id : ", mCupidCommonOverlayAd.getAdId());
                }

            }
        });

        // The creative is read only here, after the close listener is set, and every later sizing
        // and reporting step depends on it.
        mCommonOverlayAd = mCupidCommonOverlayAd.getCreativeObject();

        // Loading is reported before the request starts, so the success or failure event from
        // imageResultListener always follows it. The listener is a field initializer, so it is
        // already set when the constructor body runs.
        CupidDeliver.deliverAd(mCupidCommonOverlayAd.getAdId(), CreativeEvent.CREATIVE_LOADING, -1, mCommonOverlayAd.getCreativeUrl());

        mLeftTopImageView.setImageURI(mCommonOverlayAd.getCreativeUrl(), imageResultListener);
    }

    private void setAdFlagAndCloseBtn() {
        // Landscape uses the full-screen badge and close drawables and portrait the half-screen
        // ones. changeVideoSize calls this again after switching.
        if (mIsLand) {
            mLeftTopAdTextView.setImageDrawable(PlayerGlobalStatus.playerGlobalContext.getResources().getDrawable(PlayerResourcesTool.getResourceIdForDrawable("left_top_common_overlay_all_ad_flag")));
            mLeftTopCloseBtn.setImageDrawable(PlayerGlobalStatus.playerGlobalContext.getResources().getDrawable(PlayerResourcesTool.getResourceIdForDrawable("qiyi_sdk_play_ads_all_close_btn")));
        } else {
            mLeftTopAdTextView.setImageDrawable(PlayerGlobalStatus.playerGlobalContext.getResources().getDrawable(PlayerResourcesTool.getResourceIdForDrawable("left_top_common_overlay_half_ad_flag")));
            mLeftTopCloseBtn.setImageDrawable(PlayerGlobalStatus.playerGlobalContext.getResources().getDrawable(PlayerResourcesTool.getResourceIdForDrawable("qiyi_sdk_play_ads_half_close_btn")));
        }
    }

    // 图片请求实现回调
    private final ImageResultListener imageResultListener = new ImageResultListener() {
        @Override
        public void success(Bitmap bm, final int w, final int h, String url) {
            DebugLog.d(TAG, "loading imageUrl finish, url = ", url);
            if (mCupidCommonOverlayAd != null && mCommonOverlayAd != null) {
                // 投递图片创建完成
                CupidDeliver.deliverAd(mCupidCommonOverlayAd.getAdId(), CreativeEvent.CREATIVE_SUCCESS, -1, mCommonOverlayAd.getCreativeUrl());

                // 投递展示pingback
                CupidDeliver.deliverAd(mCupidCommonOverlayAd.getAdId(), AdEvent.AD_EVENT_START);
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showCommonOverlayAd(w, h);
                }
            });


        }

        @Override
        public void fail(int errorCode, String url) {

            DebugLog.d(TAG, "loading imageUrl failure, url = ", url);
            if (mCupidCommonOverlayAd != null && mCommonOverlayAd != null) {
                // 投递图片创建失败（http错误）
                CupidDeliver.deliverAd(mCupidCommonOverlayAd.getAdId(), CreativeEvent.CREATIVE_FAILURE_HTTP_ERROR, -1, mCommonOverlayAd.getCreativeUrl());

            }

        }
    };

    private void showCommonOverlayAd(int w, int h) {
        // If the ad was destroyed or released before the image arrived, the ad reference is null
        // and nothing is shown.
        if (mCupidCommonOverlayAd != null && mScheduledAsyncTask != null) {
            mAdDuration = mCupidCommonOverlayAd.getDuration() / 1000;

            mScheduledAsyncTask.executeInMainThread(mAdCountTimeRunnable, INTERVAL_TIME);

            mCurrentImageWidth = w;
            mCurrentImageHeight = h;
            mIsAdShowing = true;

            mCommonOverlayLayout.setVisibility(View.VISIBLE);
            mLeftTopImageView.setVisibility(View.VISIBLE);

            // When the advertising strategy returns 2, any earlier click listener is removed and
            // the image takes no clicks.
            if (2 == PlayerStrategy.getInstance().getAdvertisingStrategy()) {
                mLeftTopImageView.setOnClickListener(null);
            } else {
                mLeftTopImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClickEvents(mCupidCommonOverlayAd);
                    }
                });
            }


            // The stored size and the visibility flags are set before layout, so later mode
            // changes reuse the original bitmap dimensions.
            setNormalPhotoSize(mLeftTopImageView, w, h);
        }
    }


    private void setNormalPhotoSize(PlayerDrawView imgAdView, int width, int height) {
        if (mCupidCommonOverlayAd != null) {

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgAdView.getLayoutParams();

            int viewMaxWidth, viewMaxHeight;
            DebugLog.v(TAG, "Common Overlay AD setNormalPhotoSize:", mIsLand);

            int realWidth = 0;
            int realHeight = 0;
            // The reference area is the landscape size, halved on each side for VR. In portrait it
            // is a 16:9 box: a 1080 px wide phone gives 1080 by 607, and a 2048 px landscape-wide
            // pad gives 1365 by 767.
            if (mIsLand) {
                if (mIsVR) {
                    realWidth = CupidAdUtils.getLandWidth() / 2;
                } else {
                    realWidth = CupidAdUtils.getLandWidth();
                }

                if (mIsVR) {
                    realHeight = CupidAdUtils.getLandHeight() / 2;
                } else {
                    realHeight = CupidAdUtils.getLandHeight();
                }

                // The ad's max scales cap the image box. For example, 1920 times 0.2 allows at
                // most 384 px of width.
                viewMaxWidth = (int) (realWidth * mCommonOverlayAd.getMaxWidthScale());
                viewMaxHeight = (int) (realHeight * mCommonOverlayAd.getMaxHeightScale());
            } else {
                // 半屏
                if (QYProperties.isClientPad()) {
                    realWidth = (int) (CupidAdUtils.getLandWidth() * 2.0 / 3.0);
                    realHeight = (int) (realWidth * 9.0 / 16.0);
                } else {
                    realWidth = CupidAdUtils.getPortWidth();
                    realHeight = (int) (realWidth * 9.0 / 16.0);
                }

                viewMaxWidth = (int) (realWidth * mCommonOverlayAd.getMaxWidthScale());
                viewMaxHeight = (int) (realHeight * mCommonOverlayAd.getMaxHeightScale());

            }

            int imageWidth = 0;
            int imageHeight = 0;

            // A nonzero size from the ad data takes precedence over the bitmap's own size.
            if (mCommonOverlayAd.getWidth() != 0) {
                imageWidth = mCommonOverlayAd.getWidth();
            } else {
                imageWidth = width;
            }

            if (mCommonOverlayAd.getHeight() != 0) {

                imageHeight = mCommonOverlayAd.getHeight();
            } else {
                imageHeight = height;
            }

            double scaleRatio = AdsUtilsHelper.calculateImageRatio(imageWidth, imageHeight, viewMaxWidth, viewMaxHeight);

            lp.width = (int) (imageWidth * scaleRatio);
            lp.height = (int) (imageHeight * scaleRatio);

            // The x and y scales place the image's centre, so half the scaled size is subtracted.
            // With a width of 1920, an x scale of 0.1 and an image width of 200, leftMargin is 192
            // minus 100, which is 92.
            lp.leftMargin = (int) (realWidth * mCommonOverlayAd.getxScale() - (lp.width / 2));
            lp.topMargin = (int) (realHeight * mCommonOverlayAd.getyScale() - (lp.height / 2));

            DebugLog.v(TAG, "Common Overlay AD  src w = ", width, " , src h = ", height, " ; width =  ", lp.width, " , height = ", lp.height, " , left = ", lp.leftMargin, " , top = ", lp.topMargin);

            // 是否有关闭按钮
            if (!mCommonOverlayAd.isCloseable()) {
                mLeftTopCloseBtn.setVisibility(View.GONE);
            } else {
                mLeftTopCloseBtn.setVisibility(View.VISIBLE);
            }

            // 是否有AD标识
            if (!mCommonOverlayAd.isNeedAdBadge()) {
                mLeftTopAdTextView.setVisibility(View.GONE);
            } else {
                mLeftTopAdTextView.setVisibility(View.VISIBLE);
            }

            imgAdView.setLayoutParams(lp);
            imgAdView.requestLayout();
        }

    }

    /**
     * This can be called more than once. After the first call the references are null, so later
     * calls only cancel the timer and reset the fields. Completion is reported at most once,
     * guarded by the creative's finish flag.
     */
    public void destroyCommonOverlayAd() {

        if (mScheduledAsyncTask != null) {
            mScheduledAsyncTask.cancelInMainThread(mAdCountTimeRunnable);
        }

        if (mCupidCommonOverlayAd != null && mCommonOverlayAd != null) {
            if (!mCommonOverlayAd.isFinish()) {
                mCommonOverlayAd.setFinish(true);
                CupidDeliver.deliverAd(mCupidCommonOverlayAd.getAdId(), AdEvent.AD_EVENT_COMPLETE);
            }

            DebugLog.i(TAG, " Common Overlay AD pingback  : Common Overlay AD time : ", " Common Overlay AD id :", mCupidCommonOverlayAd.getAdId());
            onUIDestroy();
        }

        // Clearing mAdInvoker here means a click that arrives after destruction never reaches
        // adUIEvent.
        mIsAdShowing = false;
        mAdInvoker = null;
        mCupidCommonOverlayAd = null;
        mCommonOverlayAd = null;
    }

    /**
     * Hides the overlay parts, then detaches the whole container from its parent. The null check
     * skips the hiding once the layout has been cleared by an earlier call.
     */
    private void onUIDestroy() {

        if (mCommonOverlayLayout != null) {
            mCommonOverlayLayout.setVisibility(View.GONE);
            mLeftTopAdTextView.setVisibility(View.GONE);
            mLeftTopCloseBtn.setVisibility(View.GONE);
        }

        if (mCommonOverlayContainer != null) {
            ViewParent parent = mCommonOverlayContainer.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mCommonOverlayContainer);
            }
        }

        mControllerView = null;
        mCommonOverlayLayout = null;
    }

    // 当onRusume后，继续计时
    public void onActivityResume() {
        // The countdown restarts whenever the ad is showing, so its last tick still destroys it.
        // The timer restarts with a full one-second interval, so time spent paused never counts
        // against the ad.
        if (mIsAdShowing) {
            mScheduledAsyncTask.executeInMainThread(mAdCountTimeRunnable, INTERVAL_TIME);
            if (mCommonOverlayLayout != null) {
                mCommonOverlayLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // 如果是在广告期间，则广告层暂停
    public void onActivityPause() {
        // Only the timer is stopped. mAdDuration keeps its value, so onActivityResume continues
        // from the remaining seconds rather than restarting the full duration.
        if (mIsAdShowing && mScheduledAsyncTask != null) {

            mScheduledAsyncTask.cancelInMainThread(mAdCountTimeRunnable);

            if (mCommonOverlayLayout != null) {
                mCommonOverlayLayout.setVisibility(View.GONE);
            }
        }
    }


    // 处理广告点击事件
    private void handleClickEvents(CupidAD<CommonOverlay> mCurrenAD) {
        // A click counts only if the ad has a click-through URL or is the VIP click type; any
        // other click is ignored and nothing is reported.
        if (mCurrenAD != null && (!TextUtils.isEmpty(mCurrenAD.getClickThroughUrl())
                || mCurrenAD.getAdClickType() == CupidClickThroughType.CLICK_THROUGH_TYPE_VIP)) {
            DebugLog.i(TAG, "Common Overlay clicked");
            CupidDeliver.deliverAd(mCurrenAD.getAdId(), AdEvent.AD_EVENT_CLICK);

            PlayerCupidAdParams playerCupidAdParams = generateParams();
            boolean isConsume = CupidClickEvent.onAdClicked(PlayerGlobalStatus.playerGlobalContext, playerCupidAdParams);
            // When CupidClickEvent consumes the click, the countdown stops and the overlay stays
            // on screen. Otherwise download-type ads or URLs with the iqiyi_apk prefix start a
            // direct download, and any other click goes to the ad invoker as UI event 7.
            if (isConsume) {
                if (mScheduledAsyncTask != null) {
                    mScheduledAsyncTask.cancelInMainThread(mAdCountTimeRunnable);
                }
            } else {
                if (mAdInvoker != null) {
                    if (playerCupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DOWNLOAD || playerCupidAdParams.mCupidClickThroughUrl.startsWith("iqiyi_apk")) {
                        AdsUtilsHelper.onDirectDownloadApp(playerCupidAdParams);
                    } else {
                        mAdInvoker.adUIEvent(7, playerCupidAdParams);
                    }
                }
            }
        }
    }

    private PlayerCupidAdParams generateParams() {
        // Returns null when the ad or its creative has been cleared. Otherwise it fills a click
        // parameter set with the fixed type 4104 and fixed ad-type strings, and reuses the
        // click-through URL as the Qipu id.
        PlayerCupidAdParams mPlayerCupidAdParams = null;
        if (mCupidCommonOverlayAd != null && mCupidCommonOverlayAd.getCreativeObject() != null) {
            mPlayerCupidAdParams = new PlayerCupidAdParams();
            mPlayerCupidAdParams.mAdId = mCupidCommonOverlayAd.getAdId();
            mPlayerCupidAdParams.mCupidClickThroughType = mCupidCommonOverlayAd.getAdClickType();
            mPlayerCupidAdParams.mCupidClickThroughUrl = mCupidCommonOverlayAd.getClickThroughUrl();
            mPlayerCupidAdParams.mCupidType = 4104;
            mPlayerCupidAdParams.mCupidTunnel = mCupidCommonOverlayAd.getTunnel();
            mPlayerCupidAdParams.mGamaCenterAdType = "ad_pasue";
            mPlayerCupidAdParams.mQiXiuAdType = "xiu_ad_subscript";
            mPlayerCupidAdParams.mVideoAlbumId = PlayerInfoUtils.getAlbumId(mAdInvoker.getPlayerInfo());
            mPlayerCupidAdParams.mVideoTvId = PlayerInfoUtils.getTvId(mAdInvoker.getPlayerInfo());
            mPlayerCupidAdParams.mAppIcon = mCupidCommonOverlayAd.getCreativeObject().getAppIcon();
            mPlayerCupidAdParams.mAppName = mCupidCommonOverlayAd.getCreativeObject().getAppName();
            mPlayerCupidAdParams.mIsShowHalf = mCupidCommonOverlayAd.getCreativeObject().isShowHalf();
            mPlayerCupidAdParams.mQipuId = mCupidCommonOverlayAd.getClickThroughUrl();
        }

        return mPlayerCupidAdParams;
    }

    public int getAdCategory() {
        // Returns -1 once the ad reference has been cleared by destroy or release.
        int category = -1;
        if (mCupidCommonOverlayAd != null) {
            category = mCupidCommonOverlayAd.getAdCategory();
        }
        return category;
    }

    /**
     * 横竖屏切换
     */
    public void changeVideoSize(boolean isVR, boolean isLand) {
        // This only runs while mAdDuration is at least 1, which first holds after
        // showCommonOverlayAd sets it. The mode flags are updated before layout so sizing uses the
        // new mode.
        if (mAdDuration >= 1) {
            mIsVR = isVR;
            mIsLand = isLand;
            if (mLeftTopImageView != null) {
                setNormalPhotoSize(mLeftTopImageView, mCurrentImageWidth, mCurrentImageHeight);
            }
            setAdFlagAndCloseBtn();
        }
    }

    /**
     * Drops only the ad data and leaves the views and timer alone. A later destroyCommonOverlayAd
     * then skips the completion report and the UI teardown, because both require these references.
     */
    public void release() {
        mCupidCommonOverlayAd = null;
        mCommonOverlayAd = null;
    }
}
