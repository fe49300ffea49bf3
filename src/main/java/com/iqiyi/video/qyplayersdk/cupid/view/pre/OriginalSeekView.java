/*
 * Drives the seekable control layer shown over a pre-roll ad. It binds views from a container by
 * resource name and keeps a landscape and a portrait copy of each control in step. Play, pause,
 * mute, back, detail and seek actions go to the IAdInvoker as numbered UI events or seekTo calls.
 * startShowAd must run before the progress, detail or seek methods, because they read the ad and
 * the positions it stores. Touches on the container pass through a GestureDetector whose listener
 * posts messages to the inner CustomHandler, which either toggles the controls or calls
 * gestureDetectorUpdateSeek. Seekbar drags take a parallel path through
 * CustomSeekBarChangeListener, and both paths share the popup seek window and the thumb handler.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.pre;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.cupid.deliver.CupidDeliver;
import com.iqiyi.video.qyplayersdk.cupid.statistics.IPlayerStatisticsTool;
import com.iqiyi.video.qyplayersdk.cupid.util.AdsUtilsHelper;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidClickEvent;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility;
import com.norvabex.cupid.constant.AdEvent;
import com.norvabex.cupid.constant.CupidClickThroughType;

import java.lang.ref.WeakReference;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.CommonStatus;
import org.teldetix.video.tools.IGestureDetectorParamsFetcher;
import org.teldetix.video.tools.PlayerTools;
import org.teldetix.video.tools.ScreenGestureDetectorListener;
import org.teldetix.video.tools.ScreenRegionalism;
import org.teldetix.video.tools.SeekBarHandler;
import org.teldetix.video.utils.PlayerHelpUtils;
import org.teldetix.video.utils.PlayerResourcesTool;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.ScreenTool;
import org.velreren.basecore.utils.StringUtils;

/**
 * <pre>
 *      原始的贴片seek（进度条）界面
 * </pre>
 */
public class OriginalSeekView implements IGestureDetectorParamsFetcher  {

    /**
     * Created once in initGestureListener together with mGestureDetector; onTouchEvent does
     * nothing until both exist.
     */
    protected ScreenGestureDetectorListener mGestureListener;
    protected GestureDetector mGestureDetector;
    protected ScreenRegionalism screenRegionalism;

    private final Context mContext;

    /**
     * Last remaining count passed to updateAdCountTime; gestureDetectorUpdateSeek reuses it to
     * rebuild the current position, so a seek before the first count update starts from zero
     * remaining.
     */
    private int mCurrentAdPosition = 0;
    private int mDurationPosition;
    /**
     * Whether the top and bottom control bars are shown; changeVideoSize reads it so a rotation
     * keeps the bars' visibility and only swaps which bottom bar is used.
     */
    private boolean mIsShowControl = false;
    private RelativeLayout mBottomLayoutLand;
    private RelativeLayout mBottomLayoutPortrait;
    private ImageView mToLandImg;
    private TextView mCurrentLand;
    private TextView mDurationLand;
    private TextView mDurationPortrait;
    private TextView mCurrentPortrait;
    private ImageButton mVolumeLand;
    private ImageButton mPauseLand;
    private ImageButton mVolumePortrait;
    private ImageButton mPausePortrait;
    private SeekBar mProgressPortrait;
    
    private ImageView mBackView;
    private ImageView mBackViewWithoutBg;
    private LinearLayout mTopLayout;
    private LinearLayout mTopWithoutBgLayout;
    private SeekBar mProgressLand;
    private TextView mDetailPortrait;
    private TextView mDetailLand;


    /**
     * Set by startShowAd and read by the progress, detail and click-parameter methods; until then
     * mCupidAd is null, and resetPlayerProgress and resetAdUI would throw on it.
     */
    private CupidAD<PreAD> mCupidAd;
    /**
     * Player position captured when the ad starts; progress values are this base plus the ad time
     * already elapsed.
     */
    private int mCurrentPosition;
    private boolean mIsMute;
    private boolean mIsLand;

