package com.telledex.tvguophoneapp.view;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.gson.Gson;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.handler.PlayerUIHandler;
import com.telledex.tvguophoneapp.interfaces.IVideoViewClickListener;
import com.telledex.tvguophoneapp.login.QiyiLoginManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.manager.EarphoneManager;
import com.telledex.tvguophoneapp.model.IqiyiAlbumInfo;
import com.telledex.tvguophoneapp.model.QimoInfo;
import com.telledex.tvguophoneapp.model.SwitchResListInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.video.qiyi.sdk.v2.player.QYVideoPlayerSimple;

import java.util.ArrayList;
import java.util.List;
import org.teldetix.video.mode.PlayerRate;

import tv.landerel.androidphone.R;

/**
 * Handles clicks for the local player, the cast controls, the ads and the login or ticket prompts.
 * Several view ids from the half-screen and full-screen layouts share one branch.
 */
public class NativePlayerVideoView implements View.OnClickListener {
    private Activity mActivity;
    private LanderelChooseView landerelChooseView;
    private TextView tvPauseCast;
    private TextView tvAdMute;
    private ImageView ivCastGuide;
    private ImageView ivCastFullscreenPause;
    private String siteId;
    private String fc;
    private String url;
    private String tvid;
    private String docId;
    private String channel;
    private String title;
    private String titleTemp;
    private String leftTicket;
    private String vodTicketCount;
    private int epsiode;
    private QYVideoPlayerSimple qyVideoPlayer;
    private Device currentDevice;
    private List<Device> deviceList;
    private boolean isWifiConnected;

    private RelativeLayout rlThirdPartLayout;
    private RelativeLayout rlGestureLayout;
   private RelativeLayout rlNoWifiLayout;

    private RelativeLayout popTotalViewEpisode;
    private RelativeLayout popRightViewEpisode;
    private RelativeLayout popTotalResolution;
    private RelativeLayout popRightResolution;
    private RelativeLayout resolutionView;

    private TextView tvNoNetTip;
    private SeekBar playProgress;
    private boolean isFullScreen = false;

    private List<IqiyiAlbumInfo.IqiyiVideoInfo> iqiyiVideoInfos;

    private List<PlayerRate> playerRates = new ArrayList<>();
    private SwitchResListInfo localRes = new SwitchResListInfo();
    /**
     * Becomes true once the user chooses to keep playing locally from the third-party prompt.
     */
    private boolean isPlayWhileNoWifi = false;
    private PlayerUIHandler playerUIHandler;
    private IVideoViewClickListener iVideoViewClickListener;
    /**
     * Set when this object is created. In this class it is only read, to compute the elapsed time
     * on pause.
     */
    private long playTimeSincePlay = System.currentTimeMillis();

