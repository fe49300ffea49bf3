/*
 * Drives the half-screen casting control panel. It inflates the panel into a host container, binds
 * its widgets, and hands the seek bar, volume views and main layout to CastBaseController, whose
 * inherited state (isDrag, onlyHeRequestInfo, isUnicom) it reads and writes. Callers move the
 * panel between casting states by calling castInit, castPlayOrPause, castError, castPurchase,
 * castFailed and similar methods. Each of these enables or disables the controls and passes a
 * status code to setPlayState. Clicks and long presses act on the device from
 * Utils.getControlDevice, and the static showControlViewDialog opens the controller dialog at most
 * once per push click.
 */
package common.view;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.base.control.CastBaseController;
import common.interfaces.DeviceChooseInterface;
import common.interfaces.IClosable;
import common.manager.AppGlobalManager;
import common.manager.CVLongPressManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.model.OnlyHe.OnlyHeRequestInfo;
import common.utils.tool.CollectionUtils;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import module.home.activity.MainActivity;
import module.qimo.aidl.Device;
import module.web.activity.ShortVideoListActivity;
import module.web.activity.VideoNativeDetailActivity;

import tv.landerel.androidphone.R;

public class CastHalfScreenView extends CastBaseController implements IClosable {
    @BindView(R.id.tvCastLanderelName)
    TextView tvCastLanderelName;
    @BindView(R.id.tvCastTitle)
    TextView tvCastTitle;
    @BindView(R.id.rlTopLayout)
    RelativeLayout rlTopLayout;
    @BindView(R.id.tvCastStatus)
    TextView tvCastStatus;
    @BindView(R.id.tvCastErrorClick)
    TextView tvCastErrorClick;
    @BindView(R.id.currentTimeCast)
    TextView tvCurrentTime;
    @BindView(R.id.durationTimeCast)
    TextView tvDurationTime;
    @BindView(R.id.play_progress_cast)
    OnlyHeSeekBar playProgress;                             //半屏进度条
    @BindView(R.id.rlCastedScreenBottomLayout)
    RelativeLayout rlCastedScreenBottomLayout;
    @BindView(R.id.ivTimerTip)
    ImageView ivTimerTip;
    @BindView(R.id.ivHalfCastBack)
    ImageView ivBack;
    @BindView(R.id.rlVolumeLayoutHalf)
    RelativeLayout rlVolumeLayoutHalf;
    @BindView(R.id.changeLanderel)
    TextView tvChangeDevice;                                //半屏切换设备
    @BindView(R.id.tvChangeResolutionCast)
    TextView tvChangeResolution;                            //半屏切换清晰度
    @BindView(R.id.ivGoback)
    ImageView ivGoback;
    @BindView(R.id.ivPlayPause)
    ImageView ivPlayPause;
    @BindView(R.id.ivForward)
    ImageView ivForward;
    @BindView(R.id.ivExit)
    ImageView ivExit;
    private Activity mActivity;
    private Device curDevice;
    private RelativeLayout rlMiddleView;                    //中间水平部分View

    /**
     * Static, so one flag is shared by every instance. showControlViewDialog acts only while it is
     * true, and resets it to false on the first call that finds a device, whether or not a dialog
     * is then shown.
     */
    public static boolean isClickPush = false;              //是否点击了推流按钮

    private RelativeLayout rlHalfCastControlLayout;
    private ViewGroup rlHalfCastRootView;
    private ViewGroup parentView;
    /**
     * Holds the last visibility passed to setViewVisibility, so dialogs are dismissed only on a
     * shown-to-hidden change. hideCastView hides the panel without updating it.
     */
    private boolean isOldVisible = false;

    private RelativeLayout rlVolumeLayout;
    private ImageView ivVolume;

    public CVLongPressManager getCvLongPressManager() {
        return cvLongPressManager;
    }

    /**
     * Created in the constructor with the rewind and forward buttons registered. Its ICVOperate
     * callbacks read and write the inherited isDrag flag and ask DeviceUtil for position and
     * duration.
     */
    private CVLongPressManager cvLongPressManager;

    public CastHalfScreenView(Activity mActivity, ViewGroup parentView,
                              DeviceChooseInterface deviceChooseInterface,
                              boolean isUnicom) {
        super(mActivity, deviceChooseInterface);
        this.isUnicom = isUnicom;
        this.mActivity = mActivity;
        this.parentView = parentView;
        // With a non-null root, inflate attaches the layout to parentView and returns parentView
        // itself. So rlHalfCastRootView is the host container, and the lookups below search its
        // whole tree.
        rlHalfCastRootView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.h5_cast_view_half_screen_ui, parentView);
        // Must run before any use of the @BindView fields, since setSeekBar and the long-press
        // setup below read views bound here.
        ButterKnife.bind(this, rlHalfCastRootView);

