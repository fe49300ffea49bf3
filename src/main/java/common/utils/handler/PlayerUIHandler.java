/*
 * Turns numbered messages from player, ad and cast code into calls on a single
 * NativePlayerVideoView; handleMessage runs on the thread of the Looper this handler is bound to.
 * setPlayerUiController must be called before any handled message is delivered, because every case
 * dereferences the controller without a null check. Each case reads only the Message fields it
 * needs: some pass arg1 or arg2 through unchanged, others cast obj to the Boolean, String,
 * Integer, Device, BuyInfo or TrialWatchingData the sender must supply. removeMessages() drops
 * queued playback and panel messages but leaves the other codes queued.
 */
package common.utils.handler;

import android.os.Handler;
import android.os.Message;

import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.view.NativePlayerVideoView;

import entry.MyApplicationLike;

import module.qimo.aidl.Device;
import module.qimo.model.QimoOnMsgInfo;

import org.teldetix.video.mode.TrialWatchingData;
import org.velreren.android.corejar.model.BuyInfo;

public class PlayerUIHandler extends Handler {

    /**
     * 隐藏菜单键对应的消息
     */
    public static final int HIDE_CONTROLER = 0x01;
    /**
     * 显示菜单键对应的消息
     */
    public static final int SHOW_CONTROLER = 0x02;
    /** 
     * 进度事件对应的消息
     */
    public static final int EVENT_PROGRESS_UPDATE = 0x03;
    /** 
     * 获取专辑列表失败
     */
    public static final int GET_ALBUM_FAIL = 0x04;
    /**
     * 广告开始事件
     */
    public static final int ON_AD_START = 5;
    /**
     * 广告结束事件
     */
    public static final int ON_AD_FINISH = 6;

    /**
     * Player lifecycle codes. ON_BUFFER carries its value in arg1, and ON_ERROR carries two values
     * in arg1 and arg2, all forwarded unchanged.
     */
    public static final int ON_PREPARED = 7;

    public static final int ON_BUFFER = 8;

    public static final int ON_ERROR = 9;

    public static final int ON_INFO = 10;

    public static final int ON_COMPLETE = 11;

    public static final int ON_HIDE_LOADING = 12;

    public static final int SHOW_OR_HIDDEN_VIP = 13;

    /**
     * Codes 15 to 27 drive the device list and cast UI. CAST_PLAY_PLAY and CAST_PLAY_TRANSITION
     * expect a Device in obj, and CAST_PROGRESS_UPDATE expects a String.
     */
    public static final int DEVICE_LIST_UPDATE = 15;

    public static final int PUSH_VIDEO_UI_REFRESH = 16;

    public static final int PUSH_COMMAND_RECEICED = 17;

    public static final int CAST_PLAY_ERROR = 18;

    public static final int CAST_PLAY_FINISH = 19;

    public static final int PUSH_TIMEOUT_UI_REFRESH = 20;

    public static final int CAST_PROGRESS_UPDATE = 21;

    public static final int CAST_PLAY_PLAY = 22;

    public static final int CAST_PLAY_PAUSE = 23;

    public static final int CAST_GET_POSITION = 25;

    public static final int CAST_GET_PURCHASE = 26;

    public static final int CAST_PLAY_TRANSITION = 27;

    public static final int SET_ORIENTATION = 28;

    public static final int CLEAR_TIME = 29;

    public static final int NET_WORK_CHANGED = 30;

    public static final int DISMISS_DEVICE_CHOOSE = 31;

    public static final int TIP_DIALOG_DISMISS = 32;

    public static final int HIDE_SPEED_LAYOUT = 33;
    /**
     * Trial-watch codes: TRY_SEE_WATCH_END expects a BuyInfo in obj, and TRY_SEE_UI_HANDLE passes
     * arg1 and arg2 through.
     */
    public static final int TRY_SEE_WATCH_END = 35;
    public static final int TRY_SEE_UI_HANDLE = 36;