    @Override
    public void onClick(View v) {
        // Stays false unless the ivThirdPartCast case sets it before falling through.
        boolean isPush = false;
        switch (v.getId()) {
            case R.id.tvCastErrorClick:
            case R.id.tvCastFullscreenErrorClick: {
                // 请求推送接口
                pushVideo();
            }
            break;
            // cast
            case R.id.exit:
            case R.id.castFSExit: {
                sendActionPingBack(7, 0);
                // Exiting needs a current device. Without one only the ping back is sent.
                if (null != currentDevice) {
                    updateIqiyiHistory();
                    ControlPointManager.getmInstance().exitPlayer(
                            currentDevice.getUUID(), 94);
                }
            }
            break;

            case R.id.tvChangeResolutionCast:
            case R.id.tvCastFSChangeResolution:
            case R.id.tv_cast_change_resolution: {
                // Only devices that pass isSupportDongleAutoPlay get a chooser. For any other
                // device the click does nothing.
                if (Utils.isSupportDongleAutoPlay(currentDevice)) {
                    changeResForCastedLanderel();
                }
            }
            break;
            case R.id.iv_pause_fullscreen:
            case R.id.btn_pause: {
                // The true branch pauses and reports the whole seconds since playTimeSincePlay.
                // For example, 95,400 ms is sent as "95" because of integer division.
                if (getNativePlayerState()) {
                    clearMessage();
                    sendPlayRelatePingBack("2",
                            Long.toString((
                                    System.currentTimeMillis() - playTimeSincePlay) / 1000));
                    sendActionPingBack(3, 0);
                    pauseVideo();
                    updatePausePlayView(true);
                } else {
                    sendHideControllerDelayed();
                    sendPingBackDelayedFifteen();
                    sendActionPingBack(5, 0);
                    startVideo();

                    qyVideoPlayer.setForceSoftWare();
                    updatePausePlayView(false);
                }
            }
            break;
            case R.id.ivFullScreenBack:
            case R.id.btn_ad_tolandscape:
            case R.id.btn_tolandscape_cast:
            case R.id.btn_tolandscape: {
                changeToFullScreen();
            }
            break;
            case R.id.tv_cast_choose_episode:
            case R.id.tv_choose_episode: {
                hiddenPanel();
                popTotalViewEpisode.setVisibility(View.VISIBLE);
                popRightViewEpisode.removeAllViews();
                int padding = 0;
                // Up to 50 episodes get 30 dp of top padding. More episodes, or a null list, get
                // 15 dp.
                if (null != iqiyiVideoInfos && iqiyiVideoInfos.size() <= 50) {
                    if (isFullScreen) {
                        padding = 30;
                    } else {
                        padding = 30;
                    }
                } else {
                    if (isFullScreen) {
                        padding = 15;
                    } else {
                        padding = 15;
                    }
                }
                popRightViewEpisode.setPadding(0, Utils.dip2px(padding), 0, 0);
                iVideoViewClickListener.episodeOnclick(popRightViewEpisode, getCurrentEpisode());
            }
            break;
            case R.id.tv_change_resolution: {
                hiddenPanel();
                hideAllBottomTip();
                // The rates are fetched again from the player on every click. If none come back,
                // no panel opens, but the controls and bottom tips are already hidden.
                playerRates = qyVideoPlayer.getCurrentCodeRates();
                ArrayList<SwitchResListInfo> switchResList = new ArrayList<>();
                if (null != playerRates && playerRates.size() >= 1) {
                    for (PlayerRate playerRate : playerRates) {
                        SwitchResListInfo tmpSwitchData = new SwitchResListInfo();
                        tmpSwitchData.mResId = playerRate.rt;
                        tmpSwitchData.mResName = playerRate.desc;
                        switchResList.add(tmpSwitchData);
                    }
                    resolutionView = new ResolutionSwitchView(mActivity, switchResList, false,
                            null, new CodeRateChangeImp(), localRes.mResId).getResolutionLayout();
                    popTotalResolution.setVisibility(View.VISIBLE);
                    popRightResolution.setVisibility(View.VISIBLE);
                    popRightResolution.removeAllViews();
                    popRightResolution.addView(resolutionView);
                }
            }
            break;
            case R.id.popViewEpisode: {
                showPanel();
                popTotalViewEpisode.setVisibility(View.GONE);
                iVideoViewClickListener.rightLayoutHideClick(popRightViewEpisode);
            }
            break;
            case R.id.popViewResolution: {
                shouldUserShowTip();
                popTotalResolution.setVisibility(View.GONE);
                EarphoneManager.getmInstance().releaseData();
                showPanel();
            }
            break;
            case R.id.ivCastGuide: {
                ivCastGuide.setVisibility(View.GONE);
            }
            break;
            // 头部的back.
            case R.id.tvHalfScreenBack:
            case R.id.ivCastFullScreenBack:
            case R.id.back: {
                goBack();
            }
            break;
            case R.id.iv_next_fullscreen:
            case R.id.iv_cast_next_fullscreen: {
                sendActionPingBack(6, 0);
                // The progress bar is cleared before the next episode is requested, so the old
                // position does not show while it loads.
                playProgress.setProgress(0);
                iVideoViewClickListener.nextEpisodeClick();
            }
            break;
            case R.id.iv_cast_pause_fullscreen: {
                // The tag holds the drawable id currently shown. A null tag takes the else branch.
                // Both branches send the same playOrPasue command, so the tag only decides the
                // icon and the ping back code.
                if (ivCastFullscreenPause.getTag() != null &&
                        !ivCastFullscreenPause.getTag().equals(R.drawable.qiyi_sdk_play_landscape_btn_pause)) {
                    sendActionPingBack(3, 0);
                    ivCastFullscreenPause.setBackgroundResource(R.drawable.qiyi_sdk_play_landscape_btn_pause);
                    ivCastFullscreenPause.setTag(R.drawable.qiyi_sdk_play_landscape_btn_pause);
                } else {
                    sendActionPingBack(5, 0);
                    ivCastFullscreenPause.setBackgroundResource(R.drawable.qiyi_sdk_play_landscape_btn_player);
                    ivCastFullscreenPause.setTag(R.drawable.qiyi_sdk_play_landscape_btn_player);
                }
                if (null != currentDevice) {
                    ControlPointManager.getmInstance().playOrPasue(currentDevice.getUUID(), 34);
                }
            }
            break;
            // volume操作
            case R.id.ivVolumeDownFullscreen:
            case R.id.ivVolumeDown: {
                if (null != currentDevice) {
                    showVolumeView(-1);
                    sendActionPingBack(2, 0);
                    ControlPointManager.getmInstance().downVolume(currentDevice.getUUID(), 28);
                }
            }
            break;
            case R.id.ivVolumeUpFullscreen:
            case R.id.ivVolumeUp: {
                if (null != currentDevice) {
                    showVolumeView(1);
                    sendActionPingBack(2, 0);
                    ControlPointManager.getmInstance().upVolume(currentDevice.getUUID(), 27);
                }
            }
            break;
            case R.id.ivCastFullscreenEarphone: {
                popTotalResolution.setVisibility(View.VISIBLE);
                popRightResolution.removeAllViews();
                ViewEarphoneFullVideo earPhoneFull = new ViewEarphoneFullVideo(mActivity);
                popRightResolution.addView(earPhoneFull.getView());
            }
            break;
            case R.id.changeLanderel: {
               showDevicesList();
            }
            break;
            case R.id.changeFullscreenLanderel: {
                // The device list and control device are refreshed before the chooser is built.
                // With no control device, an empty UUID is passed as the current one.
                deviceList = ControlPointManager.getmInstance().getDeviceList();
                currentDevice = Utils.getControlDevice();
                changeActivityCurrentDevice();
                popTotalResolution.setVisibility(View.VISIBLE);
                popRightResolution.removeAllViews();
                landerelChooseView = new LanderelChooseView(mActivity, deviceOnItemClickListenerVideoView,
                        ControlPointManager.getmInstance().getDeviceList(),
                        currentDevice == null ? "" : currentDevice.getUUID());
                popRightResolution.addView(landerelChooseView.getDeviceChooseLayout());
            }
            break;
            case R.id.ivCastMore: {
                if (null != currentDevice) {
                    CommonDialogManager.getInstance().showCastOptionDialog(mActivity, currentDevice.getUUID());
                }
            }
            break;
            case R.id.btn_pause_cast:{
                // Same toggle as the full-screen cast button. A null tag shows the play icon, and
                // the device command is identical either way.
                if (tvPauseCast.getTag() != null &&
                        !tvPauseCast.getTag().equals(R.drawable.qiyi_sdk_play_portrait_btn_pause)) {
                    sendActionPingBack(3, 0);
                    tvPauseCast.setBackgroundResource(R.drawable.qiyi_sdk_play_portrait_btn_pause);
                    tvPauseCast.setTag(R.drawable.qiyi_sdk_play_portrait_btn_pause);

                } else {
                    sendActionPingBack(5, 0);
                    tvPauseCast.setBackgroundResource(R.drawable.qiyi_sdk_play_portrait_btn_player);
                    tvPauseCast.setTag(R.drawable.qiyi_sdk_play_portrait_btn_player);
                }
                if (null != currentDevice) {
                    ControlPointManager.getmInstance().playOrPasue(currentDevice.getUUID(), 34);
                }
            }
            break;
            case R.id.ivCast:
            case R.id.ivCastFullScreen:
            case R.id.btn_ad_cast:{
               updateIqiyiHistory();
                BehaviorPingBackInfo info = new BehaviorPingBackInfo();
                info.setIswifi(isWifiConnected ? "1" : "0");
                // Reports "1" only when the last stored deviceList has at least one entry. A null
                // or empty list reports "0".
                if (null == deviceList || deviceList.size() < 1) {
                    info.setIsdevice("0");
                } else {
                    info.setIsdevice("1");
                }
                info.setFc(fc);
                info.setS2_1(siteId);
                info.setChannel(channel);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                        "native_push_click", info);

                // 手动点击后隐藏引导
                ivCastGuide.setVisibility(View.GONE);
                // Without Wi-Fi nothing is pushed. With Wi-Fi and no control device, the chooser
                // opens instead of pushing.
                if (!isWifiConnected) {
                    Utils.showLongToast(mActivity.getString(R.string.need_wifi));
                } else {
                    currentDevice = Utils.getControlDevice();
                    changeActivityCurrentDevice();
                    if (null == currentDevice) {
                        showDevicesList();
                    } else {
                        pushVideo();
                    }
                }
            }
            break;
            // An iqiyi source never falls through. It picks up the control device, opens the
            // chooser when there is none, and always calls pushVideo before the break.
            case R.id.ivThirdPartCast:
                if (!isWifiConnected) {
                    Utils.showLongToast(mActivity.getString(R.string.need_wifi));
                    break;
                }
                if (isIqiyi(siteId)) {
                    currentDevice = Utils.getControlDevice();
                    changeActivityCurrentDevice();
                    if (null == currentDevice) {
                        showDevicesList();
                    }
                    pushVideo();
                    break;
                }
                // Only the ivThirdPartCast path reaches here with isPush set to true. It then
                // falls through into ivThirdPartPlay, so startWebVideoActivity gets isPush true. A
                // direct ivThirdPartPlay click passes false.
                isPush = true;
                // 非爱奇艺片源继续走下面的播放逻辑
            case R.id.ivThirdPartPlay: {
                if (isIqiyi(siteId)) {
                    if (isNativePlay()) {
                        isPlayWhileNoWifi = true;
                        rlThirdPartLayout.setVisibility(View.GONE);
                        playerUIHandler.removeMessages(21);
                        // 无Wi-Fi时继续本地播放
                        playVideo((int) Utils.readProgressIqiyiVideo(tvid) * 1000);
                    } else {
                        jumpToIqiyiH5();
                    }
                } else {
                    // Only a VideoNativeDetailActivity host can open the web player. In any other
                    // host this click does nothing.
                    if (mActivity instanceof VideoNativeDetailActivity) {
                        ((VideoNativeDetailActivity) mActivity).startWebVideoActivity(
                                 url, titleTemp, siteId, isPush, epsiode);
                    }
                }
            }
            break;
            case R.id.ivLoginBtn:
            case R.id.tvLoginVip:
            case R.id.tvLoginNow: {
                // 首先进行登陆.
                QiyiLoginManager.getInstance().startLoginActivity(mActivity);
            }
            break;
            case R.id.ivUseTicketBtn:
            case R.id.tvUseNow:
            case R.id.tvUseTicket: {
                    if (QiyiLoginManager.getInstance().isLogin()) {
                        // A count of zero or less, including an unparsable one, shows the
                        // no-ticket dialog. Only a positive count offers to use a ticket.
                        if (getIntLeftCount(leftTicket) > 0){
                            showNoteDialog();
                        }else{
                            showNoTicketDialog();
                        }
                    } else {
                        QiyiLoginManager.getInstance().startLoginActivity(mActivity);
                    }
            }
            break;

            case R.id.ivLoginExtend:
            case R.id.ivNoNetExtend:
            case R.id.ivLoginNoTicketExtend:
            case R.id.ivUseTicketExpend:
            case R.id.ivNormalMemExtend:
            case R.id.ivNoWifiExtend: {
                changeToFullScreen();
            }
            break;
            case R.id.ivNoNetRefresh: {
                // The retry only runs when the tip shows the net error or loading error text. Any
                // other tip text leaves the click without effect.
                if (null != tvNoNetTip.getText()) {
                    if (tvNoNetTip.getText().toString().equals(mActivity.getString(R.string.net_error)) ||
                            tvNoNetTip.getText().toString().equals(mActivity.getString(R.string.loading_error))) {
                        // 按tvid读取已保存的播放进度.
                        playVideoByProgress((int) Utils.readProgressIqiyiVideo(tvid) * 1000);
                    }
                }
            }
            break;
            case R.id.rlGestureLayout: {
                rlGestureLayout.setVisibility(View.GONE);
            }
            break;
            case R.id.ivNoWifiPlay: {
                rlNoWifiLayout.setVisibility(View.GONE);
                videoOnResume();
            }
            break;
            case R.id.btn_ad_mute: {
                // A null tag counts as unmuted, so the first click mutes the player.
                if (null == tvAdMute.getTag() ||
                        tvAdMute.getTag().equals(R.drawable.qiyi_sdk_player_btn_volume)) {
                    qyVideoPlayer.setMute(true);
                    tvAdMute.setBackgroundResource(R.drawable.qiyi_sdk_player_btn_mute);
                    tvAdMute.setTag(R.drawable.qiyi_sdk_player_btn_mute);
                } else {
                    qyVideoPlayer.setMute(false);
                    tvAdMute.setBackgroundResource(R.drawable.qiyi_sdk_player_btn_volume);
                    tvAdMute.setTag(R.drawable.qiyi_sdk_player_btn_volume);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Returns -1 when the device, its info, its value or res is missing or empty. A non-empty res
     * must be numeric, because parseInt is not guarded here.
     */
    private int getResFromDevice() {
        int res = -1;
        if (null != currentDevice && null != currentDevice.getInfo()
                && null != currentDevice.getInfo().value) {
            String backPlayRes = currentDevice.getInfo().value.res;
            if (!Utils.isEmptyOrNull(backPlayRes)) {
                res = Integer.parseInt(backPlayRes);
            }
        }
        return res;
    }

    private void changeResForCastedLanderel() {
        if (null != currentDevice && null != currentDevice.getInfo()
                && null != currentDevice.getInfo().value) {
            String[] resList = currentDevice.getInfo().value.res_list;
            // The session is read once and captured for the dialog listener. A pick sends the
            // session the device reported when the chooser opened. currentDevice, in contrast, is
            // read again at click time.
            final String session = currentDevice.getInfo().value.session;
            ArrayList<SwitchResListInfo> switchResList = new ArrayList<>();
            if (null != resList && resList.length > 0) {
                for (int i = 0; i < resList.length ; i++) {
                    SwitchResListInfo resInfo = new SwitchResListInfo();
                    // Every res_list entry must be an integer string, since the id is parsed
                    // before the display name is looked up.
                    int resId = Integer.parseInt(resList[i]);
                    resInfo.mResId = resId;
                    resInfo.mResName = Utils.getResNameForIqiyi(resId);
                    switchResList.add(resInfo);
                }
            }

            // This may be -1 when the device reports no current res. It is passed on as the
            // selected id as is.
            int currentRes = getResFromDevice();
            String resStr = Utils.getResNameForIqiyi(currentRes);
            if (null != mActivity) {
                // In full screen the chooser opens in the side panel and is handled by
                // CodeRateChangeImp. In half screen it is a dialog that sends changeRes straight
                // to the device.
                if (isFullScreen) {
                    resolutionView = new ResolutionSwitchView(mActivity, switchResList, false,
                            null, new CodeRateChangeImp(), currentRes).getResolutionLayout();
                    popTotalResolution.setVisibility(View.VISIBLE);
                    popRightResolution.setVisibility(View.VISIBLE);
                    popRightResolution.removeAllViews();
                    popRightResolution.addView(resolutionView);
                } else {
                    CommonDialogManager.getInstance().ShowSourceChooseView(mActivity, switchResList,
                            resStr, new ShowSourceChooseView.SelectSourceListener() {
                                @Override
                                public void onSourceClicked(String resId, String res) {
                                    ControlPointManager.getmInstance().changeRes(currentDevice.getUUID()
                                            , 41, resId, session);
                                }
                            }, 4, Utils.isSupportDongleAutoPlay(currentDevice),
                            Utils.isSupportDongleBaiduAutoPlay(currentDevice));
                }
            }

        }
    }

    private void showNoteDialog() {
        CommonDialogManager.getInstance().showUseTicketDialog(mActivity, title, leftTicket, vodTicketCount, new DialogListener());
    }

    /**
     * Anything that does not parse as an int gives 0, and so does null, because parseInt's
     * NumberFormatException is caught here. For example "3" gives 3 and "" gives 0.
     */
    private int getIntLeftCount(String leftTicket) {
        int result = 0;
        try{
            result = Integer.parseInt(leftTicket);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    private int getCurrentEpisode() {
        if (null != iqiyiVideoInfos && iqiyiVideoInfos.size() >= 1) {
            for (int i = 0; i < iqiyiVideoInfos.size(); i++) {
                String tmpTvid = iqiyiVideoInfos.get(i).tv_id;
                if (null != tmpTvid) {
                    if (tmpTvid.equals(tvid)) {
                        // Returns a 1-based position, so a match at index 0 gives 1. With no
                        // match, a null list or an empty list, the result is also 1.
                        return ++i;
                    }
                }
            }
        }
        return 1;
    }

    /**
     * aid, tvid, history, title, fc and the other inputs come from the parameters, which shadow
     * the fields of the same names. Only docId is read from a field.
     */
    private String buildQimoJson(String aid, String tvid, String history, String title, String collection_id,
                                 String channel_id, String program_id, String boss, String auth, String session, String key, String fc, String weburl) {
        QimoInfo list = new QimoInfo();
        list.type = "control";
        list.control = "pushvideo";
        list.version = "reserved";
        list.value.platform = "02023241030000000000";
        list.value.source = "tvguoapp";
        list.value.aid = Utils.checkNull(aid);
        list.value.tvid = Utils.checkNull(tvid);
        list.value.session = session;
        list.value.key = key;
        // docId is the default. A non-empty collection_id argument below replaces it.
        list.value.collection_id = docId;
        list.value.danmaku = PreferenceUtil.getmInstance().getDanmakuState();
        // fc and weburl are checked with isEmptyOrNull, while the other optional values use
        // isEmpty.
        if (!Utils.isEmptyOrNull(fc)) {
            list.value.fc = fc;
        }
        if (!Utils.isEmpty(history)) {
            list.value.history = history;
        }
        list.value.title = Utils.checkNull(title);
        if (!Utils.isEmpty(collection_id)) {
            list.value.collection_id = collection_id;
        }
        if (!Utils.isEmpty(channel_id)) {
            list.value.channel_id = channel_id;
        }
        if (!Utils.isEmpty(program_id)) {
            list.value.program_id = program_id;
        }
        if (!Utils.isEmpty(boss)) {
        }
        if (!Utils.isEmpty(auth)) {
            list.value.auth = auth;
        }
        if (!Utils.isEmptyOrNull(weburl)) {
            list.value.weburl = weburl;
        }
        // Gson leaves out null fields by default, so optional values that were never set do not
        // appear in the pushed JSON.
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }

}
