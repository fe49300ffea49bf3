/*
 * Drives a full-screen remote-control panel for a video being cast to a device. The constructor
 * inflates the layout into the parent, binds the widgets and registers for episode and detail
 * notifications. The host then calls castInit, castPlayOrPause, castRefreshView, castError,
 * castPurchase or castFailed to repaint the panel from the control device's state, read through
 * Utils and DeviceUtil. Clicks go through one handler that either sends commands through
 * ControlPointManager or fills the shared right-hand container llRightPopView, inside the pop-up
 * rlPopView, with a chooser. Episode picks update H5PlayerActivity's static param and call back
 * into deviceChooseInterface on the UI thread; releaseData detaches everything.
 */
package common.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import common.base.control.CastBaseController;
import common.base.control.CastFullScreenController;
import common.interfaces.DeviceChooseInterface;
import common.interfaces.ICastPingBack;
import common.interfaces.ICastTimerEpisode;
import common.interfaces.IClosable;
import common.interfaces.ICloseDialog;
import common.interfaces.IGetCastEpisodeView;
import common.interfaces.INotifySelectEpisodeListener;
import common.interfaces.ISpeedChooseInterface;
import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.EarphoneManager;
import common.manager.HistoryUpdateManager;
import common.manager.NativeVideoDataManager;
import common.model.OnlyHe.OnlyHeRequestInfo;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.CollectionUtils;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import module.pingback.PingBackManager;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;
import module.setting.activity.CheckUpdateActivity;
import module.videodetail.DetailDataManager;
import module.videodetail.card.BaseDetailViewCard;
import module.videodetail.card.ListAndGridDetailViewCard;
import module.videodetail.detailinterface.IDetailItemNotify;
import module.web.activity.H5PlayerActivity;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;
import module.web.model.ShortVideoInfo;
import module.web.model.SwitchResListInfo;
import module.web.model.SwitchSpeedListInfo;
import module.web.model.VideoOrderInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class CastFullScreenView extends CastFullScreenController implements
        INotifySelectEpisodeListener, IDetailItemNotify, IClosable, ICloseDialog,
        ICastPingBack {
    private static final String[] PLANETS = {"Mercury", "Venus", "Earth", "Mars", "Jupiter", "Uranus", "Neptune",
            "Pluto"};
    /**
     * Holds the value returned by LayoutInflater.inflate with a non-null root. With a non-null
     * root, inflate attaches the layout and returns the root, so this is the parent view that was
     * passed in.
     */
    private ViewGroup rlFSCastRootView;
    /**
     * The inner control panel. setViewVisibility and hideCastView show and hide it, and the
     * constructor hands it to the base controller through setMainLayout.
     */
    private RelativeLayout rlFSCastControlLayout;
    @BindView(R.id.ivVolumeFS) ImageView ivVolumeFS;
    @BindView(R.id.rlVolumeLayoutFS) RelativeLayout rlVolumeLayoutFS;
    @BindView(R.id.tvCastTitleFullscreen) TextView tvTitleFS;
    @BindView(R.id.tvCastFullscreenLanderelName) TextView tvLanderelNameFS;
    @BindView(R.id.ivCastFullscreenEarphone) ImageView ivEarphoneFS;
    @BindView(R.id.tv_cast_dolby) TextView tvCastDolbyFS;
    @BindView(R.id.tv_cast_choose_episode) TextView tvChooseEpisodeFS;
    @BindView(R.id.rlCastBottomLayout) RelativeLayout rlCastBottomLayout;
    @BindView(R.id.tv_cast_change_resolution) TextView tvSwitchResolutionFS;
    @BindView(R.id.tvCastFSChangeResolution) TextView tvChangeResolutionFS;
    @BindView(R.id.tvCastFullscreenStatus) TextView tvPlayStatusFS;
    @BindView(R.id.iv_cast_pause_fullscreen) ImageView ivCastPauseFS;
    @BindView(R.id.play_cast_fullscreen_progress_fullscreen) OnlyHeSeekBar playProgressFS;
    @BindView(R.id.tv_cast_current_time_fullscreen) TextView tvCurrentTimeFS;
    @BindView(R.id.tv_cast_duration_time_fullscreen) TextView tvDurationTimeFS;
    @BindView(R.id.changeFullscreenLanderel) TextView tvChangeDeviceFS;
    @BindView(R.id.iv_cast_next_fullscreen) ImageView ivCastNextFS;
    @BindView(R.id.ivCastFullScreenBack) ImageView ivCastBackFS;
    @BindView(R.id.castFSExit) TextView tvExitCast;
    @BindView(R.id.rlImgOnlyHe) RelativeLayout rlImgOnlyHe;
    @BindView(R.id.tvDanMu) TextView tvDanMu;
    @BindView(R.id.tvSpeed) TextView tvSpeed;
    @BindView(R.id.ivCirclePlay) ImageView ivCirclePlay;
    @BindView(R.id.rlPopView) RelativeLayout rlPopView;
    @BindView(R.id.llRightPopView) LinearLayout llRightPopView;
    @BindView(R.id.ivVolumeUpFullscreen) ImageView ivVolumeUpFS;
    @BindView(R.id.ivVolumeDownFullscreen) ImageView ivVolumeDownFS;
    @BindView(R.id.ivFullOnlyHe) SimpleDraweeView ivFullOnlyHe;
    @BindView(R.id.tvFullOnlyHe) TextView tvFullOnlyHe;
    @BindView(R.id.ivFullOnlyHeSub1) SimpleDraweeView ivFullOnlyHeSub1;
    @BindView(R.id.ivFullOnlyHeSub2) SimpleDraweeView ivFullOnlyHeSub2;
    @BindView(R.id.ivFullscreenMore) ImageView ivFullscreenMore;
    @BindView(R.id.rlVolumeLayoutFullScreen) RelativeLayout rlVolumeLayoutFullScreen;
    @BindView(R.id.ivExtendFS) ImageView ivExtendFS;
    @BindView(R.id.ivTimer) ImageView ivTimer;
    @BindView(R.id.tvCastFullscreenErrorClick) TextView tvCastErrorClickFS;

    /**
     * Stays -1 until an order reply reaches updateTimerWrap. timerClick passes both episode fields
     * to the timer chooser.
     */
    private int curEpisode = -1;
    private int totalEpisode = -1;
    /**
     * Replaced on every showTimerCastView call, so it only ever refers to the most recently built
     * timer chooser.
     */
    TimerCastFullView timerCastFullView = null;
    /**
     * Built lazily by initCardForVideoView and reused on later opens. The list card serves channel
     * 6, and the grid card serves every channel except 1 and 6.
     */
    private ListAndGridDetailViewCard mPopListCard;
    private ListAndGridDetailViewCard mPopGridCard;
    /**
     * Created anew on each tap of the More button. setFullMoreViewStatus refreshes it only after
     * it has been created at least once.
     */
    private CastFullMoreView castFullMoreView;
    /**
     * Refilled from ControlPointManager just before the device chooser is built, so chooser
     * positions line up with this list.
     */
    private List<Device> deviceList;
    private Activity mActivity;
    private ViewGroup parentView;
    private DeviceChooseInterface deviceChooseInterface;
    /**
     * Captured from the device info by setDanMuBtnStatus. The danmaku click reads resList and res
     * to decide on the resolution warning dialog.
     */
    private String[] resList;
    private String res;

    /**
     * Handles a tap in the device chooser. Positions at or past the end of deviceList open a
     * notice dialog in portrait. Any other position switches casting only when the tapped device
     * differs from the current control device. For example, with three devices listed, tapping
     * position 3 takes the notice branch. Tapping the currently controlled device does nothing.
     */
    private LanderelChooseView.DeviceOnItemClickListener deviceOnItemClickListenerVideoView =
            new LanderelChooseView.DeviceOnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    if (position >= deviceList.size()) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        CommonDialogManager.getInstance().showNoticeWithImageDialog(mActivity, 0);
                        return;
                    }
                    Device device = null;
                    Device controlDevice = Utils.getControlDevice();
                    // Re-reads the list after the size check, because the list may have changed
                    // since the chooser was built. The bounds check below guards against a shorter
                    // new list.
                    deviceList = ControlPointManager.getmInstance().getDeviceList();
                    if (deviceList != null && position < deviceList.size()) {
                        device = deviceList.get(position);
                    }
                    if (device != null && controlDevice != null
                            && !device.getUUID().equals(controlDevice.getUUID())) {
                        rlPopView.setVisibility(View.GONE);
                        String uuid = controlDevice.getUUID();
                        // The old device is told to exit before the new UUID is stored and the
                        // host is notified, so playback never continues on both devices.
                        ControlPointManager.getmInstance().exitPlayer(uuid, 94);
                        if (!isUnicom) {
                            updateHistory();
                        }
                        // Stores the tapped device's UUID before deviceChooseInterface.onItemClick
                        // is called, so the preference already holds the new device when the host
                        // handles the switch.
                        PreferenceUtil.getmInstance().setCastedDeviceUUID(deviceList.get(position).getUUID());
                        if (position < deviceList.size() && deviceChooseInterface != null) {
                            deviceChooseInterface.onItemClick(deviceList.get(position), false, true);
                        }
                        sendActionPingBack(8, 0);
                    }
                }
            };

    public CastFullScreenView(Activity ctx, ViewGroup parentView,
                              DeviceChooseInterface deviceChooseInterface, boolean isUnicom) {
        super(ctx,deviceChooseInterface);
        this.isUnicom = isUnicom;
        mActivity=ctx;
        this.parentView = parentView;
        this.deviceChooseInterface = deviceChooseInterface;
        rlFSCastRootView = (ViewGroup) LayoutInflater.from(ctx)
                .inflate(R.layout.h5_cast_view_full_screen_ui, parentView);
        // The registration key is the class's hash code, so every instance of this view registers
        // under the same key.
        NativeVideoDataManager.getmInstance()
                .registerNotifySelect(CastFullScreenView.class.hashCode(), this);
        ButterKnife.bind(this, rlFSCastRootView);
        rlFSCastControlLayout = (RelativeLayout) rlFSCastRootView
                .findViewById(R.id.rlFSCastControlLayout);
        rlFSCastControlLayout.setVisibility(View.GONE);
        setMainLayout(rlFSCastControlLayout);
        setVolumeImg(ivVolumeFS);
        setVolumeLayout(rlVolumeLayoutFS);
        setSeekBar(playProgressFS,tvCurrentTimeFS, tvDurationTimeFS);
        setBottomTextViewStatus();
        presentNextBackIcon();
        requestTimerInfo();
        DetailDataManager.Companion.getInstance().reqisterNotify(this);
    }

    /**
     * Hides only the control panel. An open pop-up inside rlPopView keeps its current visibility.
     */
    @Override
    public void hideCastView() {
        rlFSCastControlLayout.setVisibility(View.GONE);
    }

    /**
     * Repaints using whatever info the last refreshOnlyHeView call stored. It may be null, which
     * leads to the greyed text entry.
     */
    public void refreshOnlyHeView() {
        refreshOnlyHeView(onlyHeRequestInfo);
    }

    /**
     * Stores the new info and then chooses an entry mode. When the device version is 0, 1 or 2, or
     * the dongle version number is below 515000, the entry is greyed text. Empty data also gives
     * greyed text and a plain progress bar. Data that passes isOnlyHeInData gives images and a
     * decorated progress bar. Any other data gives white text. For example, a dongle version that
     * parses to 514999 always takes the final else branch.
     */
    public void refreshOnlyHeView(OnlyHeRequestInfo onlyHeRequestInfo) {
        this.onlyHeRequestInfo = onlyHeRequestInfo;
        LogUtil.d("myVersion515 in refreshOnlyHeView.");
        if (DeviceUtil.getDeviceVer() != 1 && DeviceUtil.getDeviceVer() != 2
                && DeviceUtil.getDeviceVer() != 0 && Utils.getIntVer(DeviceUtil.getDongleVer()) >= 515000) {
            if (onlyHeRequestInfo == null || CollectionUtils.isNullOrEmpty(onlyHeRequestInfo.data)) {
                if (!isUnicom) {
                    // When isUnicom is set, an open pop-up stays open even though the data is
                    // empty.
                    rlPopView.setVisibility(View.GONE);
                }
                setOnlyHeEntryVisibility(3);
                setProgressBackground(playProgressFS, false, null);
                return;
            } else {
                if (DeviceUtil.isOnlyHeInData(onlyHeRequestInfo.data)) {
                    String ta = DeviceUtil.getTa();
                    String[] strings = DeviceUtil.getOnlyHeImgUrl(onlyHeRequestInfo.data);
                    LogUtil.d("myVersion515 img1 " + strings[0] + " img2 " + strings[1]);
                    // A ta value that is empty or has no '&' shows a single image. A value that
                    // contains '&' shows two images, loaded from the first two URLs.
                    if (Utils.isEmptyOrNull(ta) || !ta.contains("&")) {
                        setOnlyHeEntryVisibility(1);
                        FrescoUtils.loadImage(ivFullOnlyHe, strings[0], 0, 0);
                    } else {
                        setOnlyHeEntryVisibility(2);
                        FrescoUtils.loadImage(ivFullOnlyHeSub1, strings[0], 0, 0);
                        FrescoUtils.loadImage(ivFullOnlyHeSub2, strings[1], 0, 0);
                    }

                    setProgressBackground(playProgressFS, true, onlyHeRequestInfo);
                } else {
                    setProgressBackground(playProgressFS, false, null);
                    setOnlyHeEntryVisibility(0);
                }
            }
        } else {
            setOnlyHeEntryVisibility(3);
        }
    }

    /**
     * Does nothing unless DeviceUtil.needRequestOrder allows it. The reply body may be null, which
     * updateTimerWrap ignores, and a failure is only logged. In both cases curEpisode and
     * totalEpisode keep their previous values.
     */
    private void requestTimerInfo() {
        if (!DeviceUtil.needRequestOrder())
            return;
        HashMap<String, String> map = new HashMap<>(1);
        map.put("id", DeviceUtil.getDeviceTvid());
        ApiServiceManager.getmInstance().requestVideoOrderInfo(map, new Callback<VideoOrderInfo>() {
            @Override
            public void onResponse(Call<VideoOrderInfo> call, Response<VideoOrderInfo> response) {
                VideoOrderInfo info = response.body();
                updateTimerWrap(info);
            }

            @Override
            public void onFailure(Call<VideoOrderInfo> call, Throwable t) {
                LogUtil.e("myVersion523" + t.toString());
            }
        });
    }

    /**
     * Applies the reply through MainHandleUtil under CastOptionDialog's class hash code, not
     * directly inside the network callback. A missing data block, a zero order or a zero total
     * falls back to episode 1 of 1. For example, order 0 with total 12 gives 1/1, while order 3
     * with total 12 gives 3/12. The pair is pushed into DeviceUtil before the timer icon is
     * redrawn.
     */
    private void updateTimerWrap(final VideoOrderInfo videoOrderInfo) {
        MainHandleUtil.getInstance().send(CastOptionDialog.class.hashCode(),
                new Action1<Integer>() {
                    @Override
                    public void invoke(Integer integer) {
                        if (videoOrderInfo != null) {
                            if (videoOrderInfo.data == null || videoOrderInfo.data.order == 0 || videoOrderInfo.data.total == 0) {
                                curEpisode = totalEpisode = 1;
                            } else {
                                curEpisode = videoOrderInfo.data.order;
                                totalEpisode = videoOrderInfo.data.total;
                            }
                            DeviceUtil.initEpisodeInfo(curEpisode, totalEpisode);
                            setTimerIcon();
                        }
                    }
                });
    }

    /**
     * 0: text entry in white, 1: single image entry, 2: two image entries, 3: text entry greyed out.
     */
    private void setOnlyHeEntryVisibility(int entry) {
        // All four views are hidden first, so only the views of the chosen mode end up visible. An
        // unknown value leaves the whole entry hidden.
        tvFullOnlyHe.setVisibility(View.GONE);
        ivFullOnlyHe.setVisibility(View.GONE);
        ivFullOnlyHeSub1.setVisibility(View.GONE);
        ivFullOnlyHeSub2.setVisibility(View.GONE);

        switch (entry) {
            case 0:
                tvFullOnlyHe.setVisibility(View.VISIBLE);
                tvFullOnlyHe.setTextColor(Utils.getColor(R.color.white));
                break;
            case 1:
                ivFullOnlyHe.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivFullOnlyHeSub1.setVisibility(View.VISIBLE);
                ivFullOnlyHeSub2.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvFullOnlyHe.setVisibility(View.VISIBLE);
                tvFullOnlyHe.setTextColor(Utils.getColor(R.color.light_gray_two));
                break;
            default:
                break;
        }
    }

    /**
     * Returns the inner control panel, not the inflated root.
     */
    public RelativeLayout getCastFullScreenView() {
        return rlFSCastControlLayout;
    }

    /**
     * Hiding also closes any open pop-up, so it does not reappear when the panel is shown again.
     */
    public void setViewVisibility(boolean isShow) {
        if (!isShow) {
            rlPopView.setVisibility(View.GONE);
        }
        rlFSCastControlLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Without isUnicom, the next button is hidden only when device info exists and its title_next
     * is empty. Missing device info therefore leaves the button visible. With isUnicom, the next
     * button is always hidden and the back button shown.
     */
    private void presentNextBackIcon() {
        if (!isUnicom) {
            ResultInfo.ResultValue resultValue = DeviceUtil.getDeviceValueInfo();
            if (resultValue != null && Utils.isEmptyOrNull(resultValue.title_next)) {
                ivCastNextFS.setVisibility(View.GONE);
            } else {
                ivCastNextFS.setVisibility(View.VISIBLE);
            }
        } else {
            ivCastNextFS.setVisibility(View.GONE);
            ivCastBackFS.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repaints the labels and icons from the current device state. tvChangeResolutionFS uses a
     * different naming helper when isUnicom is set, while tvSwitchResolutionFS always uses
     * getResNameForIqiyi.
     */
    private void refreshView() {
        setTitle(tvTitleFS);
        setDeviceName(tvLanderelNameFS);
        setBottomTextViewStatus();
        setTimerIcon();
        setShortVideoView();
        setFullMoreViewStatus();
        setResolution(tvChangeResolutionFS, isUnicom ? Utils.getResNameForUnicom(Utils.getResFromDevice())
                : Utils.getResNameForIqiyi(Utils.getResFromDevice(), true));
        setResolution(tvSwitchResolutionFS,Utils.getResNameForIqiyi(Utils.getResFromDevice(), true));
    }

    public void resetViewStatus() {
        tvTitleFS.setText("");
        // Clears the title and puts the status text in state 2, the same state castInit uses.
        setPlayState(tvPlayStatusFS, 2);
    }

    /**
     * Runs castInit first and then hides the controls it just showed. The result is the initial
     * layout without the bottom bar, volume, progress bar and earphone, plus a disabled device
     * switch.
     */
    public void castFailed() {
        castInit();
        setPlayState(tvPlayStatusFS, 18);
        tvChangeDeviceFS.setEnabled(false);
        rlCastBottomLayout.setVisibility(View.GONE);
        rlVolumeLayoutFullScreen.setVisibility(View.GONE);
        playProgressFS.setVisibility(View.GONE);
        ivEarphoneFS.setVisibility(View.GONE);
    }

    /**
     * Restores every control that castFailed or castError may have hidden. The resolution labels
     * stay disabled until castPlayOrPause enables them. Without isUnicom, channel 1 hides the
     * episode chooser; with isUnicom, the chooser is relabelled instead.
     */
    public void castInit() {
        LogUtil.e("myVersion56", "in cast init.");
        ivEarphoneFS.setVisibility(View.VISIBLE);
        rlCastBottomLayout.setVisibility(View.VISIBLE);
        rlVolumeLayoutFullScreen.setVisibility(View.VISIBLE);
        playProgressFS.setVisibility(View.VISIBLE);
        tvCastErrorClickFS.setVisibility(View.GONE);
        setBtnEnable(true, ivCastPauseFS,playProgressFS);
        setPlayState(tvPlayStatusFS, 2);
        tvChangeResolutionFS.setText(StringUtil.getString(R.string.play_definition));
        tvSwitchResolutionFS.setText(StringUtil.getString(R.string.play_definition));
        tvChangeResolutionFS.setEnabled(false);
        tvSwitchResolutionFS.setEnabled(false);
        if (!isUnicom && channel == 1) {
            tvChooseEpisodeFS.setVisibility(View.GONE);
        }
        if (isUnicom)
            tvChooseEpisodeFS.setText(StringUtil.getString(R.string.change_channel));
        setTimerIcon();
        presentNextBackIcon();
        setTitle(tvTitleFS);
        setDeviceName(tvLanderelNameFS);
        setBottomTextViewStatus();
    }

    /**
     * Player state 1 shows the pause icon, tags the button 1 and sets status 6. Any other known
     * state shows the play icon, tags it 0 and sets status 7. Without device info, the icon is
     * left unchanged and the status is set to 6. refreshView then repaints the rest of the panel.
     */
    public void castPlayOrPause() {
        tvChangeResolutionFS.setEnabled(true);
        tvSwitchResolutionFS.setEnabled(true);
        presentNextBackIcon();
        requestTimerInfo();
        setBtnEnable(true, ivCastPauseFS,playProgressFS);
        Device device = Utils.getControlDevice();
        int btnPlayRes;
        if (device != null && device.getInfo() != null && device.getInfo().value != null) {
            if (device.getInfo().value.player_state == 1) {
                btnPlayRes = R.drawable.qiyi_sdk_play_landscape_btn_pause;
                ivCastPauseFS.setBackgroundResource(btnPlayRes);
                ivCastPauseFS.setTag(1);
                setPlayState(tvPlayStatusFS, 6);
            } else {
                btnPlayRes = R.drawable.qiyi_sdk_play_landscape_btn_player;
                ivCastPauseFS.setBackgroundResource(btnPlayRes);
                ivCastPauseFS.setTag(0);
                setPlayState(tvPlayStatusFS, 7);
            }
        } else {
            setPlayState(tvPlayStatusFS, 6);
        }
        refreshView();
    }

    /**
     * The earphone, speed, circle-play and OnlyHe controls are refreshed in that order.
     * setOnlyHeBtnStatus depends on the visibility that setOnlyHeEntryVisibility left on
     * tvFullOnlyHe.
     */
    private void setBottomTextViewStatus() {
        setEarphoneStatus();
        setSpeedBtnStatus();
        setCirclePlayStatus();
        setOnlyHeBtnStatus();
        if (isUnicom) {
            ivExtendFS.setVisibility(View.GONE);
        }
    }


    /**
     * Episode choosing is greyed for short-video sessions; the click handler also refuses them
     * with a toast.
     */
    private void setShortVideoView() {
        if (isShortVideo()) {
            tvChooseEpisodeFS.setTextColor(getColor(R.color.light_gray_two));
        } else {
            tvChooseEpisodeFS.setTextColor(getColor(R.color.white));
        }
    }

    private int getColor(int color) {
        return Utils.getResources().getColor(color);
    }

    /**
     * The timer icon is always visible. Status 2 shows the pressed image and status 1 the normal
     * one. Any other status tints the pressed image light grey, to look disabled.
     */
    private void setTimerIcon() {
        if (DeviceUtil.getTimerStatusNew() == 2) {
            ivTimer.setImageResource(R.drawable.timer_pressed);
            ivTimer.setVisibility(View.VISIBLE);
        } else if (DeviceUtil.getTimerStatusNew() == 1) {
            ivTimer.setImageResource(R.drawable.timer_cast_fullscreen);
            ivTimer.setVisibility(View.VISIBLE);
        } else {
            ivTimer.setImageDrawable(ViewUtil.setColorDrawableFilter(
                    Utils.getDrawable(R.drawable.timer_pressed), ViewUtil.getColor(R.color.light_gray_two)));
            ivTimer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 3 and any unknown status both show the disabled image.
     */
    private void setCirclePlayStatus() {
        switch (DeviceUtil.getCirclePlayStatus()) {
            case 1:
                ivCirclePlay.setImageResource(R.drawable.circle_play_normal_cast);
                break;
            case 2:
                ivCirclePlay.setImageResource(R.drawable.circle_play_pressed_cast);
                break;
            case 3:
                ivCirclePlay.setImageResource(R.drawable.circle_play_disable_cast);
                break;
            default:
                ivCirclePlay.setImageResource(R.drawable.circle_play_disable_cast);
                break;
        }
    }

    /**
     * The icon is always made visible. Statuses 3 and 0 share the disabled background, and any
     * other unlisted value keeps the previous background.
     */
    private void setEarphoneStatus() {
        ivEarphoneFS.setVisibility(View.VISIBLE);
        int earphoneStatus = DeviceUtil.getEarphoneStatus();
        LogUtil.e("myVersion54", "Earphone status: " + earphoneStatus);
        switch (earphoneStatus) {
            case 1:
                ivEarphoneFS.setBackgroundResource(R.drawable.cast_fullscreen_earphone);
                break;
            case 2:
                ivEarphoneFS.setBackgroundResource(R.drawable.cast_fullscreen_earphone_pressed);
                break;
            case 3:
            case 0:
                ivEarphoneFS.setBackgroundResource(R.drawable.cast_fullscreen_earphone_disable);
                break;
        }
    }

    public void setFullMoreViewStatus() {
        if (castFullMoreView != null) {
            castFullMoreView.updateFullViewState();
        }
    }

    /**
     * Runs only when device info is present, and caches resList and res for the danmaku click.
     * Status 0 hides the button. isUnicom hides it whatever the status, after the text has been
     * set.
     */
    private void setDanMuBtnStatus() {
        Device device = Utils.getControlDevice();
        if (device != null && device.getInfo() != null && device.getInfo().value != null) {
            ResultInfo.ResultValue resultValue = device.getInfo().value;
            resList = resultValue.res_list;
            res = resultValue.res;
            switch (DeviceUtil.getDanMuStatus()) {
                case 1:
                    tvDanMu.setText(mActivity.getString(R.string.start_danmaku));
                    setIsEnableDanmaku(true);
                    break;
                case 2:
                    tvDanMu.setText(mActivity.getString(R.string.stop_danmaku));
                    setIsEnableDanmaku(true);
                    break;
                case 3:
                    tvDanMu.setText(mActivity.getString(R.string.danmaku));
                    setIsEnableDanmaku(false);
                    break;
                case 0:
                    tvDanMu.setVisibility(View.GONE);
                    break;
            }
            if (isUnicom)
                tvDanMu.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early when the text entry is hidden, which is the case for entry modes 1 and 2.
     * Otherwise status 1 turns the text white and any other status greys it, overriding the colour
     * set by setOnlyHeEntryVisibility.
     */
    private void setOnlyHeBtnStatus() {
        int status = DeviceUtil.getOnlyHeStatus();
        if (tvFullOnlyHe.getVisibility() == View.GONE)
            return;
        if (status == 1) {
            tvFullOnlyHe.setTextColor(getColor(R.color.white));
        } else {
            tvFullOnlyHe.setTextColor(getColor(R.color.light_gray_two));
        }

    }

    /**
     * Status 2 highlights the label in a fixed green. Status 0 only greys the text and leaves
     * visibility untouched. An unknown status shows the label without changing its colour.
     */
    private void setSpeedBtnStatus() {
        switch (DeviceUtil.getSpeedStatus()) {
            case 1:
                tvSpeed.setVisibility(View.VISIBLE);
                tvSpeed.setTextColor(StringUtil.getColor(R.color.white));
                break;
            case 2:
                tvSpeed.setVisibility(View.VISIBLE);
                tvSpeed.setTextColor(0xff46bd61);
                break;
            case 3:
                tvSpeed.setVisibility(View.VISIBLE);
                tvSpeed.setTextColor(StringUtil.getColor(R.color.light_gray_two));
                break;
            case 0:
                tvSpeed.setTextColor(StringUtil.getColor(R.color.light_gray_two));
                break;
            default:
                tvSpeed.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setIsEnableDanmaku(boolean isEnable) {
        if (isEnable) {
            tvDanMu.setTextColor(StringUtil.getColor(R.color.white));
        } else {
            tvDanMu.setTextColor(StringUtil.getColor(R.color.light_gray_two));
        }
    }


    /**
     * Maps the device's player_state to a status code. 2 maps to 7, 1 and 5 map to 6, 6 maps to 9,
     * and 7 maps to 8. Any other state, or missing info, maps to 6. For example, player_state 5
     * shows status 6 and hides the error button. Only status 8 leaves the error button as it was,
     * so one shown by castError stays visible.
     */
    public void castRefreshView() {
        int playStatus;
        Device device = Utils.getControlDevice();
        if (device != null && device.getInfo() != null && device.getInfo().value != null) {
            int status = device.getInfo().value.player_state;
            switch (status) {
                case 2:
                    playStatus = 7;
                    break;
                case 5:
                case 1:
                    playStatus = 6;
                    break;
                case 6:
                    playStatus = 9;
                    break;
                case 7:
                    playStatus = 8;
                    break;
                default:
                    playStatus = 6;
                    break;
            }
        } else {
            playStatus = 6;
        }
        if (playStatus != 8) {
            tvCastErrorClickFS.setVisibility(View.GONE);
        }
        setPlayState(tvPlayStatusFS, playStatus);
        refreshView();
    }

    /**
     * Disables the pause button and seek bar, clears the time labels and shows the error button.
     * Only castInit and castRefreshView hide that button again.
     */
    public void castError() {
        clearTimeView(tvCurrentTimeFS, tvDurationTimeFS);
        setBtnEnable(false, ivCastPauseFS,playProgressFS);
        tvDanMu.setVisibility(View.GONE);
        setDeviceName(tvLanderelNameFS);
        setCirclePlayStatus();
        setPlayState(tvPlayStatusFS, 8);
        tvCastErrorClickFS.setVisibility(View.VISIBLE);
    }

    /**
     * Matches castError but sets status 9 and leaves the error button alone.
     */
    public void castPurchase() {
        tvDanMu.setVisibility(View.GONE);
        setCirclePlayStatus();
        clearTimeView(tvCurrentTimeFS, tvDurationTimeFS);
        setBtnEnable(false, ivCastPauseFS,playProgressFS);
        setPlayState(tvPlayStatusFS, 9);
    }

    public void castCommandReceived() {
        setPlayState(tvPlayStatusFS, 4);
    }

    /**
     * Moves the seek bar first. When DeviceUtil reports less than three minutes, status 17 then
     * replaces whatever status was shown.
     */
    public void castChangeSeekBar(long progress) {
        changeSeekBar(progress);
        if (DeviceUtil.isLessThanThreeMin()) {
            setPlayState(tvPlayStatusFS, 17);
        }
    }

    /**
     * Codes 1, 2 and 4 check the earphone, Dolby and speed status respectively. Earphone is
     * unavailable only at status 3; Dolby and speed are unavailable at 0 or 3. Any other code,
     * such as 3, returns false.
     */
    private boolean getFuncAvailable(int func) {
        boolean result = false;
        int earphone = DeviceUtil.getEarphoneStatus();
        int dolbyStatus = DeviceUtil.getDolbyStatus();
        int speedStatus = DeviceUtil.getSpeedStatus();
        if (func == 1) {
            if (earphone == 3) {
                result = false;
            } else {
                result = true;
            }
        } else if (func == 2) {
            if (dolbyStatus == 3 || dolbyStatus == 0) {
                result = false;
            } else {
                result = true;
            }
        } else if (func == 4) {
            if (speedStatus == 0 || speedStatus == 3) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Used by choosers through IClosable to dismiss the shared pop-up.
     */
    @Override
    public void close() {
        rlPopView.setVisibility(View.GONE);
    }

    /**
     * Sets a 15dp top padding and a width in pixels. The view must already have layout params, or
     * setting the width throws. onViewClicked resets the width to 320dp on every click, and
     * onlyHeClick then narrows it to 235dp.
     */
    private void setPopWidth(LinearLayout linearLayout, int width) {
        linearLayout.setPadding(0, Utils.dip2px(15f), 0, 0);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        params.width = width;
        linearLayout.setLayoutParams(params);
    }

    /**
     * The ping-back is sent before the mode check, so it is sent even when the feature is
     * unavailable. Mode 1 sends play mode 1 and mode 2 sends play mode 0. Modes 3 and 4 show
     * toasts, and mode 5 offers a dongle upgrade. Any other mode does nothing.
     */
    private void circlePlayClick() {
        sendActionPingBack(21, 0);
        int mode = DeviceUtil.getCirclePlayStatus();
        if (mode == 1) {
            ControlPointManager.getmInstance().setPlayMode(1);
        } else if (mode == 2) {
            ControlPointManager.getmInstance().setPlayMode(0);
        } else if (mode == 3) {
            Utils.showDefaultToast(getString(R.string.func_not_available));
            LogUtil.d("myVersion521" + "playMode error: " + mode);
        } else if (mode == 5) { // remind to upgrade dongle.
            CommonDialogManager.getInstance().showNoTitleDialog(mActivity,
                    StringUtil.getString(R.string.please_upgrade_landerel),
                    StringUtil.getString(R.string.cancel),
                    StringUtil.getString(R.string.ok), new BaseDialog.DialogCallback() {
                        @Override
                        public void onRightClick(View v) {
                            CommonDialogManager.getInstance().dismissCastOptionDialog();
                            CheckUpdateActivity.launchMeForLanderel(mActivity);
                        }
                    });
        } else if (mode == 4) {
            Utils.showDefaultToast(getString(R.string.toast_03));
        }
    }

    /**
     * The ping-back is always sent. A true result from isOnlyHeToasted stops here before the
     * chooser is built. The WeakReference is dereferenced at once, so the chooser receives the
     * activity itself.
     */
    private void onlyHeClick() {
        sendActionPingBack(19, 0);
        if (DeviceUtil.isOnlyHeToasted(mActivity)) {
            return;
        }
        OnlyHeChooseView onlyHeChooseView = new OnlyHeChooseView(new WeakReference<Context>
                (mActivity).get(), false, onlyHeRequestInfo, CastFullScreenView.this);
        llRightPopView.removeAllViews();
        llRightPopView.addView(onlyHeChooseView.getLlOnlyHeChooseLayout());

        setPopWidth(llRightPopView, Utils.dip2px(235f));
        rlPopView.setVisibility(View.VISIBLE);
    }

    /**
     * A status of 4 or 5 is handled by funcDisableExecute. Status 2 cancels the timer by sending
     * "-1". Otherwise the chooser is built either from the cached episode pair or, for a short
     * video, from a fetched list. For example, with list ids 11, 22 and 33 and a device tvid of
     * "22", the chooser opens at episode 2 of 3. The pop-up is shown right away, before any
     * asynchronous list arrives.
     */
    private void timerClick() {
        sendActionPingBack(20, 0);
        if (funcDisableExecute(DeviceUtil.getTimerStatusNew()))
            return;
        if (DeviceUtil.isTimerToasted())
            return;
        if (DeviceUtil.getTimerStatusNew() == 2) {
            ControlPointManager.getmInstance().sendMsgTimerEpisode(DeviceUtil.getUUID(), "-1", 179);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("set_time_off");
            ivTimer.setImageResource(R.drawable.timer_cast_fullscreen);
        } else {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("set_time_click");
            llRightPopView.removeAllViews();
            if (mActivity instanceof CastBaseController.IEpisodeRelative) {
                // The cached pair may still be -1 or stale, so a fresh order request follows. Its
                // reply only updates the fields for the next opening.
                showTimerCastView(curEpisode, totalEpisode);
                requestTimerInfo();
            } else if (DeviceUtil.isShortVideo()) {
                NativeVideoDataManager.getmInstance().requestShortVideoList(DeviceUtil.getEntityId(), new Action1<List<ShortVideoInfo>>() {
                                                                                @Override
                                                                                public void invoke(List<ShortVideoInfo> list) {
                                                                                    if (list == null) {
                                                                                        LogUtil.e("arg1 is null.");
                                                                                        return;
                                                                                    }
                                                                                    for (int i = 0; i < list.size(); i++) {
                                                                                        ShortVideoInfo info = list.get(i);
                                                                                        // The numeric id is concatenated into a String so it
                                                                                        // can be compared with the string tvid from
                                                                                        // DeviceUtil.
                                                                                        if (DeviceUtil.getDeviceTvid().equals(info.id + "")) {
                                                                                            showTimerCastView(i + 1, list.size());
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                );
            }

            rlPopView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a chooser inside llRightPopView. A chosen position is sent to the device as a string.
     * The pop-up is closed through runOnUiThread, which works whichever thread delivers the
     * callback.
     */
    private void showTimerCastView(int curEpisodeNum, int total) {
        timerCastFullView = new TimerCastFullView(
                new WeakReference<Activity>((Activity) mActivity).get(),
                llRightPopView, curEpisodeNum, total, new ICastTimerEpisode() {
            @Override
            public void episodeChoose(int position) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("set_time_on");
                ControlPointManager.getmInstance().sendMsgTimerEpisode(
                        DeviceUtil.getUUID(), "" + position, 177);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rlPopView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Returns true when the status has already been handled: 4 shows a toast and 5 shows an
     * upgrade prompt. Callers must stop when it returns true.
     */
    private boolean funcDisableExecute(int status) {
        if (status == 4) {
            Utils.showDefaultToast(R.string.toast_03);
            return true;
        }
        if (status == 5) {
            DeviceUtil.showUpdateLanderel(mActivity,
                    Utils.getResources().getString(R.string.app_now_upgrade_text), "",
                    Utils.getResources().getString(R.string.not_support_push_need_upgrade));
            return true;
        }
        return false;
    }

    @OnClick({R.id.tv_cast_dolby,
            R.id.ivVolumeUpFullscreen, R.id.ivVolumeDownFullscreen,
            R.id.ivCastFullscreenEarphone, R.id.rlPopView, R.id.tv_cast_choose_episode,
            R.id.ivExtendFS, R.id.ivTimer, R.id.tv_cast_change_resolution, R.id.tvDanMu, R.id.tvSpeed,
            R.id.ivCirclePlay, R.id.tvFullOnlyHe, R.id.rlImgOnlyHe, R.id.ivFullscreenMore,
            R.id.iv_cast_pause_fullscreen,R.id.iv_cast_next_fullscreen,R.id.changeFullscreenLanderel,
            R.id.tvCastFSChangeResolution,R.id.ivCastFullScreenBack,R.id.castFSExit,R.id.tvCastFullscreenErrorClick})
    public void onViewClicked(View view) {
        // The control device is read once for the whole click. Only some branches check it for
        // null. The width reset below applies to every chooser unless a branch changes it.
        Device device = Utils.getControlDevice();
        setPopWidth(llRightPopView, Utils.dip2px(320f));
        switch (view.getId()) {
            case R.id.ivVolumeUpFullscreen:
                upVolume(ivVolumeFS);
                break;
            case R.id.ivVolumeDownFullscreen:
                downVolume(ivVolumeFS);
                break;
            case R.id.tvSpeed:
                if (device == null) {
                    return;
                }
                // When speed is unavailable, a speed command with an empty value is sent and no
                // chooser opens.
                if (!getFuncAvailable(4)) {
                    ControlPointManager.getmInstance().setPlaySpeed(device.getUUID(), "", 163);
                    return;
                }
                // The six fixed rates from 0.75 to 2.0 are offered. SpeedChangeImpl receives the
                // chosen entry.
                ArrayList<SwitchSpeedListInfo> speedListInfos = new ArrayList<SwitchSpeedListInfo>(Arrays.asList(
                        new SwitchSpeedListInfo(0.75, StringUtil.getString(R.string.speed0_75)),
                        new SwitchSpeedListInfo(1.0, StringUtil.getString(R.string.speed1)),
                        new SwitchSpeedListInfo(1.25, StringUtil.getString(R.string.speed1_25)),
                        new SwitchSpeedListInfo(1.5, StringUtil.getString(R.string.speed1_5)),
                        new SwitchSpeedListInfo(1.75, StringUtil.getString(R.string.speed1_75)),
                        new SwitchSpeedListInfo(2.0, StringUtil.getString(R.string.speed2))
                ));
                android.widget.RelativeLayout speedLayout = new common.view.SpeedSwitchView(mActivity, speedListInfos, new SpeedChangeImpl()).getSpeedLayout();
                rlPopView.setVisibility(View.VISIBLE);
                llRightPopView.setVisibility(View.VISIBLE);
                llRightPopView.removeAllViews();
                llRightPopView.addView(speedLayout);
                break;

            case R.id.tvDanMu:
                if (device == null) {
                    return;
                }
                // Status 2 sends 120 and status 1 sends 119. For status 1 a resolution warning may
                // come first, and then 119 is sent only from the dialog's left button. The
                // ping-back below is sent for every status, including those that send nothing.
                switch (DeviceUtil.getDanMuStatus()) {
                    case 2:
                        ControlPointManager.getmInstance().setDanMaku(device.getUUID(), 120);
                        break;
                    case 1:
                        if (Utils.isShow4kDialogForDanmu(res, device)) {
                            String resolution = Utils.getSecondRes(resList);
                            CommonDialogManager.getInstance().showNoTitleDialog(mActivity,
                                    String.format(StringUtil.getString(R.string.control_hint_02), resolution),
                                    StringUtil.getString(R.string.control_hint_01),
                                    StringUtil.getString(R.string.more_hint_05), new BaseDialog.DialogCallback() {
                                        @Override
                                        public void onLeftClick(View v) {
                                            ControlPointManager.getmInstance().setDanMaku(device.getUUID(), 119);
                                        }
                                    });
                        } else {
                            ControlPointManager.getmInstance().setDanMaku(device.getUUID(), 119);
                        }
                        break;

                    default:
                        break;
                }
                sendActionPingBack(15, 0);
                break;

            case R.id.ivCirclePlay:
                circlePlayClick();
                break;

            case R.id.tvFullOnlyHe:
            case R.id.rlImgOnlyHe:
                onlyHeClick();
                break;

            case R.id.ivFullscreenMore:
                llRightPopView.removeAllViews();
                // A new More view replaces the previous one each time. The field keeps it so
                // setFullMoreViewStatus can refresh it.
                castFullMoreView = new CastFullMoreView(
                        new WeakReference<Activity>((Activity) mActivity).get(),
                        llRightPopView, CastFullScreenView.this);
                rlPopView.setVisibility(View.VISIBLE);

                break;

            // Tapping the pop-up backdrop closes it and releases the earphone manager's data. The
            // earphone icon is then refreshed.
            case R.id.rlPopView:
                rlPopView.setVisibility(View.GONE);
                EarphoneManager.getmInstance().releaseData();
                setEarphoneStatus();
                break;

            case R.id.ivExtendFS:
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setIsExtendClick();
                sendActionPingBack(11, 0);
                break;

            case R.id.ivTimer:
                timerClick();
                break;

            case R.id.tvCastFSChangeResolution:
            case R.id.tv_cast_change_resolution:
                // With isUnicom the base chooser opens first, and execution still continues into
                // the dongle checks below. With no dongle support or an empty resolution list,
                // nothing more happens.
                if (isUnicom) {
                    resolutionPopBtnClick(llRightPopView, rlPopView);
                }
                if (!Utils.isSupportDongleAutoPlay(Utils.getControlDevice()))
                    return;
                ArrayList<SwitchResListInfo> listInfos = Utils.getResInfoList();
                if (CollectionUtils.isNullOrEmpty(listInfos))
                    return;
                int resFromDevice = getResFromDevice();
                android.widget.RelativeLayout resolutionLayout = new common.view.ResolutionSwitchView(mActivity, listInfos, false,
                        null, new CastBaseController.CodeRateChangeImp(rlPopView, tvSwitchResolutionFS, tvChangeResolutionFS), resFromDevice).getResolutionLayout();
                rlPopView.setVisibility(View.VISIBLE);
                llRightPopView.setVisibility(View.VISIBLE);
                llRightPopView.removeAllViews();
                llRightPopView.addView(resolutionLayout);
                break;

            case R.id.tv_cast_choose_episode:
                if (isUnicom) {
                    episodePopBtnClick(llRightPopView, rlPopView);
                }else{
                    llRightPopView.removeAllViews();
                    if (isShortVideo()) {
                        Utils.showDefaultToast(R.string.func_not_available);
                        return;
                    }
                    // The 30dp top padding replaces the 15dp that setPopWidth applied above.
                    // Passing -1 makes initCardForVideoView use the activity's current episode.
                    llRightPopView.setPadding(0, Utils.dip2px(30f), 0, 0);
                    initCardForVideoView(llRightPopView, -1);
                    rlPopView.setVisibility(View.VISIBLE);
                    sendActionPingBack(10, 0);
                }
                break;

            case R.id.tv_cast_dolby:
                getFuncAvailable(2);
                Device deviceTag = Utils.getControlDevice();
                // Without a control device, an empty UUID is passed to toggleDolby.
                Utils.toggleDolby(deviceTag != null ? deviceTag.getUUID() : "");
                sendActionPingBack(14, 0);
                break;

            case R.id.ivCastFullscreenEarphone:
                // The earphone chooser needs a non-zero earphone status, a LAN device and a non-TV
                // app. When the feature is unavailable, an all-zero audio client command is sent
                // instead and no pop-up opens.
                if (DeviceUtil.getEarphoneStatus() != 0 && DeviceUtil.isLanDevice() && !DeviceUtil.isTVApp()) {
                    ViewEarphoneFullVideo earphone = new ViewEarphoneFullVideo(mActivity);
                    if (!getFuncAvailable(1)) {
                        ControlPointManager.getmInstance().setAudioClient(DeviceUtil.getUUID(),
                                "", 0, 0, 0, 0, 97);
                        return;
                    }
                    rlPopView.setVisibility(View.VISIBLE);
                    llRightPopView.removeAllViews();
                    llRightPopView.addView(earphone.getView());
                    sendActionPingBack(13, 0);
                } else {
                    Utils.showDefaultToast(R.string.func_not_available_not_lan);
                }
                break;

            case R.id.iv_cast_next_fullscreen:
                // Short videos ask the device for the next item directly. Other videos go through
                // the base controller's nextEpisode.
                if (isShortVideo()) {
                    ControlPointManager.getmInstance().sendMsgNextEpisode(DeviceUtil.getUUID());
                } else {
                    nextEpisode();
                }
                break;
            case R.id.iv_cast_pause_fullscreen:
                playOrPauseVideo(ivCastPauseFS,R.drawable.qiyi_sdk_play_landscape_btn_player,
                        R.drawable.qiyi_sdk_play_landscape_btn_pause);
                break;
            case R.id.changeFullscreenLanderel:
                // Refreshing here keeps the listener's size checks consistent with the rows the
                // chooser shows. The current device's UUID, or an empty string, is passed so the
                // chooser knows which device is active.
                deviceList = ControlPointManager.getmInstance().getDeviceList();
                RelativeLayout landerelLayout = new LanderelChooseView(mActivity,
                        deviceOnItemClickListenerVideoView, deviceList,
                        device != null ? device.getUUID() : "").getDeviceChooseLayout();
                llRightPopView.removeAllViews();
                llRightPopView.addView(landerelLayout);
                rlPopView.setVisibility(View.VISIBLE);
                break;
            case R.id.ivCastFullScreenBack:
                // The back button only rotates to portrait when isUnicom is set.
                if (!isUnicom)
                    return;
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.castFSExit:
                exitCast();
                break;
            case R.id.tvCastFullscreenErrorClick:
                errorClick();
                break;
        }
    }

    /**
     * Lets choosers report through ICastPingBack using the same path as this view's own
     * ping-backs.
     */
    @Override
    public void sendPingBack(int action, int value) {
        sendActionPingBack(action, value);
    }

    /**
     * True only for sessions that contain a fixed short-video marker substring. A null session
     * counts as not short.
     */
    private boolean isShortVideo() {
        String session = DeviceUtil.getDeviceSession();
        return session != null && session.contains("tvguoapp_short#");
    }

    private void initShortVideoView() {
        if (mActivity instanceof IGetCastEpisodeView) {
            ViewGroup episodeView = ((IGetCastEpisodeView) mActivity).getEpisodeView();
            llRightPopView.addView(episodeView);
        }
    }

    /**
     * For an H5PlayerActivity host, a null static param or null info returns before the host is
     * notified. Otherwise isEpisodeChanged is set when the tvid differs, and the picked video's
     * fields are copied into the param. For any host, deviceChooseInterface.onItemClick is then
     * posted with the inverse of isNeedPush. It is skipped after releaseData has cleared the
     * interface.
     */
    @Override
    public void selectItemNotifyIt(@NotNull IqiyiAlbumInfo.IqiyiVideoInfo info, @Nullable IqiyiAlbumInfo.IqiyiVideoInfo nextInfo, int episode, boolean isNeedPush, boolean firstFlag, boolean secondFlag) {
        if (mActivity instanceof H5PlayerActivity) {
            if (H5PlayerActivity.mParam == null)
                return;
            if (info == null)
                return;
            if (H5PlayerActivity.mParam != null && H5PlayerActivity.mParam.tvid != null &&
                    !H5PlayerActivity.mParam.tvid.equals(info.tv_id) && mActivity instanceof H5PlayerActivity) {
                H5PlayerActivity.isEpisodeChanged = true;
            }
            H5PlayerActivity.mParam.setTitle(info.title);
            H5PlayerActivity.mParam.setAlbum(info.album_id);
            H5PlayerActivity.mParam.setSubTitle(info.sub_name);
            H5PlayerActivity.mParam.setVid(info.v_id);
            H5PlayerActivity.mParam.setEpisode(episode);
            H5PlayerActivity.mParam.setUrl(info.play_url);
            H5PlayerActivity.mParam.setQipuId(info.qipu_id);
            H5PlayerActivity.mParam.setTvid(info.tv_id);
            H5PlayerActivity.mParam.setNextInfo(nextInfo);
            LogUtil.e("myVersion56", H5PlayerActivity.mParam.toString());
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (deviceChooseInterface != null) {
                    deviceChooseInterface.onItemClick(Utils.getControlDevice(), !isNeedPush);
                }
            }
        });
    }

    /**
     * Same flow as selectItemNotifyIt, but the pop-up is also closed and the flag passed on is the
     * inverse of isClick. A click therefore passes false, and a programmatic selection passes
     * true.
     */
    @Override
    public void notifySelectEpisode(int episode, IqiyiAlbumInfo.IqiyiVideoInfo nextInfo, IqiyiAlbumInfo.IqiyiVideoInfo info, boolean selectFlag, String firstTag, String secondTag, boolean isClick) {
        if (mActivity instanceof H5PlayerActivity) {
            if (H5PlayerActivity.mParam == null)
                return;
            if (info == null)
                return;
            if (H5PlayerActivity.mParam != null && H5PlayerActivity.mParam.tvid != null
                    && !H5PlayerActivity.mParam.tvid.equals(info.tv_id)) {
                H5PlayerActivity.isEpisodeChanged = true;
            }
            H5PlayerActivity.mParam.setTitle(info.title);
            H5PlayerActivity.mParam.setAlbum(info.album_id);
            H5PlayerActivity.mParam.setSubTitle(info.sub_name);
            H5PlayerActivity.mParam.setVid(info.v_id);
            H5PlayerActivity.mParam.setEpisode(episode);
            H5PlayerActivity.mParam.setUrl(info.play_url);
            H5PlayerActivity.mParam.setQipuId(info.qipu_id);
            H5PlayerActivity.mParam.setTvid(info.tv_id);
            H5PlayerActivity.mParam.setNextInfo(nextInfo);
            LogUtil.e("myVersion56", H5PlayerActivity.mParam.toString());
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlPopView.setVisibility(View.GONE);
                if (deviceChooseInterface != null) {
                    deviceChooseInterface.onItemClick(Utils.getControlDevice(), !isClick);
                }
            }
        });
    }

    /**
     * Shows the episode card of the current album in the given view.
     */
    private void initCardForVideoView(View rootView, int curEpisodeNum) {
        // An episode number of 1 or less is replaced by the activity's current episode, so both -1
        // and 1 take that path. A host that is not IEpisodeRelative throws a ClassCastException,
        // which the catch logs, and then the two data callbacks at the end still run. Reusing a
        // cached card returns early after only callBackForDataListener. A newly built card is
        // registered and falls through to both callbacks.
        try {
            if (curEpisodeNum <= 1) {
                curEpisodeNum = ((CastBaseController.IEpisodeRelative) mActivity).getCurrentEpisode();
            }
            AlbumInfo.AlbumDocInfo docInfo = ((CastBaseController.IEpisodeRelative) mActivity).getAlbumDocInfo();
            if (docInfo != null)
                switch (channel) {
                    case 6:
                        if (mPopListCard != null && rootView != null) {
                            ((LinearLayout) rootView).removeAllViews();
                            ((LinearLayout) rootView).addView(mPopListCard.getRootView());
                            DetailDataManager.Companion.getInstance().callBackForDataListener();
                            return;
                        } else {
                            mPopListCard = new ListAndGridDetailViewCard(
                                    new BaseDetailViewCard.Builder()
                                            .setCtx(mActivity)
                                            .setCurEpisode(curEpisodeNum)
                                            .setShowTitle(false).setDocInfo(docInfo)
                                            .setShowHorView(true)
                                            .setItemSelectDrawable(R.drawable.white_trans_selector)
                                            .setHorDefaultColor(0xffffffff)
                                            .setItemDefaultColor(0xffffffff)
                                            .builder());
                            if (rootView != null) {
                                ((LinearLayout) rootView).removeAllViews();
                                ((LinearLayout) rootView).addView(mPopListCard.getRootView());
                            }
                            DetailDataManager.Companion.getInstance().registerCard(mPopListCard);
                        }
                        break;
                    case 1:
                        break;
                    default:
                        if (mPopGridCard != null && rootView != null) {
                            ((LinearLayout) rootView).removeAllViews();
                            ((LinearLayout) rootView).addView(mPopGridCard.getRootView());
                            DetailDataManager.Companion.getInstance().callBackForDataListener();
                            return;
                        } else {
                            mPopGridCard = new ListAndGridDetailViewCard(
                                    new BaseDetailViewCard.Builder()
                                            .setCtx(mActivity).setShowTitle(false)
                                            .setItemDefaultColor(0xffffffff)
                                            .setHorDefaultColor(0xffffffff)
                                            .setDocInfo(docInfo).setCurEpisode(curEpisodeNum)
                                            .setShowHorView(true)
                                            .setItemSelectDrawable(R.drawable.video_item_conner_right_background)
                                            .builder());
                            if (rootView != null) {
                                ((LinearLayout) rootView).removeAllViews();
                                ((LinearLayout) rootView).addView(mPopGridCard.getRootView());
                            }
                            DetailDataManager.Companion.getInstance().registerCard(mPopGridCard);
                        }
                        break;
                }
            else LogUtil.e("myVersion518" + "mAlbumInfo is null.");
        } catch (Exception e) {
            LogUtil.e("myVersion518" + e.toString());
        }
        DetailDataManager.Companion.getInstance().callBackForDataListener();
        DetailDataManager.Companion.getInstance().selectItemAndCallback();
    }

    /**
     * Writes cast history only for an H5PlayerActivity host whose param and docInfo are set.
     * Channel 6 marks the entry as variety, and an empty album id becomes "0". The progress is
     * integer-divided by 1000, so 125400 is stored as "125", and a missing seek bar stores "0".
     */
    private void updateHistory() {
        HistoryUpdateManager.HistoryParamsBuilder builder = new HistoryUpdateManager.HistoryParamsBuilder();
        if (mActivity instanceof H5PlayerActivity) {
            H5PlayerActivity.ConnectedParam param = H5PlayerActivity.mParam;
            if (param == null || param.docInfo == null)
                return;
            builder.setTitle(param.title).setVariety(param.currentChannel == 6)
                    .setTvId(param.tvid).setVideoUrl(param.url).setSiteId(param.docInfo.siteId)
                    .setImageUrl(param.docInfo.albumImg)
                    .setAlbumImgUrl(param.docInfo.albumImg).setDocId(param.docInfo.doc_id)
                    .setPlayOrder(param.episode)
                    .setAlbumId(Utils.isEmptyOrNull(param.docInfo.albumId) ? "0" : param.docInfo.albumId)
                    .setAlbumTitle(param.docInfo.albumTitle)
                    .setNextInfo(param.nextInfo)
                    .setSubTitle(param.subTitle)
                    .setProcess(playProgressFS != null ? playProgressFS.getProgress() / 1000 + ""
                            : "0");
            Utils.writeCastHistory(builder);
        }
    }

    /**
     * Card data and NativeVideoDataManager are released only for a no-native page. When both cards
     * exist, the manager is released twice. Clearing deviceChooseInterface makes later episode and
     * device callbacks skip the host notification. The base controller is released before the
     * views are removed from the parent.
     */
    @Override
    public void releaseData() {
        if (mPopGridCard != null && checkIsNoNativePage()) {
            mPopGridCard.releaseData();
            NativeVideoDataManager.getmInstance().releaseData();
        }
        if (mPopListCard != null && checkIsNoNativePage()) {
            mPopListCard.releaseData();
            NativeVideoDataManager.getmInstance().releaseData();
        }
        deviceChooseInterface = null;
        releaseDataBase();
        if (rlFSCastRootView != null)
            parentView.removeView(rlFSCastRootView);
        if (parentView != null)
            parentView.removeView(rlFSCastControlLayout);
    }

    /**
     * True only when the host is H5PlayerActivity and its static param marks a no-native page.
     */
    private boolean checkIsNoNativePage() {
        return (mActivity instanceof H5PlayerActivity && H5PlayerActivity.mParam != null && H5PlayerActivity.mParam.isNoNativePage);
    }


    /**
     * Receives the rate picked in the speed chooser opened by onViewClicked.
     */
    public class SpeedChangeImpl implements ISpeedChooseInterface {

        @Override
        public void speedChange(SwitchSpeedListInfo speedListInfo) {
            // Ignores a null pick, a missing device or a rate exactly equal to the device's
            // current player_rate. In those cases the pop-up stays open, so picking 1.25 while
            // playing at 1.25 changes nothing. Otherwise the pop-up closes, switchSpeed records
            // the rate and the command is sent with the rate as text.
            if (speedListInfo == null) {
                return;
            }
            Device device = Utils.getControlDevice();
            if (device == null) {
                return;
            }
            if (device.getInfo() != null && device.getInfo().value != null && device.getInfo().value.player_rate == speedListInfo.mSpeed) {
                return;
            }
            rlPopView.setVisibility(View.GONE);
            switchSpeed = speedListInfo.mSpeed;
            ControlPointManager.getmInstance().setPlaySpeed(device.getUUID(),
                    speedListInfo.mSpeed + "", 163);
            sendActionPingBack(16, 0);
        }
    }

}
