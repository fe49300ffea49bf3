package com.telledex.tvguophoneapp.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.video.qiyi.sdk.v2.player.QYVideoPlayerSimple;

import tv.landerel.androidphone.R;

/**
 * Holds the views of the native player screen: half-screen, fullscreen, cast, ad, network-error
 * and ticket/login overlays. This object is the single click listener for nearly all of them, so
 * one onClick must tell them apart by view.
 */
public class NativePlayerVideoView implements View.OnClickListener
{
    private ImageView ivFullscreenBack;
    private ImageView ivFullscreenPause;
    private ImageView ivFullscreenNext;
    private TextView durationTime;
    private TextView currentTime;
    private RelativeLayout rlPlayControlLayout;

    private RelativeLayout popTotalViewEpisode;
    private RelativeLayout popRightViewEpisode;
    private TextView tvFullscreenChooseEpisode;

    private RelativeLayout popTotalResolution;
    private RelativeLayout popRightResolution;
    private TextView tvFullscreenChangeCode;

    private RelativeLayout rlCastHalfControlLayout;
    private ImageView ivCast;
    private TextView tvCastStatus;
    private TextView tvCastErrorClick;

    /**
     * Created in initView; its video view is inserted as the bottom child of videoArea.
     */
    private QYVideoPlayerSimple qyVideoPlayer;

    private RelativeLayout rlFullScreenBottomLayout;
    private RelativeLayout rlFullScreenTopLayout;
    private RelativeLayout rlThirdPartLayout;

    private ImageView ivVolumeDown;
    private ImageView ivVolumeUp;
    private TextView tvChangeResolutionCast;
    private TextView tvChangeLanderelCast;
    private TextView tvExitCast;

    private TextView currentTimeFullscreen;
    private TextView durationFullscreen;
    private SeekBar playProgressFullscreen;

    private RelativeLayout adControlLayout;
    private TextView tvAdMute;
    private TextView tvAdPause;
    private TextView tvAdLanspace;
    private ImageView ivAdCast;

    private TextView tvCurrentTimeCast;
    private TextView tvDurationCast;
    private ImageView ivLandspaceCast;
    private SeekBar seekBarCast;

    /**
     * Shared by the cast half-screen, cast fullscreen and local play control layouts, so a gesture
     * acts the same on all three.
     */
    private GestureOnTouchListener gestureOnTouchListener;

    private View rlHalfScreenBottomLayout;
    private View rlHalfScreenTopLayout;

    private SimpleDraweeView ivThirdPartBg;

    private View playLoadingView;
    private TextView btnPause;
    private ImageView btnToLandscape;
    private SeekBar playProgress;

    private ImageView ivFullScreenCast;

    private ImageView ivThirdPartCast;
    private ImageView ivThirdPartPlay;
    private TextView tvCastName;
    private ImageView ivCastMore;

    private ImageView ivCastGuide;
    private ImageView ivGestureGuide;

    private RelativeLayout rlGestureLayout;
    private RelativeLayout rlLoadingLayout;
    private ImageView ivLoading;

    private SeekBar sbSpeedbar;
    private RelativeLayout rlSpeedLayout;
    private RelativeLayout rlPlayInfoTip;

    private ImageView ivSpeedProgressRight;

    private RelativeLayout rlNoNetLayout;
    private RelativeLayout rlNoWifiLayout;
    private RelativeLayout rlPlayErrorLayout;

    private ImageView ivNoWifiPlay;
    private ImageView ivNoNetExtend;
    private ImageView ivNoNetRefresh;
    private ImageView ivNoWifiExtend;

    private RelativeLayout rlNativePlayerInit;

    private LinearLayout llRes;
    private LinearLayout llResChangeSuccess;
    private RelativeLayout rlVideoTipLayout;
    private LinearLayout llTryWatchNeedLogin;
    private LinearLayout llTryWatchNeedBuyVip;
    private RelativeLayout rlLoginNow;