        rlHalfCastControlLayout = (RelativeLayout) rlHalfCastRootView.findViewById(R.id.rlHalfCastControlLayout);
        rlMiddleView = (RelativeLayout) rlHalfCastRootView.findViewById(R.id.rlMiddleView);
        rlVolumeLayout = (RelativeLayout) rlHalfCastRootView.findViewById(R.id.rlVolumeLayout);
        ivVolume = (ImageView) rlHalfCastRootView.findViewById(R.id.ivVolume);

        // The panel starts hidden until setViewVisibility(true) is called.
        rlHalfCastControlLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = rlHalfCastControlLayout.getLayoutParams();
        // The BELOW rule is added only when the host supplies RelativeLayout params; otherwise the
        // panel's params are left unchanged.
        if(layoutParams instanceof RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW,R.id.rlH5TitleBar);
            rlHalfCastControlLayout.setLayoutParams(layoutParams);
        }
        // Passes the panel, volume icon, volume layout and seek bar with its two time labels to
        // CastBaseController.
        setMainLayout(rlHalfCastControlLayout);
        setVolumeImg(ivVolume);
        setVolumeLayout(rlVolumeLayout);
        setBackIcon();
        setSeekBar(playProgress, tvCurrentTime, tvDurationTime);

        // Only ivGoback and ivForward get long-press handling; ordinary clicks on them still
        // arrive in onViewClicked.
        cvLongPressManager = new CVLongPressManager(true, 51);
        cvLongPressManager.addLongPressView(ivGoback, 2);
        cvLongPressManager.addLongPressView(ivForward, 1);
        cvLongPressManager.setControlView(new CVLongPressManager.ICVOperate() {
            @Override
            public boolean isDrag() {
                return isDrag;
            }

            @Override
            public void setDrag(boolean dragging) {
                isDrag = dragging;
            }

            @Override
            public void changeSeekBarPosition(long curPosition) {
                changeSeekBar(curPosition);
            }

            @Override
            public long getCurrentPosition() {
                return DeviceUtil.getCurrentTime();
            }

            @Override
            public long getAllPlayDuration() {
                return DeviceUtil.getDuration();
            }

            @Override
            public Device getCurrentDevice() {
                return Utils.getControlDevice();
            }
        });
        // Seeds the manager with the current control device; castInit updates it again when a new
        // cast starts.
        cvLongPressManager.setDevice(Utils.getControlDevice());
    }

    /**
     * 隐藏半屏投屏View
     */
    @Override
    public void hideCastView() {
        rlHalfCastControlLayout.setVisibility(View.GONE);
    }

    private void setBackIcon() {
        // The back arrow is forced visible only inside VideoNativeDetailActivity or
        // ShortVideoListActivity; elsewhere its visibility comes from the layout.
        if(mActivity instanceof VideoNativeDetailActivity || mActivity instanceof ShortVideoListActivity){
            ivBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新该半屏投屏View的一骑绝尘
     */
    public void refreshOnlyHeView() {
        // Re-applies the info last stored in the inherited onlyHeRequestInfo; if that is null, the
        // bar resets to the plain style.
        refreshOnlyHeView(onlyHeRequestInfo);
    }

    public void refreshOnlyHeView(OnlyHeRequestInfo newInfo) {
        LogUtil.d("myVersion515 in refreshOnlyHeView.");
        // Stored before anything else so that the no-argument overload reuses this info later.
        onlyHeRequestInfo = newInfo;
        // An open cast option dialog receives the same data, so it stays in step with the seek
        // bar.
        CastOptionDialog castOptionDialog = CommonDialogManager.getInstance().getCastOptionDialog();
        if (castOptionDialog != null) {
            castOptionDialog.updateOnlyHeData(newInfo);
        }
        // There are three outcomes. Null info or empty data gives the plain bar and closes the
        // OnlyHe dialog. Data accepted by DeviceUtil.isOnlyHeInData gives the marked bar. Any
        // other data gives the plain bar but leaves an open dialog alone.
        if (newInfo != null && !CollectionUtils.isNullOrEmpty(newInfo.data)) {
            //存在一骑绝尘数据
            if (DeviceUtil.isOnlyHeInData(newInfo.data)) {
                setProgressBackground(playProgress, true, newInfo);
            } else {
                //正常的进度条
                setProgressBackground(playProgress, false, null);
            }
        } else {
            //不存在一骑绝尘数据
            setProgressBackground(playProgress, false, null);
            CommonDialogManager.getInstance().dismissOnlyHeDialog();
        }
    }

    /**
     * 获取半屏投屏View
     *
     * @return 半屏投屏View
     */
    public RelativeLayout getCastHalfScreenView() {
        return rlHalfCastControlLayout;
    }


    @OnClick({R.id.changeLanderel, R.id.ivHalfCastBack, R.id.tvCastErrorClick, R.id.tvChangeResolutionCast,
            R.id.ivPlayPause, R.id.ivForward, R.id.ivGoback, R.id.ivExit})
    public void onViewClicked(View view) {
        // With no control device the uuid stays empty, and flingLeft and flingRight still receive
        // it.
        Device device = Utils.getControlDevice();
        String uuid = "";
        if (device != null) {
            uuid = device.getUUID();
        }
        switch (view.getId()) {
            case R.id.changeLanderel:                              //更换设备
                changeLanderel(false);
                break;
            case R.id.ivHalfCastBack:
                // Closes the whole hosting activity, not just the panel.
                mActivity.finish();
                break;
            case R.id.tvCastErrorClick:                         //点击提示，查看检测帮助
                errorClick();
                break;
            case R.id.tvChangeResolutionCast:                   //选择清晰度
                // Clicks on the resolution label take no action here.
                break;
            case R.id.ivGoback:
                ControlPointManager.getmInstance().flingLeft(uuid, 29);
                break;
            case R.id.ivPlayPause:
                playOrPauseVideo(ivPlayPause, R.drawable.cast_pause_selector, R.drawable.cast_play_selector);
                break;
            case R.id.ivForward:
                ControlPointManager.getmInstance().flingRight(uuid, 30);
                break;
            case R.id.ivExit:
                exitCast();
                break;
        }
    }

    /**
     * 投屏状态1. 选择设备
     * status_view_choicedevice
     */
    public void castRefreshView() {
        // curDevice is refreshed here, and castTransition later reuses this stored value.
        curDevice = Utils.getControlDevice();
        // The default 6 covers a missing device, missing info and any player_state not listed
        // below.
        int stateStatus = 6;
        if (curDevice != null && curDevice.getInfo() != null && curDevice.getInfo().value != null)
            switch (curDevice.getInfo().value.player_state) {
                case 5:
                    showControlViewDialog(curDevice);
                    stateStatus = 6;
                    break;
                case 2:
                    stateStatus = 7;
                    break;
                case 1:
                    showControlViewDialog(curDevice);
                    stateStatus = 6;
                default:
                    stateStatus = 6;
                    break;
                case 6:
                    stateStatus = 9;
                    break;
                case 7:
                    stateStatus = 8;
                    break;
            }
        // The error-help link is hidden for every state except 8, the same state castError uses
        // when it shows the link.
        if (stateStatus != 8)
            tvCastErrorClick.setVisibility(View.GONE);
        setPlayState(tvCastStatus, stateStatus);
    }

    /**
     * 投屏状态1: 投屏失败
     */
    public void castFailed() {
        // castInit runs first to reset the controls, and the lines below then override its
        // visibility choices, so this order must stay.
        castInit();
        setPlayState(tvCastStatus, 18);
        tvChangeDevice.setEnabled(false);
        rlCastedScreenBottomLayout.setVisibility(View.GONE);
        rlVolumeLayoutHalf.setVisibility(View.GONE);
        playProgress.setVisibility(View.GONE);
    }

    /**
     * 投屏状态2: 初始化投屏
     */
    public void castInit() {
        // Stored for castTransition, which passes it on to showControlViewDialog.
        curDevice = Utils.getControlDevice();
        rlCastedScreenBottomLayout.setVisibility(View.VISIBLE);
        rlVolumeLayoutHalf.setVisibility(View.GONE);
        playProgress.setVisibility(View.VISIBLE);
        tvCastErrorClick.setVisibility(View.GONE);
        // All playback controls start disabled until castPlayOrPause enables them.
        setBtnEnable(false, ivPlayPause, playProgress);
        setBtnEnable(false, ivGoback, ivForward);
        setViewEnable(false);
        //显示加载状态
        setPlayState(tvCastStatus, 2);
        //改变底部信息
        if (mActivity instanceof MainActivity && ((MainActivity) mActivity).getNativePlayer() != null) {
            tvCastLanderelName.setVisibility(View.GONE);
            tvCastTitle.setVisibility(View.VISIBLE);
            tvCastTitle.setText(((MainActivity) mActivity).getNativePlayer().getTitle());
        } else {
            tvCastLanderelName.setVisibility(View.VISIBLE);
            setDeviceName(tvCastLanderelName);
            tvCastTitle.setVisibility(View.GONE);
        }

        // Resolution is reset to the generic label and disabled; castPlayOrPause re-enables it
        // once the device reports a resolution.
        tvChangeResolution.setText(mActivity.getResources().getString(R.string.play_definition));
        tvChangeResolution.setEnabled(false);

        // Points long presses at the newly chosen control device.
        if (cvLongPressManager != null) {
            cvLongPressManager.setDevice(Utils.getControlDevice());
        }

    }

    /**
     * 投屏状态2：投屏转码
     */
    public void castTransition() {
        // Uses the curDevice stored by castRefreshView or castInit. If that is null,
        // showControlViewDialog falls back to the current control device.
        showControlViewDialog(curDevice);
    }

    /**
     * 投屏状态3：播放或者暂停
     */
    public void castPlayOrPause() {
        Device controlDevice = Utils.getControlDevice();
        //设置所有操作可用
        setBtnEnable(true, ivPlayPause, playProgress);
        setBtnEnable(true, ivGoback, ivForward);
        setViewEnable(true);
        //清晰度 在收到投屏清晰度消息再改成可用
        if (Utils.getResFromDevice() == -1) {
            tvChangeResolution.setEnabled(false);
            tvChangeResolution.setText(StringUtil.getString(R.string.play_definition));
        } else {
            tvChangeResolution.setEnabled(true);
            tvChangeResolution.setText(isUnicom ? Utils.getResNameForUnicom(Utils.getResFromDevice()) : Utils.getResNameForIqiyi(Utils.getResFromDevice(), true));
        }

        // With no device info, the play button and status text keep their previous state.
        if (controlDevice != null && controlDevice.getInfo() != null && controlDevice.getInfo().value != null) {
            // player_state 1 shows the play drawable with tag 1 and status 6; every other state
            // shows the pause drawable with tag 0 and status 7.
            if (controlDevice.getInfo().value.player_state == 1) {
                //切换按钮 设置为播放
                ivPlayPause.setBackgroundResource(R.drawable.cast_play_selector);
                ivPlayPause.setTag(1);
                setPlayState(tvCastStatus, 6);
            } else {
                //切换按钮 设置为暂停
                ivPlayPause.setBackgroundResource(R.drawable.cast_pause_selector);
                ivPlayPause.setTag(0);
                setPlayState(tvCastStatus, 7);
            }
        }

        setDeviceName(tvCastLanderelName);
        showControlViewDialog(curDevice);
    }

    @Override
    protected void initSeekBarHeight() {
        // Runs only when Build.MODEL contains this model string; on other devices the seek bar
        // keeps its layout width.
        if (Build.MODEL.contains("vivo X9s")) {
            int[] timeLocation = new int[2];
            int[] durationLocation = new int[2];
            tvDurationTime.getLocationOnScreen(durationLocation);
            tvCurrentTime.getLocationOnScreen(timeLocation);

            // The free width between the labels is the duration label's left edge, minus the
            // current label's left edge, minus the current label's width. For example, 600 - 40 -
            // 60 = 500 px.
            int currentWidth = durationLocation[0] - timeLocation[0] - tvCurrentTime.getMeasuredWidth();
            if (currentWidth > 0) {
                int progressWidth = playProgress.getLayoutParams().width;
                // The width is rewritten only when it differs by 5 px or more. So 503 against 500
                // is left alone, while 480 becomes 500.
                if (Math.abs(progressWidth - currentWidth) >= 5) {   //5为误差
                    // After setting the width, the LEFT_OF rule is cleared by passing anchor 0,
                    // and a fresh play state is requested through ControlPointManager.
                    playProgress.getLayoutParams().width = currentWidth;
                    ((RelativeLayout.LayoutParams) playProgress.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, 0);
                    ControlPointManager.getmInstance().getPlayStateMsg(DeviceUtil.getUUID(), 35);
                }
            }
        }
    }

    /**
     * 投屏状态4.投屏错误
     */
    public void castError() {
        // Unlike castPurchase, this also refreshes the device name and shows the retry link.
        clearTimeView(tvCurrentTime, tvDurationTime);
        setBtnEnable(false, ivPlayPause, playProgress);
        setBtnEnable(false, ivGoback, ivForward);
        setViewEnable(false);
        setDeviceName(tvCastLanderelName);
        //设置为错误点击重试
        setPlayState(tvCastStatus, 8);
        tvCastErrorClick.setVisibility(View.VISIBLE);
    }

    /**
     * 投屏状态5：收到投屏 购买 消息
     * status_view_onpurchase
     */
    public void castPurchase() {
        // Clears the times and disables all controls, leaving the device name and the error link
        // as they were.
        clearTimeView(tvCurrentTime, tvDurationTime);
        setBtnEnable(false, ivPlayPause, playProgress);
        setPlayState(tvCastStatus, 9);
        setBtnEnable(false, ivGoback, ivForward);
        setViewEnable(false);
    }

    /**
     * 投屏状态6：收到投屏控制状态
     */
    public void castCommandReceived() {
        // Only the status text changes; which buttons are enabled is untouched.
        setPlayState(tvCastStatus, 4);
    }

    /**
     * 更新进度条
     *
     * @param curPosition 当前播放位置
     */
    public void castChangeSeekBar(long curPosition) {
        LogUtil.d("myVersion524 position: " + curPosition);
        // After the seek bar moves, status 17 replaces the status text on every position update
        // while DeviceUtil.isLessThanThreeMin is true.
        changeSeekBar(curPosition);
        if (DeviceUtil.isLessThanThreeMin()) {
            setPlayState(tvCastStatus, 17);
        }
    }

    /**
     * 获取中间水平部分View
     *
     * @return 中间水平部分View
     */
    public RelativeLayout getMiddleView() {
        return rlMiddleView;
    }

    /**
     * 显示或隐藏半屏投屏View
     *
     * @param visible 是否显示
     */
    public void setViewVisibility(boolean visible) {
        // Dialogs are dismissed only on a shown-to-hidden change. Hiding an already hidden panel,
        // or showing it, leaves them open.
        if (!visible && isOldVisible) {//从显示状态切换到隐藏，即需要主动隐藏所有弹出来的dialog
            switchHideDialog();
        }
        isOldVisible = visible;
        rlHalfCastControlLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void switchHideDialog() {
        CommonDialogManager.getInstance().dismissControllerViewDeeply();
        // The device chooser stays open while AppGlobalManager.isStartAppFirstPush is true; the
        // other listed dialogs close unconditionally.
        if (!AppGlobalManager.isStartAppFirstPush) {
            CommonDialogManager.getInstance().dismissDeviceChooseView();
        }
        CommonDialogManager.getInstance().dismissSituationView();
        CommonDialogManager.getInstance().dismissIqiyishowDialog();
        CommonDialogManager.getInstance().dismissCastOptionDialog();
        CommonDialogManager.getInstance().dismissOnlyHeDialog();
        CommonDialogManager.getInstance().dismissTimerEpisodeChooseDialog();
    }

    /**
     * 显示控制controller View(半屏、投屏中、一骑绝尘dialog)
     *
     * @param device 投屏设备
     */
    public static void showControlViewDialog(Device device) {
        // A null argument falls back to the current control device.
        if (device == null) {
            device = Utils.getControlDevice();
        }
        if (device == null || !isClickPush)
            return;

        // The flag is cleared before the remaining checks, so a push click triggers at most one
        // attempt, even if no dialog follows.
        isClickPush = false;
        if (CommonDialogManager.getInstance().isShowControllerDialog()) {
            return;
        }
        Activity topActivity = Utils.getTopActivity();
        // No controller dialog is shown over MainActivity or when no top activity is known.
        if (topActivity == null || topActivity instanceof MainActivity) {
            return;
        }

        CommonDialogManager.getInstance().showControllerView(topActivity, device,
                Utils.findWebUrl(device), "", 1, "");
    }

    /**
     * 释放资源
     */
    @Override
    public void releaseData() {
        // Base cleanup runs first. The panel is then detached from parentView, which received it
        // at inflation.
        releaseDataBase();
        if (rlHalfCastControlLayout != null) {
            parentView.removeView(rlHalfCastControlLayout);
        }
    }
}
