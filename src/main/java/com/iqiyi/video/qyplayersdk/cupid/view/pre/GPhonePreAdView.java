/*
 * Drives the pre-roll ad overlay. It binds its widgets by resource name, rebuilds the overlay for
 * each ad model passed to updateAdModel according to the ad's deliver type, and refreshes
 * countdowns, skip and close controls on each updateAdCountTime tick. Taps on the ad go through
 * handleClickDetails, which reports the click and then hands off to a click handler, the invoker,
 * or an in-overlay app download and install prompt. Shared state that ties these paths together
 * includes mCupidAd, mDeliverType, mIsFold, mIsMute, mIgnoreClickEvent and mOriginalSeekSwitch.
 * Most handlers do nothing until updateAdModel has stored an ad, so a model must arrive before
 * ticks and clicks have any effect.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.pre;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.cupid.data.params.CupidRegistrationParams;
import com.iqiyi.video.qyplayersdk.cupid.deliver.CupidDeliver;
import com.iqiyi.video.qyplayersdk.cupid.statistics.GPhoneStatisticsTool;
import com.iqiyi.video.qyplayersdk.cupid.statistics.IPlayerStatisticsTool;
import com.iqiyi.video.qyplayersdk.cupid.util.AdsUtilsHelper;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidClickEvent;
import com.iqiyi.video.qyplayersdk.cupid.view.IPreAdView;
import com.iqiyi.video.qyplayersdk.cupid.vr.VRSubject;
import com.iqiyi.video.qyplayersdk.image.PlayerDrawView;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.util.ApkInstallUtils;
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility;
import com.iqiyi.video.qyplayersdk.util.QYContextUtil;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.AdEvent;
import com.norvabex.cupid.constant.CupidClickThroughType;

import org.teldetix.video.facede.QYAppFacede;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.tools.CupidDataTools;
import org.teldetix.video.tools.PlayerTools;
import org.teldetix.video.utils.PlayerDownloadAppUtils;
import org.teldetix.video.utils.PlayerResourcesTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.cupid.CupidToAppStoreParams;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.android.coreplayer.utils.PlayerPayUtils;
import org.velreren.basecore.utils.ApkUtil;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.ScreenTool;
import org.velreren.basecore.utils.StringUtils;

public class GPhonePreAdView implements IPreAdView {
    private static final String TAG = "GPhonePreAdView";
    /**
     * Delay in milliseconds before the fullscreen-style details button folds itself through
     * detailBtnAnimation.
     */
    private static final int DISPLAYTIME_DEFAULT = 3000;

    /**
     * Maximum number of title characters kept on the details button for the default and button
     * styles; TIP_CLICK_LENGTH is the limit for the fullscreen style.
     */
    private static final int TIP_LENGTH = 6;
    private static final int TIP_CLICK_LENGTH = 7;

    private final View mPreAdViewContainer;
    private View mSeekContainer;
    private RelativeLayout mEmbeddedViewLayout;
    private RelativeLayout mAppDownloadLayout;
    private LinearLayout mAdSkipLayout;
    private LinearLayout mAdTrueViewLayout;
    private LinearLayout mVipRecomLayout;
    private LinearLayout mVipInfoLayout;
    /**
     * Current ad. It stays null until updateAdModel accepts a model with a creative object, and
     * most listeners return early while it is null.
     */
    private CupidAD<PreAD> mCupidAd;
    private TextView mAdBackBtn;

    private TextView mAdScreenConfigBtn;
    private TextView mAdPlayBtn;
    private TextView mAdVolumeBtn;
    private TextView mAdDetails;
    private TextView mAdDetailsTip;
    private TextView mVipAdDetails;
    private TextView mAdCountTime;
    private TextView mAdSkipText;
    private TextView mAdTrueViewText;
    private TextView mAdTrueViewSkipAbleTime;
    private TextView mAdTrueViewClickBtn;
    private TextView mFilterAdView;
    private TextView mAdAppDownloadOKBtn;

    private TextView mAdAppDownloadCancealBtn;
    private TextView mVipCountTime;
    private TextView mVipSkipText;
    private TextView mVipRecomText;
    private PlayerDrawView mAdImage;
    private PlayerDrawView mAdDspLogo;
    private OriginalSeekView mOriginalSeekView;
    private View mBottomArea;

    private View mTopArea;
    /**
     * Deliver type recorded by processDeliverType; memberStatusChange reads it to decide whether
     * to report a skip.
     */
    private int mDeliverType;
    /**
     * True only while an accelerable original-roll ad is shown through OriginalSeekView. It gates
     * forwarding of size changes and countdown ticks to that view, and showOriginalRollAd(false)
     * clears it.
     */
    private boolean mOriginalSeekSwitch = false;
    /**
     * Whether the details button is in its folded animation state. Fold and expand handlers flip
     * it, and showCommonPreAd(false) clears both it and the running animation.
     */
    private boolean mIsFold = false;
    /**
     * Set by showVipAd when a VIP ad has its own button title. While it is set, handleClickDetails
     * ignores content taps on VIP ads, so only the dedicated VIP button starts the click-through.
     */
    private boolean mIgnoreClickEvent;
    private final Context mContext;

    private Animation foldAnimation;
    private Animation expandAnimation;
    private IAdInvoker mAdInvoker;
    private IPlayerStatisticsTool mIPlayerStatisticsTool;
    /**
     * Cached mute choice. It is loaded from preferences in initAdView and updateVr, and it is
     * written only by user-initiated volume toggles.
     */
    private boolean mIsMute;
    private VRSubject mSubject;
    private boolean mIsVR;
    private boolean mIsLand;

    /**
     * Shows the tip again after a fold. It is posted 180 ms after the fold animation starts, and
     * hideAdViews removes it so a stale tip does not reappear.
     */
    private Runnable detailBtnTipShow = new Runnable() {
        @Override
        public void run() {
            if (mAdDetailsTip != null) {
                mAdDetailsTip.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Auto-fold posted DISPLAYTIME_DEFAULT after the fullscreen style is applied. It rechecks its
     * conditions because by the time it runs the user may already have folded the button, or the
     * button may be hidden.
     */
    private Runnable detailBtnAnimation = new Runnable() {
        @Override
        public void run() {
            if (!mIsFold
                    && mAdDetails != null
                    && mAdDetailsTip != null
                    && mAdDetails.getVisibility() == View.VISIBLE) {
                mAdDetailsTip.setVisibility(View.GONE);
                mAdDetails.startAnimation(foldAnimation);
                mIsFold = true;
                mAdDetails.postDelayed(detailBtnTipShow, 180);
            }
        }
    };

    /**
     * Acts only when the network is not OFF. It opens the VIP purchase flow for the current album
     * through PlayerPayUtils.toGoldVip with fixed arguments, logs a skip click with the
     * orientation, and reports a skip-button click when an ad is present.
     */
    private View.OnClickListener skipLayoutOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NetworkStatus mNetworkStatus = NetWorkTypeUtils.getNetworkStatus(PlayerGlobalStatus.playerGlobalContext);
            if (mNetworkStatus != NetworkStatus.OFF) {
                PlayerPayUtils.toGoldVip("a0226bd958843452",
                        "lyfeh7jy54ogokdz",
                        PlayerInfoUtils.getAlbumId(mAdInvoker.getPlayerInfo()),
                        "P-VIP-0003",
                        "a3aa77e4bb08fdd9");
                mIPlayerStatisticsTool.onStatisticsClickSkip(ScreenTool
                        .isLandScape(mContext));

                if (mCupidAd != null) {
                    CupidDeliver.deliverAd(mCupidAd.getAdId(), AdEvent.AD_EVENT_SKIPBTN_CLICK);
                }
            }
        }
    };
    /**
     * Closes the current ad. It records the click-through value through getAndSaveFV, hides the
     * VIP recommendation and reports AD_EVENT_SKIP. It is attached to the true-view close button,
     * the VIP info area, the closable-ad skip area, and the skip area once a true-view countdown
     * ends.
     */
    private View.OnClickListener closeAdListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCupidAd != null && mVipRecomLayout != null) {
                CupidDataTools.getAndSaveFV(mCupidAd.getClickThroughUrl());
                mVipRecomLayout.setVisibility(View.GONE);
                CupidDeliver.deliverAd(mCupidAd.getAdId(), AdEvent.AD_EVENT_SKIP);
            }
        }
    };

    /**
     * Tapping the tip expands the details button back and marks it unfolded. The tip is hidden
     * first so it does not overlap the expanding button.
     */
    private View.OnClickListener detailTipAnimation = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mAdDetailsTip.setVisibility(View.GONE);
            mAdDetails.startAnimation(expandAnimation);
            mIsFold = false;
        }
    };

    /**
     * Manual fold used by the fullscreen style. It hides the tip, starts the fold animation, and
     * shows the tip again 180 ms later, the same timing as the automatic fold.
     */
    private View.OnClickListener detailAnimation = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mAdDetailsTip.setVisibility(View.GONE);
            mAdDetails.startAnimation(foldAnimation);
            mIsFold = true;
            mAdDetailsTip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdDetailsTip.setVisibility(View.VISIBLE);
                }
            }, 180);

        }
    };

    /**
     * Enlarges the skip area's touch target. It is posted to the container, so the hit rectangle
     * is read on a later UI-thread turn instead of during setup.
     */
    private Runnable mCommonClickArea = new Runnable() {
        @Override
        public void run() {
            expandClickArea(mAdSkipLayout);
        }
    };


    private Runnable mVipClickArea = new Runnable() {
        @Override
        public void run() {
            expandClickArea(mVipRecomLayout);
        }
    };

    /**
     * Deliver type codes compared with getDeliverType(). In processDeliverType, any value not
     * listed here falls into the default branch and is handled like COMMON_AD.
     */
    private static final int COMMON_AD = 0;
    private static final int TRUE_VIEW_AD = 2;
    private static final int VIP_AD = 3;
    private static final int ORIGINAL_ROLL_AD = 4;
    private static final int CLOSEABLE_AD = 5;
    /**
     * Interactive style codes for showCommonStyle. Any other value leaves the details button
     * unchanged.
     */
    private static final int STYLETYPE_DEFAULT = 0;
    private static final int STYLETYPE_BUTTON = 1;
    private static final int STYLETYPE_FULLSCREEN = 2;

    /**
     * The OK button's tag holds the URL stored by prepareDownloadApk. Passing fromType 0 makes
     * showPreLoadGuide hide the prompt and rewrite the URL prefix before it opens the download
     * guide.
     */
    private View.OnClickListener mDownloadOkClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPreLoadGuide(String.valueOf(v.getTag()), 0);

        }
    };

    /**
     * The tag holds the local package path stored by prepareInstallApk. The prompt is hidden
     * before the installer starts.
     */
    private View.OnClickListener mDwonloadOkToInstallClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mAppDownloadLayout.setVisibility(View.GONE);
            ApkInstallUtils.installapk(PlayerGlobalStatus.playerGlobalContext, (String) v.getTag());
        }
    };

    /**
     * Acts on ACTION_DOWN, so a content tap takes effect on press. It returns true for every
     * action, consuming the whole gesture. The statistics flag is 1 when the deliver type is 3
     * (VIP_AD) and 0 otherwise.
     */
    private View.OnTouchListener filterTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    handleClickDetails();
                    if (mIPlayerStatisticsTool != null && mCupidAd != null) {
                        mIPlayerStatisticsTool.onStatisticsClickAdContent
                                (ScreenTool.isLandScape(mContext),
                                        mCupidAd.getDeliverType() == 3 ? 1 : 0);
                    }

                    break;
                }
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
            return true;
        }
    };
    /**
     * Logs the details-button click with the orientation, then runs the same click-through path as
     * a tap on the ad content.
     */
    private View.OnClickListener detailOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIPlayerStatisticsTool != null) {
                mIPlayerStatisticsTool.onStatisticAdDetailButtonClick
                        (ScreenTool.isLandScape(mContext));
            }
            handleClickDetails();
        }
    };

    /**
     * All fields the listeners depend on, including the statistics tool, are assigned before
     * initAdView binds views and installs listeners.
     */
    public GPhonePreAdView(@NonNull Context context, @NonNull View adView,
                           @NonNull IAdInvoker adInvoker) {
        mContext = context;
        mPreAdViewContainer = adView;
        mAdInvoker = adInvoker;
        mIPlayerStatisticsTool = new GPhoneStatisticsTool();
        initAdView();
    }

    @Override
    public void initAdView() {
        mAdImage = findViewById("qiyi_sdk_ad_image_ad");
        mFilterAdView = findViewById("filter_view_land_pre_ad");
        mAdDspLogo = findViewById("pre_ad_dsp_logo");
        mAdPlayBtn = findViewById("btn_ads_player_pre_ad");
        mAdVolumeBtn = findViewById("btn_ads_silence_pre_ad");
        mAdScreenConfigBtn = findViewById("btn_ads_to_landscape_pre_ad");
        mAdDetails = findViewById("btn_ads_detail");
        mAdDetailsTip = findViewById("btn_ads_detail_tip");
        mVipAdDetails = findViewById("btn_ads_detail_vip");
        mAdBackBtn = findViewById("player_ads_back_pre_ad");
        mVipInfoLayout = findViewById("vip_ads_skip_info_area");
        mVipCountTime = findViewById("vip_ad_count_time");
        mVipRecomLayout = findViewById("player_vip_ads_recom_layout");
        mVipRecomText = findViewById("player_vip_ads_recom_text");
        mAdSkipLayout = findViewById("ads_skip_ad_info_area_pre_ad");
        mAdTrueViewLayout = findViewById("ad_true_view_layout");
        mAdTrueViewSkipAbleTime = findViewById("skip_able_true_view_time");
        mAdTrueViewText = findViewById("skip_able_true_view_txt");
        mAdTrueViewClickBtn = findViewById("skip_able_true_view_btn");
        mAdCountTime = findViewById("account_ads_time_pre_ad");
        mAdSkipText = findViewById("skip_ads_pre_ad");

        mEmbeddedViewLayout = findViewById("embedded_view");
        mAppDownloadLayout = findViewById("ads_app_download_layout");
        mAdAppDownloadOKBtn = findViewById("ads_app_download_ok");
        mAdAppDownloadCancealBtn = findViewById("ads_app_download_cancel");
        mBottomArea = findViewById("btn_ads_bottom_pre_ad");
        mTopArea = findViewById("top_area_pre_ad");

        // Shifts the top controls down by the status bar height so they sit below a translucent
        // status bar.
        int statusHeight = PlayerTools.getStatusBarHeight(mPreAdViewContainer.getContext());
        PlayerTools.adjustTranslucentStatusBarUI(mTopArea, statusHeight, 0);
        foldAnimation = AnimationUtils.loadAnimation(PlayerGlobalStatus.playerGlobalContext,
                PlayerResourcesTool.getResourceForAnim("detail_fold"));
        expandAnimation = AnimationUtils.loadAnimation(PlayerGlobalStatus.playerGlobalContext,
                PlayerResourcesTool.getResourceForAnim("detail_expand"));

        // The container consumes every touch, so touches on the overlay do not pass to views
        // beneath it.
        mPreAdViewContainer.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mFilterAdView.setOnTouchListener(filterTouch);

        // After toggling playback, observers receive 2, the same id updateVr treats as a
        // play-button refresh.
        mAdPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePlayBtnStatus(true);
                if (mSubject != null) {
                    mSubject.notifyObservers(2);
                }
            }
        });

        mAdBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdInvoker != null) {
                    mAdInvoker.adUIEvent(1, null);
                }
            }
        });
        // The skip text starts hidden; processDeliverType decides its visibility for each ad.
        mAdSkipText.setText(PlayerResourcesTool.getResourceIdForString("player_ad_skip"));
        mAdSkipText.setVisibility(View.GONE);
        mAdScreenConfigBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdInvoker != null) {
                    mAdInvoker.adUIEvent(8, null);
                }

            }
        });
        // Restores the stored mute state with isFormUser false, so nothing is saved or logged
        // again.
        mIsMute = PlayerSPUtility.isAdsSilenceStatus(mContext);
        updateVolumeBtnStatus(mIsMute, false);
        mAdVolumeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true saves the new state and logs the click. Observers receive 1, which
                // updateVr treats as a volume refresh.
                updateVolumeBtnStatus(!mIsMute, true);
                if (mSubject != null) {
                    mSubject.notifyObservers(1);
                }
            }
        });
        // Setting a null listener still makes these views clickable in Android, so taps on them
        // are absorbed without any action.
        mAdCountTime.setOnClickListener(null);
        mAdSkipLayout.setOnClickListener(skipLayoutOnClickListener);
        mAdDetails.setOnClickListener(detailOnClickListener);
        mAdTrueViewText.setOnClickListener(null);
        mAdTrueViewClickBtn.setOnClickListener(closeAdListener);
        mAdTrueViewSkipAbleTime.setOnClickListener(null);
        mVipRecomLayout.setOnClickListener(null);
        mVipInfoLayout.setOnClickListener(closeAdListener);

        // The download prompt stays hidden until prepareDownloadApk or prepareInstallApk shows it.
        mAppDownloadLayout.setVisibility(View.GONE);
        mAppDownloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends event 3 when the current state type is 5 and event 2 otherwise, then hides
                // the prompt.
                if (mAdInvoker != null && mAppDownloadLayout != null) {
                    mAdInvoker.adUIEvent((mAdInvoker.getCurrentState().getStateType()
                                    == 5 ? 3 : 2),
                            null);
                    mAppDownloadLayout.setVisibility(View.GONE);
                }

            }
        });
        // Consumes every touch on the prompt area so nothing beneath it reacts while the prompt is
        // visible.
        mAppDownloadLayout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Cancel sends event 2 to the invoker and hides the prompt.
        mAdAppDownloadCancealBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdInvoker != null && mAppDownloadLayout != null) {
                    mAdInvoker.adUIEvent(2, null);
                    mAppDownloadLayout.setVisibility(View.GONE);
                }
            }
        });

        changeVideoSize(mIsVR, ScreenTool.isLandScape(mContext),
                ScreenTool.getWidth(mContext), ScreenTool.getHeight(mContext));
    }

    /**
     * Sends event 4 to mute or 5 to unmute, and the icon changes only when the invoker accepts.
     * Only calls with isFormUser true update mIsMute, save the preference and log the click. With
     * no invoker, nothing changes at all.
     */
    private void updateVolumeBtnStatus(boolean isMute, boolean isFormUser) {
        boolean isSuccess = false;
        if (mAdInvoker != null) {
            isSuccess = mAdInvoker.adUIEvent((isMute ? 4 : 5), null);
            if (isFormUser) {
                mIsMute = isMute;
                PlayerSPUtility.setAdsSilenceStatus(mContext, isMute);
                mIPlayerStatisticsTool.onStatisticAdVolumeButtonClick(ScreenTool.
                        isLandScape(mContext), mIsMute, 0);
            }
        }
        if (mAdVolumeBtn != null && isSuccess) {
            mAdVolumeBtn.setBackgroundResource(isMute ? PlayerResourcesTool.
                            getResourceIdForDrawable("qiyi_sdk_player_btn_mute")
                    : PlayerResourcesTool.getResourceIdForDrawable("qiyi_sdk_player_btn_volume"));

        }

    }

    /**
     * Reads the state before sending anything. On the user path, state type 5 sends event 3 and
     * sets the "player" icon; any other state sends 2 and sets "pause". On the non-user path the
     * icon follows the state as read: type 5 shows "pause".
     */
    private void updatePlayBtnStatus(boolean isFromUser) {
        if (mAdInvoker != null) {
            // The icon shows the state that follows the toggle event, and it changes only if the
            // invoker accepted the event.
            boolean isPlaying = mAdInvoker.getCurrentState().getStateType() == 5;
            if (isFromUser) {
                boolean isSuccess = mAdInvoker.adUIEvent((isPlaying ? 3 : 2), null);
                if (isSuccess) {
                    mIPlayerStatisticsTool.onStatisticPlayPauseClick
                            (ScreenTool.isLandScape(mContext));
                    mAdPlayBtn.setBackgroundResource(PlayerResourcesTool.getResourceIdForDrawable
                            (isPlaying ? "qiyi_sdk_play_ads_player" : "qiyi_sdk_play_ads_pause"));
                }
            } else {
                mAdPlayBtn.setBackgroundResource(PlayerResourcesTool.getResourceIdForDrawable
                        (isPlaying ? "qiyi_sdk_play_ads_pause" : "qiyi_sdk_play_ads_player"));
            }

        }

    }

    /**
     * Refreshes the icon from the current state only, without sending events. The activity pause
     * and resume callbacks use it.
     */
    private void updatePlayBtnStatus() {
        if (mAdInvoker != null && mAdPlayBtn != null) {
            boolean isPlaying = mAdInvoker.getCurrentState().getStateType() == 5;
            mAdPlayBtn.setBackgroundResource(PlayerResourcesTool.getResourceIdForDrawable(
                    isPlaying ? "qiyi_sdk_play_ads_pause" : "qiyi_sdk_play_ads_player"));
        }
    }

    /**
     * Resolves the numeric id from its resource name. The unchecked generic cast means a widget of
     * the wrong class fails with ClassCastException where the result is assigned to a field.
     */
    private <T> T findViewById(String idName) {
        return mPreAdViewContainer == null ? null
                : (T) mPreAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID(idName));
    }

    @Override
    public void updateAdModel(CupidAD<PreAD> cupidAD) {
        // Ignores models without a creative. The mAdSkipText check confirms that views were bound.
        if (cupidAD == null || cupidAD.getCreativeObject() == null || mAdSkipText == null) {
            return;
        }
        // Order matters. The ad is stored first because every helper reads mCupidAd.
        // processDeliverType may override what setAdDetailsBtn decided. showAdUi makes the
        // container visible. The offline check comes last so it hides skip and details regardless
        // of the earlier steps.
        mCupidAd = cupidAD;
        setImageAd(cupidAD);
        setAdDetailsBtn();
        int deliverType = cupidAD.getDeliverType();
        processDeliverType(deliverType);
        String dspLogoUrl = cupidAD.getDspLogo();
        showAdDspLogo(dspLogoUrl);
        showAdUi();
        NetworkStatus mNetworkStatus = NetWorkTypeUtils.getNetworkStatus(mContext);
        if (mNetworkStatus == NetworkStatus.OFF) {
            mAdSkipText.setVisibility(View.GONE);
            mAdDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityPause() {
        updatePlayBtnStatus();
    }

    @Override
    public void onActivityResume() {
        updatePlayBtnStatus();
    }

    @Override
    public void memberStatusChange() {
        if (mCupidAd != null) {
            if (mDeliverType == COMMON_AD || mDeliverType == ORIGINAL_ROLL_AD) {
                Cupid.onAdEvent(mCupidAd.getAdId(), AdEvent.AD_EVENT_SKIP.value());
            }
        }
    }

    @Override
    public void changeVideoSize(boolean isVR, boolean isToLandscape, int width, int height) {
        mIsVR = isVR;
        mIsLand = isToLandscape;
        if (mPreAdViewContainer != null) {
            // For UI strategies 1, 2 and 3 the method returns here, after recording the VR and
            // orientation flags, so the screen button, statistics and recommendation text are not
            // updated.
            if (mAdInvoker.getAdUIStrategy() == 1
                    || mAdInvoker.getAdUIStrategy() == 2
                    || mAdInvoker.getAdUIStrategy() == 3) {
                return;
            }
            if (mAdScreenConfigBtn != null) {
                mAdScreenConfigBtn.setVisibility((mIsLand ? View.GONE : View.VISIBLE));
            }

            // Orientation statistics are sent on every call. The portrait report also carries the
            // cid, album id and tv id, and the cid is turned into a string by concatenation.
            if (isToLandscape) {
                mIPlayerStatisticsTool.onStatisticShowLandAd();
            } else {
                PlayerInfo playerInfo = mAdInvoker.getPlayerInfo();
                String albumId = PlayerInfoUtils.getAlbumId(playerInfo);
                String tvId = PlayerInfoUtils.getTvId(playerInfo);
                String cid = "" + PlayerInfoUtils.getCid(playerInfo);
                mIPlayerStatisticsTool.onStatisticShowPortraitAd(cid, albumId, tvId);
            }

            if (mOriginalSeekSwitch && mOriginalSeekView != null) {
                mOriginalSeekView.changeVideoSize(mIsLand);
            }
            // Refreshes the VIP recommendation text, which differs between landscape and portrait.
            updateRecom();
        }
    }

    /**
     * Applies only to VIP ads. Landscape uses the VIP title and portrait the short title, each
     * falling back to a string resource when empty.
     */
    private void updateRecom() {
        if (mCupidAd != null && mCupidAd.getDeliverType() == VIP_AD) {
            PreAD preAD = mCupidAd.getCreativeObject();
            if (preAD != null) {
                if (mIsLand) {
                    if (TextUtils.isEmpty(preAD.getVipTitle())) {
                        mVipRecomText.setText(PlayerResourcesTool.getResourceIdForString("player_module_landscape_vip_ad_pre_recom"));
                    } else {
                        mVipRecomText.setText(preAD.getVipTitle());
                    }
                } else {
                    if (TextUtils.isEmpty(preAD.getVipShortTitle())) {
                        mVipRecomText.setText(PlayerResourcesTool.getResourceIdForString("player_module_portrait_vip_ad_pre_recom"));
                    } else {
                        mVipRecomText.setText(preAD.getVipShortTitle());
                    }
                }
            }
        }
    }

    @Override
    public void setVRSubject(VRSubject vrSubject) {
        mSubject = vrSubject;
    }

    @Override
    public void hideAdViews() {
        DebugLog.log("PLAY_SDK_AD", "PreAdView >> hideAdViews");
        updateVolumeBtnStatus(false, false);

        if (mAdDetailsTip != null) {
            mAdDetailsTip.removeCallbacks(detailBtnTipShow);
        }
        if (mPreAdViewContainer != null) {
            mPreAdViewContainer.removeCallbacks(mCommonClickArea);
            mPreAdViewContainer.removeCallbacks(mVipClickArea);

            mPreAdViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdInvoker(IAdInvoker adInvoker) {
        mAdInvoker = adInvoker;
    }

    @Override
    public void updateAdCountTime(int adDuration) {
        String duration = "" + mAdInvoker.getAdDuration();
        DebugLog.i("PLAY_SDK_AD", TAG, "; adDuration=", duration);
        if (mCupidAd != null) {
            int deliverType = mCupidAd.getDeliverType();
            if (mAdCountTime != null) {
                mAdCountTime.setText(duration);
            }

            // For VIP ads, a remaining time below 1 hides the VIP views. Otherwise the VIP counter
            // updates, and the VIP views are shown whenever the true-view layout is not visible.
            if (deliverType == VIP_AD) {
                if (adDuration < 1) {
                    showVipAd(false);
                } else {
                    mVipCountTime.setText(duration);
                    if (mAdTrueViewLayout != null && mAdTrueViewLayout.getVisibility() != View.VISIBLE) {
                        showVipAd(true);
                    }
                }
            }

            // For true-view ads, the skippable countdown is shown until it drops below 1. After
            // that, stopAccountTrueView replaces it with a close button.
            if (deliverType == TRUE_VIEW_AD) {
                int trueViewTime = getTrueViewAdTime();
                if (trueViewTime < 1) {
                    stopAccountTrueView();
                } else {
                    mAdTrueViewSkipAbleTime.setText(mContext.getString
                            (PlayerResourcesTool.getResourceIdForString("trueview_accountime"),
                                    trueViewTime));
                    if (mAdTrueViewLayout != null && mAdTrueViewLayout.getVisibility() != View.VISIBLE) {
                        showTrueViewAd(true);
                        mAdSkipLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // For common ads, the skip area appears on the first tick. processDeliverType hid it
            // through showCommonPreAd(false).
            if (deliverType == COMMON_AD) {
                if (mAdSkipLayout != null && mAdSkipLayout.getVisibility() != View.VISIBLE) {
                    mAdSkipLayout.setVisibility(View.VISIBLE);
                }
            }

            // For closable ads, the first tick that finds the skip area hidden switches it to
            // close mode and shows it.
            if (deliverType == CLOSEABLE_AD) {
                if (mAdSkipLayout != null && mAdSkipLayout.getVisibility() != View.VISIBLE) {
                    showClosableAd(true);
                    mAdSkipLayout.setVisibility(View.VISIBLE);
                }
            }

            if (mOriginalSeekSwitch && mOriginalSeekView != null) {
                mOriginalSeekView.updateAdCountTime(adDuration);
            }

        }
    }

    @Override
    public void addEmbeddedView(View view, RelativeLayout.LayoutParams params) {
        DebugLog.d("PLAY_SDK_AD", " addEmbeddedView", view);
        if (mEmbeddedViewLayout != null) {
            if (view != null && view.getParent() != null) {
                if (view.getParent() == mEmbeddedViewLayout) {
                    return;
                }
                ((ViewGroup) view.getParent()).removeView(view);
            }

            if (params != null) {
                mEmbeddedViewLayout.addView(view, params);
            } else {
                mEmbeddedViewLayout.addView(view);
            }
        }
    }

    @Override
    public void updateVr(int eventId) {
        switch (eventId) {
            case 1: {
                mIsMute = PlayerSPUtility.isAdsSilenceStatus(mContext);
                updateVolumeBtnStatus(mIsMute, false);
                break;
            }
            case 2: {
                updatePlayBtnStatus(false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void release() {

    }

    /**
     * Ad type 0 shows the image view loaded from the click-through URL; any other ad type hides
     * it.
     */
    private void setImageAd(CupidAD<PreAD> cupid) {
        PreAD preAd = cupid.getCreativeObject();
        if (preAd != null) {
            int adType = preAd.getAdType();
            if (adType == 0) {
                mAdImage.setVisibility(View.VISIBLE);
                mAdImage.setImageURI(cupid.getClickThroughUrl());
            } else {
                mAdImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies only to common and true-view ads. The button is hidden when there is no URL and the
     * click type is not VIP. Otherwise it reads as a download label for direct-download click
     * types and as a details label for all others.
     */
    private void setAdDetailsBtn() {
        int deliverType = mCupidAd.getDeliverType();
        CupidClickThroughType clickType = mCupidAd.getAdClickType();
        String url = mCupidAd.getClickThroughUrl();
        if (deliverType == COMMON_AD || deliverType == TRUE_VIEW_AD) {
            if (TextUtils.isEmpty(url) && (TextUtils.isEmpty(url)
                    && clickType != CupidClickThroughType.CLICK_THROUGH_TYPE_VIP)) {
                mAdDetails.setVisibility(View.GONE);
            } else {
                if (clickType == CupidClickThroughType.CLICK_THROUGH_TYPE_DIRECT_DOWNLOAD) {
                    mAdDetails.setText(mContext
                            .getString(PlayerResourcesTool.getResourceIdForString("player_module_ad_pre_btn_adsdownload")));
                } else {
                    mAdDetails.setText(mContext
                            .getString(PlayerResourcesTool.getResourceIdForString("player_module_ad_pre_btn_adsDetails")));
                }
                mAdDetails.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides every variant first, then enables the one for this deliver type, so nothing carries
     * over from the previous ad. Skip text visibility is set three times and the last step wins.
     * For example, with strategy 1, isNeedShowJumpAd true and the network online, the text ends up
     * visible.
     */
    private void processDeliverType(int deliverType) {
        mDeliverType = deliverType;
        mIgnoreClickEvent = false;
        showOrHiddenPreView(true);
        showCommonPreAd(false);
        showOriginalRollAd(false);
        showTrueViewAd(false);
        showVipAd(false);
        showClosableAd(false);
        mAdSkipText.setVisibility(View.VISIBLE);
        NetworkStatus mNetworkStatus = NetWorkTypeUtils.getNetworkStatus(PlayerGlobalStatus.playerGlobalContext);
        if (1 == mAdInvoker.getAdUIStrategy() || 2 == mAdInvoker.getAdUIStrategy()) {
            mAdSkipText.setVisibility(View.GONE);
        }
        if (PlayerStrategy.getInstance().isNeedShowJumpAd() && mNetworkStatus != NetworkStatus.OFF) {
            mAdSkipText.setVisibility(View.VISIBLE);
        }

        // Volume visibility follows the creative's sound flag; showAdUi hides the button again for
        // strategies 1 and 2.
        mAdVolumeBtn.setVisibility(mCupidAd.getCreativeObject().isEnableSound()
                ? View.VISIBLE : View.GONE);
        switch (deliverType) {
            // The default label sits on the common case, so unknown deliver types render as common
            // ads.
            case COMMON_AD:
            default: {
                showCommonPreAd(true);
                String title = mCupidAd.getCreativeObject().getButtonTitle();
                int interactiveStyle = mCupidAd.getCreativeObject().getInteractiveStyle();
                title = (TextUtils.isEmpty(title)) ? "" : title;
                showCommonStyle(interactiveStyle, title);
                // Enlarges the skip area's touch target on a later UI-thread turn.
                mPreAdViewContainer.post(mCommonClickArea);
                if (mNetworkStatus == NetworkStatus.OFF) {
                    mAdSkipText.setVisibility(View.GONE);
                    mAdDetails.setVisibility(View.GONE);
                }
                // For strategies 1 and 2, isTaiwanMode, or no network, the skip listener is not
                // set here and stays as the reset calls earlier in this method left it.
                if (1 == mAdInvoker.getAdUIStrategy() || 2 == mAdInvoker.getAdUIStrategy()
                        || QYContextUtil.isTaiwanMode()) {
                    break;
                }
                if (mNetworkStatus == NetworkStatus.OFF) {
                    break;
                }
                mAdSkipLayout.setOnClickListener(skipLayoutOnClickListener);
                break;
            }
            // True-view and VIP views are revealed later by updateAdCountTime, once countdown
            // values are known.
            case TRUE_VIEW_AD: {
                break;
            }
            case VIP_AD: {
                break;
            }
            // Closable ads reuse the common button styling. Their close mode is switched on at the
            // first countdown tick.
            case CLOSEABLE_AD: {
                String title = mCupidAd.getCreativeObject().getButtonTitle();
                int interactiveStyle = mCupidAd.getCreativeObject().getInteractiveStyle();
                title = (TextUtils.isEmpty(title)) ? "" : title;
                showCommonStyle(interactiveStyle, title);
                break;
            }
            case ORIGINAL_ROLL_AD: {
                // An accelerable ad hands the display to OriginalSeekView and hides the standard
                // overlay areas. Otherwise the plain original-roll layout hides skip and details.
                if (mCupidAd.isAcceleratable()) {
                    addAdSeekView();
                    mOriginalSeekSwitch = true;
                    mOriginalSeekView.startShowAd(mCupidAd);
                } else {
                    showOriginalRollAd(true);
                    if (mNetworkStatus == NetworkStatus.OFF) {
                        mAdSkipText.setVisibility(View.GONE);
                        mAdDetails.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }

    /**
     * Inflates the seek layout only once and reuses it for later ads. The OriginalSeekView is
     * built with the orientation current at that moment, and the top, bottom and filter areas are
     * hidden while it is shown.
     */
    private void addAdSeekView() {
        if (mSeekContainer == null) {
            RelativeLayout adSeekView = findViewById("btn_ads_simulate_pre_ad");
            mSeekContainer = QYAppFacede.getInstance().getLayoutInflater().inflate(PlayerResourcesTool.getResourceIdForLayout("qiyi_sdk_player_module_ad_orginal_seek"), null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adSeekView.addView(mSeekContainer, lp);
            mOriginalSeekView = new OriginalSeekView(mContext, mSeekContainer, mAdInvoker, mIPlayerStatisticsTool, mIsLand);
        }
        mSeekContainer.setVisibility(View.VISIBLE);
        showOrHiddenPreView(false);
    }

    /**
     * The title is cut to TIP_LENGTH characters for styles 0 and 1 and TIP_CLICK_LENGTH for style
     * 2. For example, "Learn more now" (14 characters) becomes "Learn " in style 0 and "Learn m"
     * in style 2. An empty title keeps the current text, except in style 2, which uses a string
     * resource.
     */
    public void showCommonStyle(int styleType, String s) {
        int str_len = (TextUtils.isEmpty(s)) ? 0 : s.length();
        switch (styleType) {
            case STYLETYPE_DEFAULT: {
                if (str_len > 0) {
                    mAdDetails.setText(str_len > TIP_LENGTH ? s.subSequence(0, TIP_LENGTH) : s);
                }
                mAdDetails.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        PlayerGlobalStatus.playerGlobalContext.getResources().
                                getDrawable(PlayerResourcesTool.getResourceIdForDrawable(
                                        "qiyi_sdk_player_ad_detail_arrow")), null);
                mFilterAdView.setOnTouchListener(filterTouch);
                mFilterAdView.setOnClickListener(detailOnClickListener);
                mAdDetails.setBackgroundResource(PlayerResourcesTool
                        .getResourceIdForDrawable("qiyi_sdk_player_ad_detail_bg_green"));
                mAdDetails.setOnClickListener(detailOnClickListener);
                break;
            }
            case STYLETYPE_BUTTON: {
                if (str_len > 0) {
                    mAdDetails.setText(str_len > TIP_LENGTH ? s.subSequence(0, TIP_LENGTH) : s);
                }
                mAdDetails.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        PlayerGlobalStatus.playerGlobalContext.getResources().
                                getDrawable(PlayerResourcesTool.getResourceIdForDrawable(
                                        "qiyi_sdk_player_ad_detail_arrow")), null);
                // The button style removes the content-area handlers, so only the button itself
                // starts the click-through.
                mFilterAdView.setOnClickListener(null);
                mFilterAdView.setOnTouchListener(null);
                mAdDetails.setBackgroundResource(PlayerResourcesTool.
                        getResourceIdForDrawable("qiyi_sdk_player_ad_detail_bg_green"));
                mAdDetails.setOnClickListener(detailOnClickListener);
                break;
            }
            // The fullscreen style uses a black background with the tip icon on the left, folds on
            // tap, and schedules the automatic fold after DISPLAYTIME_DEFAULT.
            case STYLETYPE_FULLSCREEN: {
                if (str_len > 0) {
                    mAdDetails.setText(str_len > TIP_CLICK_LENGTH ?
                            s.subSequence(0, TIP_CLICK_LENGTH) : s);
                } else {
                    mAdDetails.setText(PlayerGlobalStatus.playerGlobalContext.
                            getString(PlayerResourcesTool.getResourceIdForString("player_module_ad_pre_btn_ads_tip")));
                }
                mFilterAdView.setOnTouchListener(filterTouch);
                mFilterAdView.setOnClickListener(detailOnClickListener);
                mAdDetails.setBackgroundResource(PlayerResourcesTool.
                        getResourceIdForDrawable("qiyi_sdk_player_ad_detail_bg_black"));
                mAdDetails.setCompoundDrawablesWithIntrinsicBounds(PlayerGlobalStatus.playerGlobalContext.
                                getResources().
                                getDrawable(PlayerResourcesTool.getResourceIdForDrawable
                                        (("qiyi_sdk_play_ads_detail_tip"))),
                        null,
                        null, null);
                mAdDetails.setOnClickListener(detailAnimation);
                mAdDetailsTip.setOnClickListener(detailTipAnimation);
                mAdDetails.postDelayed(detailBtnAnimation, DISPLAYTIME_DEFAULT);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Makes the overlay visible, picks the back icon from the show policy, sets the play icon from
     * the current state (type 5 shows "pause"), applies the strategy-specific hiding, and seeds
     * the counter with the invoker's current duration.
     */
    private void showAdUi() {
        mPreAdViewContainer.setVisibility(View.VISIBLE);
        IState current = mAdInvoker.getCurrentState();
        DebugLog.i("PLAY_SDK_AD", TAG, ", show ad UI, current state = ", current);
        checkBackBehavior();
        mAdPlayBtn.setBackgroundResource((current.getStateType()
                == 5) ? PlayerResourcesTool.
                getResourceIdForDrawable("qiyi_sdk_play_ads_pause")
                : PlayerResourcesTool.getResourceIdForDrawable("qiyi_sdk_play_ads_player"));
        // Strategy 1 hides the screen, play, back and volume buttons. Strategy 2 hides the screen,
        // play and volume buttons plus the details button and content area, and drops content
        // touch handling. Strategy 3 hides only the screen and back buttons, and all remaining
        // strategies reapply the mute state.
        if (1 == mAdInvoker.getAdUIStrategy()) {
            mAdScreenConfigBtn.setVisibility(View.GONE);
            mAdPlayBtn.setVisibility(View.GONE);
            mAdBackBtn.setVisibility(View.GONE);
            mAdVolumeBtn.setVisibility(View.GONE);
        } else if (2 == mAdInvoker.getAdUIStrategy()) {
            mAdScreenConfigBtn.setVisibility(View.GONE);
            mAdPlayBtn.setVisibility(View.GONE);
            mAdVolumeBtn.setVisibility(View.GONE);
            mAdDetails.setVisibility(View.GONE);
            mFilterAdView.setVisibility(View.GONE);
            mFilterAdView.setOnTouchListener(null);
        } else {
            if (mAdInvoker.getAdUIStrategy() == 3) {
                mAdScreenConfigBtn.setVisibility(View.GONE);
                mAdBackBtn.setVisibility(View.GONE);
            }
            updateVolumeBtnStatus(mIsMute, false);
        }

        int adDuration = mAdInvoker.getAdDuration();
        mAdCountTime.setText(String.valueOf(adDuration));
    }

    /**
     * Ends the true-view countdown. The countdown texts disappear, the close button appears, and a
     * tap on the skip area now closes the ad instead of doing nothing.
     */
    public void stopAccountTrueView() {
        mAdTrueViewText.setVisibility(View.GONE);
        mAdTrueViewSkipAbleTime.setVisibility(View.GONE);
        mAdTrueViewLayout.setVisibility(View.VISIBLE);
        mAdTrueViewClickBtn.setVisibility(View.VISIBLE);
        mAdSkipLayout.setOnClickListener(closeAdListener);
    }

    private void showAdDspLogo(String dspLogoUrl) {
        if (mAdDspLogo != null) {
            if (TextUtils.isEmpty(dspLogoUrl)) {
                mAdDspLogo.setVisibility(View.GONE);
            } else {
                mAdDspLogo.setVisibility(View.VISIBLE);
                mAdDspLogo.setImageURI(dspLogoUrl);
            }

        }
    }

    /**
     * Showing reveals details only when there is a click-through URL or the click-through type is
     * VIP. Hiding undoes any fold animation and strips compound drawables, so a style from the
     * previous ad does not remain.
     */
    private void showCommonPreAd(boolean showCommonAd) {
        if (mAdSkipLayout == null || mAdDetails == null) {
            return;
        }
        if (showCommonAd) {
            if (!StringUtils.isEmpty(mCupidAd.getClickThroughUrl())
                    || mCupidAd.getClickThroughType()
                    == CupidClickThroughType.CLICK_THROUGH_TYPE_VIP.value()) {
                mAdDetails.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIsFold) {
                mAdDetails.clearAnimation();
                mIsFold = false;
            }
            mAdSkipLayout.setVisibility(View.GONE);
            mAdDetails.setVisibility(View.GONE);
            mAdDetailsTip.setVisibility(View.GONE);
            mAdDetails.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Showing relabels the skip text as close and makes the skip area close the ad. Hiding
     * restores the skip label and the VIP-purchase skip listener.
     */
    private void showClosableAd(boolean show) {
        if (mAdSkipLayout == null || mAdDetails == null) {
            return;
        }
        if (show) {
            mAdSkipText.setText(mContext.getString(PlayerResourcesTool.getResourceIdForString("close_ad")));
            mAdSkipLayout.setOnClickListener(closeAdListener);
            if (!StringUtils.isEmpty(mCupidAd.getClickThroughUrl())
                    || mCupidAd.getClickThroughType()
                    == CupidClickThroughType.CLICK_THROUGH_TYPE_VIP.value()) {
                mAdDetails.setVisibility(View.VISIBLE);
            }
        } else {
            mAdSkipLayout.setVisibility(View.GONE);
            mAdDetails.setVisibility(View.GONE);
            mAdSkipText.setText(PlayerResourcesTool.getResourceIdForString("player_ad_skip"));
            mAdSkipLayout.setOnClickListener(skipLayoutOnClickListener);
        }
    }

    /**
     * Show policy 1 selects one back icon and every other policy the portrait back icon.
     */
    private void checkBackBehavior() {
        if (mAdInvoker.getAdShowPolicy() == 1) {
            mAdBackBtn.setBackgroundResource
                    (PlayerResourcesTool.getResourceIdForDrawable("qiyi_sdk_player_landscape_back_to_third_selector"));
        } else {
            mAdBackBtn.setBackgroundResource(PlayerResourcesTool.getResourceIdForDrawable("qiyi_sdk_player_ads_portrait_btn_back"));
        }
    }

    /**
     * The click-area expansion is posted on both show and hide. Showing makes the skip area do
     * nothing on tap until stopAccountTrueView gives it the close listener.
     */
    private void showTrueViewAd(boolean showTrueViewAd) {

        if (mAdSkipLayout == null || mAdTrueViewSkipAbleTime == null) {
            return;
        }
        mPreAdViewContainer.post(mCommonClickArea);
        if (showTrueViewAd) {
            mAdSkipLayout.setOnClickListener(null);
            mAdTrueViewLayout.setVisibility(View.VISIBLE);
            mAdTrueViewSkipAbleTime.setVisibility(View.VISIBLE);
            mAdTrueViewText.setVisibility(View.VISIBLE);
            mAdTrueViewClickBtn.setVisibility(View.GONE);
            mAdSkipText.setVisibility(View.GONE);
            NetworkStatus mNetworkStatus = NetWorkTypeUtils.getNetworkStatus(PlayerGlobalStatus.playerGlobalContext);
            if (mNetworkStatus == NetworkStatus.OFF) {
                mAdDetails.setVisibility(View.GONE);
            } else {
                mAdDetails.setVisibility(View.VISIBLE);
            }
        } else {
            mAdTrueViewLayout.setVisibility(View.GONE);
            mAdSkipLayout.setOnClickListener(skipLayoutOnClickListener);
        }
    }

    /**
     * Showing refreshes the recommendation text, hides the common skip and details views, and,
     * when the creative has a button title, shows a dedicated VIP button and sets
     * mIgnoreClickEvent. Hiding restores the shared details listener.
     */
    private void showVipAd(boolean showVipAd) {
        if (mVipRecomLayout == null || mAdSkipLayout == null) {
            return;
        }
        if (showVipAd) {
            updateRecom();
            mAdSkipLayout.setVisibility(View.GONE);
            mVipRecomLayout.setVisibility(View.VISIBLE);
            mVipInfoLayout.setVisibility(View.VISIBLE);
            mAdDetails.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mCupidAd.getCreativeObject().getButtonTitle())) {
                mIgnoreClickEvent = true;
                mVipAdDetails.setVisibility(View.VISIBLE);
                mVipAdDetails.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reports the click and builds registration parameters with type 4103. The
                        // plugin jump happens only when the ad has a tunnel.
                        CupidDeliver.deliverAd(mCupidAd.getAdId(), AdEvent.AD_EVENT_CLICK);
                        CupidRegistrationParams params = new CupidRegistrationParams();
                        params.setRegistrationUrl(mCupidAd.getClickThroughUrl());
                        params.setType(4103);
                        if (mCupidAd.getTunnel() != null) {
                            params.setTunnel(mCupidAd.getTunnel());
                            AdsUtilsHelper.onJumpToPlugin(params);
                        }
                    }
                });
            }
        } else {
            mVipInfoLayout.setVisibility(View.GONE);
            mVipRecomLayout.setVisibility(View.GONE);
            mAdDetails.setOnClickListener(detailOnClickListener);
        }

    }

    /**
     * Hiding also turns off mOriginalSeekSwitch, so the seek view stops receiving size and
     * countdown updates.
     */
    private void showOriginalRollAd(boolean showOriginalRollAd) {

        if (mAdSkipLayout == null || mAdDetails == null) {
            return;
        }
        if (showOriginalRollAd) {
            mAdSkipLayout.setVisibility(View.GONE);
            mAdDetails.setVisibility(View.GONE);
        } else {
            if (mSeekContainer != null) {
                mSeekContainer.setVisibility(View.GONE);
            }
            mOriginalSeekSwitch = false;
        }
    }

    /**
     * The top bar, bottom bar and content tap area are always shown or hidden together.
     */
    private void showOrHiddenPreView(boolean show) {
        mBottomArea.setVisibility(show ? View.VISIBLE : View.GONE);
        mTopArea.setVisibility(show ? View.VISIBLE : View.GONE);
        mFilterAdView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Grows the hit rectangle 50 px upward and 100 px right and down; the left edge stays. For
     * example, a rectangle (10, 20, 110, 60) becomes (10, -30, 210, 160). A parent holds one
     * TouchDelegate, so each call replaces any earlier one set on that parent.
     */
    private void expandClickArea(LinearLayout tmpView) {
        Rect delegateArea = new Rect();
        LinearLayout delegate = tmpView;
        delegate.getHitRect(delegateArea);
        delegateArea.top -= 50;
        delegateArea.right += 100;
        delegateArea.bottom += 100;
        TouchDelegate expandedArea = new TouchDelegate(delegateArea, delegate);
        // the parent forwards touches inside the enlarged area to the view
        if (View.class.isInstance(delegate.getParent())) {
            ((View) delegate.getParent()).setTouchDelegate(expandedArea);
        }
    }

    /**
     * Gate order: no ad, VIP ad with its own button, no URL unless the click type is VIP, or no
     * network each end the tap before anything is reported. Past the gates, the click is reported
     * and offered to CupidClickEvent first.
     */
    private void handleClickDetails() {
        if (mCupidAd == null) {
            return;
        }
        if (mCupidAd.getDeliverType() == VIP_AD && mIgnoreClickEvent) {
            return;
        }
        // 当推广链接为空的时候，不处理点击事件,除非是VIP类型的广告的落地页为空
        if (TextUtils.isEmpty(mCupidAd.getClickThroughUrl())
                && (mCupidAd.getAdClickType() != CupidClickThroughType.CLICK_THROUGH_TYPE_VIP)) {
            return;
        }
        NetworkStatus mNetworkStatus = NetWorkTypeUtils.getNetworkStatus(PlayerGlobalStatus.playerGlobalContext);
        if (mNetworkStatus == NetworkStatus.OFF) {
            return;
        }
        // 链接为空的时候，不上报
        if (!TextUtils.isEmpty(mCupidAd.getClickThroughUrl())) {
            CupidAdUtils.getAndSaveFV(mCupidAd.getClickThroughUrl());
        }

        CupidDeliver.deliverAd(mCupidAd.getAdId(), AdEvent.AD_EVENT_CLICK);
        PlayerCupidAdParams cupidParams = generateParams();
        // A true result means the click handler dealt with the click. Otherwise predownload types
        // check for an installed app, download types or URLs with the apk prefix open the download
        // prompt, and everything else goes to the invoker as event 7 with the parameters.
        boolean isConsume = CupidClickEvent.onAdClicked(mContext, cupidParams);
        if (!isConsume) {
            if (cupidParams.mCupidClickThroughType
                    == CupidClickThroughType.CLICK_THROUGH_TYPE_PREDOWNLOAD) {
                checkInstall(mCupidAd == null ? "" : mCupidAd.getClickThroughUrl());
            } else {
                if (cupidParams.mCupidClickThroughType ==
                        CupidClickThroughType.CLICK_THROUGH_TYPE_DOWNLOAD
                        || cupidParams.mCupidClickThroughUrl.startsWith("iqiyi_apk")) {
                    // Toggles playback through the user path before the download prompt appears.
                    updatePlayBtnStatus(true);
                    prepareDownloadApk(cupidParams.mCupidClickThroughUrl);
                } else {
                    mAdInvoker.adUIEvent(7, cupidParams);
                }
            }
        }
    }

    /**
     * 根据包名查询是否已安装这个app
     */
    private void checkInstall(String clickUrl) {
        // The stored value holds a package name and an app name separated by a space, for example
        // "com.example.app Demo". With no stored value, the download prompt is shown.
        String packInfo = PlayerSPUtility.
                getPreDownLoadAppPath(PlayerGlobalStatus.playerGlobalContext, clickUrl);
        if (TextUtils.isEmpty(packInfo)) {
            prepareDownloadApk(clickUrl);
        } else {
            String[] packInfos = packInfo.split(" ");
            String packageName = "";
            String appName = "";
            if (packInfos.length > 0) {
                packageName = packInfos[0];
            }
            if (packInfos.length > 1) {
                appName = packInfos[1];
            }
            // The app name alone is shown as a toast only when a name was stored and the package
            // is installed. Otherwise a stored package path opens the install prompt, and without
            // one the invoker is asked for the download status.
            if (!TextUtils.isEmpty(appName) && ApkUtil.isAppInstalled(PlayerGlobalStatus.playerGlobalContext, packageName)) {
                Toast.makeText(PlayerGlobalStatus.playerGlobalContext, appName, Toast.LENGTH_SHORT).show();
            } else {
                String downurl = PlayerSPUtility.getDownLoadAppPath(PlayerGlobalStatus.playerGlobalContext,
                        clickUrl);
                if (!TextUtils.isEmpty(downurl)) {
                    prepareInstallApk(downurl);
                } else {
                    mAdInvoker.queryDownloadStatus(mCupidAd);
                }
            }
        }
    }

    /**
     * Stores the URL in the OK button's tag for mDownloadOkClicklistener, then shows the prompt
     * with the download label.
     */
    private void prepareDownloadApk(String url) {
        mAdAppDownloadOKBtn.setTag(url);
        mAppDownloadLayout.setVisibility(View.VISIBLE);
        mAdAppDownloadOKBtn.setText(PlayerGlobalStatus.playerGlobalContext
                .getString(PlayerResourcesTool.getResourceIdForString("player_ads_download_ok")));
        mAdAppDownloadOKBtn.setOnClickListener(mDownloadOkClicklistener);
    }

    private void showPreLoadGuide(String url, int fromType) {
        if (1 != fromType) {
            mAppDownloadLayout.setVisibility(View.GONE);
            if (url.startsWith("iqiyi_apk")) {
                url = "http" + url.substring(9);
            }
        }

        CupidToAppStoreParams params = new CupidToAppStoreParams();
        params.ad_link = url;
        params.type = 4103;
        PreAD preAd = mCupidAd.getCreativeObject();
        params.ad_name = preAd.getAppName();
        params.list_logo = preAd.getAppIcon();
        params.pack_name = preAd.getPackageName();
        params.tunnel = mCupidAd.getTunnel();
        PlayerDownloadAppUtils.downloadAppRecomment(PlayerGlobalStatus.playerGlobalContext, params);
        if (mAdInvoker != null) {
            mAdInvoker.adUIEvent(2, null);
        }
    }

    /**
     * Stores the local package path in the tag and switches the OK button to the install label and
     * installer listener.
     */
    private void prepareInstallApk(String url) {
        mAdAppDownloadOKBtn.setTag(url);
        mAppDownloadLayout.setVisibility(View.VISIBLE);
        mAdAppDownloadOKBtn.setText(PlayerGlobalStatus.playerGlobalContext
                .getString(PlayerResourcesTool.getResourceIdForString("player_ads_install_ok")));
        mAdAppDownloadOKBtn.setOnClickListener(mDwonloadOkToInstallClicklistener);
    }

    @Override
    public void notifyPreAdDownloadStatus(String jsonStr) {
        if (mCupidAd == null) {
            return;
        }
        String qipuid = mCupidAd.getAppQipuId();
        if (TextUtils.isEmpty(qipuid)) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        if (json == null) {
            return;
        }

        String id = json.optString("qipu_id");
        int downloadStatus = 0;
        if (mCupidAd.getAppQipuId().equals(id)) {
            downloadStatus = json.optInt("status");
        }
        String apkPath = json.optString("ApkPath");

        if (downloadStatus == 2) {
            if (mAdAppDownloadOKBtn != null) {
                prepareInstallApk(apkPath);
            }
        } else if (downloadStatus == 3) {
            PreAD preAd = mCupidAd.getCreativeObject();
            if (preAd != null && !StringUtils.isEmpty(preAd.getTips())) {
                Toast.makeText(PlayerGlobalStatus.playerGlobalContext, preAd.getTips(), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (mAdAppDownloadOKBtn != null) {
                prepareDownloadApk(mCupidAd.getClickThroughUrl());
            }
        }
    }

    /**
     * Seconds left before a true-view ad can be skipped: skippable seconds minus seconds already
     * played. For example, a 5000 ms skippable time, a 15000 ms duration and 13 s remaining give 5
     * - (15 - 13) = 3. At 10 s remaining the result is 0, and updateAdCountTime then ends the
     * countdown.
     */
    private int getTrueViewAdTime() {
        if (mCupidAd.getDeliverType() != TRUE_VIEW_AD) {
            return 0;
        }
        return (mCupidAd.getSkippableTime() / 1000
                - (mCupidAd.getDuration() / 1000 - mAdInvoker.getAdDuration()));
    }

    /**
     * Returns null when there is no ad or creative. Otherwise it copies the ad's ids,
     * click-through data and tunnel, adds fixed preroll source tags and type 4103, takes the video
     * ids from the invoker's player info, and sets mQipuId to the click-through URL.
     */
    private PlayerCupidAdParams generateParams() {
        PlayerCupidAdParams playerCupidAdParams = null;
        if (mCupidAd != null && mCupidAd.getCreativeObject() != null) {
            playerCupidAdParams = new PlayerCupidAdParams();
            playerCupidAdParams.mAdId = mCupidAd.getAdId();
            playerCupidAdParams.mDeliverType = mCupidAd.getDeliverType();
            playerCupidAdParams.mCupidClickThroughType = mCupidAd.getAdClickType();
            playerCupidAdParams.mCupidClickThroughUrl = mCupidAd.getClickThroughUrl();
            playerCupidAdParams.mCupidType = 4103;
            playerCupidAdParams.mCupidTunnel = mCupidAd.getTunnel();
            playerCupidAdParams.mGamaCenterAdType = "ad_before_video";
            playerCupidAdParams.mQiXiuAdType = "xiu_ad_preroll";
            playerCupidAdParams.mVideoAlbumId = PlayerInfoUtils.getAlbumId(mAdInvoker.getPlayerInfo());
            playerCupidAdParams.mVideoTvId = PlayerInfoUtils.getTvId(mAdInvoker.getPlayerInfo());
            playerCupidAdParams.mQipuId = mCupidAd.getClickThroughUrl();
            playerCupidAdParams.mAppIcon = mCupidAd.getCreativeObject().getAppIcon();
            playerCupidAdParams.mAppName = mCupidAd.getCreativeObject().getAppName();
            playerCupidAdParams.mPlaySource = mCupidAd.getCreativeObject().getPlaySource();
        }
        return playerCupidAdParams;
    }
}