    private RelativeLayout rlUseNow;
    private LinearLayout llLoginNeedTicket;
    private LinearLayout llNoLoginNeedTicket;
    private LinearLayout llNeedBuy;

    private ImageView ivUseTicketBtn;
    private ImageView ivLoginBtn;
    private ImageView ivUseTicketExpend;
    private ImageView ivLoginExtend;
    private ImageView ivLoginNoTicketExtend;
    private ImageView ivNormalMemExtend;

    private RelativeLayout rlNativeCanUseTicket;
    private RelativeLayout rlNativeNeedLogin;
    private RelativeLayout rlLoginNoTicket;
    private RelativeLayout rlNormalMem;

    private RelativeLayout rlCastFullscreenLayout;
    private TextView tvCastFSName;
    private TextView tvCastFSStatus;
    private TextView tvCastFullscreenErrorClick;
    private TextView tvCastFSChangeLanderel;
    private TextView tvCastFSExit;

    private TextView tvCastFSChangeResolution;
    private ImageView ivCastFullscreenEarphone;
    private ImageView ivCastFullscreenVolumeUp;
    private ImageView ivCastFullscreenVolumeDown;

    private ImageView ivCastFullscreenBack;
    private ImageView ivCastFullscreenPause;
    private ImageView ivCastFullscreenNext;
    private TextView tvCastFullscreenTitle;
    private TextView tvCastFSCurrentTime;
    private TextView tvCastFSDuration;
    private SeekBar sbCastFS;
    private TextView tvCastFSChooseEpisode;
    private TextView tvCastFSResolutionRight;

    private RelativeLayout rlVolumeLayoutHalf;
    private RelativeLayout rlVolumeLayoutFullScreen;
    private RelativeLayout rlVolumeLayout;
    private ImageView ivVolume;