    /**
     * Root ad view; every control is looked up inside it, and its size feeds
     * fetchGestureDetectorParams.
     */
    private View mSeekContainer;
    /**
     * Animates the thumb of the portrait seekbar only, since that is the only bar passed to
     * setSeekBarWeakReference; it is told about orientation changes separately.
     */
    private SeekBarHandler mThumbHandler;
    /**
     * Created lazily on first use and only when the context is an Activity, so code that reaches
     * it before initAndShowPlayerPopupWindowSeek has run may find it null.
     */
    protected PlayerPopupWindowSeek mPlayerPopupWindowSeek;
    private IAdInvoker mAdInvoker;
    /*
    * 广告时长
    * */
    int mAdDuration = 0;
    /**
     * Used only when the user taps a volume button, to record the new mute state.
     */
    private IPlayerStatisticsTool mIPlayerStatisticsTool;

    /**
     * Java runs field initializers before the constructor body, so mHandler already exists when it
     * receives its weak reference here. Views must be bound before the gesture listener is built,
     * because the touch listener installed by initAdView calls onTouchEvent.
     */
    public OriginalSeekView(@NonNull Context context, @NonNull View adView, @NonNull IAdInvoker adInvoker, IPlayerStatisticsTool iPlayerStatisticsTool, boolean land) {
        mContext = context;
        mSeekContainer = adView;
        mAdInvoker = adInvoker;
        mIPlayerStatisticsTool = iPlayerStatisticsTool;

        mIsLand = land;
        mThumbHandler = new SeekBarHandler();
        mHandler.setOriginalSeekViewWeakReference(this);
        initAdView();
        initGestureListener();
    }

