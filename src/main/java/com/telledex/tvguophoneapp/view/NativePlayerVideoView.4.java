package com.telledex.tvguophoneapp.view;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.iqiyi.passportsdk.PassportUtil;
import com.landerel.audiophonetest.Earphone;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.handler.PlayerUIHandler;
import com.telledex.tvguophoneapp.interfaces.IVideoViewClickListener;
import com.telledex.tvguophoneapp.login.QiyiLoginManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.IqiyiAlbumInfo;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.model.SwitchResListInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.video.qiyi.sdk.v2.player.QYVideoPlayerSimple;
import java.util.List;
import org.velreren.basecore.utils.StringUtils;

import tv.landerel.androidphone.R;

public class NativePlayerVideoView implements View.OnClickListener {

    private QYVideoPlayerSimple qyVideoPlayer;

    private TextView tvPauseCast, tvChangeResolutionCast, tvCurrentTimeCast;
    private SeekBar seekBarCast;
    private TextView tvChangeLanderelCast;
    private TextView tvDurationCast;
    private boolean isFullScreen = false;
    private RelativeLayout rlNativePlayerInit;

    private RelativeLayout adControlLayout;
    private boolean isADPlaying = false;
    /**
     * -------------全屏投影控制相关view
     */
    private RelativeLayout rlCastFullscreenLayout, rlCastHalfControlLayout;
    private TextView tvCastFullscreenTitle, tvCastFSName, tvCastFSStatus, tvCastFSCurrentTime, tvCastFSDuration, tvHalfScreenBack;
    private SeekBar sbCastFS;
    private ImageView ivCastFullscreenPause, ivCastFullscreenEarphone;
    private TextView tvCastFSChangeResolution, tvCastFSChangeLanderel, tvCastFSChooseEpisode, tvCastFSResolutionRight, tvCastName, tvCastStatus;

    private PlayerUIHandler playerUIHandler;

    private RelativeLayout rlThirdPartLayout;
    private boolean isFilm = false;
    private TextView tvCastErrorClick, tvCastFullscreenErrorClick;
    private RelativeLayout rlGestureLayout;
    private boolean isGestureAvailable = false;
    private RelativeLayout popTotalResolution, popTotalViewEpisode;
    private LanderelChooseView landerelChooseView;
    private SeekBar playProgress;
    private DeviceListChooseView wholeWebCastChooseView;
    private TextView tvSpeedCurrentTime;
    private TextView tvSpeedDuration;
    private SeekBar sbSpeedbar;
    private TextView durationTime;
    private TextView durationFullscreen;

    private boolean needRefreshVideo = false;
    private boolean isDrag = false;
    private boolean isNeedGetPosition = false;



    private Activity mActivity;
    private IVideoViewClickListener iVideoViewClickListener;

    /**
     * ---------------投影相关参数
     */
    private boolean isSelected = false;
    /**
     * Static, so every instance shares one cast flag. Setting or clearing it in one view changes
     * the branch that initCastView takes in every other view.
     */
    public static boolean isCasted = false;
    private Device currentDevice;
    private List<Device> deviceList;

    private String docId;
    private String castedTvid;
    private String castedUrl = "";
    private String videoId = "";
    private String aid, tvid, url, fc;
    private String title;
    private String siteId;
    private List<IqiyiAlbumInfo.IqiyiVideoInfo> iqiyiVideoInfos;

    private SwitchResListInfo localRes = new SwitchResListInfo();

    private void changeActivityCurrentDevice(){
        if(mActivity instanceof VideoNativeDetailActivity){
            ((VideoNativeDetailActivity) mActivity).changeCurrentDevice(currentDevice);
        }
    }
    public Device getCurrentDevice(){
        return currentDevice;
    }
    /**
     * 更新镜像投影设备列表
     */
    public void updateMirrorDeviceList() {
        // The current device is refreshed before the lists are updated, so the selected UUID is
        // current. An empty string marks no selection.
        currentDevice = Utils.getControlDevice();
        changeActivityCurrentDevice();
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        if (wholeWebCastChooseView != null){
            wholeWebCastChooseView.updateMirrorDeviceList(deviceList,currentDevice == null ? "":currentDevice.getUUID());
        }
        // The mirror dialog is dismissed when no devices remain, whether the list is null or
        // empty.
        if (deviceList == null || deviceList.size() == 0){
            CommonDialogManager.getInstance().dismissMirrorDialog();
        }
        if (landerelChooseView != null){
            landerelChooseView.updateLandeRelNames(deviceList, currentDevice == null ? "" : currentDevice.getUUID());
        }
    }

