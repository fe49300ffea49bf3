package com.telledex.tvguophoneapp.view;
import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.iqiyi.passportsdk.PassportUtil;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.handler.PlayerUIHandler;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.interfaces.IVideoViewClickListener;
import com.telledex.tvguophoneapp.login.QiyiLoginManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.SwitchResListInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.video.qiyi.sdk.v2.player.QYVideoPlayerSimple;
import java.util.List;
import org.teldetix.video.mode.TrialWatchingData;

import tv.landerel.androidphone.R;

/**
 * Drives the native player's overlay views: half- and full-screen controller bars, trial-watching
 * tips, the resolution-switch tip, the loading layer, ad controls and the casting device picker.
 */
public class NativePlayerVideoView implements View.OnClickListener {

    private Activity mActivity;
    private IVideoViewClickListener iVideoViewClickListener;
    private PlayerUIHandler playerUIHandler;
    private QYVideoPlayerSimple qyVideoPlayer;
    private View rlHalfScreenBottomLayout, rlHalfScreenTopLayout, playLoadingView;
    private RelativeLayout rlFullScreenBottomLayout, rlFullScreenTopLayout, rlVideoTipLayout,
                           rlNoNetLayout, rlNoWifiLayout, rlPlayErrorLayout, rlNormalMem,
                           rlNativeNeedLogin, rlLoginNoTicket, rlNativeCanUseTicket,
                           rlNativePlayerInit, popTotalResolution, popTotalViewEpisode,
                           rlLoadingLayout, videoArea, rlPlayInfoTip;
    private LinearLayout llTryWatchNeedLogin, llTryWatchNeedBuyVip, llLoginNeedTicket,
                         llNoLoginNeedTicket, llRes, llNeedBuy, llResChangeSuccess;
    private RelativeLayout rlLoginNow, rlUseNow, adControlLayout;
    private boolean isFullScreen = false, isADPlaying = false;
    private TextView tvHalfScreenBack, tvRes, tvSuccessfulRes, tvNeedPay;
    private boolean isFilm = false, needRefreshVideo = false;
    private boolean isWifiConnected;
    private boolean isSwitchingRes = false;
    private SwitchResListInfo localRes = new SwitchResListInfo();
    private String fc;
    private String siteId;
    private String tvid;
    private int epsiode;
    /**
     * Set when the object is built. showLoadingLayout reports the whole seconds elapsed since
     * then.
     */
    private long playTimeSincePlay = System.currentTimeMillis();
    private boolean isLoading = false;
    private boolean isGprsConnected;
    private boolean isLeftTipShowing = false, isRightTipShowing = false;
    private TrialWatchingData trialWatchingData;
    private boolean isNeedTicket = false;
    private long tm1;
    private DeviceListChooseView wholeWebCastChooseView;
    private List<Device> deviceList;
    private Device currentDevice;
    /**
     * Static, so every instance shares one casting state.
     */
    public static boolean isCasted = false;
    private long timeContinuePlayTip;
    private DeviceListChooseView.DeviceOnItemClickListener deviceOnItemClickListener = new DeviceListChooseView.DeviceOnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            deviceItemClick(position);
        }
    };

    private void hideAllControllerBar(){
        rlHalfScreenBottomLayout.setVisibility(View.GONE);
        rlFullScreenBottomLayout.setVisibility(View.GONE);
        rlFullScreenTopLayout.setVisibility(View.GONE);
    }

    public void hiddenPanel() {
        // If the native player is not active and nothing is cast, the only change is to drop the
        // half-screen bottom bar while a tip is on screen.
        if(!getNativePlayerState() && !isCasted) {
            LogUtil.e("MyVersion50","hide blocked <<<<<<<<<<<");
            if(rlVideoTipLayout.getVisibility() == View.VISIBLE || rlPlayInfoTip.getVisibility() == View.VISIBLE){
                rlHalfScreenBottomLayout.setVisibility(View.GONE);
            }
        } else {
            if(isFullScreen && shouldBackBtnHide()){
                tvHalfScreenBack.setVisibility(View.GONE);
            }else {
                tvHalfScreenBack.setVisibility(View.VISIBLE);
            }
            // While cast, the local video surface is hidden in both this method and showPanel.
            if(isCasted && qyVideoPlayer!=null){
                qyVideoPlayer.getVideoView().setVisibility(View.GONE);
            }else if (qyVideoPlayer != null){
                qyVideoPlayer.getVideoView().setVisibility(View.VISIBLE);
            }
            if (isCasted) {
                rlHalfScreenTopLayout.setVisibility(View.GONE);
            }
            if (isADPlaying || isCasted) {
                rlFullScreenTopLayout.setVisibility(View.GONE);
                rlFullScreenBottomLayout.setVisibility(View.GONE);
                rlHalfScreenBottomLayout.setVisibility(View.GONE);

            }

            // The continue-play tip stays up for 3 s after timeContinuePlayTip. Setting that field
            // to 0 puts every call outside the window.
            if(System.currentTimeMillis() - timeContinuePlayTip < 3000){
                rlPlayInfoTip.setVisibility(View.VISIBLE);
            }
            // Controller bars give way to a trial tip only when neither the resolution popup nor
            // the episode popup is open.
            if(popTotalResolution.getVisibility() != View.VISIBLE && popTotalViewEpisode.getVisibility() != View.VISIBLE){
                if(shouldUserShowTip()){
                    hideAllControllerBar();
                }
            }

            if (!isFullScreen) {
                LogUtil.e("MyVersion50","hide half view.");
                rlHalfScreenBottomLayout.setVisibility(View.GONE);
            } else {
                if (!isCasted) {
                    shouldShowRes();
                    setFullScreen(true);
                }
                rlFullScreenBottomLayout.setVisibility(View.GONE);
                rlFullScreenTopLayout.setVisibility(View.GONE);
            }
        }
    }

    public void showPanel() {
        llRes.setVisibility(View.GONE);
        llResChangeSuccess.setVisibility(View.GONE);
        if (isCasted && qyVideoPlayer != null){
            qyVideoPlayer.getVideoView().setVisibility(View.GONE);
            if(isFullScreen && shouldBackBtnHide()){
                tvHalfScreenBack.setVisibility(View.GONE);
            }else {
                tvHalfScreenBack.setVisibility(View.VISIBLE);
            }
        }else if (qyVideoPlayer != null){
            qyVideoPlayer.getVideoView().setVisibility(View.VISIBLE);
        }
        if(!isCasted){
            setFullScreen(false);
        }
        // During an ad, no controller bar or tip is brought back here.
        if(isADPlaying){
            return;
        }else if(rlVideoTipLayout.getVisibility() == View.VISIBLE || rlPlayInfoTip.getVisibility() == View.VISIBLE){
                LogUtil.e("MyVersion50", "show disturbed.");
                if (!isCasted && !isFullScreen) {
                    rlHalfScreenTopLayout.setVisibility(View.VISIBLE);
                } else {
                    rlHalfScreenTopLayout.setVisibility(View.GONE);
                }
                hiddenPanel();
            }else {
            LogUtil.e("MyVersion50", "showing.");
            if (!isFullScreen) {
                tvHalfScreenBack.setVisibility(View.VISIBLE);
                rlHalfScreenBottomLayout.setVisibility(View.VISIBLE);
                rlHalfScreenTopLayout.setVisibility(View.VISIBLE);
            } else {
                if(shouldBackBtnHide()){
                    tvHalfScreenBack.setVisibility(View.GONE);
                }
                rlFullScreenBottomLayout.setVisibility(View.VISIBLE);
                rlFullScreenTopLayout.setVisibility(View.VISIBLE);
            }
            // Removing message 1 before re-sending restarts the 5 s auto-hide, so repeated calls
            // leave only one hide pending.
            sendHideControllerDelayed();
        }
    }

    private void sendHideControllerDelayed(){
        if(rlHalfScreenBottomLayout != null){
            playerUIHandler.removeMessages(1);
            playerUIHandler.sendEmptyMessageDelayed(1, 5000);
        }

    }
    private boolean shouldShowRes(){
        boolean result = false;
        if(isSwitchingRes){
            hideAllControllerBar();
            hideAllBottomTip();
            // While message 55 is pending, the resolution tip is neither re-shown nor re-timed. It
            // stays up for 3 s from the first call.
            if(!playerUIHandler.hasMessages(55)){
                rlVideoTipLayout.setVisibility(View.GONE);
                tvRes.setText(localRes.mResName);
                llRes.setVisibility(View.VISIBLE);
                playerUIHandler.sendEmptyMessageDelayed(55, 3000);
            }
            result = true;
        }
        return result;
    }
    public void hideResTip(){
        isSwitchingRes = false;
        llRes.setVisibility(View.GONE);
        shouldUserShowTip();
    }

    public void showLoadingLayout() {
        isLoading = true;
        clearMessage();
        // Message 67 fires 120 s after loading starts unless hideLoadingLayout or onError removes
        // it first.
        playerUIHandler.sendEmptyMessageDelayed(67, 120000);
        // Elapsed time is sent in whole seconds, e.g. 90500 ms gives "90".
        sendPlayRelatePingBack("2",
                Long.toString((System.currentTimeMillis() - playTimeSincePlay) / 1000));
        // tm1 marks the start of this loading period.
        tm1 = System.currentTimeMillis();
        rlLoadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        sendLoadingPingBack();
        isLoading = false;
        sendPingBackDelayedFifteen();
        playerUIHandler.removeMessages(67);
        rlLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * The left tip takes priority. The right tip is presented only when the left one is not
     * flagged.
     */
    private boolean shouldUserShowTip(){
        LogUtil.e("MyVersion50","in shouldUserShowTip: isLeftTipShowing " + isLeftTipShowing + " isRightTipShowing: " + isRightTipShowing +" isNeedTicket: " + isNeedTicket);
        boolean result = false;
        if(isLeftTipShowing){
            presentBottomLeftTip();
            result = true;
        }else if(isRightTipShowing){
            presentBottomRightTip();
            result = true;
        }
        return  result;
    }
    private boolean trySeeTimeLessThanRecorder(){
        // trysee_endtime is in milliseconds and saved progress is in seconds, with a 10 s margin.
        // Example: an end time of 360000 ms gives 350 s, so a saved progress of 355 returns true.
        // Without trial data the result is always false.
        if(trialWatchingData != null && (trialWatchingData.trysee_endtime/1000 -10  < (int)Utils.readProgressIqiyiVideo(tvid))){
            return true;
        }

        return false;
    }

    public void onTryWatchingStart(TrialWatchingData tryData) {
        this.trialWatchingData = tryData;
        // If saved progress is already past the trial end, the continue-play tip is dropped.
        // Zeroing the timestamp keeps hiddenPanel from showing it again.
        if(trySeeTimeLessThanRecorder()){
            timeContinuePlayTip = 0;
            rlPlayInfoTip.setVisibility(View.GONE);
        }
        // The left-tip flag is set only when some trial type applies (code 0 or above).
        if(getTrySeeType() >= 0){
            isLeftTipShowing = true;
        }
        presentBottomLeftTip();
        // Starts or restarts the 5 s timer for message 52.
        hideLeftTipDelayed();
    }

    private void presentBottomLeftTip(){
        // Both trial tips stay hidden while the play info tip or the resolution popup is visible.
        if(rlPlayInfoTip.getVisibility() == View.VISIBLE || popTotalResolution.getVisibility() == View.VISIBLE){
            return;
        }
        hideAllBottomTip();
        rlVideoTipLayout.setVisibility(View.VISIBLE);
        // The codes come from getTrySeeType. Types 1, 4 and 6 share one "need to buy" layout, and
        // types 2 and 7 share the login-needs-ticket layout.
        switch (getTrySeeType()){
            case 0:
                llTryWatchNeedLogin.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 4:
            case 6:
                tvNeedPay.setText(mActivity.getString(R.string.need_buy_video));
                llNeedBuy.setVisibility(View.VISIBLE);
                break;
            case 2:
                llLoginNeedTicket.setVisibility(View.VISIBLE);
                break;
            case 3:
                llTryWatchNeedBuyVip.setVisibility(View.VISIBLE);
                break;
            case 5:
                llNoLoginNeedTicket.setVisibility(View.VISIBLE);
                break;
            case 7:
                llLoginNeedTicket.setVisibility(View.VISIBLE);
                break;
            case -1:
                break;
        }
    }


    // Combines login state, VIP state and the trial tip type into one code; -1 when nothing applies
    private int getTrySeeType(){
        int returnValue = -1;
        if(trialWatchingData != null){
            if(!QiyiLoginManager.getInstance().isLogin()){
                if(trialWatchingData.getTipType() == 1){
                    returnValue = 0;
                }else if(trialWatchingData.getTipType() == 2){
                    returnValue = 1;
                }else if(trialWatchingData.getTipType() == 3){
                    returnValue = 2;
                }
            }else if((!PassportUtil.isVipValid())){
                if(trialWatchingData.getTipType() == 1){
                    returnValue  = 3;
                }else if(trialWatchingData.getTipType() == 2){
                    returnValue =  4;
                }else if(trialWatchingData.getTipType() == 3){
                    returnValue =  5;
                }
            }else{
                if(trialWatchingData.getTipType() == 2){
                    returnValue =  6;
                }else if(trialWatchingData.getTipType() == 3){
                    returnValue =  7;
                }
            }
        }
        return returnValue;
    }

    private void presentBottomRightTip(){
        if(rlPlayInfoTip.getVisibility() == View.VISIBLE || popTotalResolution.getVisibility() == View.VISIBLE){
            return;
        }
        hideAllBottomTip();
        rlVideoTipLayout.setVisibility(View.VISIBLE);
        // The right tip offers only "log in now" (codes 0 and 2) or "use now" (codes 5 and 7). The
        // controller bars are hidden first, and the tip is skipped while a resolution tip is
        // showing.
        switch (getTrySeeType()){
            case 0:
            case 2:
                hideAllControllerBar();
                if(llRes.getVisibility() == View.VISIBLE || llResChangeSuccess.getVisibility() == View.VISIBLE){
                    return;
                }
                rlLoginNow.setVisibility(View.VISIBLE);
                break;
            case 5:
            case 7:
                hideAllControllerBar();
                if(llRes.getVisibility() == View.VISIBLE || llResChangeSuccess.getVisibility() == View.VISIBLE){
                    return;
                }
                rlUseNow.setVisibility(View.VISIBLE);
                break;
            case -1:
            case 1:
            case 3:
            case 4:
            case 6:
                break;
        }
    }

    private void hideLeftTipDelayed(){
        playerUIHandler.removeMessages(52);
        Message msg = playerUIHandler.obtainMessage(52);
        playerUIHandler.sendMessageDelayed(msg, 5000);
    }
    /**
     * Hands over from the left tip to the right one. The flags are switched so later
     * shouldUserShowTip calls present the right tip.
     */
    public void hideLeftTip(){
        isLeftTipShowing = false;
        isRightTipShowing = true;
        rlVideoTipLayout.setVisibility(View.GONE);
        presentBottomRightTip();
    }

    public void hideRightTip(){
        LogUtil.e("MyVersion50","in hide right tip.");
        rlVideoTipLayout.setVisibility(View.GONE);
        isRightTipShowing = false;
    }
    private void hideAllBottomTip(){
        llTryWatchNeedBuyVip.setVisibility(View.GONE);
        llTryWatchNeedLogin.setVisibility(View.GONE);
        rlLoginNow.setVisibility(View.GONE);
        rlUseNow.setVisibility(View.GONE);
        llLoginNeedTicket.setVisibility(View.GONE);
        llNoLoginNeedTicket.setVisibility(View.GONE);
        llNeedBuy.setVisibility(View.GONE);
    }
    public void forceHideTip(){
        hideAllBottomTip();
        rlVideoTipLayout.setVisibility(View.GONE);
    }
    /**
     * True only when none of the blocking layers is visible: network, error, membership, login,
     * ticket or init. In full screen the back button is hidden only then, so it stays reachable
     * while any of those layers is up.
     */
    public boolean shouldBackBtnHide(){
        return (rlNoNetLayout.getVisibility() == View.GONE
                && rlNoWifiLayout.getVisibility() == View.GONE
                && rlPlayErrorLayout.getVisibility() == View.GONE
                && rlNormalMem.getVisibility() == View.GONE
                && rlNativeNeedLogin.getVisibility() == View.GONE
                && rlLoginNoTicket.getVisibility() == View.GONE
                && rlNativeCanUseTicket.getVisibility() == View.GONE
                && rlNativePlayerInit.getVisibility() == View.GONE);

    }
    public void onRequestShowOrHiddenLoadingBeforePlay(boolean isShow) {
        playLoadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);

    }

    public void showOrHiddenVipLayer(boolean isShow, int titleRsourceId) {
        qyVideoPlayer.showOrHiddenVipLayer(false, titleRsourceId, videoArea);
    }

    public void onBufferingUpdate(int percent) {
    }

    public void onCompletion() {
        sendPlayRelatePingBack("13", "0");
        // Message 66 is also cleared on error.
        playerUIHandler.removeMessages(66);
        if(isFilm || getCurrentEpisode() == epsiode){
            setIqiyiVideoBg();
        }

        iVideoViewClickListener.nextEpisodeClick();

    }

    public void onRateChangeSuccess() {
        hiddenPanel();
        llRes.setVisibility(View.GONE);
        tvSuccessfulRes.setText(localRes.mResName);
        llResChangeSuccess.setVisibility(View.VISIBLE);
        rlVideoTipLayout.setVisibility(View.GONE);
        // The success tip stays for 1 s, then any pending trial tip is restored.
        llRes.postDelayed(new Runnable() {
            @Override
            public void run() {
                llResChangeSuccess.setVisibility(View.GONE);
                shouldUserShowTip();

            }
        }, 1000);
    }

    public void onError(int what, int extra) {
        // A pending message 66 means playback start has not been reported, so the error is sent as
        // a failed start as well.
        if(playerUIHandler.hasMessages(66)){
            sendPlayStartPingBack(false, what + "_" + extra);
        }
        sendPlayErrorPingBack(Integer.toString(what) + "_" + Integer.toString(extra));

        if (isWifiConnected || isGprsConnected) {
            rlPlayErrorLayout.setVisibility(View.VISIBLE);
        }

        // Clears the loading timeout and the start message before stopping, so neither fires after
        // an error.
        playerUIHandler.removeMessages(67);
        playerUIHandler.removeMessages(66);
        playerStopPlayBack();
    }

    private void playerStopPlayBack() {
        if (qyVideoPlayer != null) {
            qyVideoPlayer.stopPlayback(true);
        }
    }

    private void sendPlayErrorPingBack(String ecCode) {
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setEc(ecCode);
        behaviorPingBackInfo.setFc(fc);
        behaviorPingBackInfo.setS2_1(siteId);
        behaviorPingBackInfo.setTvid(tvid);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("native_play_ec", behaviorPingBackInfo);
    }

    public void onAdStart() {
        isADPlaying = true;
        netErrorLayoutHide();
        rlNativePlayerInit.setVisibility(View.GONE);
        adControlLayout.setVisibility(View.VISIBLE);
        rlFullScreenBottomLayout.setVisibility(View.GONE);
        rlFullScreenTopLayout.setVisibility(View.GONE);
        rlHalfScreenBottomLayout.setVisibility(View.GONE);
        rlHalfScreenTopLayout.setVisibility(View.GONE);
        updateADPausePlayView(false);
    }


    public void onAdFinish() {
        isADPlaying = false;
        adControlLayout.setVisibility(View.GONE);
        showPanel();
    }

    public void refreshVideo(){
        try {
            // While cast, only a flag is set; local playback is not touched.
            if(isCasted){
                needRefreshVideo = true;
            }else{
                hideAllBottomTip();
                hideAllTryWatchView();
                playerStopPlayBack();
                LogUtil.e("mytest50","in refresh video with vid: " + tvid + " progress: " + Utils.readProgressIqiyiVideo(tvid));
                // Saved progress is in seconds and playback takes milliseconds, e.g. 125 gives
                // 125000. Any exception here is printed and swallowed.
                playVideoByProgress((int)Utils.readProgressIqiyiVideo(tvid) * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void hideAllTryWatchView(){
        rlNormalMem.setVisibility(View.GONE);
        rlNativeNeedLogin.setVisibility(View.GONE);
        rlNativeCanUseTicket.setVisibility(View.GONE);
        rlLoginNoTicket.setVisibility(View.GONE);
    }

    private void showDevicesList() {
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        currentDevice = Utils.getControlDevice();

        // A null or empty device list shows the "no device" dialog, in the variant for the current
        // screen mode.
        if (deviceList == null || deviceList.size() < 1) {
            if(!isFullScreen){
                CommonDialogManager.getInstance().showNoAvailableDeviceView(mActivity);
            }else{
                CommonDialogManager.getInstance().showNoAvailableFullScreenDeviceView(mActivity);
            }

        } else {

            // With no controlled device, an empty UUID is passed, so no entry is marked current.
            CommonDialogManager.getInstance().showMirrorDialog(mActivity, deviceList,
                    currentDevice == null ? "" : currentDevice.getUUID(), deviceOnItemClickListener, clickListener, null);
            wholeWebCastChooseView = CommonDialogManager.getInstance().getMirrorChooseView();
        }
    }
    private DialogOnClickInterface clickListener = new DialogOnClickInterface() {
        @Override
        public void onClick(View v) {
            CommonDialogManager.getInstance().dismissMirrorDialog();
        }
    };
    public void dismissDeviceChooseView() {
        popTotalResolution.setVisibility(View.GONE);

    }
    private void deviceItemClick(int position) {
        updateIqiyiHistory();
        sendActionPingBack(8, 0);
        CommonDialogManager.getInstance().dismissMirrorDialog();
        // The previously controlled device is told to exit before the position is checked. An
        // out-of-range position still stops it, then returns without choosing another.
        if (currentDevice != null) {
            String UUID = currentDevice.getUUID();
            ControlPointManager.getmInstance().exitPlayer(UUID, 94);
        }
        if (deviceList == null || deviceList.size() <= position) {
            return;
        }
        playerUIHandler.removeMessages(25);
        // The chosen UUID is saved before currentDevice changes and the video is pushed.
        PreferenceUtil.getmInstance().setCastedDeviceUUID(deviceList.get(position).getUUID());
        currentDevice = deviceList.get(position);
        changeActivityCurrentDevice();
        pushVideo();
    }
}