    /**
     * rate change
     */
    public static final int ON_RATE_CHANGE_SUCCESS = 37;

    public static final int SHOW_LEFT_NEED_TICKET_TIP = 38;

    public static final int SHOW_LEFT_NEED_VIP = 39;

    // 显示左边需要付费
    public static final int SHOW_LEFT_NEED_PAY = 50;
    // 刷新视频
    public static final int REFRESH_VIDEO = 51;
    public static final int HIDE_LEFT_TIP = 52;
    public static final int HIDE_RIGHT_TIP = 53;
    public static final int HIDE_RES_TIP = 55;

    public static final int TRY_WATCH_START = 56;
    public static final int SHOW_LOADING = 57;
    public static final int HIDE_LOADING = 58;
    public static final int HIDE_VOLUME = 59;
    public static final int HIDE_NO_DISTURB_PLAY = 60;
    public static final int ON_DEVICE_REMOVE = 61;
    public static final int ON_DEVICE_ADD = 62;
    /**
     * Ping-back stage codes; each handled one calls the controller's sender for the following
     * stage, as the cases near the end of handleMessage show.
     */
    public static final int FIFTEEN_SECOND_SEND = 63;
    public static final int SIXTY_SECOND_SEND = 64;
    public static final int HUNDRED_SECOND_SEND = 65;
    public static final int NET_ERROR = 66;
    public static final int LOADING_ERROR = 67;
    public static final int EARPHONE_DISPLAY = 68;
    public static final int SET_TIMER_EPISODE = 69;
    public static final int MSG_BACK_TOAST = 70;

    /**
     * Sole target of every handled message; it stays null until setPlayerUiController is called,
     * so a message delivered earlier throws NullPointerException.
     */
    private NativePlayerVideoView playerUiController;