    private void pushVideo(){
        isSelected = true;
        playerUIHandler.sendEmptyMessage(16);
        QiyiLoginManager.getInstance().getUserInfo();


        // The stored progress is multiplied by 1000 before being sent as a string, so a stored 90
        // goes out as "90000".
        String progress = Long.toString(Utils.readProgressIqiyiVideo(tvid) * 1000L);

        LogUtil.e("MyVersion50", "push video with aid: " + aid + " vid: " + tvid + " docId: " + docId + " progress: " + progress);
        // With no current device, the push goes to an empty UUID.
        ControlPointManager.getmInstance().pushPlay(currentDevice == null ? "" : currentDevice.getUUID(), 99, buildQimoJson(aid, tvid, progress,
                title, docId, "1", null, null, PassportUtil.getAuthcookie(), "", Utils.getMAC(), fc, url));
        // Message 20 fires after 15000 ms unless pushCommandReceived removes it first.
        playerUIHandler.sendEmptyMessageDelayed(20, 15000L);
        updateIqiyiHistory();
    }

    /**
     * True only when a device and a connected earphone both exist, and the device IP is non-null
     * and equals the earphone's remote IP.
     */
    private boolean isEarphoneOn() {
        return !(currentDevice == null || Earphone.getInstance() == null || !Earphone.getInstance().isConnected()
                || currentDevice.getDeviceIp() == null || !currentDevice.getDeviceIp().equals(Earphone.getInstance().getRemoteIP()));
    }

    /**
     * There are three states. Casted and fullscreen shows the fullscreen layout. Not casted hides
     * both cast layouts and returns early, leaving the device names untouched. Casted half-screen
     * shows the half control layout and hides the popups and the init layout.
     */
    private void initCastView() {
        setVideoViewVisibility();
        tvCastFSChooseEpisode.setVisibility(isFilm ? View.GONE : View.VISIBLE);
        // The back button is hidden only in fullscreen when shouldBackBtnHide agrees.
        tvHalfScreenBack.setVisibility(isFullScreen && shouldBackBtnHide() ? View.GONE : View.VISIBLE);
        if (isCasted && isFullScreen) {
            CommonDialogManager.getInstance().dismissCastOptionDialog();
            ivCastFullscreenEarphone.setBackgroundResource(isEarphoneOn() ? R.drawable.cast_fullscreen_earphone_pressed : R.drawable.cast_fullscreen_earphone);
            if (mActivity instanceof VideoNativeDetailActivity){
                ((VideoNativeDetailActivity)mActivity).setIsVideoPrepared(true);
            }
            tvCastFullscreenTitle.setText(title);
            rlCastFullscreenLayout.setVisibility(View.VISIBLE);
            rlCastHalfControlLayout.setVisibility(View.GONE);
            tvCastFSChangeResolution.setText(localRes.mResName);
            tvCastFSResolutionRight.setText(localRes.mResName);
        } else if (!isCasted) {
            rlCastFullscreenLayout.setVisibility(View.GONE);
            rlCastHalfControlLayout.setVisibility(View.GONE);
            return;
        } else {
            if (mActivity instanceof VideoNativeDetailActivity){
                ((VideoNativeDetailActivity)mActivity).setIsVideoPrepared(true);
            }
            popTotalViewEpisode.setVisibility(View.GONE);
            popTotalResolution.setVisibility(View.GONE);
            rlCastFullscreenLayout.setVisibility(View.GONE);
            rlNativePlayerInit.setVisibility(View.GONE);
            rlCastHalfControlLayout.setVisibility(View.VISIBLE);
        }

        if (currentDevice != null) {
            tvCastFSName.setText(currentDevice.getFriendlyName());
            tvCastName.setText(currentDevice.getFriendlyName());
        }
    }

    private void setVideoViewVisibility() {
        if (isCasted){
            hiddenPanel();
        }
    }

    /**
     * isCasted is set before initCastView so the casted branch runs. The controls stay disabled
     * until syncCastViewState turns them back on.
     */
    public void pushVideoUiRefresh(){
        isCasted = true;
        adControlLayout.setVisibility(View.GONE);
        pauseNativePlayer();

        initCastView();
        tvCastStatus.setText(mActivity.getResources().getString(R.string.init_cast_action));
        tvPauseCast.setEnabled(false);
        setControllerResBtnStatus(false);
        hiddenPanel();
    }