    /**
     * Looks up every player control from mActivity, wires the click, seek and touch listeners, and
     * creates the player inside videoArea. It must run after the activity's content view holds
     * these ids. Otherwise findViewById returns null and the first setOnClickListener call throws
     * a NullPointerException. Each cast must match the view's type in the layout, or a
     * ClassCastException is thrown here.
     */
    private void initView(RelativeLayout videoArea)
    {
        btnPause = (TextView) mActivity.findViewById(R.id.btn_pause);
        ivCast = (ImageView) mActivity.findViewById(R.id.ivCast);
        btnToLandscape = (ImageView) mActivity.findViewById(R.id.btn_tolandscape);
        popTotalViewEpisode = (RelativeLayout) mActivity.findViewById(R.id.popViewEpisode);
        popRightViewEpisode = (RelativeLayout) mActivity.findViewById(R.id.rightPopViewEpisode);
        popTotalResolution = (RelativeLayout) mActivity.findViewById(R.id.popViewResolution);
        popRightResolution = (RelativeLayout) mActivity.findViewById(R.id.rightPopViewResolution);
        tvFullscreenChooseEpisode = (TextView) mActivity.findViewById(R.id.tv_choose_episode);
        rlCastHalfControlLayout = (RelativeLayout) mActivity.findViewById(R.id.castControlLayout);
        tvCastStatus = (TextView) mActivity.findViewById(R.id.tvCastStatus);
        tvCastErrorClick = (TextView) mActivity.findViewById(R.id.tvCastErrorClick);
        tvFullscreenChangeCode = (TextView) mActivity.findViewById(R.id.tv_change_resolution);
        tvTitleFullscreen = (TextView) mActivity.findViewById(R.id.tvTitleFullscreen);
        ivFullscreenPause = (ImageView) mActivity.findViewById(R.id.iv_pause_fullscreen);
        ivFullscreenNext = (ImageView) mActivity.findViewById(R.id.iv_next_fullscreen);
        ivFullscreenBack = (ImageView) mActivity.findViewById(R.id.ivFullScreenBack);
        currentTimeFullscreen = (TextView) mActivity.findViewById(R.id.tv_current_time_fullscreen);
        durationFullscreen = (TextView) mActivity.findViewById(R.id.tv_duration_time_fullscreen);
        playProgressFullscreen = (SeekBar) mActivity.findViewById(R.id.play_progress_fullscreen);
        rlFullScreenBottomLayout = (RelativeLayout) mActivity.findViewById(R.id.rlFullScreenBottomLayout);
        rlFullScreenTopLayout = (RelativeLayout) mActivity.findViewById(R.id.rlFullScreenTopLayout);
        rlThirdPartLayout = (RelativeLayout) mActivity.findViewById(R.id.rlThirdPartPlay);
        tvExitCast = (TextView) mActivity.findViewById(R.id.exit);
        tvChangeLanderelCast = (TextView) mActivity.findViewById(R.id.changeLanderel);
        tvChangeResolutionCast = (TextView) mActivity.findViewById(R.id.tvChangeResolutionCast);
        ivVolumeDown = (ImageView) mActivity.findViewById(R.id.ivVolumeDown);
        ivVolumeUp = (ImageView) mActivity.findViewById(R.id.ivVolumeUp);
        tvCurrentTimeCast = (TextView) mActivity.findViewById(R.id.currentTimeCast);
        tvDurationCast = (TextView) mActivity.findViewById(R.id.durationTimeCast);
        tvPauseCast = (TextView) mActivity.findViewById(R.id.btn_pause_cast);
        ivLandspaceCast = (ImageView) mActivity.findViewById(R.id.btn_tolandscape_cast);
        seekBarCast = (SeekBar) mActivity.findViewById(R.id.play_progress_cast);
        tvAdPause = (TextView) mActivity.findViewById(R.id.btn_ad_play);
        tvAdMute = (TextView) mActivity.findViewById(R.id.btn_ad_mute);
        tvAdLanspace = (TextView) mActivity.findViewById(R.id.btn_ad_tolandscape);
        adControlLayout = (RelativeLayout) mActivity.findViewById(R.id.adControlLayout);
        ivAdCast = (ImageView) mActivity.findViewById(R.id.btn_ad_cast);
        rlHalfScreenTopLayout = mActivity.findViewById(R.id.rlHalfScreenTopLayout);
        ivFullScreenCast = (ImageView) mActivity.findViewById(R.id.ivCastFullScreen);
        ivThirdPartCast = (ImageView) mActivity.findViewById(R.id.ivThirdPartCast);
        ivThirdPartPlay = (ImageView) mActivity.findViewById(R.id.ivThirdPartPlay);
        ivCastMore = (ImageView) mActivity.findViewById(R.id.ivCastMore);
        tvHalfScreenBack = (TextView) mActivity.findViewById(R.id.tvHalfScreenBack);
        tvCastName = (TextView) mActivity.findViewById(R.id.tvCastLanderelName);
        tvJumpThirdPart = (TextView) mActivity.findViewById(R.id.tvJumpThirdPart);
        ivThirdPartBg = (SimpleDraweeView) mActivity.findViewById(R.id.ivThirdPartBg);
        ivCastGuide = (ImageView) mActivity.findViewById(R.id.ivCastGuide);
        ivGestureGuide = (ImageView) mActivity.findViewById(R.id.ivGestureGuide);
        rlGestureLayout = (RelativeLayout) mActivity.findViewById(R.id.rlGestureLayout);
        rlLoadingLayout = (RelativeLayout) mActivity.findViewById(R.id.rlLoadingLayout);
        ivLoading = (ImageView) mActivity.findViewById(R.id.ivLoading);
        tvNoDisturb = (TextView) mActivity.findViewById(R.id.tvNoDisturb);
        rlPlayInfoTip = (RelativeLayout) mActivity.findViewById(R.id.rlPlayInfoTip);
        // Starts the loading animation on ivLoading as soon as it is found. This call has to stay
        // after the ivLoading lookup, or it would receive a null view.
        ApngImageLoader.getInstance()
                .displayApng("assets://apng/loading.png", ivLoading, new ApngImageLoader.ApngConfig(0, true, true));
        ivSpeedProgressRight = (ImageView) mActivity.findViewById(R.id.speed_progress_right);
        tvSpeedCurrentTime = (TextView) mActivity.findViewById(R.id.speed_current_time);
        tvSpeedDuration = (TextView) mActivity.findViewById(R.id.speed_duration);
        sbSpeedbar = (SeekBar) mActivity.findViewById(R.id.speed_progress);
        rlSpeedLayout = (RelativeLayout) mActivity.findViewById(R.id.speed_progress_layout);
        rlNoNetLayout = (RelativeLayout) mActivity.findViewById(R.id.rlNoNetLayout);
        rlNoWifiLayout = (RelativeLayout) mActivity.findViewById(R.id.rlNoWifiLayout);
        rlPlayErrorLayout = (RelativeLayout) mActivity.findViewById(R.id.rlPlayErrorLayout);
        tvNoNetTip = (TextView) mActivity.findViewById(R.id.tvNoNetTip);
        tvUseGprs = (TextView) mActivity.findViewById(R.id.tvUseGprs);
        ivNoWifiPlay = (ImageView) mActivity.findViewById(R.id.ivNoWifiPlay);
        ivNoNetExtend = (ImageView) mActivity.findViewById(R.id.ivNoNetExtend);
        ivNoWifiExtend = (ImageView) mActivity.findViewById(R.id.ivNoWifiExtend);
        ivNoNetRefresh = (ImageView) mActivity.findViewById(R.id.ivNoNetRefresh);
        rlNativePlayerInit = (RelativeLayout) mActivity.findViewById(R.id.nativeInitBg);
        rlPlayControlLayout = (RelativeLayout) mActivity.findViewById(R.id.playControlVideoLayout);
        llRes = (LinearLayout) mActivity.findViewById(R.id.llRes);
        llResChangeSuccess = (LinearLayout) mActivity.findViewById(R.id.llResChangeSuccess);
        tvRes = (TextView) mActivity.findViewById(R.id.tvRes);
        tvSuccessfulRes = (TextView) mActivity.findViewById(R.id.tvSuccessfulRes);
        rlVideoTipLayout = (RelativeLayout) mActivity.findViewById(R.id.rlVideoTipLayout);
        llTryWatchNeedLogin = (LinearLayout) mActivity.findViewById(R.id.llTryWatchNeedLogin);
        llTryWatchNeedBuyVip = (LinearLayout) mActivity.findViewById(R.id.llTryWatchNeedBuyVip);
        rlLoginNow = (RelativeLayout) mActivity.findViewById(R.id.rlLoginNow);
        rlUseNow = (RelativeLayout) mActivity.findViewById(R.id.rlUseNow);
        llLoginNeedTicket = (LinearLayout) mActivity.findViewById(R.id.llLoginNeedTicket);
        llNoLoginNeedTicket = (LinearLayout) mActivity.findViewById(R.id.llNoLoginNeedTicket);
        llNeedBuy = (LinearLayout) mActivity.findViewById(R.id.llNeedBuy);
        tvLoginNow = (TextView) mActivity.findViewById(R.id.tvLoginNow);
        tvUseNow = (TextView) mActivity.findViewById(R.id.tvUseNow);
        tvLoginVip = (TextView) mActivity.findViewById(R.id.tvLoginVip);
        tvUseTicket = (TextView) mActivity.findViewById(R.id.tvUseTicket);
        tvTicketsLeftTryEnd = (TextView) mActivity.findViewById(R.id.tvTicketsLeftTryEnd);
        rlCastFullscreenLayout = (RelativeLayout) mActivity.findViewById(R.id.castFullscreenControlLayout);
        tvCastFSName = (TextView) mActivity.findViewById(R.id.tvCastFullscreenLanderelName);
        tvCastFSStatus = (TextView) mActivity.findViewById(R.id.tvCastFullscreenStatus);
        tvCastFullscreenErrorClick = (TextView) mActivity.findViewById(R.id.tvCastFullscreenErrorClick);
        tvCastFSChangeLanderel = (TextView) mActivity.findViewById(R.id.changeFullscreenLanderel);
        tvCastFSExit = (TextView) mActivity.findViewById(R.id.castFSExit);
        tvCastFSChangeResolution = (TextView) mActivity.findViewById(R.id.tvCastFSChangeResolution);
        ivCastFullscreenEarphone = (ImageView) mActivity.findViewById(R.id.ivCastFullscreenEarphone);
        ivCastFullscreenVolumeUp = (ImageView) mActivity.findViewById(R.id.ivVolumeUpFullscreen);
        ivCastFullscreenVolumeDown = (ImageView) mActivity.findViewById(R.id.ivVolumeDownFullscreen);
        ivCastFullscreenBack = (ImageView) mActivity.findViewById(R.id.ivCastFullScreenBack);
        tvCastFullscreenTitle = (TextView) mActivity.findViewById(R.id.tvCastTitleFullscreen);
        ivCastFullscreenPause = (ImageView) mActivity.findViewById(R.id.iv_cast_pause_fullscreen);
        ivCastFullscreenNext = (ImageView) mActivity.findViewById(R.id.iv_cast_next_fullscreen);
        tvCastFSCurrentTime = (TextView) mActivity.findViewById(R.id.tv_cast_current_time_fullscreen);
        tvCastFSDuration = (TextView) mActivity.findViewById(R.id.tv_cast_duration_time_fullscreen);
        tvCastFSChooseEpisode = (TextView) mActivity.findViewById(R.id.tv_cast_choose_episode);
        tvCastFSResolutionRight = (TextView) mActivity.findViewById(R.id.tv_cast_change_resolution);
        sbCastFS = (SeekBar) mActivity.findViewById(R.id.play_cast_fullscreen_progress_fullscreen);
        rlNativeCanUseTicket = (RelativeLayout) mActivity.findViewById(R.id.rlNativeCanUseTicket);
        rlNativeNeedLogin = (RelativeLayout) mActivity.findViewById(R.id.rlNativeNeedLogin);
        rlLoginNoTicket = (RelativeLayout) mActivity.findViewById(R.id.rlNativeLoginNoTicket);
        rlNormalMem = (RelativeLayout) mActivity.findViewById(R.id.rlNativeNormalMem);
        ivUseTicketBtn = (ImageView) mActivity.findViewById(R.id.ivUseTicketBtn);
        ivLoginBtn = (ImageView) mActivity.findViewById(R.id.ivLoginBtn);
        tvNeedLoginVip = (TextView) mActivity.findViewById(R.id.tvNeedLoginVip);
        tvNormalMem = (TextView) mActivity.findViewById(R.id.tvNormalMem);
        tvNeedPay = (TextView) mActivity.findViewById(R.id.tvNeedPay);
        ivUseTicketExpend = (ImageView) mActivity.findViewById(R.id.ivUseTicketExpend);
        ivLoginExtend = (ImageView) mActivity.findViewById(R.id.ivLoginExtend);
        ivLoginNoTicketExtend = (ImageView) mActivity.findViewById(R.id.ivLoginNoTicketExtend);
        ivNormalMemExtend = (ImageView) mActivity.findViewById(R.id.ivNormalMemExtend);
        rlVolumeLayoutHalf = (RelativeLayout) mActivity.findViewById(R.id.rlVolumeLayoutHalf);
        rlVolumeLayoutFullScreen = (RelativeLayout) mActivity.findViewById(R.id.rlVolumeLayoutFullScreen);
        rlVolumeLayout = (RelativeLayout) mActivity.findViewById(R.id.rlVolumeLayout);
        ivVolume = (ImageView) mActivity.findViewById(R.id.ivVolume);

        // Every control below reports to this object's onClick. A view added here also needs a
        // matching case there, or its clicks do nothing.
        ivNoNetRefresh.setOnClickListener(this);
        tvCastErrorClick.setOnClickListener(this);
        tvCastFullscreenErrorClick.setOnClickListener(this);
        tvLoginNow.setOnClickListener(this);
        tvUseNow.setOnClickListener(this);
        tvLoginVip.setOnClickListener(this);
        tvUseTicket.setOnClickListener(this);
        ivUseTicketBtn.setOnClickListener(this);
        ivLoginBtn.setOnClickListener(this);
        ivNoNetExtend.setOnClickListener(this);
        ivNoWifiExtend.setOnClickListener(this);
        ivNoWifiPlay.setOnClickListener(this);
        ivCastFullscreenNext.setOnClickListener(this);
        tvCastFSResolutionRight.setOnClickListener(this);
        tvCastFSChooseEpisode.setOnClickListener(this);
        ivCastFullscreenPause.setOnClickListener(this);
        ivCastFullscreenBack.setOnClickListener(this);
        ivCastFullscreenVolumeDown.setOnClickListener(this);
        ivCastFullscreenVolumeUp.setOnClickListener(this);
        ivCastFullscreenEarphone.setOnClickListener(this);
        tvCastFSChangeResolution.setOnClickListener(this);
        tvCastFSExit.setOnClickListener(this);
        tvCastFSChangeLanderel.setOnClickListener(this);
        tvHalfScreenBack.setOnClickListener(this);
        ivCastMore.setOnClickListener(this);
        ivThirdPartPlay.setOnClickListener(this);
        ivThirdPartCast.setOnClickListener(this);
        ivFullScreenCast.setOnClickListener(this);
        ivAdCast.setOnClickListener(this);
        tvAdLanspace.setOnClickListener(this);
        tvAdMute.setOnClickListener(this);
        tvAdPause.setOnClickListener(this);
        ivLandspaceCast.setOnClickListener(this);
        tvPauseCast.setOnClickListener(this);
        ivVolumeUp.setOnClickListener(this);
        ivVolumeDown.setOnClickListener(this);
        tvChangeResolutionCast.setOnClickListener(this);
        tvChangeLanderelCast.setOnClickListener(this);
        tvExitCast.setOnClickListener(this);
        tvFullscreenChooseEpisode.setOnClickListener(this);
        tvFullscreenChangeCode.setOnClickListener(this);
        ivFullscreenPause.setOnClickListener(this);
        ivFullscreenNext.setOnClickListener(this);
        ivFullscreenBack.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnToLandscape.setOnClickListener(this);
        popTotalViewEpisode.setOnClickListener(this);
        popRightViewEpisode.setOnClickListener(this);
        ivCast.setOnClickListener(this);
        popTotalResolution.setOnClickListener(this);
        ivCastGuide.setOnClickListener(this);
        rlGestureLayout.setOnClickListener(this);
        ivUseTicketExpend.setOnClickListener(this);
        ivLoginExtend.setOnClickListener(this);
        ivLoginNoTicketExtend.setOnClickListener(this);
        ivNormalMemExtend.setOnClickListener(this);

        rlHalfScreenBottomLayout = mActivity.findViewById(R.id.rlHalfScreenBottomLayout);

        playLoadingView = mActivity.findViewById(R.id.playLoadingView);

        currentTime = (TextView) mActivity.findViewById(R.id.currentTime);
        durationTime = (TextView) mActivity.findViewById(R.id.durationTime);

        playProgress = (SeekBar) mActivity.findViewById(R.id.play_progress);
        // The half-screen and fullscreen bars each get their own MySeekBarListener instance, so
        // dragging either one seeks local playback the same way.
        playProgress.setOnSeekBarChangeListener(new MySeekBarListener());
        playProgressFullscreen.setOnSeekBarChangeListener(new MySeekBarListener());
        // The cast bars use MyCastSeekBarListener instead, so their seeks are handled as cast
        // seeks rather than local player seeks.
        seekBarCast.setOnSeekBarChangeListener(new MyCastSeekBarListener());
        sbCastFS.setOnSeekBarChangeListener(new MyCastSeekBarListener());

        // nativePlayerListener must already be set when initView runs. Its instance is passed here
        // as the player's listener.
        qyVideoPlayer = new QYVideoPlayerSimple(mActivity, nativePlayerListener.getListenerInstance(),
                videoArea);
        // Index 0 puts the video view beneath every child videoArea already has, so the control
        // and tip overlays stay drawn on top of the video.
        videoArea.addView(qyVideoPlayer.getVideoView(), 0);

        // The tip layer starts hidden. The ad controls match isADPlaying as it is when initView
        // runs, and later changes must update them separately.
        rlVideoTipLayout.setVisibility(View.GONE);
        adControlLayout.setVisibility(isADPlaying ? View.VISIBLE : View.GONE);

        gestureOnTouchListener = new GestureOnTouchListener(mActivity);
        // Only these three layouts get gesture handling. The overlays below get their own
        // listeners that decide whether to swallow touches.
        rlCastHalfControlLayout.setOnTouchListener(gestureOnTouchListener);
        rlCastFullscreenLayout.setOnTouchListener(gestureOnTouchListener);
        rlPlayControlLayout.setOnTouchListener(gestureOnTouchListener);
        // Overlay layers consume touches so they do not reach the player controls below
        adControlLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Touches are swallowed only while an ad plays. Otherwise they fall through to the
                // views beneath the ad layer.
                return isADPlaying;
            }
        });
        rlNoNetLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Always consumes. A child such as ivNoNetRefresh still gets its clicks, because a
                // child that handles a touch keeps this listener from seeing it.
                return true;
            }
        });
        rlNoWifiLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Consumes only while not on Wi-Fi. Once isWifiConnected is true, touches pass
                // through even if the layer is still visible.
                return !isWifiConnected;
            }
        });
        rlThirdPartLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Always consumes, so nothing under the third-party layer reacts while it is
                // shown. Its play and cast buttons still receive their own clicks.
                return true;
            }
        });
        rlVolumeLayoutHalf.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Always consumes, so touches on the half-screen volume panel never reach the
                // gesture listener underneath.
                return true;
            }
        });
        rlVolumeLayoutFullScreen.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Same as the half-screen volume panel, for the fullscreen one.
                return true;
            }
        });
        rlNativeCanUseTicket.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Ticket and login layers always consume touches. Only their own buttons can be
                // pressed while one is shown.
                return true;
            }
        });
        rlNativeNeedLogin.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Always consumes, like the other ticket and login layers.
                return true;
            }
        });
        rlLoginNoTicket.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Always consumes, like the other ticket and login layers.
                return true;
            }
        });
        rlNormalMem.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Always consumes, like the other ticket and login layers.
                return true;
            }
        });

        // Show the cast guide only once, hiding it again after five seconds
        if (!PreferenceUtil.getmInstance().getCasted())
        {
            // The flag is stored before the guide is shown, so the guide never appears again even
            // if the screen is closed before the five-second timer fires.
            PreferenceUtil.getmInstance().setCasted(true);
            ivCastGuide.setVisibility(View.VISIBLE);
            // The Runnable is posted on the view itself, so it runs on the UI thread. The guide
            // can also be dismissed earlier by a click, since ivCastGuide reports to onClick.
            ivCastGuide.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    ivCastGuide.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

}