    public void setPlayerUiController(NativePlayerVideoView playerUiController) {
        this.playerUiController = playerUiController;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Each case ends with break. A what value with no case matches nothing and the message is
        // dropped without effect.
        switch (msg.what){
            case HIDE_CONTROLER:{
                playerUiController.hiddenPanel();
                break;
            }

            case SHOW_CONTROLER:{
                playerUiController.forceHideTip();
                playerUiController.showPanel();
                break;
            }

            case EVENT_PROGRESS_UPDATE:{//更新界面上的进度条
                playerUiController.updateProgress();
                break;
            }

            case ON_AD_START: {//播放广告了
                playerUiController.onAdStart();
                break;
            }

            case ON_AD_FINISH: {//广告播放结束了
                playerUiController.onAdFinish();
                break;
            }

            case ON_PREPARED: {
                playerUiController.onPrepared();
                break;
            }

            case ON_BUFFER:{
                playerUiController.onBufferingUpdate(msg.arg1);
                break;
            }

            case ON_ERROR: {
                playerUiController.onError(msg.arg1, msg.arg2);
                break;
            }

            case ON_COMPLETE:{
                playerUiController.onCompletion();
                break;
            }

            case ON_HIDE_LOADING: {
                // obj must hold a Boolean, which is forwarded as the show-or-hide flag for the
                // loading view before playback.
                playerUiController.onRequestShowOrHiddenLoadingBeforePlay((Boolean) msg.obj);
                break;
            }

            case SHOW_OR_HIDDEN_VIP:{
                // obj carries a Boolean flag and arg1 an int; both are forwarded together.
                playerUiController.showOrHiddenVipLayer((Boolean)msg.obj, msg.arg1);
                break;
            }

            case DEVICE_LIST_UPDATE:{
                playerUiController.updateMirrorDeviceList();
                break;
            }

            case PUSH_VIDEO_UI_REFRESH:{
                playerUiController.pushVideoUiRefresh();
                break;
            }

            case PUSH_COMMAND_RECEICED:{
                playerUiController.pushCommandReceived();
                break;
            }

            case CAST_PLAY_ERROR:{
                playerUiController.castPlayError();
                break;
            }

            case CAST_PLAY_FINISH:{
                playerUiController.castPlayFinish();
                break;
            }

            case PUSH_TIMEOUT_UI_REFRESH:{
                playerUiController.pushInitFailedUiRefresh();
                break;
            }

            case CAST_PROGRESS_UPDATE:{
                // obj is the cast notification text. A null or empty string is ignored, and a
                // parsed position of -1 leaves the seek bar unchanged, so only a non-negative
                // result moves it.
                String notifyMsg = (String)msg.obj;
                if(!Utils.isEmptyOrNull(notifyMsg)){
                    long playPosition = Utils.getSeekPosition(notifyMsg);
                    LogUtil.e("mytest52" , "" + playPosition);
                    if(playPosition != -1){
                        playerUiController.castChangeSeekbar(playPosition);
                    }
                }
                break;
            }

            case CAST_PLAY_PLAY:{
                Device device = (Device)msg.obj;
                playerUiController.castPlay(device);
                // Starting cast playback redraws the pause/play control with false;
                // CAST_PLAY_PAUSE below redraws it with true.
                playerUiController.updateCastPausePlayView(false);
                break;
            }

            case CAST_PLAY_PAUSE:{
                playerUiController.castPause();
                playerUiController.updateCastPausePlayView(true);
                break;
            }

            case CAST_GET_POSITION:{
                playerUiController.getPlayPosition();
                break;
            }

            case CAST_GET_PURCHASE:{
                playerUiController.castPlayPurchase();
                break;
            }

            case CAST_PLAY_TRANSITION:{
                Device device = (Device) msg.obj;
                // A transition message with no Device in obj is dropped instead of reaching the
                // controller.
                if(device != null){
                    playerUiController.castTransition(device);
                }

                break;
            }

            case SET_ORIENTATION:{
                playerUiController.setOrientation();
                break;
            }

            case NET_WORK_CHANGED:{
                // obj must be a boxed Integer. The cast unboxes it, so a null obj throws
                // NullPointerException and any other type throws ClassCastException.
                int netState = (int) msg.obj;
                playerUiController.onNetChanged(netState);
                break;
            }

            case DISMISS_DEVICE_CHOOSE:{
                playerUiController.dismissDeviceChooseView();
                break;
            }

            case TIP_DIALOG_DISMISS:{
                // One message closes the progress, volume and brightness dialogs together, so a
                // sender does not need three separate codes.
                playerUiController.dismissProgressDialog();
                playerUiController.dismissVolumeDialog();
                playerUiController.dismissBrightnessDialog();
                break;
            }

            case HIDE_SPEED_LAYOUT:{
                playerUiController.hideSpeedLayout();
                break;
            }

            case TRY_SEE_WATCH_END:{
                // obj must be a BuyInfo (or null); it is passed to the controller when the trial
                // ends.
                BuyInfo buyInfo = (BuyInfo)msg.obj;
                playerUiController.trySeeCompleted(buyInfo);
                break;
            }

            case TRY_SEE_UI_HANDLE:{
                playerUiController.trySeeUiDisplay(msg.arg1 , msg.arg2);
                break;
            }
            case ON_RATE_CHANGE_SUCCESS:{
                playerUiController.onRateChangeSuccess();
                break;
            }

            case REFRESH_VIDEO: {// 重新获取数据并播放
                playerUiController.refreshVideo();
                break;
            }

            case HIDE_LEFT_TIP: {
                playerUiController.hideLeftTip();
                break;
            }

            case HIDE_RIGHT_TIP: {
                playerUiController.hideRightTip();
                break;
            }

            case HIDE_RES_TIP: {
                playerUiController.hideResTip();
                break;
            }

            case TRY_WATCH_START: {
                // obj must be a TrialWatchingData, forwarded as the start data of the trial.
                TrialWatchingData trialWatchingData = (TrialWatchingData)msg.obj;
                playerUiController.onTryWatchingStart(trialWatchingData);
                break;
            }

            case SHOW_LOADING: {
                playerUiController.showLoadingLayout();
                break;
            }

            case HIDE_LOADING: {
                playerUiController.hideLoadingLayout();
                break;
            }

            case HIDE_VOLUME: {
                playerUiController.hideVolumeLayout();
                break;
            }

            case HIDE_NO_DISTURB_PLAY: {
                playerUiController.hideNoDisturbPlay();
                break;
            }

            case ON_DEVICE_REMOVE: {
                playerUiController.castDeviceRemove();
                break;
            }

            case ON_DEVICE_ADD: {
                playerUiController.castDeviceAdd();
                break;
            }

            // The ping-back stages chain by calling the next stage's sender: FIFTEEN_SECOND_SEND
            // calls the sixty sender, SIXTY_SECOND_SEND the hundred sender, and
            // HUNDRED_SECOND_SEND the repeating sender.
            case FIFTEEN_SECOND_SEND:
                playerUiController.sendPingBackDelayedSixty();
                break;
            case NET_ERROR:
                playerUiController.presentNetErrorLayout();
                break;
            case LOADING_ERROR:
                playerUiController.presentLoadingErrorLayout();
                break;
            case SIXTY_SECOND_SEND:
                playerUiController.sendPingBackDelayedHundred();
                break;
            case HUNDRED_SECOND_SEND:
                playerUiController.sendPingBackCirculate();
                break;
            case EARPHONE_DISPLAY:
                // arg1 is forwarded as the earphone state value.
                playerUiController.refreshEarPhoneUi(msg.arg1);
                break;
            case SET_TIMER_EPISODE:
                // arg1 above 0 means true, and 0 or any negative value means false; for example,
                // arg1 = 1 gives true and arg1 = -1 gives false.
                playerUiController.resetTimerIcon(msg.arg1>0 ? true:false);
                break;
            case MSG_BACK_TOAST:
                // Only a String obj is handled; any other object, including null, goes straight to
                // break.
                if(msg.obj instanceof String) {
                    String data = (String) msg.obj;
                    QimoOnMsgInfo qimoOnMsgInfo = DeviceUtil.parseOnMsgInfo(data);
                    // A toast needs a parsed message object whose isHasToastContent text is
                    // neither null nor empty.
                    if (qimoOnMsgInfo != null && !Utils.isEmptyOrNull(qimoOnMsgInfo.isHasToastContent())){
                        // The app-wide flag is cleared before the toast is shown, so later
                        // messages show no toast until other code sets the flag again. This limits
                        // the toast to one for each time the flag is set.
                        if (MyApplicationLike.getmInstance().appInfo.isFuncInvalidNeedToasted()){
                            MyApplicationLike.getmInstance().appInfo.setFuncInvalidNeedToasted(false);
                            Utils.showLongToast(qimoOnMsgInfo.isHasToastContent());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Clears queued messages for eight playback and panel codes by calling
     * Handler.removeMessages(int) once per code. Cast, tip, loading, ping-back and other queued
     * messages remain and will still be delivered.
     */
    public void removeMessages() {
        this.removeMessages(PlayerUIHandler.EVENT_PROGRESS_UPDATE);
        this.removeMessages(PlayerUIHandler.ON_BUFFER);
        this.removeMessages(PlayerUIHandler.ON_COMPLETE);
        this.removeMessages(PlayerUIHandler.SHOW_CONTROLER);
        this.removeMessages(PlayerUIHandler.HIDE_CONTROLER);
        this.removeMessages(PlayerUIHandler.ON_AD_FINISH);
        this.removeMessages(PlayerUIHandler.ON_AD_START);
        this.removeMessages(PlayerUIHandler.ON_PREPARED);
    }
}
