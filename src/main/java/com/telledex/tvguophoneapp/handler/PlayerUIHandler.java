/*
 * Turns message codes posted to this Handler into calls on a NativePlayerVideoView, so player, ad,
 * loading, cast and ping-back events are applied on the thread of the looper the handler is bound
 * to. The view must be handed over with setPlayerUiController before the first message is handled,
 * because each handled case calls it without a null check. Payloads travel in arg1, arg2 or obj,
 * and each case casts obj to the type it expects. removeMessages() drops queued playback messages
 * and leaves pending messages of other codes in the queue.
 */
package com.telledex.tvguophoneapp.handler;

import android.os.Handler;
import android.os.Message;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.NativePlayerVideoView;

import org.teldetix.video.mode.TrialWatchingData;
import org.velreren.android.corejar.model.BuyInfo;

/**
 * The switch in handleMessage keys on these values, so every code it handles must stay distinct;
 * two case labels with the same value will not compile, and a shared value would send one event to
 * another event's method.
 */
public class PlayerUIHandler extends Handler {
    // 隐藏控制面板消息
    public static final int HIDE_CONTROLER = 1;
    // 控制面板消息
    public static final int SHOW_CONTROLER = 2;
    // 进度更新消息
    public static final int EVENT_PROGRESS_UPDATE = 3;
    // 拉取视频播放页详情失败消息
    public static final int GET_ALBUM_FAIL = 4;
    // 已展示广告消息
    public static final int ON_AD_START = 5;
    // 广告播放完成消息
    public static final int ON_AD_FINISH = 6;
    // 播放器准备完成消息
    public static final int ON_PREPARED = 7;
    // 缓冲进度更新消息
    public static final int ON_BUFFER = 8;
    // 播放错误消息
    public static final int ON_ERROR = 9;
    // 播放器状态信息改变消息
    public static final int ON_INFO = 10;
    // 播放完成消息
    public static final int ON_COMPLETE = 11;
    // 播放前显示或隐藏loading消息
    public static final int ON_HIDE_LOADING = 12;
    // 是否显示vip tip消息
    public static final int SHOW_OR_HIDDEN_VIP = 13;
    // 码率改变成功消息
    public static final int ON_RATE_CHANGE_SUCCESS = 37;
    // 提示需要用券消息
    public static final int SHOW_LEFT_NEED_TICKET_TIP = 38;
    // 提示付费消息
    public static final int SHOW_LEFT_NEED_VIP = 39;
    // 正片需要付费消息
    public static final int SHOW_LEFT_NEED_PAY = 50;
    // 刷新视频消息
    public static final int REFRESH_VIDEO = 51;
    // 隐藏左侧付费提示信息消息
    public static final int HIDE_LEFT_TIP = 52;
    // 隐藏右侧付费提示信息消息
    public static final int HIDE_RIGHT_TIP = 53;
    // 隐藏分辨率提示信息消息
    public static final int HIDE_RES_TIP = 55;
    // 显示loading消息
    public static final int SHOW_LOADING = 57;
    // 开始试看消息
    public static final int TRY_WATCH_START = 56;
    // 隐藏loading消息
    public static final int HIDE_LOADING = 58;
    // 隐藏音量消息
    public static final int HIDE_VOLUME = 59;
    // 隐藏免打扰播放消息
    public static final int HIDE_NO_DISTURB_PLAY = 60;
    // 投屏有设备移除
    public static final int ON_DEVICE_REMOVE = 61;
    // 投屏有设备添加
    public static final int ON_DEVICE_ADD = 62;

    // 15秒ping back
    public static final int FIFTEEN_SECOND_SEND = 63;
    // 60秒ping back
    public static final int SIXTY_SECOND_SEND = 64;
    // 100秒ping back
    public static final int HUNDRED_SECOND_SEND = 65;

    // 网络不可用View
    public static final int NET_ERROR = 66;
    // 接口错误不可用View
    public static final int LOADING_ERROR = 67;

    // 更新耳机图标
    public static final int EARPHONE_DISPLAY = 68;

    //========================
    // 离屏投推送消息
    //显示设备选择界面
    public static final int DEVICE_LIST_UPDATE = 15;

    /**
     * Handled by calling pushVideoUiRefresh with no payload.
     */
    public static final int PUSH_VIDEO_UI_REFRESH = 16;
    //收到消息
    public static final int PUSH_COMMAND_RECEICED = 17;
    // 在播发器播放出错
    public static final int CAST_PLAY_ERROR = 18;
    // 在播放器播放完成
    public static final int CAST_PLAY_FINISH = 19;
    // 启动设备 播发视频信息 超时后刷新UI
    public static final int PUSH_TIMEOUT_UI_REFRESH = 20;
    // 时间改变
    public static final int CAST_PROGRESS_UPDATE = 21;
    // 当前要播
    public static final int CAST_PLAY_PLAY = 22;
    // 当前暂停
    public static final int CAST_PLAY_PAUSE = 23;
    // 获取当前的播放时间 当前在投的播放时间传给手机
    public static final int CAST_GET_POSITION = 25;
    // 付费推送
    public static final int CAST_GET_PURCHASE = 26;