    /**
     * Looks up every control by resource name and wires the shared click listeners; each listener
     * instance serves both the landscape and the portrait copy of a button. A missing id would
     * leave a field null and throw at the first setOnClickListener call.
     */
    public void initAdView() {
        mBottomLayoutPortrait = findViewById("bottom_portrait_content");
        mBottomLayoutLand = findViewById("bottom_landscape_content");
        mToLandImg = findViewById("player_portrait_tolandscape");
        mCurrentLand = findViewById("player_landscape_currentTime");
        mDurationLand = findViewById("player_landscape_durationTime");
        mCurrentPortrait = findViewById("player_portrait_currentTime");
        mDurationPortrait = findViewById("player_portrait_duration");
        mProgressLand = findViewById("player_landscape_play_progress");
        mProgressPortrait = findViewById("play_portrait_progress");
        mBackView = findViewById("back_seek");
        mBackViewWithoutBg = findViewById("back_seek_without_bg");
        mBackView.setOnClickListener(mBackListener);
        mBackViewWithoutBg.setOnClickListener(mBackListener);
        mVolumeLand = findViewById("player_landscape_volume");
        mPauseLand = findViewById("player_landscape_pauseBtn");
        mVolumePortrait = findViewById("player_portrait_volume");
        mPausePortrait = findViewById("player_portrait_pauseBtn");
        mDetailPortrait = findViewById("ads_detail_portrait");
        mDetailLand = findViewById("ads_detail_land");
        mTopLayout = findViewById("top_content");
        mTopWithoutBgLayout = findViewById("top_content_without_bg");
        // The back buttons are shifted down by the status bar height so they stay clear of a
        // translucent status bar.
        int statusHeight = PlayerTools.getStatusBarHeight(mContext);
        PlayerTools.adjustTranslucentStatusBarUI(mBackView, statusHeight, 0);
        PlayerTools.adjustTranslucentStatusBarUI(mBackViewWithoutBg, statusHeight, 0);

        mDetailLand.setOnClickListener(mDetailListner);
        mDetailPortrait.setOnClickListener(mDetailListner);

        mVolumePortrait.setOnClickListener(mVolumeListner);
        mVolumeLand.setOnClickListener(mVolumeListner);

        mPausePortrait.setOnClickListener(mPlayerListner);
        mPauseLand.setOnClickListener(mPlayerListner);

        // Each bar gets its own listener instance, so the drag state kept in it is not shared
        // between orientations.
        mProgressPortrait.setOnSeekBarChangeListener(new CustomSeekBarChangeListener());
        mProgressLand.setOnSeekBarChangeListener(new CustomSeekBarChangeListener());

        mThumbHandler.setSeekBarWeakReference(mProgressPortrait);
        mThumbHandler.setLand(mIsLand);
        // Returning true consumes every touch on the container, whether or not the gesture
        // detector recognised it.
        mSeekContainer.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouchEvent(event);
                return true;
            }
        });

        mToLandImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdInvoker.adUIEvent(8, null);
            }
        });
    }

    /**
     * Feeds the event to the GestureDetector first, then lets the ScreenGestureDetectorListener's
     * onTouch decide the result, so the detector's own return value is overwritten whenever the
     * listener exists. Returns false if gestures were never initialised.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if (mGestureDetector == null) {
            return result;
        }
        result = mGestureDetector.onTouchEvent(event);
        if (mGestureListener != null) {
            result = mGestureListener.onTouch(event);
        }
        return result;

    }


    private View.OnClickListener mDetailListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleClickDetails();
        }
    };

    private View.OnClickListener mVolumeListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Flips the current mute state and marks the change as coming from the user, which
            // also stores and reports it.
            updateVolumeStatus(!mIsMute, true);
        }
    };

    private View.OnClickListener mPlayerListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // state type 5 means the ad is playing
            boolean playing = mAdInvoker.getCurrentState().getStateType() == 5;
            // Picks UI event 3 when the ad is playing and 2 otherwise, so the same button
            // alternates between the two.
            int mar = playing ? 3 : 2;
            boolean success = mAdInvoker.adUIEvent(mar, null);

            if (success) {
                // The state is read again after the event instead of negating the earlier value,
                // so the icon follows what the invoker actually did; if the call reports failure,
                // the icons are left unchanged.
                boolean curP = mAdInvoker.getCurrentState().getStateType() == 5;
                mPauseLand.setBackgroundResource(PlayerResourcesTool.getResourceIdForDrawable(curP ? "qiyi_sdk_play_ads_seek_pause" : "qiyi_sdk_play_ads_seek_player"));
                mPausePortrait.setBackgroundResource(PlayerResourcesTool.getResourceIdForDrawable(curP ? "qiyi_sdk_play_ads_seek_pause" : "qiyi_sdk_play_ads_seek_player"));

            }
        }
    };

    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (OriginalSeekView.this.mAdInvoker != null) {
                OriginalSeekView.this.mAdInvoker.adUIEvent(1, null);
            }
        }
    };

    /**
     * Order matters: mCupidAd is stored first because resetPlayerProgress and resetAdUI read it.
     * Each new ad starts with its controls hidden.
     */
    public void startShowAd(CupidAD<PreAD> cupidAd) {
        mCupidAd = cupidAd;
        mIsShowControl = false;

        resetPlayerProgress();
        resetMuteStatus();
        resetPlayerStatus();
        showOrHiddenControlUI(false);
        resetAdUI();
    }

    /**
     * The bars' max comes from the invoker's duration, not from the ad's own duration kept in
     * mAdDuration; the second is used only to work out elapsed time in updateAdCountTime and
     * gestureDetectorUpdateSeek.
     */
    private void resetPlayerProgress() {
        mAdDuration = mCupidAd.getDuration();
        mCurrentPosition = (int) mAdInvoker.getCurrentPosition();
        mDurationPosition = (int) mAdInvoker.getDuration();
        mDurationLand.setText(StringUtils.stringForTime(mDurationPosition));
        mDurationPortrait.setText(StringUtils.stringForTime(mDurationPosition));
        mCurrentLand.setText(StringUtils.stringForTime(mCurrentPosition));
        mCurrentPortrait.setText(StringUtils.stringForTime(mCurrentPosition));
        mProgressPortrait.setMax(mDurationPosition);
        mProgressLand.setMax(mDurationPosition);
    }

    /**
     * Reloads the stored mute preference and applies it without the user flag, so nothing is
     * written back or reported.
     */
    private void resetMuteStatus() {
        mIsMute = PlayerSPUtility.isAdsSilenceStatus(mContext);
        updateVolumeStatus(mIsMute, false);
    }

    private void resetPlayerStatus() {
        boolean playing = mAdInvoker.getCurrentState().getStateType() == 5;
        mPauseLand.setBackgroundResource(PlayerResourcesTool.getResourceIdForDrawable(playing ? "player_portrait_pause_icon" : "player_portrait_play_icon"));
        mPausePortrait.setBackgroundResource(PlayerResourcesTool.getResourceIdForDrawable(playing ? "player_portrait_pause_icon" : "player_portrait_play_icon"));
    }

    /**
     * The detail buttons appear when the ad has a click-through URL or is of the VIP click type;
     * handleClickDetails checks the same condition before acting.
     */
    private void resetAdUI() {
        if (!TextUtils.isEmpty(mCupidAd.getClickThroughUrl())
                || mCupidAd.getAdClickType() == CupidClickThroughType.CLICK_THROUGH_TYPE_VIP) {
            mDetailLand.setVisibility(View.VISIBLE);
            mDetailPortrait.setVisibility(View.VISIBLE);
        } else {
            mDetailLand.setVisibility(View.GONE);
            mDetailPortrait.setVisibility(View.GONE);
        }
    }

    public boolean isShowControl() {
        return mIsShowControl;
    }

    /**
     * The top bar without a background ignores showControl and is visible only in portrait. In
     * landscape both top bars hide when controls are hidden.
     */
    public void showOrHiddenControlUI(boolean showControl) {
        mIsShowControl = showControl;
        mBottomLayoutLand.setVisibility(showControl && mIsLand ? View.VISIBLE : View.GONE);
        mBottomLayoutPortrait.setVisibility(showControl && !mIsLand ? View.VISIBLE : View.GONE);
        mTopLayout.setVisibility(showControl ? View.VISIBLE : View.GONE);
        mTopWithoutBgLayout.setVisibility(mIsLand ? View.GONE : View.VISIBLE);
    }

    /**
     * Also resets the top bar height from the dimension resource on every call and forwards the
     * orientation to the popup when one exists.
     */
    public void changeVideoSize(boolean land) {
        mIsLand = land;
        mThumbHandler.setLand(mIsLand);

        mBottomLayoutLand.setVisibility((mIsLand == true && mIsShowControl == true) ? View.VISIBLE : View.GONE);
        mBottomLayoutPortrait.setVisibility((mIsLand == false && mIsShowControl == true) ? View.VISIBLE : View.GONE);
        mTopWithoutBgLayout.setVisibility(mIsLand ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopLayout.getLayoutParams();
        int topHeight = (int) (mContext.getResources()
                .getDimension(ResourcesTool.getResourceIdForDimen("player_bottom_tips_gradient_height")));
        params.height = topHeight;
        mTopLayout.setLayoutParams(params);

        if (mPlayerPopupWindowSeek != null) {
            mPlayerPopupWindowSeek.changeVideoSize(mIsLand);
        }
    }

    /**
     * Turns a remaining count into a position. For example, with mAdDuration 15000, adRemainder 10
     * and mCurrentPosition 0, current is 15000 - 10 * 1000 + 0 = 5000, which both time labels and
     * both bars then show.
     */
    public void updateAdCountTime(int adRemainder) {
        mCurrentAdPosition = adRemainder;
        int current = (int) (mAdDuration - adRemainder * 1000) + mCurrentPosition;
        mCurrentLand.setText(StringUtils.stringForTime(current));
        mCurrentPortrait.setText(StringUtils.stringForTime(current));
        mProgressLand.setProgress(current);
        mProgressPortrait.setProgress(current);
    }


    /**
     * Returns three values taken from the container's size: height / 120, width / 100 and the full
     * width. A 1280 x 720 container gives {6, 12, 1280}; before layout, or without a container,
     * all three stay 0.
     */
    @Override
    public int[] fetchGestureDetectorParams() {
        int[] gestureParams = new int[3];
        if (mSeekContainer != null) {
            int playerHeight = mSeekContainer.getHeight();
            gestureParams[0] = playerHeight / 120;

            int playerWidth = mSeekContainer.getWidth();
            gestureParams[1] = playerWidth / 100;
            gestureParams[2] = playerWidth;
        }
        return gestureParams;
    }

    /**
     * Creates the popup once and shows it only if it is not already showing, centred in landscape
     * or at the top in portrait. The portrait offset is 7/40 of the portrait width, e.g. 189 for a
     * width of 1080. Exceptions from showing are printed and swallowed, so the duration is not set
     * when showing fails.
     */
    private void initAndShowPlayerPopupWindowSeek() {
        if (mContext != null && mContext instanceof Activity) {
            //init
            if (mPlayerPopupWindowSeek == null) {
                mPlayerPopupWindowSeek = new PlayerPopupWindowSeek((Activity) mContext);
            }
            //if not showing
            if (mPlayerPopupWindowSeek.isShowing() == false) {
                try {
                    if (mIsLand) {
                        mPlayerPopupWindowSeek.showAtLocation(mSeekContainer, Gravity.CENTER, 0, 0);
                    } else {
                        int topHeight = (int) (CommonStatus.getInstance().getPortWidth() * 7.0 / 40.0);
                        mPlayerPopupWindowSeek.showAtLocation(mSeekContainer, Gravity.TOP, 0, topHeight);

                    }
                    mPlayerPopupWindowSeek.setDuration(mDurationPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The guard checks only the portrait label; the landscape label is assumed to exist whenever
     * the portrait one does.
     */
    protected void changeSeekBarCurrentTimeText(int progress) {
        if (mCurrentPortrait != null) {
            mCurrentPortrait.setText(StringUtils.stringForTime(progress));
            mCurrentLand.setText(StringUtils.stringForTime(progress));
        }
    }

    /**
     * Returns early with no network, before anything is delivered. The click event is sent before
     * the parameters are built, so it is counted even when generateParams returns null for an ad
     * without a creative object.
     */
    private void handleClickDetails() {
        if (mCupidAd != null && (!TextUtils.isEmpty(mCupidAd.getClickThroughUrl())
                || mCupidAd.getAdClickType() == CupidClickThroughType.CLICK_THROUGH_TYPE_VIP)) {
            NetworkStatus mNetworkStatus = NetWorkTypeUtils.getNetworkStatus(PlayerGlobalStatus.playerGlobalContext);
            if (mNetworkStatus == NetworkStatus.OFF) {
                return;
            }

            if (!TextUtils.isEmpty(mCupidAd.getClickThroughUrl())) {
                CupidAdUtils.getAndSaveFV(mCupidAd.getClickThroughUrl());
            }
            CupidDeliver.deliverAd(mCupidAd.getAdId(), AdEvent.AD_EVENT_CLICK);

            PlayerCupidAdParams cupidAdParams = generateParams();
            if (cupidAdParams == null) {
                return;
            }
            // If CupidClickEvent handles the click, nothing else happens. Otherwise, download-type
            // ads or URLs starting with "iqiyi_apk" go to the direct-download helper, and all
            // other ads go to the invoker as UI event 7.
            boolean isConsume = CupidClickEvent.onAdClicked(mContext, cupidAdParams);
            if (!isConsume) {
                if (mAdInvoker != null) {
                    if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DOWNLOAD
                            || cupidAdParams.mCupidClickThroughUrl.startsWith("iqiyi_apk")) {
                        AdsUtilsHelper.onDirectDownloadApp(cupidAdParams);
                    } else {
                        mAdInvoker.adUIEvent(7, cupidAdParams);
                    }


                }
            }
        }
    }

    /**
     * Returns null when there is no ad or no creative object. The click-through URL is copied into
     * both the URL field and mQipuId.
     */
    private PlayerCupidAdParams generateParams() {
        if (mCupidAd == null || mCupidAd.getCreativeObject() == null ) {
            return null;
        }
        PlayerCupidAdParams cupidAdParams = new PlayerCupidAdParams();
        cupidAdParams.mAdId = mCupidAd.getAdId();
        cupidAdParams.mCupidClickThroughType = mCupidAd.getAdClickType();
        cupidAdParams.mCupidClickThroughUrl = mCupidAd.getClickThroughUrl();
        cupidAdParams.mCupidType = 4104;
        cupidAdParams.mCupidTunnel = mCupidAd.getTunnel();
        cupidAdParams.mGamaCenterAdType = "ad_pasue";
        cupidAdParams.mQiXiuAdType = "xiu_ad_pause";
        cupidAdParams.mVideoAlbumId = PlayerInfoUtils.getAlbumId(mAdInvoker.getPlayerInfo());
        cupidAdParams.mVideoTvId = PlayerInfoUtils.getTvId(mAdInvoker.getPlayerInfo());
        cupidAdParams.mAppIcon = mCupidAd.getCreativeObject().getAppIcon();
        cupidAdParams.mAppName = mCupidAd.getCreativeObject().getAppName();
        cupidAdParams.mQipuId = mCupidAd.getClickThroughUrl();
        return cupidAdParams;
    }

    /**
     * The null check makes this run once; the listener gets mHandler to post to and this as its
     * params fetcher, so gesture results arrive in CustomHandler.
     */
    private void initGestureListener() {
        if (mGestureListener == null) {
            mGestureListener = new ScreenGestureDetectorListener(mHandler, 0, this);
            mGestureDetector = new GestureDetector(mContext, mGestureListener);
            screenRegionalism = new ScreenRegionalism();
        }
    }

    /**
     * Code 546 ends a seek: it dismisses the popup and restores the normal thumb drawables on both
     * bars. Any other code rebuilds the current position the same way as updateAdCountTime and
     * passes it through calculateSeekTime.
     */
    public void gestureDetectorUpdateSeek(int what, int updateDigit, int isSeekTo, int isFirstMove) {

        if (what == 546) {
            if (mContext != null) {
                dismissPlayerPopupWindowSeek();

                mProgressLand.setThumb(PlayerGlobalStatus.playerGlobalContext.getResources().getDrawable(PlayerResourcesTool.getResourceIdForDrawable("qiyi_sdk_player_seekbar_ball")));
                mProgressPortrait.setThumb(PlayerGlobalStatus.playerGlobalContext.getResources().getDrawable(PlayerResourcesTool.getResourceIdForDrawable("qiyi_sdk_player_portrait_seekbar_ball_backup")));
            }
        } else {
            // elapsed ad time plus the position the ad started at
            int progress = mAdDuration - mCurrentAdPosition * 1000 + mCurrentPosition;

            progress = PlayerHelpUtils.calculateSeekTime(progress);

            // 544 moves back and 545 moves forward by updateDigit seconds, clamped to [0,
            // mDurationPosition]. For example, if the adjusted value is 5000 and updateDigit is 3,
            // 544 gives 2000. With 14000, a duration of 15000 and updateDigit 3, 545 gives 17000,
            // which is clamped to 15000.
            if (544 == what) {
                progress = progress - updateDigit * 1000;
                if (progress < 0) progress = 0;
            } else if (545 == what) {
                progress = progress + updateDigit * 1000;
                if (progress >= mDurationPosition)
                    progress = mDurationPosition;
            }

            // The popup is shown before any branch, so with a non-Activity context it stays null
            // and the updatePosition call below would throw.
            initAndShowPlayerPopupWindowSeek();
            if (isFirstMove == 1) {
                Message message = new Message();
                message.arg1 = 1;
                message.what = 0;

                mThumbHandler.sendMessageDelayed(message, 60);
            }
            // A move only previews the target on the popup, bars and labels; a final call with
            // isSeekTo 1 seeks without touching the UI.
            if (isSeekTo != 1) {
                mPlayerPopupWindowSeek.updatePosition(progress, what == 545);
                mProgressPortrait.setProgress(progress);
                mProgressLand.setProgress(progress);
                changeSeekBarCurrentTimeText(progress);
            }
            if (isSeekTo == 1) {
                mAdInvoker.seekTo(progress);
            }
        }
    }

    private void dismissPlayerPopupWindowSeek() {
        if (mPlayerPopupWindowSeek != null) {
            if (mPlayerPopupWindowSeek.isShowing()) {
                try {
                    mPlayerPopupWindowSeek.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static, holding the view only weakly, so pending messages do not keep the view alive;
     * messages that arrive after it is collected are dropped.
     */
    private static class CustomHandler extends Handler {
        private WeakReference<OriginalSeekView> mOriginalSeekViewWeakReference;

        public void setOriginalSeekViewWeakReference(OriginalSeekView originalSeekView) {
            mOriginalSeekViewWeakReference = new WeakReference<>(originalSeekView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mOriginalSeekViewWeakReference != null) {
                OriginalSeekView originalSeekView = mOriginalSeekViewWeakReference.get();
                if (originalSeekView != null) {
                    switch (msg.what) {
                        // 527 toggles the control bars.
                        case 527:
                            boolean isShowControl = originalSeekView.isShowControl();
                            originalSeekView.showOrHiddenControlUI(!isShowControl);
                            break;
                        case 544:
                        case 545:
                        // 544, 545 and 546 carry updateDigit in arg1 and isSeekTo in arg2. An
                        // optional Integer in obj gives isFirstMove, which defaults to 0.
                        case 546:
                            int isFirstMove = 0;
                            if (msg.obj != null) {
                                isFirstMove = (Integer) msg.obj;
                            }
                            originalSeekView.gestureDetectorUpdateSeek(msg.what, msg.arg1, msg.arg2, isFirstMove);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    private CustomHandler mHandler = new CustomHandler();

    /**
     * Only for a user action is the new state stored in mIsMute, saved to preferences and
     * reported, and that happens even if the invoker reports failure. The icons change only on
     * success.
     */
    private void updateVolumeStatus(boolean mute, boolean isformUser) {
        boolean success = false;
        if (mAdInvoker != null) {
            success = mAdInvoker.adUIEvent(mute ? 4 : 5, null);
            if (isformUser) {
                mIsMute = mute;
                PlayerSPUtility.setAdsSilenceStatus(mContext, mute);
                mIPlayerStatisticsTool.onStatisticAdVolumeButtonClick(ScreenTool.isLandScape(mContext), mIsMute, 0);
            }
        }
        if (mVolumePortrait != null && success) {
            mVolumePortrait.setBackgroundResource(PlayerResourcesTool.getResourceIdForDrawable(mute ? "qiyi_sdk_player_btn_seek_mute" : "qiyi_sdk_player_btn_seek_volume"));
            mVolumeLand.setBackgroundResource(PlayerResourcesTool.getResourceIdForDrawable(mute ? "qiyi_sdk_player_btn_seek_mute" : "qiyi_sdk_player_btn_seek_volume"));
        }
    }

    /**
     * Tracks the previous drag position so the popup can be told whether the thumb moved forward.
     */
    private class CustomSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private int lastProgress = 0;
        private int startProgres = 0;
        private int lastMovingProgress = 0;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the labels and popup; programmatic setProgress calls from
            // updateAdCountTime pass through without side effects.
            if (fromUser) {
                changeSeekBarCurrentTimeText(progress);
                initAndShowPlayerPopupWindowSeek();
                mPlayerPopupWindowSeek.updatePosition(progress, progress > lastMovingProgress);
                lastMovingProgress = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            startProgres = seekBar.getProgress();
            lastMovingProgress = startProgres;

            Message message = new Message();
            message.arg1 = 1;
            message.what = 0;

            // Sends the same delayed thumb message that gestureDetectorUpdateSeek sends on a first
            // move, so both seek paths start the thumb animation alike.
            mThumbHandler.sendMessageDelayed(message, 60);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            lastProgress = seekBar.getProgress();
            lastMovingProgress = lastProgress;
            // Posting 546 after one second reuses the handler path that dismisses the popup and
            // restores the thumbs, so the popup stays visible for a moment after release.
            mHandler.sendEmptyMessageDelayed(546, 1 * 1000);

            if (mAdInvoker != null) {
                mAdInvoker.seekTo(lastMovingProgress);
            }

            Message message = new Message();
            message.arg1 = 4;
            message.what = 1;

            mThumbHandler.sendMessageDelayed(message, 60);
        }
    }

    /**
     * Resolves the id from its resource name and casts without a check to whatever type the caller
     * assigns. A mismatch throws ClassCastException at the assignment, and an unknown name returns
     * null.
     */
    private <T> T findViewById(String idName) {
        return (T) mSeekContainer.findViewById(PlayerResourcesTool.getResourceIdForID(idName));
    }
}
