package com.telledex.tvguophoneapp.view;
import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.handler.PlayerUIHandler;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.interfaces.IContentBuyListener;
import com.telledex.tvguophoneapp.interfaces.IUserInfoListener;
import com.telledex.tvguophoneapp.interfaces.IVideoInfoListener;
import com.telledex.tvguophoneapp.interfaces.IVideoViewClickListener;
import com.telledex.tvguophoneapp.login.QiyiLoginManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.model.SwitchResListInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.tool.VideoInfoRequest;
import com.video.qiyi.sdk.v2.player.QYVideoPlayerSimple;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.TrialWatchingData;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.basecore.utils.StringUtils;

import tv.landerel.androidphone.R;

public class NativePlayerVideoView implements View.OnClickListener {

    private Activity mActivity;
    private boolean isFullScreen = false;
    /**
     * Static, so the cast state is shared by every instance of this view.
     */
    public static boolean isCasted = false;

    private ImageView ivCastGuide; // 投屏引导图标
    private SeekBar seekBarCast;
    private View rlHalfScreenTopLayout;
    private RelativeLayout rlFullScreenTopLayout;
    private View rlHalfScreenBottomLayout;
    private RelativeLayout rlFullScreenBottomLayout;
    private PlayerUIHandler playerUIHandler;
    private SeekBar playProgress;
    private TextView currentTime;
    private TextView durationTime;
    private ImageView ivCastFullscreenEarphone;
    private SeekBar sbCastFS;
    private SeekBar playProgressFullscreen;
    private TextView currentTimeFullscreen;
    private TextView durationFullscreen;
    private boolean isADPlaying = false;
    private TextView tvHalfScreenBack;
    private TextView tvFullscreenChooseEpisode;
    private RelativeLayout videoArea;

    private RelativeLayout rlNativePlayerInit;
    private RelativeLayout rlNativeCanUseTicket;
    private RelativeLayout rlLoginNoTicket;
    private RelativeLayout rlNormalMem;
    private TextView tvTicketsLeftTryEnd;

    private TextView tvNormalMem;
    private TextView tvNeedLoginVip;
    private RelativeLayout rlNativeNeedLogin;
    private QYVideoPlayerSimple qyVideoPlayer;
    private RelativeLayout rlPlayInfoTip;
    private boolean isFilm = false;

    private String aid;
    private String tvid;
    private BuyInfo buyInfo;
    private IVideoViewClickListener iVideoViewClickListener;
    private RelativeLayout rlPlayErrorLayout;
    private RelativeLayout rlNoWifiLayout;
    private RelativeLayout rlNoNetLayout;
    private TextView tvFullscreenChangeCode;
    /**
     * Created up front so initCurrentRate can fill its fields without a null check.
     */
    private SwitchResListInfo localRes = new SwitchResListInfo();
    private TextView tvSpeedDuration;
    private TextView tvSpeedCurrentTime;
    private SeekBar sbSpeedbar;
    private RelativeLayout popTotalResolution;
    private RelativeLayout popTotalViewEpisode;
    /**
     * Start time of the current reporting interval, reset at each play-time report.
     */
    private long playTimeSincePlay = System.currentTimeMillis();
    private boolean isFifteenSend = false;
    private boolean isSixtySend = false;
    private boolean isLeftTipShowing = false;
    private boolean isRightTipShowing = false;
    private TrialWatchingData trialWatchingData;
    private VideoInfoRequest videoInfoRequest;


    private class IUserInfoListenerImpl implements IUserInfoListener {

        @Override
        public void userInfoCallback(int couponCount) {
            LogUtil.e("MyVersion50", "user info callback<<-------------" + couponCount);
            leftTicket = Integer.toString(couponCount);

        }

    }


    private class IVideoInfoListenerImpl implements IVideoInfoListener {

        @Override
        public void videoInfoCallback(String videoType) {
            NativePlayerVideoView.this.videoType = videoType;
        }
    }


    private class IContentBuyListenerImpl implements IContentBuyListener {

        @Override
        public void contentBuyInfoCallback(String leftCoupon, String vodCouponCount, int contentBuyCategory) {

            leftTicket = leftCoupon;
            vodTicketCount = vodCouponCount;
            // Category 1 upgrades the type to "3" only when it is still "0". Categories 2 and 3
            // overwrite any value, and other categories leave videoType unchanged.
            if (contentBuyCategory == 1 && "0".equals(videoType)) {
                videoType = "3";
            } else if (contentBuyCategory == 2) {
                videoType = "1";
            } else if (contentBuyCategory == 3) {
                videoType = "3";
            }
        }

    }