    // 动画
    public static final int CAST_PLAY_TRANSITION = 27;

    // 界面重设
    public static final int SET_ORIENTATION = 28;

    public static final int CLEAR_TIME = 29;

    /**
     * Sent with an Integer network state in obj; handleMessage unboxes it into an int, so a null
     * obj throws NullPointerException.
     */
    public static final int NET_WORK_CHANGED = 30;

    /**
     * Handled by calling dismissDeviceChooseView with no payload.
     */
    public static final int DISMISS_DEVICE_CHOOSE = 31;
    // 隐藏进度、音量、亮度提示框
    public static final int TIP_DIALOG_DISMISS = 32;
    // 隐藏加速面板
    public static final int HIDE_SPEED_LAYOUT = 33;

    /**
     * obj must be a BuyInfo, which is passed to trySeeCompleted.
     */
    public static final int TRY_SEE_WATCH_END = 35;
    /**
     * arg1 and arg2 are forwarded unchanged to trySeeUiDisplay.
     */
    public static final int TRY_SEE_UI_HANDLE = 36;

    /**
     * Target of every dispatch; it is null until setPlayerUiController is called, and a handled
     * message that arrives before then throws NullPointerException.
     */
    private NativePlayerVideoView playerUiController;

    public void setPlayerUiController(NativePlayerVideoView playerUiController) {
        this.playerUiController = playerUiController;
    }