    /**
     * Disabling also resets the resolution labels to the default definition text. Enabling only
     * recolors them, so callers must set the resolution text themselves, as syncCastViewState does
     * first.
     */
    private void setControllerResBtnStatus(boolean canSelect){
        seekBarCast.setEnabled(canSelect);
        sbCastFS.setEnabled(canSelect);
        ivCastFullscreenPause.setEnabled(canSelect);
        tvChangeResolutionCast.setEnabled(canSelect);
        tvCastFSResolutionRight.setEnabled(canSelect);
        tvCastFSChangeResolution.setEnabled(canSelect);
        if(canSelect){
            tvChangeResolutionCast.setTextColor(mActivity.getResources().getColor(R.color.white));
            tvCastFSResolutionRight.setTextColor(mActivity.getResources().getColor(R.color.white));
            tvCastFSChangeResolution.setTextColor(mActivity.getResources().getColor(R.color.white));
        }else{
            tvCastFSChangeResolution.setText(mActivity.getString(R.string.play_definition));
            tvChangeResolutionCast.setText(mActivity.getString(R.string.play_definition));
            tvChangeResolutionCast.setTextColor(mActivity.getResources().getColor(R.color.light_gray_two));
            tvCastFSResolutionRight.setTextColor(mActivity.getResources().getColor(R.color.light_gray_two));
            tvCastFSChangeResolution.setTextColor(mActivity.getResources().getColor(R.color.light_gray_two));
        }

    }
    private void setChooseDeviceBtnStatus(){
        // The device picker is enabled only when more than one device is known. A null or
        // single-entry list disables it.
        boolean canSelectDevice = (deviceList != null && deviceList.size() > 1);
        tvChangeLanderelCast.setEnabled(canSelectDevice);
        tvCastFSChangeLanderel.setEnabled(canSelectDevice);
        if(canSelectDevice){
            tvChangeLanderelCast.setTextColor(mActivity.getResources().getColor(R.color.white));
            tvCastFSChangeLanderel.setTextColor(mActivity.getResources().getColor(R.color.white));
        }else{
            tvChangeLanderelCast.setTextColor(mActivity.getResources().getColor(R.color.light_gray_two));
            tvCastFSChangeLanderel.setTextColor(mActivity.getResources().getColor(R.color.light_gray_two));
        }
    }
    /**
     * Native playback resumes, but isCasted is left unchanged, so initCastView still follows the
     * current cast flag.
     */
    public void pushInitFailedUiRefresh(){
        resumeNativePlayer();
        initCastView();
        setControllerResBtnStatus(false);
    }
    public void pushCommandReceived(){
        initCastView();
        currentDevice = Utils.getControlDevice();
        changeActivityCurrentDevice();
        // The flag is saved before the guide is shown, so it appears only on the first cast. It
        // hides itself after 5000 ms.
        if(!PreferenceUtil.getmInstance().getGestureShown()){// 首次投屏出现手势引导视频。
            PreferenceUtil.getmInstance().setGestureShown(true);
            rlGestureLayout.setVisibility(View.VISIBLE);
            rlGestureLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlGestureLayout.setVisibility(View.GONE);

                }
            }, 5000L);
        }
        // The third-party layout is hidden only for the iqiyi site. For other sites it keeps its
        // current visibility.
        if (isIqiyi(siteId)) { //非第三方源
            rlThirdPartLayout.setVisibility(View.GONE);
        }
        tvCastErrorClick.setVisibility(View.GONE);
        tvCastFullscreenErrorClick.setVisibility(View.GONE);
        playerUIHandler.removeMessages(20);//取消push失败计时。
        tvCastStatus.setText(mActivity.getResources().getString(R.string.playing));
        tvCastFSStatus.setText(mActivity.getResources().getString(R.string.playing));
    }

    public void castPlay(Device device){
        // This must be set before getPlayPosition, which returns without polling when it is false.
        isNeedGetPosition = true;
        currentDevice = device;
        tvCastErrorClick.setVisibility(View.GONE);
        tvCastFullscreenErrorClick.setVisibility(View.GONE);
        updateCastPausePlayView(true);
        getPlayPosition();
        syncCastViewState();
    }
    public void castPause(){
        // Clearing the flag and removing message 25 together stop the position poll.
        isNeedGetPosition = false;
        currentDevice = Utils.getControlDevice();
        changeActivityCurrentDevice();
        updateCastPausePlayView(false);
        syncCastViewState();
        playerUIHandler.removeMessages(25);
    }
    /**
     * Errors lock the controls, stop polling and gestures, and show the retry labels.
     */
    public void castPlayError(){
        isNeedGetPosition = false;
        isGestureAvailable = false;
        tvPauseCast.setEnabled(false);
        currentDevice = Utils.getControlDevice();
        changeActivityCurrentDevice();
        tvCastStatus.setText(mActivity.getResources().getString(R.string.error));
        tvCastFSStatus.setText(mActivity.getResources().getString(R.string.error));
        tvCastErrorClick.setVisibility(View.VISIBLE);
        tvCastFullscreenErrorClick.setVisibility(View.VISIBLE);
        updateIqiyiHistory();
        setControllerResBtnStatus(false);
    }
    public void castPlayPurchase(){
        currentDevice = Utils.getControlDevice();
        changeActivityCurrentDevice();
        isNeedGetPosition = false;
        isGestureAvailable = false;
        tvPauseCast.setEnabled(false);
        tvCastStatus.setText(mActivity.getResources().getString(R.string.try_watch_end));
        tvCastFSStatus.setText(mActivity.getResources().getString(R.string.try_watch_end));
        setControllerResBtnStatus(false);
        if (isCasted) {
            checkNeedRefreshEpisodeView();//重新检查刷新剧集
        }
        tvChangeResolutionCast.setEnabled(false);
    }
    /**
     * Order matters. Native playback restarts from the cast seek bar while isCasted is still true.
     * The flag is cleared only afterwards, so the final initCastView takes the not-casted branch
     * and hides both cast layouts.
     */
    public void castPlayFinish(){
        isNeedGetPosition = false;
        // Cast identifiers are reset to empty strings, the same defaults they start with.
        castedTvid = "";
        castedUrl = "";
        videoId = "";
        playerUIHandler.removeMessages(25);
        if(isCasted && qyVideoPlayer != null && seekBarCast != null) {
            // A failure while restarting the native player is only printed. The cast state below
            // is reset either way.
            try {
                if(needRefreshVideo) {
                    needRefreshVideo = false;
                    // When needRefreshVideo is set, the player is stopped before replaying. The
                    // flag is cleared first, so this happens only once per set.
                    qyVideoPlayer.stopPlayback();
                    playVideoByProgress(seekBarCast.getProgress());
                }else {
                    playVideoByProgress(seekBarCast.getProgress());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isCasted = false;
        if(isADPlaying){
            adControlLayout.setVisibility(View.VISIBLE);
        }
        initCastView();
    }

    private void syncCastViewState(){
        LogUtil.e("mytest50", "in play or pause notify.");
        setCastedTvid();
        isGestureAvailable = true;
        tvPauseCast.setEnabled(true);
        // The resolution is read from the device three times. localRes keeps the id and name that
        // the fullscreen labels show.
        localRes.mResId = getResFromDevice();
        localRes.mResName = Utils.getResNameForIqiyi(getResFromDevice());
        tvChangeResolutionCast.setText(Utils.getResNameForIqiyi(getResFromDevice()));
        tvCastFSChangeResolution.setText(localRes.mResName);
        tvCastFSResolutionRight.setText(localRes.mResName);
        tvCastStatus.setText(mActivity.getResources().getString(R.string.notification_state_screening));
        tvCastFSStatus.setText(mActivity.getResources().getString(R.string.notification_state_screening));

        LogUtil.e("mytest50", "castTvid:" + castedTvid + " this.tvid: " + tvid);
        if (isCasted) {
            checkNeedRefreshEpisodeView();//重新检查刷新剧集
        }
        initTitle();
        setChooseDeviceBtnStatus();
        setControllerResBtnStatus(true);
        setCurrentTotalTime(currentDevice);
    }
    public void castChangeSeekbar(long position){
        // Device updates are ignored while the user drags or when not casting, so a drag is not
        // overwritten. Positions are cast from long to int.
        if (!isDrag && isCasted){
            LogUtil.d("MyVersion50", "cast seek bar update progress: " + position);
            tvCurrentTimeCast.setText(StringUtils.stringForTime((int) position));
            tvCastFSCurrentTime.setText(StringUtils.stringForTime((int) position));
            playProgress.setProgress((int) position);
            seekBarCast.setProgress((int) position);
            sbCastFS.setProgress((int) position);
        }

    }
    /**
     * This acts only while casting. It resumes native playback from the main progress bar, or
     * shows the background when native play is not available.
     */
    public void castDeviceRemove(){
        if(isCasted) {
            isCasted = false;
            deviceList = ControlPointManager.getmInstance().getDeviceList();
            setChooseDeviceBtnStatus();

            if (isNativePlay()){
                playVideoByProgress(playProgress.getProgress());
            }else {
                setIqiyiVideoBg();
            }
            initCastView();
        }
    }
    /**
     * Cast mode is re-entered only when the added device is already playing this video.
     */
    public void castDeviceAdd(){
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        setChooseDeviceBtnStatus();
        if (checkIsCastedVideo()){
            isCasted = true;
            pauseVideo();
        }
        initCastView();
    }
    private void setCastedTvid() {
        if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
            ResultInfo.ResultValue value = currentDevice.getInfo().value;
            castedTvid = value.video_id;
        }
    }
    private void checkNeedLocate(String locateTvid){
        // Nothing happens unless the device reports a result value and the episode list is loaded.
        // When both are present, the view switches to cast mode using the device's album, title,
        // video id and web url.
        if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null && iqiyiVideoInfos != null) {
            ResultInfo.ResultValue value = currentDevice.getInfo().value;
            isCasted = true;
            tvHalfScreenBack.setVisibility(View.VISIBLE);
            rlNativePlayerInit.setVisibility(View.GONE);
            aid = value.album_id;
            title = value.title;
            tvid = value.video_id;
            url = value.web_url;
            initCastView();
            pauseVideo();
            // 重新开始轮询播放进度
            playerUIHandler.removeMessages(25);
            playerUIHandler.sendEmptyMessage(25);
            iVideoViewClickListener.episodeLocate(locateTvid);
        }
    }
    private void checkNeedRefreshEpisodeView(){
        if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
            ResultInfo.ResultValue value = currentDevice.getInfo().value;
            // The device's video is adopted only when the local tvid is null or differs, so
            // repeated notifications for the same episode do not relocate the list.
            if (tvid == null || !tvid.equals(value.video_id)) {
                title = value.title;
                tvid = value.video_id;
                url = value.web_url;
                iVideoViewClickListener.episodeLocate(tvid);
                initTitle();
            }
        }
    }
    /**
     * The url and video id are recorded only when the device reports a value. Otherwise the
     * earlier ones are kept.
     */
    public void castTransition(Device device){
        if (device != null && device.getInfo() != null && device.getInfo().value != null){
            castedUrl = device.getInfo().value.web_url;
            videoId = device.getInfo().value.video_id;
        }
    }

    /**
     * -----------------------------------------------------------------------
     * / ## 全屏、半屏下播放端pause play相关
     * -----------------------------------------------------------------------
     */

    /**
     * 获取position
     */
    public void getPlayPosition() {
        // Polling runs only with a device, no drag in progress and isNeedGetPosition set. Message
        // 25 is scheduled 1000 ms later. castPause and castPlayFinish remove it to stop the loop.
        if (currentDevice != null && !isDrag && isNeedGetPosition) {
            LogUtil.e("get_position", "播放情况下请求-----------------------------position");
            ControlPointManager.getmInstance().getPosition(currentDevice.getUUID(), 22);
            playerUIHandler.sendEmptyMessageDelayed(25, 1000L);  // 1s 轮询
            // While casting, a playing native player is paused, so only the device plays.
            if(isCasted && getNativePlayerState()) {
                pauseVideo();
            }
        }
    }

    /**
     * Any exception from isPlaying, including a null player, is printed and reported as not
     * playing.
     */
    private boolean getNativePlayerState(){
        boolean isPlaying = false;
        try {
            isPlaying = qyVideoPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPlaying;
    }
    private void setCurrentTotalTime(Device device){
        // This only updates the views while casting. Position and duration are cast from long to
        // int for the labels and seek bars.
        if (device!= null && device.getInfo() != null && isCasted) {
            ResultInfo resultInfo = device.getInfo();
            if (resultInfo != null && resultInfo.value!= null) {
                tvCurrentTimeCast.setText(StringUtils.stringForTime((int) resultInfo.value.play_position));
                tvCastFSCurrentTime.setText(StringUtils.stringForTime((int) resultInfo.value.play_position));
                tvSpeedCurrentTime.setText(StringUtils.stringForTime((int) resultInfo.value.play_position));

                tvCastFSDuration.setText(StringUtils.stringForTime((int) resultInfo.value.play_duration));
                tvDurationCast.setText(StringUtils.stringForTime((int) resultInfo.value.play_duration));
                tvSpeedDuration.setText(StringUtils.stringForTime((int) resultInfo.value.play_duration));
                durationTime.setText(StringUtils.stringForTime((int) resultInfo.value.play_duration));
                durationFullscreen.setText(StringUtils.stringForTime((int) resultInfo.value.play_duration));
                sbCastFS.setProgress((int)resultInfo.value.play_position);
                seekBarCast.setProgress((int)resultInfo.value.play_position);
                playProgress.setMax((int)resultInfo.value.play_duration);
                seekBarCast.setMax((int)resultInfo.value.play_duration);
                sbCastFS.setMax((int)resultInfo.value.play_duration);
                sbSpeedbar.setMax((int)resultInfo.value.play_duration);
            }
        }
    }
}
