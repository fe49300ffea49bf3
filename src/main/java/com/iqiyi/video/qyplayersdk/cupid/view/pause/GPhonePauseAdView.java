/*
 * Shows a pause-time ad inside a given container, as an image or in a web view, and reports its
 * lifecycle as ad events through CupidDeliver. updateAdModel picks the path from the creative's
 * render type. An image shows only once the image listener reports success. A web ad shows right
 * away. showPauseAd is the single place that toggles the child views, sends START and CLOSE, and
 * starts the once-a-second countdown that ends in COMPLETE. Orientation, the stored image size and
 * the current ad are shared fields that changeVideoSize, the close handler and the activity
 * callbacks all read.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.pause;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CommonPauseAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.deliver.CupidDeliver;
import com.iqiyi.video.qyplayersdk.cupid.util.AdsUtilsHelper;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidClickEvent;
import com.iqiyi.video.qyplayersdk.cupid.view.IPauseAdView;
import com.iqiyi.video.qyplayersdk.cupid.vr.VRSubject;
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
import org.teldetix.video.player.CommonStatus;
import org.teldetix.video.utils.PlayerResourcesTool;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ScreenTool;

public class GPhonePauseAdView implements IPauseAdView {
    /**
     * Log tag used when the web view cannot be built.
     */
    private static String TAG = "GPhonePauseAdView";

    private Context mContext;
    private IAdInvoker mAdInvoker;
    private View mAdContainer;
    /**
     * Height in pixels subtracted twice from the screen height when sizing template-8 web ads; the
     * constructor sets it.
     */
    private int mTopViewHeight;
    /**
     * Picks landscape or portrait sizing and drawables; set in the constructor and updated by
     * changeVideoSize.
     */
    private boolean mIsLand = false;

    private PlayerDrawView mPauseAdImage;
    private ImageView mPauseImgAdText;
    private PlayerDrawView mPauseAdDspLog;
    private RelativeLayout mWebViewContainer;
    private ProgressBar mWebProgressBar;
    private PauseAdWebView mWebView;

    private ImageView mPauseImgAdCloseBtn;
    private ImageView mPauseWebAdCloseBtn;
    private ImageView mPauseWebAdText;
    private View mPauseCloseView;

    private IScheduledAsyncTask mScheduledAsyncTask;

    /**
     * The ad being shown or loaded; updateAdModel replaces it and release clears it to null.
     */
    private CupidAD<CommonPauseAD> mCupidPauseAd;
    /**
     * Last ad whose image loaded; fail falls back to it when a newer image cannot load.
     */
    private CupidAD<CommonPauseAD> mLastPauseCupidAD;
    /**
     * Whole seconds left before COMPLETE is sent, taken from the ad duration in milliseconds
     * divided by 1000, so 5500 ms gives 5.
     */
    private int mAdCountTime;
    private boolean mIsShowPauseAd;
    /**
     * Pixel size of the last loaded image, kept so changeVideoSize can resize it without
     * reloading.
     */
    private int mAdImageWidth;
    private int mAdImageHeigth;
    /**
     * True once an image ad has loaded; showPauseAd's hide path resets it, and fail uses it to
     * choose between hiding and falling back.
     */
    private boolean isPauseAdImageshowed = false;
    /**
     * One-shot guard so each updateAdModel call handles only the first success or failure
     * callback; updateAdModel resets it.
     */
    private boolean hasExcute = false;
    /**
     * This is a once-a-second countdown. It decrements first and reschedules only while the count
     * stays above 0, so a 5000 ms ad ticks 4, 3, 2, 1, 0 and sends COMPLETE on the fifth tick, five
     * seconds after it starts.
     */
    private final Runnable adCountRunnable = new Runnable() {
        @Override
        public void run() {
            mAdCountTime--;
            if (mAdCountTime > 0) {
                mScheduledAsyncTask.executeInMainThread(adCountRunnable, 1 * 1000);
            } else {
                deliverADPingBack();
            }
        }
    };

    /**
     * Stores the collaborators, computes the top-view height and current orientation, then binds
     * the child views. The field starts at 0, so the height is always computed: density 3 gives
     * (int)(45*3+0.5) = 135, and a density of 0 is treated as 1, giving 45.
     */
    public GPhonePauseAdView(@NonNull Context context, @NonNull View adContainer,
                             @NonNull IAdInvoker adInvoker, @NonNull IScheduledAsyncTask iScheduledAsyncTask) {
        this.mContext = context;
        this.mAdContainer = adContainer;
        this.mAdInvoker = adInvoker;
        this.mScheduledAsyncTask = iScheduledAsyncTask;
        if (mTopViewHeight < 45) {
            float density = mContext.getResources().getDisplayMetrics().density;
            mTopViewHeight = (int) (45 * (density > 0 ? density : 1) + 0.5f);
        }
        mIsLand = ScreenTool.isLandScape(mContext);
        initAdView();
    }

    private final ImageResultListener mImageListener = new ImageResultListener() {

        @Override
        public void success(final Bitmap bitmap, final int width, final int height, String url) {
            // Runs once per model; the success ping is sent on the callback thread, while sizing
            // and showing are posted to the main looper because they touch views.
            if (mAdContainer != null && mCupidPauseAd != null && !hasExcute) {
                hasExcute = true;
                CupidDeliver.deliverAd(mCupidPauseAd.getAdId(),
                        CreativeEvent.CREATIVE_SUCCESS, -1, mCupidPauseAd.getCreativeObject().getUrl());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPauseAdImage != null && mPauseImgAdText != null
                                && mCupidPauseAd != null) {
                            mPauseImgAdText.setVisibility(mCupidPauseAd
                                    .getCreativeObject().isNeedAdBadge() ? View.VISIBLE : View.GONE);
                            mAdImageWidth = width;
                            mAdImageHeigth = height;
                            // Template 8 is sized by AdsUtilsHelper's resize rule and template 22
                            // by the screen-scale rule; other templates keep their layout size.
                            if (mCupidPauseAd.getTemplateType() == 8) {
                                setAdSize(mPauseAdImage, width, height);
                            } else if (mCupidPauseAd.getTemplateType() == 22) {
                                setCommonAdSize(mPauseAdImage, width, height);
                            }
                            showPauseAd(true, false);
                        }
                    }
                });
                // These are set before the posted runnable runs, so a later failure can already
                // fall back to this ad.
                isPauseAdImageshowed = true;
                mLastPauseCupidAD = mCupidPauseAd;
            }
        }

        @Override
        public void fail(int errorCode, String url) {
            if (mCupidPauseAd != null && mCupidPauseAd.getCreativeObject() != null && !hasExcute) {
                hasExcute = true;
                // With no image shown yet the container is hidden on the main thread; otherwise
                // the previous ad is restored, its countdown reset and its image reloaded without
                // a listener.
                if (!isPauseAdImageshowed) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdContainer != null) {
                                mAdContainer.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                } else {
                    mCupidPauseAd = mLastPauseCupidAD;
                    mAdCountTime = mCupidPauseAd.getDuration() / 1000;
                    mPauseAdImage.setImageURI(mLastPauseCupidAD.getCreativeObject().getUrl());
                }
                // The failure ping uses whichever ad mCupidPauseAd holds at this point, which
                // after a fallback is the previous one.
                CupidDeliver.deliverAd(mCupidPauseAd.getAdId(),
                        CreativeEvent.CREATIVE_FAILURE_HTTP_ERROR, -1, mCupidPauseAd.getCreativeObject().getUrl());
            }
        }
    };

    /**
     * Looks up each child by resource name through PlayerResourcesTool. Building the web view is
     * wrapped in a try, so on an exception mWebView stays null and updateAdModel's web path skips
     * loading and showing.
     */
    private void initAdView() {
        if (mAdContainer != null) {
            mPauseAdImage = (PlayerDrawView) mAdContainer.findViewById(PlayerResourcesTool.getResourceIdForID("image_pause"));
            mPauseImgAdText = (ImageView) mAdContainer.findViewById(PlayerResourcesTool.getResourceIdForID("pause_img_ad_text"));
            mPauseImgAdCloseBtn = (ImageView) mAdContainer.findViewById(PlayerResourcesTool.getResourceIdForID("btn_ads_img_pause_close"));
            mPauseAdDspLog = (PlayerDrawView) mAdContainer.findViewById(PlayerResourcesTool.getResourceIdForID("pause_ad_dsp_logo"));
            mWebViewContainer = (RelativeLayout) mAdContainer.findViewById(PlayerResourcesTool.getResourceIdForID("pause_web_view_area"));
            mWebProgressBar = (ProgressBar) mAdContainer.findViewById(PlayerResourcesTool.getResourceIdForID("loading_bar_web_view"));
            mPauseWebAdCloseBtn = (ImageView) mAdContainer.findViewById(PlayerResourcesTool.getResourceIdForID("btn_ads_pause_web_view_close"));
            mPauseWebAdText = (ImageView) mAdContainer.findViewById(PlayerResourcesTool.getResourceIdForID("pause_web_ad_text"));
            mPauseCloseView = (View) mAdContainer.findViewById(PlayerResourcesTool.getResourceIdForID("pause_ad_close_click_area"));
            try {
                mWebView = new PauseAdWebView(mContext, mWebViewContainer, mWebProgressBar);
            } catch (Exception e) {
                DebugLog.e(TAG, e.getMessage());
            }
            // The close area and both close buttons share one handler, so closing behaves the same
            // from any of them.
            mPauseCloseView.setOnClickListener(closeAd);
            mPauseImgAdCloseBtn.setOnClickListener(closeAd);
            mPauseWebAdCloseBtn.setOnClickListener(closeAd);
            // Applies the badge and close drawables for the starting orientation.
            setPauseAdView();
        }
    }

    @Override
    public void updateAdModel(@NonNull CupidAD<CommonPauseAD> pauseAdModel) {
        // Nulls and ads without a creative are ignored. The one-shot guard and the countdown are
        // reset before any load, and a LOADING ping goes out only for a non-empty URL.
        if (pauseAdModel != null && pauseAdModel.getCreativeObject() != null) {
            hasExcute = false;
            mCupidPauseAd = pauseAdModel;
            mAdCountTime = pauseAdModel.getDuration() / 1000;
            CommonPauseAD commonPauseAD = pauseAdModel.getCreativeObject();
            String url = commonPauseAD.getUrl();
            if (!TextUtils.isEmpty(url)) {
                CupidDeliver.deliverAd(pauseAdModel.getAdId(),
                        CreativeEvent.CREATIVE_LOADING, -1, commonPauseAD.getUrl());
                // Render type 4 loads the URL into the web view and shows it at once.
                if (commonPauseAD.getRenderType() == 4) {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    if (mWebView != null) {
                        mWebView.loadUrl(url, mCupidPauseAd.getAdId(), "");
                        setWebViewSize();
                        showPauseAd(false, true);
                    }
                } else if (commonPauseAD.getRenderType() == 2) {
                    mAdContainer.setVisibility(View.VISIBLE);
                    mPauseAdImage.setImageURI(url, mImageListener);
                    // When the invoker's UI strategy is 2 the image gets no click handler, so taps
                    // do nothing.
                    if (mAdInvoker.getAdUIStrategy() == 2) {
                        mPauseAdImage.setOnClickListener(null);
                    } else {
                        mPauseAdImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleClickDetails();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onActivityPause() {
        if (mScheduledAsyncTask != null) {
            mScheduledAsyncTask.cancelInMainThread(adCountRunnable);
        }
    }

    @Override
    public void onActivityResume() {
        if (mScheduledAsyncTask != null) {
            // The tick is rescheduled when the activity resumes while an ad is showing and
            // seconds remain.
            if (mIsShowPauseAd && mAdCountTime > 0) {
                mScheduledAsyncTask.executeInMainThread(adCountRunnable, 1 * 1000);
            }
        }
    }

    @Override
    public void setVRSubject(VRSubject vrSubject) {
    }

    @Override
    public void updateVr(int msgType) {
    }

    @Override
    public void hideAdViews() {
        if (mScheduledAsyncTask != null) {
            mScheduledAsyncTask.cancelInMainThread(adCountRunnable);
        }
        showPauseAd(false, false);
    }

    @Override
    public void changeVideoSize(boolean isVR, boolean isLand, int width, int height) {
        if (mCupidPauseAd != null && mCupidPauseAd.getCreativeObject() != null) {
            mIsLand = isLand;
            CommonPauseAD commonPauseAD = mCupidPauseAd.getCreativeObject();
            if (commonPauseAD.getRenderType() == 2) {
                if (mCupidPauseAd.getTemplateType() == 8) {
                    setAdSize(mPauseAdImage, mAdImageWidth, mAdImageHeigth);
                } else if (mCupidPauseAd.getTemplateType() == 22) {
                    setCommonAdSize(mPauseAdImage, mAdImageWidth, mAdImageHeigth);
                }
            } else if (commonPauseAD.getRenderType() == 4) {
                setWebViewSize();
            }
            setPauseAdView();
        }
    }

    @Override
    public void memberStatusChange() {

    }

    /**
     * Chooses full-screen or half-screen drawables for the image badge and the close button from
     * mIsLand, loaded through the global player context.
     */
    private void setPauseAdView() {
        if (mIsLand) {
            mPauseImgAdText.setImageDrawable(PlayerGlobalStatus.playerGlobalContext.getResources().getDrawable(PlayerResourcesTool.getResourceIdForDrawable("player_pause_ad_all_screen_simplified")));
            mPauseImgAdCloseBtn.setImageDrawable(PlayerGlobalStatus.playerGlobalContext.getResources().getDrawable(PlayerResourcesTool.getResourceIdForDrawable("player_pause_ad_all_screen_close_btn")));
        } else {
            mPauseImgAdText.setImageDrawable(PlayerGlobalStatus.playerGlobalContext.getResources().getDrawable(PlayerResourcesTool.getResourceIdForDrawable("player_pause_ad_half_screen_simplified")));
            mPauseImgAdCloseBtn.setImageDrawable(PlayerGlobalStatus.playerGlobalContext.getResources().getDrawable(PlayerResourcesTool.getResourceIdForDrawable("player_pause_ad_half_screen_close_btn")));
        }
    }

    /**
     * 重新计算暂停广告图片大小
     */
    private void setAdSize(PlayerDrawView mImagePause, int width, int height) {
        // The size array is passed to AdsUtilsHelper.resizePauseADBitmap and read back afterwards,
        // so whatever the helper writes into it becomes the layout size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImagePause.getLayoutParams();
        int param[] = {width, height};
        float density = mContext.getResources().getDisplayMetrics().density;
        AdsUtilsHelper.resizePauseADBitmap(param, density, mIsLand);
        params.width = param[0];
        params.height = param[1];
        mImagePause.setLayoutParams(params);
        mImagePause.requestLayout();
    }

    /**
     * 重新计算通用暂停广告图片大小
     */
    private void setCommonAdSize(PlayerDrawView mImagePause, int width, int height) {
        if (mImagePause != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImagePause.getLayoutParams();
            int mScreenHeight;
            int mScreenWidth;
            int maxWidth;
            int maxHeight;
            // The caps are screen size times the creative's width and height scales. Landscape
            // uses the stored landscape size; portrait uses the portrait width and a 16:9 height,
            // so a width of 1080 gives a height of 607. With scales of 0.5 that caps the image at
            // 540x303.
            if (mIsLand) {
                mScreenHeight = CommonStatus.getInstance().getLandHeight();
                mScreenWidth = CommonStatus.getInstance().getLandWidth();
                maxWidth = (int) (mScreenWidth * mCupidPauseAd.getCreativeObject().getWidthScale());
                maxHeight = (int) (mScreenHeight * mCupidPauseAd.getCreativeObject().getHeightScale());
            } else {
                mScreenWidth = CommonStatus.getInstance().getPortWidth();
                mScreenHeight = (int) (mScreenWidth * 9.0 / 16);
                maxWidth = (int) (mScreenWidth * mCupidPauseAd.getCreativeObject().getWidthScale());
                maxHeight = (int) (mScreenHeight * mCupidPauseAd.getCreativeObject().getHeightScale());
            }
            // Both sides are multiplied by the same ratio from AdsUtilsHelper, so the image keeps
            // its aspect ratio.
            double imageRatio = AdsUtilsHelper.calculateImageRatio(width, height, maxWidth, maxHeight);
            params.width = (int) (width * imageRatio);
            params.height = (int) (height * imageRatio);
            mImagePause.setLayoutParams(params);
            mImagePause.requestLayout();
        }
    }

    /**
     * 重新计算暂停广告页大小
     */
    private void setWebViewSize() {
        // Uses the same landscape or 16:9 portrait screen size as the image sizing. Template 8
        // takes a height of the screen height minus twice the top-view height minus 20, at a 6:5
        // ratio. Portrait width 1080 with a top height of 135 gives 607-270-20 = 317 high and
        // 317*6/5 = 380 wide. Other templates take the scaled screen size directly.
        if (mWebViewContainer != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWebViewContainer.getLayoutParams();
            int mScreenHeight;
            int mScreenWidth;
            if (mIsLand) {
                mScreenHeight = CommonStatus.getInstance().getLandHeight();
                mScreenWidth = CommonStatus.getInstance().getLandWidth();
            } else {
                mScreenWidth = CommonStatus.getInstance().getPortWidth();
                mScreenHeight = (int) (mScreenWidth * 9.0 / 16);
            }
            if (mCupidPauseAd.getTemplateType() == 8) {
                int h = mScreenHeight - mTopViewHeight * 2 - 20;
                params.width = h * 6 / 5;
                params.height = h;
            } else {
                int maxWidth = (int) (mCupidPauseAd.getCreativeObject().getWidthScale() * mScreenWidth);
                int maxHeight = (int) (mCupidPauseAd.getCreativeObject().getHeightScale() * mScreenHeight);
                params.width = maxWidth;
                params.height = maxHeight;
            }
            mWebViewContainer.setLayoutParams(params);
            mWebViewContainer.requestLayout();
        }
    }

    /**
     * 展示/隐藏暂停广告
     *
     * @param showImage   图片广告
     * @param showWebView 页面广告
     */
    private void showPauseAd(boolean showImage, boolean showWebView) {
        // The hide side-effects run only on a shown-to-hidden change: the image is cleared, the
        // fallback ad is dropped, the tick is cancelled and CLOSE is sent once.
        if (!showImage && !showWebView && mIsShowPauseAd) {
            mPauseAdImage.setImageBitmap(null);
            mPauseAdImage.setOnClickListener(null);
            isPauseAdImageshowed = false;
            mLastPauseCupidAD = null;
            mScheduledAsyncTask.cancelInMainThread(adCountRunnable);
            CupidDeliver.deliverAd(mCupidPauseAd.getAdId(), AdEvent.AD_EVENT_CLOSE);
        }
        // Set before the container block so the countdown and visibility below follow the new
        // state.
        mIsShowPauseAd = showImage || showWebView;
        if (mAdContainer != null && mCupidPauseAd != null) {
            // Each show schedules a tick when seconds remain.
            if (mIsShowPauseAd && mAdCountTime > 0) {
                mScheduledAsyncTask.executeInMainThread(adCountRunnable, 1 * 1000);
            }
            mAdContainer.setVisibility(mIsShowPauseAd ? View.VISIBLE : View.INVISIBLE);
            mPauseImgAdCloseBtn.setVisibility(showImage ? View.VISIBLE : View.INVISIBLE);
            if (!TextUtils.isEmpty(mCupidPauseAd.getDspLogo()) && showImage) {
                mPauseAdDspLog.setVisibility(View.VISIBLE);
                mPauseAdDspLog.setImageURI(mCupidPauseAd.getDspLogo());
            } else {
                mPauseAdDspLog.setVisibility(View.INVISIBLE);
            }
            mWebViewContainer.setVisibility(showWebView ? View.VISIBLE : View.INVISIBLE);
            mPauseWebAdCloseBtn.setVisibility(showWebView ? View.VISIBLE : View.INVISIBLE);
            mPauseWebAdText.setVisibility(showWebView && mCupidPauseAd.getCreativeObject().isNeedAdBadge() ?
                    View.VISIBLE : View.INVISIBLE);
            // Hiding or showing the image blanks the web view with about:blank; showing the web
            // view instead hides the image badge and clears the image bitmap.
            if (!showWebView && mWebView != null) {
                mWebView.loadUrl("about:blank", mCupidPauseAd.getAdId(), "");
            } else {
                mPauseImgAdText.setVisibility(View.GONE);
                mPauseAdImage.setImageBitmap(null);
            }
        }
        // START is sent on every show call, including after the countdown has ended.
        if (mIsShowPauseAd) {
            CupidDeliver.deliverAd(mCupidPauseAd.getAdId(), AdEvent.AD_EVENT_START);
        }
    }

    private void handleClickDetails() {
        // Clicks are ignored without a click type, or when the click-through URL is empty and the
        // type is not VIP.
        if (mCupidPauseAd == null || mCupidPauseAd.getAdClickType() == null ||
                (TextUtils.isEmpty(mCupidPauseAd.getClickThroughUrl()) &&
                        mCupidPauseAd.getAdClickType() != CupidClickThroughType.CLICK_THROUGH_TYPE_VIP)
                ) {
            return;
        }

        CupidDeliver.deliverAd(mCupidPauseAd.getAdId(), AdEvent.AD_EVENT_CLICK);
        PlayerCupidAdParams playerCupidAdParams = generateParams();
        // CupidClickEvent gets the first chance to handle the click; if it does, the countdown
        // stops and no further action is taken.
        boolean isConsume = CupidClickEvent.onAdClicked(mContext, playerCupidAdParams);
        if (isConsume) {
            if (mScheduledAsyncTask  != null) {
                mScheduledAsyncTask.cancelInMainThread(adCountRunnable);
            }
            return;
        }
        if (mAdInvoker == null) {
            return;
        }
        // Download-type clicks, and URLs starting with the iqiyi_apk prefix, go to the direct
        // download helper; all other clicks go to the invoker as UI event 7.
        if (playerCupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DOWNLOAD ||
                (playerCupidAdParams.mCupidClickThroughUrl != null
                        && playerCupidAdParams.mCupidClickThroughUrl.startsWith("iqiyi_apk"))) {
            AdsUtilsHelper.onDirectDownloadApp(playerCupidAdParams);
        } else {
            mAdInvoker.adUIEvent(7, playerCupidAdParams);
        }
    }

    /**
     * Copies the ad's id, click type, URL, tunnel and app details into a new parameter object,
     * together with the album and TV ids from the invoker's player info. It returns null when no
     * ad with a creative is held.
     */
    private PlayerCupidAdParams generateParams() {
        PlayerCupidAdParams playerCupidAdParams = null;
        if (mCupidPauseAd != null && mCupidPauseAd.getCreativeObject() != null) {
            playerCupidAdParams = new PlayerCupidAdParams();
            playerCupidAdParams.mAdId = mCupidPauseAd.getAdId();
            playerCupidAdParams.mCupidClickThroughType = mCupidPauseAd.getAdClickType();
            playerCupidAdParams.mCupidClickThroughUrl = mCupidPauseAd.getClickThroughUrl();
            playerCupidAdParams.mCupidType = 4104;
            playerCupidAdParams.mCupidTunnel = mCupidPauseAd.getTunnel();
            playerCupidAdParams.mGamaCenterAdType = "ad_pasue";
            playerCupidAdParams.mQiXiuAdType = "xiu_ad_pause";
            playerCupidAdParams.mVideoAlbumId = PlayerInfoUtils.getAlbumId(mAdInvoker.getPlayerInfo());
            playerCupidAdParams.mVideoTvId = PlayerInfoUtils.getTvId(mAdInvoker.getPlayerInfo());
            playerCupidAdParams.mAppIcon = mCupidPauseAd.getCreativeObject().getAppIcon();
            playerCupidAdParams.mAppName = mCupidPauseAd.getCreativeObject().getAppName();
            playerCupidAdParams.mQipuId = mCupidPauseAd.getClickThroughUrl();
        }
        return playerCupidAdParams;
    }

    private void deliverADPingBack() {
        // After release has nulled the ad, a pending tick sends nothing.
        if (mCupidPauseAd != null) {
            CupidDeliver.deliverAd(mCupidPauseAd.getAdId(), AdEvent.AD_EVENT_COMPLETE);
        }
    }

    private View.OnClickListener closeAd = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The shown flag is captured before showPauseAd clears it. showPauseAd sends CLOSE for
            // a shown ad, so this handler sends it itself only when the ad was not shown, giving
            // one CLOSE per click whenever an ad is held.
            boolean wasShown = mIsShowPauseAd;
            showPauseAd(false, false);
            if (!wasShown && mCupidPauseAd != null) {
                CupidDeliver.deliverAd(mCupidPauseAd.getAdId(), AdEvent.AD_EVENT_CLOSE);
            }
        }
    };

    @Override
    public void release() {
        // Drops both ad references and releases the web view when one was created.
        mCupidPauseAd = null;
        mLastPauseCupidAD = null;
        if (mWebView != null) {
            mWebView.release();
        }
    }
}