    /**
     * Each case only unpacks the payload and calls the view, so events take effect in the order
     * their messages leave the queue, including any delay they were posted with.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case HIDE_CONTROLER:
                playerUiController.hiddenPanel();
                break;
            // Any tip is forced hidden first, and then the panel is shown.
            case SHOW_CONTROLER:
                playerUiController.forceHideTip();
                playerUiController.showPanel();
                break;
            case EVENT_PROGRESS_UPDATE:
                playerUiController.updateProgress();
                break;
            case REFRESH_VIDEO:
                playerUiController.refreshVideo();
                break;
            case HIDE_LEFT_TIP:
                playerUiController.hideLeftTip();
                break;
            case HIDE_RIGHT_TIP:
                playerUiController.hideRightTip();
                break;
            case ON_AD_START:
                playerUiController.onAdStart();
                break;
            case ON_AD_FINISH:
                playerUiController.onAdFinish();
                break;
            case ON_PREPARED:
                playerUiController.onPrepared();
                break;
            case SHOW_LOADING:
                playerUiController.showLoadingLayout();
                break;
            case HIDE_LOADING: {
                playerUiController.hideLoadingLayout();
            }
            break;
            // arg1 carries the buffering value handed to onBufferingUpdate.
            case ON_BUFFER:
                playerUiController.onBufferingUpdate(msg.arg1);
                break;
            // arg1 and arg2 are passed to onError as its two values, in that order.
            case ON_ERROR:
                playerUiController.onError(msg.arg1, msg.arg2);
                break;
            case ON_COMPLETE:
                playerUiController.onCompletion();
                break;
            // One message closes all three tip dialogs: progress, volume and brightness.
            case TIP_DIALOG_DISMISS:
                playerUiController.dismissProgressDialog();
                playerUiController.dismissVolumeDialog();
                playerUiController.dismissBrightnessDialog();
                break;
            // obj must be a Boolean; any other type throws ClassCastException at the cast.
            case ON_HIDE_LOADING:
                playerUiController.onRequestShowOrHiddenLoadingBeforePlay((Boolean) msg.obj);
                break;
            // The Boolean in obj and the value in arg1 both go to showOrHiddenVipLayer.
            case SHOW_OR_HIDDEN_VIP:
                playerUiController.showOrHiddenVipLayer((Boolean) msg.obj, msg.arg1);
                break;
            case DEVICE_LIST_UPDATE:
                playerUiController.updateMirrorDeviceList();
                break;
            case PUSH_VIDEO_UI_REFRESH:
                playerUiController.pushVideoUiRefresh();
                break;
            case PUSH_COMMAND_RECEICED:
                playerUiController.pushCommandReceived();
                break;
            case CAST_PLAY_ERROR:
                playerUiController.castPlayError();
                break;
            case CAST_PLAY_FINISH:
                playerUiController.castPlayFinish();
                break;
            case PUSH_TIMEOUT_UI_REFRESH:
                playerUiController.pushInitFailedUiRefresh();
                break;
            // obj is a String; null or empty strings are ignored, and otherwise
            // Utils.getSeekPosition extracts a position from it.
            case CAST_PROGRESS_UPDATE:
                String notifyMsg = (String) msg.obj;
                if (!Utils.isEmptyOrNull(notifyMsg)) {
                    long playPosition = Utils.getSeekPosition(notifyMsg);
                    // A result of -1 leaves the seekbar untouched; any other value, such as
                    // 120000, is passed to castChangeSeekbar as is.
                    if (playPosition != -1) {
                        playerUiController.castChangeSeekbar(playPosition);
                    }
                }
                break;
            // After castPlay receives the Device from obj, the pause/play control is updated with
            // false; CAST_PLAY_PAUSE below does the same with true.
            case CAST_PLAY_PLAY:
                Device devicePlay = (Device) msg.obj;
                playerUiController.castPlay(devicePlay);
                playerUiController.updateCastPausePlayView(false);
                break;
            case CAST_PLAY_PAUSE:
                playerUiController.castPause();
                playerUiController.updateCastPausePlayView(true);
                break;
            case CAST_GET_POSITION:
                playerUiController.getPlayPosition();
                break;
            case CAST_GET_PURCHASE:
                playerUiController.castPlayPurchase();
                break;
            case CAST_PLAY_TRANSITION:
                Device deviceTransition = (Device) msg.obj;
                // A null device is skipped, so no transition runs.
                if (deviceTransition != null) {
                    playerUiController.castTransition(deviceTransition);
                }
                break;
            case SET_ORIENTATION:
                playerUiController.setOrientation();
                break;
            case NET_WORK_CHANGED:
                int netState = (Integer) msg.obj;
                playerUiController.onNetChanged(netState);
                break;
            case DISMISS_DEVICE_CHOOSE:
                playerUiController.dismissDeviceChooseView();
                break;
            case HIDE_SPEED_LAYOUT:
                playerUiController.hideSpeedLayout();
                break;
            case ON_RATE_CHANGE_SUCCESS:
                playerUiController.onRateChangeSuccess();
                break;
            case TRY_SEE_WATCH_END:
                BuyInfo buyInfo = (BuyInfo) msg.obj;
                playerUiController.trySeeCompleted(buyInfo);
                break;
            case TRY_WATCH_START:
                TrialWatchingData trialWatchingData = (TrialWatchingData) msg.obj;
                playerUiController.onTryWatchingStart(trialWatchingData);
                break;
            case TRY_SEE_UI_HANDLE:
                playerUiController.trySeeUiDisplay(msg.arg1, msg.arg2);
                break;
            case HIDE_RES_TIP:
                playerUiController.hideResTip();
                break;
            case HIDE_VOLUME:
                playerUiController.hideVolumeLayout();
                break;
            case HIDE_NO_DISTURB_PLAY:
                playerUiController.hideNoDisturbPlay();
                break;
            case ON_DEVICE_REMOVE:
                playerUiController.castDeviceRemove();
                break;
            case ON_DEVICE_ADD:
                playerUiController.castDeviceAdd();
                break;
            // The three ping-back stages hand on in turn: the 15-second message calls
            // sendPingBackDelayedSixty, the 60-second one calls sendPingBackDelayedHundred, and
            // the 100-second one calls sendPingBackCirculate.
            case FIFTEEN_SECOND_SEND:
                playerUiController.sendPingBackDelayedSixty();
                break;
            case SIXTY_SECOND_SEND:
                playerUiController.sendPingBackDelayedHundred();
                break;
            case HUNDRED_SECOND_SEND:
                playerUiController.sendPingBackCirculate();
                break;
            case NET_ERROR:
                playerUiController.presentNetErrorLayout();
                break;
            case LOADING_ERROR:
                playerUiController.presentLoadingErrorLayout();
                break;
            // arg1 is passed to refreshEarPhoneUi.
            case EARPHONE_DISPLAY:
                playerUiController.refreshEarPhoneUi(msg.arg1);
                break;
            // Any other code is ignored.
            default:
                break;
        }
    }


    /**
     * Removes queued messages for eight playback codes: progress, buffering, completion, show and
     * hide controller, ad finish and start, and prepared. Cast, ping-back, loading and tip
     * messages stay queued, and the view reference is kept.
     */
    public void removeMessages(){
        removeMessages(EVENT_PROGRESS_UPDATE);
        removeMessages(ON_BUFFER);
        removeMessages(ON_COMPLETE);
        removeMessages(SHOW_CONTROLER);
        removeMessages(HIDE_CONTROLER);
        removeMessages(ON_AD_FINISH);
        removeMessages(ON_AD_START);
        removeMessages(ON_PREPARED);
    }

}