    /**
     * The flag change takes effect only once the attributes are written back to the window.
     */
    private void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mActivity.getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams attr = mActivity.getWindow().getAttributes();
            attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mActivity.getWindow().setAttributes(attr);
        }
    }


    private int getVideoViewHeight() {

        int height = 0;
        if (isFullScreen) {

            height = getCurrentHeight();
        } else {
            // 半屏模式下，视频田控件的高度通过当前视频控件的宽度所计算得到
            int width = getCurrentWith();
            // Half-screen height keeps a 16:9 frame from the width using integer math. For
            // example, 1080 * 9 / 16 = 607, with the .5 dropped.
            height = width * 9 / 16;

        }
        return height;
    }


    private void setVideoHeightFullscreen() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoArea.getLayoutParams();
        layoutParams.height = getVideoViewHeight();
        videoArea.setLayoutParams(layoutParams);
    }

    /**
     * Activity控制是否为电影还是电视剧
     *
     * @param isFilm 是否为电影，true表示为电影，false表示为电视剧
     */
    public void setChannel(boolean isFilm) {
        this.isFilm = isFilm;
    }


    /**
     * 控制Video主界面进入全屏或半屏模式
     *
     */
    public void initViewForFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;//true为全屏，false为半屏
        sendActionPingBack(11, isFullScreen ? 1 : 0);
        // The height is applied before the ad/cast early return, so the cast view is resized too.
        setVideoHeightFullscreen();

        // While an ad plays or content is cast, the cast view replaces the normal bars, and the
        // full/half bar toggling below is skipped.
        if (isADPlaying || isCasted) {
            initCastView();
            return;
        } else {
            showPanel();
        }
        if (isFullScreen) {
            // 进入全屏模式
            CommonDialogManager.getInstance().dismissControllerViewDeeply();
            CommonDialogManager.getInstance().dismissUseTicketDialog();
            CommonDialogManager.getInstance().dismissNoAvailableDeviceView();
            ivCastGuide.setVisibility(View.GONE);
            rlHalfScreenBottomLayout.setVisibility(View.GONE);
            rlHalfScreenTopLayout.setVisibility(View.GONE);
            
            // The control bars stay hidden while either side tip or the play-info tip is on
            // screen, so they don't cover it.
            if (!isRightTipShowing && !isLeftTipShowing && rlPlayInfoTip.getVisibility() == View.GONE) {
                rlFullScreenBottomLayout.setVisibility(View.VISIBLE);
                rlFullScreenTopLayout.setVisibility(View.VISIBLE);
            }
            if (shouldBackBtnHide()) { // 可以隐藏返回键
                tvHalfScreenBack.setVisibility(View.GONE);
            }

            tvFullscreenChooseEpisode.setVisibility(isFilm ? View.GONE : View.VISIBLE);
        } else {
            // 进入半屏模式
            CommonDialogManager.getInstance().dismissNoAvailableDeviceFullScreen();
            if (!isRightTipShowing && !isLeftTipShowing && rlPlayInfoTip.getVisibility() == View.GONE) {
                rlHalfScreenBottomLayout.setVisibility(View.VISIBLE);
            }
            if (!isCasted) {
                rlHalfScreenTopLayout.setVisibility(View.VISIBLE);
            }
            rlFullScreenBottomLayout.setVisibility(View.GONE);
            rlFullScreenTopLayout.setVisibility(View.GONE);

            popTotalViewEpisode.setVisibility(View.GONE);
            popTotalResolution.setVisibility(View.GONE);

        }
    }

    /**
     * 得到播放器的实例，用以控制播放相关
     *
     * @return QYVideoPlayerSimple
     */
    public QYVideoPlayerSimple getNativeVideoPlayer() {
        return qyVideoPlayer;
    }


    private void netErrorLayoutHide() {
        rlPlayErrorLayout.setVisibility(View.GONE);
        rlNoWifiLayout.setVisibility(View.GONE);
        rlNoNetLayout.setVisibility(View.GONE);
    }

    /**
     * 刷新耳机按钮的显示状态
     *
     */

    public void refreshEarPhoneUi(int flag) {
        // Only flag 1 shows the pressed icon. Any other value shows the normal one.
        if (flag == 1) {
            ivCastFullscreenEarphone.setBackgroundResource(R.drawable.cast_fullscreen_earphone_pressed);
        } else {
            ivCastFullscreenEarphone.setBackgroundResource(R.drawable.cast_fullscreen_earphone);
        }
    }


    /**
     * 播放器开始进行初始化播放
     */

    public void onPrepared() {
        sendPlayStartPingBack(true, "");
        if (mActivity instanceof VideoNativeDetailActivity) {
            ((VideoNativeDetailActivity) mActivity).resetLoginOutFlag();
        }
        // Dropping message 66 before setup and re-posting 58 after removing it keeps at most one
        // of each pending.
        playerUIHandler.removeMessages(66);
        initVRSRequest();
        //Play_rel 1
        sendPlayRelatePingBack("1", "0");
        sendPingBackDelayedFifteen();
        // The cast binds before the multiply, so the stored value is cut to an int first and then
        // scaled by 1000; a stored 95 becomes 95000. Only a value above zero brings up the
        // continue tip.
        int lastposition =  (int) Utils.readProgressIqiyiVideo(tvid)*1000;
        LogUtil.e("MyVersion50", "read progress from sql onPrepared: "+lastposition+" tvid: "+tvid);
        if(lastposition>0){
            presentContinueTip(lastposition);
        }
        updateIqiyiHistory();
        showPanel();
        netErrorLayoutHide();
        initCurrentRate();
        playerUIHandler.removeMessages(58);
        playerUIHandler.sendEmptyMessage(58);
        buyInfo = qyVideoPlayer.getBuyInfo();
        // 整个显示初始化
        rlNativePlayerInit.setVisibility(View.GONE);
        // 进度条初始化
        playProgress.setMax(qyVideoPlayer.getDuration());
        playProgressFullscreen.setMax(qyVideoPlayer.getDuration());
        seekBarCast.setMax(qyVideoPlayer.getDuration());
        sbCastFS.setMax(qyVideoPlayer.getDuration());
        sbSpeedbar.setMax(qyVideoPlayer.getDuration());
        tvSpeedDuration.setText(StringUtils.stringForTime(qyVideoPlayer.getDuration()));
        durationTime.setText(StringUtils.stringForTime(qyVideoPlayer.getDuration()));
        durationFullscreen.setText(StringUtils.stringForTime(qyVideoPlayer.getDuration()));
        //自动循环
        qyVideoPlayer.setAutoReplay(true);
        qyVideoPlayer.setMute(false);
        sendProgressUpdateDelayed();
        showCodeRate();
        updatePausePlayView(false);
        if (iVideoViewClickListener != null) {
            iVideoViewClickListener.onVideoPrepare();
        }
        if (mActivity instanceof VideoNativeDetailActivity) {
            ((VideoNativeDetailActivity) mActivity).setIsVideoPrepared(true);
        }

    }

    /**
     * Removing before posting keeps exactly one pending progress tick, even when called
     * repeatedly.
     */
    private void sendProgressUpdateDelayed() {
        if (playerUIHandler != null) {
            playerUIHandler.removeMessages(3);
            //1秒更新一次进度条
            playerUIHandler.sendEmptyMessageDelayed(3, 1000);
        }
    }

    /**
     * 开始播放时，延迟15秒报第一次播放时长PingBack
     */


    private void sendPingBackDelayedFifteen() {
        // Play-time reporting steps through three stages that share playTimeSincePlay and the
        // flags: a 15 s delay (message 63), then 60 s (message 64), then every 120 s (message 65).
        // Nothing here resets isFifteenSend or isSixtySend, so a later onPrepared resumes at the
        // stage already reached instead of re-sending the 15 s report.
        clearMessage();
        playTimeSincePlay = System.currentTimeMillis();
        //3种情况，一次、二次、T
        //一次
        if(!isFifteenSend){
        	playerUIHandler.sendEmptyMessageDelayed(63,
                    15 * 1000);
        }else{
        	sendPingBackDelayedSixty();
        }
       
    }

    /**
     * 报15秒的播放时长PingBack，并延迟60秒进行第二次报PingBack
     */


    public void sendPingBackDelayedSixty() {
        // Three cases. If the 15 s report is still unsent, send it and arm the 60 s timer. If only
        // the 60 s report is unsent, re-arm that timer without reporting. Otherwise, move on to
        // the 120 s loop.
        clearMessage();
        //二次
        if(!isFifteenSend){
            sendPlayRelatePingBack("2", "15");
            isFifteenSend = true;
            playTimeSincePlay = System.currentTimeMillis();
             playerUIHandler.sendEmptyMessageDelayed(64,
                            60 * 1000);
        }
        else if (!isSixtySend) {
            playerUIHandler.sendEmptyMessageDelayed(64,
                    60 * 1000);
        } else {
            sendPingBackDelayedHundred();
        }
    }

    /**
     * 报60秒的播放时长PingBack，之后每隔120秒循环报T的PingBack
     */

    public void sendPingBackDelayedHundred() {
        // The "60" report goes out once. Every later pass only re-arms the 120 s timer.
        clearMessage();
        if(!isSixtySend) {
            isSixtySend = true;
            playTimeSincePlay = System.currentTimeMillis();
            //T
            sendPlayRelatePingBack("2", "60");
        }
        playerUIHandler.sendEmptyMessageDelayed(65,
                        120 * 1000);

    }


    public void sendPingBackCirculate(){

        // playTimeSincePlay is reset at each report, so it measures time since the last report,
        // not since playback began.
        clearMessage();
        playTimeSincePlay = System.currentTimeMillis();
        //T
        sendPlayRelatePingBack("2", "120");
        sendPingBackDelayedHundred();
        
    }
    
    /**
     * Clearing all three stage messages before arming one keeps a single reporting timer pending.
     */
    private void clearMessage(){

        playerUIHandler.removeMessages(63);
        playerUIHandler.removeMessages(64);
        playerUIHandler.removeMessages(65);
        
    }

    /**
     * 通过VRS接口获取VIP信息等初始化
     */

    private void initVRSRequest() {

        IUserInfoListenerImpl userInfoListenerImpl = new IUserInfoListenerImpl();
        IVideoInfoListenerImpl videoInfoListenerImpl = new IVideoInfoListenerImpl();
        // VIP and coupon info is fetched only for films. The request object is reused, with aid
        // refreshed first, and new listeners are passed on each call.
        if (isFilm) {
            if (videoInfoRequest == null) {
                videoInfoRequest = new VideoInfoRequest(playerUIHandler, mActivity.getString(R.string.use_ticket_failed), aid, new IContentBuyListenerImpl());
                videoInfoRequest.requestUserInfo(userInfoListenerImpl);
                videoInfoRequest.requestVideoInfo(videoInfoListenerImpl, tvid, aid);
            } else {
                videoInfoRequest.setAid(aid);
                videoInfoRequest.requestUserInfo(userInfoListenerImpl);
                videoInfoRequest.requestVideoInfo(videoInfoListenerImpl, tvid, aid);
            }

        }
    }

   private void showCodeRate() {
    }


    private void initCurrentRate() {
        try {

            // The bit-rate text is set through runOnUiThread, and any exception here is only
            // printed, leaving the previous label.
            if (qyVideoPlayer.getCurrentCodeRateInfo() != null) {
                PlayerRate currentRate = qyVideoPlayer.getCurrentCodeRateInfo().getCurrentBitRate();
                localRes.mResId = currentRate.getRate();
                localRes.mResName = currentRate.getDescription();
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        tvFullscreenChangeCode.setText(localRes.mResName);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 试看结束后的显示
     */

    public void trySeeCompleted(BuyInfo buyInfo) {
        this.buyInfo = buyInfo;
        // History is moved to the trial end time, or to 0 when no trial data is held.
        updateIqiyiHistoryTo(trialWatchingData!=null?trialWatchingData.trysee_endtime:0);
        tvHalfScreenBack.setVisibility(View.VISIBLE); // 半屏显示返回键
        // Result codes for message 36, read by trySeeUiDisplay: 6 means content category 1; 1
        // means not logged in; 2 means a valid coupon; 5 means vipType 0; 3 means any other
        // logged-in user. arg2 = 101 marks category 3 for the coupon-specific texts.
        Message messageTryEnd = playerUIHandler.obtainMessage(36);
        videoOnStop();
        if (buyInfo.contentCategory == 1) {
            messageTryEnd.arg1 = 6;
            playerUIHandler.sendMessage(messageTryEnd);
        }
        else {
            // 用户未登录
            if (!QiyiLoginManager.getInstance().isLogin()) {
                messageTryEnd.arg1 = 1;
                if (buyInfo.contentCategory == 3) {
                    messageTryEnd.arg2 = 101;
                }
                playerUIHandler.sendMessage(messageTryEnd);

            }
            // 用户已登录
            else {// 有优惠券
                if (buyInfo.hasValidCoupon) {
                    messageTryEnd.arg1 = 2;
                    playerUIHandler.sendMessage(messageTryEnd);
                }
                // 没有优惠券
                else {

                    if (buyInfo.vipType == 0) {
                        messageTryEnd.arg1 = 5;
                        if (buyInfo.contentCategory == 3) {
                            messageTryEnd.arg2 = 101;
                        }
                        playerUIHandler.sendMessage(messageTryEnd);

                    } else {
                        messageTryEnd.arg1 = 3;
                        playerUIHandler.sendMessage(messageTryEnd);
                    }
                }

            }
        }
    }

    /**
     * Only codes 1, 2, 3, 5 and 6 show a layout. Any other code just hides the panel and all
     * trial-end layouts.
     */
    public void trySeeUiDisplay(int uiType, int moreArg) {
        hiddenPanel();
        hideAllTrySeeLayout();
        switch (uiType) {
            // 未登录
            case 1:
                if (moreArg == 101) {
                    tvNeedLoginVip.setText(mActivity.getString(R.string.not_login_use_ticket_video));
                } else {
                    tvNeedLoginVip.setText(mActivity.getString(R.string.not_login_vip_video));
                }
                rlNativeNeedLogin.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Falls back to "4" as the shown count when no BuyInfo has been received.
                tvTicketsLeftTryEnd.setText(String.format(mActivity.getString(R.string.ticket_left), buyInfo == null ? "4"
                        : buyInfo.leftCoupon));
                rlNativeCanUseTicket.setVisibility(View.VISIBLE);
                //已登录，有优惠券
                break;
            case 3:
                rlLoginNoTicket.setVisibility(View.VISIBLE);
                //登录，无优惠券
                showNoTicketDialog();

                break;
            case 5:
                if (moreArg == 101) {
                    tvNormalMem.setText(mActivity.getString(R.string.login_use_ticket_video));
                } else {
                    tvNormalMem.setText(mActivity.getString(R.string.login_vip_video));
                }
                rlNormalMem.setVisibility(View.VISIBLE);
                break;
            case 6:
                tvNormalMem.setText(mActivity.getString(R.string.need_pay_try_end));
                rlNormalMem.setVisibility(View.VISIBLE);

                break;
        }

    }

    private void showNoTicketDialog() {
        CommonDialogManager.getInstance().showNoTitleDialog(mActivity, mActivity.getString(R.string.no_ticket),
                1, "", mActivity.getString(R.string.video_chooser_know_text), new DialogOnClickInterface() {

                    @Override
                    public void onClick(View v) {
                        LogUtil.e("MyVersion50", "no ticket click.");

                    }
                });
        // Text colour is adjusted only when the manager holds a dialog instance.
        if (null != CommonDialogManager.getInstance().getNoTitleDialog()) {
            CommonDialogManager.getInstance().getNoTitleDialog().setBottomTextColor();
        }
    }

    private void hideAllTrySeeLayout() {
        rlNativeNeedLogin.setVisibility(View.GONE);
        this.rlNativeCanUseTicket.setVisibility(View.GONE);
        this.rlLoginNoTicket.setVisibility(View.GONE);
        this.rlNormalMem.setVisibility(View.GONE);
    }

    /**
     * Skipped while casting. The 1 s loop re-arms only after a full update, so a null player or an
     * exception stops it until sendProgressUpdateDelayed is called again.
     */
    public void updateProgress() {
        if (!isCasted) {
            try {
                if (qyVideoPlayer != null) {

                    sbSpeedbar.setProgress(qyVideoPlayer.getCurrentPosition());
                    tvSpeedDuration.setText(StringUtils.stringForTime(qyVideoPlayer.getDuration()));
                    tvSpeedCurrentTime.setText(StringUtils.stringForTime(qyVideoPlayer.getCurrentPosition()));

                    playProgress.setProgress(qyVideoPlayer.getCurrentPosition());
                    playProgressFullscreen.setProgress(qyVideoPlayer.getCurrentPosition());
                    currentTime.setText(StringUtils.stringForTime(qyVideoPlayer.getCurrentPosition()));
                    currentTimeFullscreen.setText(StringUtils.stringForTime(qyVideoPlayer.getCurrentPosition()));
                    durationTime.setText(StringUtils.stringForTime(qyVideoPlayer.getDuration()));
                    durationFullscreen.setText(StringUtils.stringForTime(qyVideoPlayer.getDuration()));
                    sendProgressUpdateDelayed();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


}
