package com.telledex.tvguophoneapp.view;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.landerel.audiophonetest.Earphone;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.handler.PlayerUIHandler;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ConfigAppListManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.IqiyiAlbumInfo;
import com.telledex.tvguophoneapp.model.RecommendAppInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.MyPassportAdapter;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.video.qiyi.sdk.v2.player.QYVideoPlayerSimple;
import java.util.List;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.TrialWatchingData;
import org.velreren.basecore.utils.StringUtils;

import tv.landerel.androidphone.R;

/**
 * 手机端横屏播放时的view
 *
 */
public class NativePlayerVideoView implements View.OnClickListener{
    private PlayerUIHandler playerUIHandler;
    /**
     * This flag is static, so it is shared by every instance. showNetLayout sets it on Wi-Fi when
     * the casted video is in this album and clears it when the network drops.
     */
    public static boolean isCasted = false;
    private TextView btnPause;//播放暂停键
    private SeekBar playProgress;//进度条

    private TextView tvCastFullscreenTitle;//全屏投放标题
    private ImageView ivCastFullscreenPause;//全屏投放暂停播放键
    private TextView tvPauseCast;//竖屏投放播放键
    private ImageView ivCastFullscreenNext;//全屏投放下一集键

    private ImageView ivFullscreenPause;//全屏暂停播放键
    private TextView tvTitleFullscreen;//标题
    private ImageView ivFullscreenNext;//全屏下一集键

    private boolean isLocated = false;//记录是否定位播放

    private boolean isGestureAvailable = false;//记录手势滑动是否可用

    private QYVideoPlayerSimple qyVideoPlayer;//视频播放器
    private TextView tvAdPause;//广告播放/暂停键

    private String imageUrl;//海报
    private Activity mActivity;

    private RelativeLayout rlNoWifiLayout;//id 无wifi布局
    private RelativeLayout rlNoNetLayout;//id 无网布局

    private SimpleDraweeView ivThirdPartBg;//id 背景图
    private ImageView ivThirdPartCast;//id 投屏键
    private TextView tvUseGprs;//id 使用其它网络
    private TextView tvJumpThirdPart;//id 跳转三方
    private boolean isFifteenSend = false;//记录15S控制
    private boolean isSixtySend = false;//记录60S控制

    private RelativeLayout rlPlayInfoTip;//id 无干扰播放提示
    private RelativeLayout rlNativePlayerInit;//id 初始化layout 用于广告和loading

    //播放提示
    private TextView tvNoDisturb;
    private TextView tvNoNetTip;

    private RelativeLayout rlThirdPartLayout;//id 第三方站点展示布局

    private String title;//视频标题
    private String titleTemp;
    private String tvid;//播放对象
    private String aid;
    private String docId;
    private String url;//播放视频地址
    private String channel;
    private String fc;
    private String siteId;
    private int epsiode;//是第几集
    private long timeContinuePlayTip;
    private long tm1ForStart = System.currentTimeMillis();
    private String videoType = "0";//视频播放类型
    private boolean isContinue = false;//是否断点播放
    private boolean isGprsConnected;//记录网络状态
    private boolean isWifiConnected;//记录网络状态
    private boolean isPlayWhileNoWifi = false;
    private boolean isFromNetError = false;
    private String castedTvid;
    private Device currentDevice;
    private RelativeLayout popTotalViewEpisode;

    private TrialWatchingData trialWatchingData;

    private boolean isVip;//是否为vip

    //更改播放或暂停图标
    private void updatePausePlayView(boolean isPlay){
        // Passing true means playback is paused, so the play icon is shown (pauseVideo passes
        // true, startVideo false). The tag always mirrors the background so other code can read
        // the current icon through getTag.
        ivFullscreenPause.setBackgroundResource(isPlay? R.drawable.qiyi_sdk_play_landscape_btn_player : R.drawable.qiyi_sdk_play_landscape_btn_pause);
        btnPause.setBackgroundResource(isPlay ? R.drawable.qiyi_sdk_play_portrait_btn_player : R.drawable.qiyi_sdk_play_portrait_btn_pause);

        ivFullscreenPause.setTag(isPlay ? R.drawable.qiyi_sdk_play_landscape_btn_player : R.drawable.qiyi_sdk_play_landscape_btn_pause);
        btnPause.setTag(isPlay ? R.drawable.qiyi_sdk_play_portrait_btn_player : R.drawable.qiyi_sdk_play_portrait_btn_pause);
    }

    //更新投屏图标
    public void updateCastPausePlayView(boolean isPlay){
        ivCastFullscreenPause.setBackgroundResource(isPlay ? R.drawable.qiyi_sdk_play_landscape_btn_player : R.drawable.qiyi_sdk_play_landscape_btn_pause);
        ivCastFullscreenPause.setTag(isPlay ? R.drawable.qiyi_sdk_play_landscape_btn_player : R.drawable.qiyi_sdk_play_landscape_btn_pause);
        tvPauseCast.setBackgroundResource(isPlay ? R.drawable.qiyi_sdk_play_portrait_btn_player : R.drawable.qiyi_sdk_play_portrait_btn_pause);
        tvPauseCast.setTag(isPlay ? R.drawable.qiyi_sdk_play_portrait_btn_player : R.drawable.qiyi_sdk_play_portrait_btn_pause);
    }

    //更改广告播放或暂停图标
    private void updateADPausePlayView(boolean isPlay){
        tvAdPause.setBackgroundResource(isPlay ? R.drawable.qiyi_sdk_play_ads_player : R.drawable.qiyi_sdk_play_ads_pause);
        tvAdPause.setTag(isPlay ? R.drawable.qiyi_sdk_play_ads_player : R.drawable.qiyi_sdk_play_ads_pause);
    }

    //返回
    private void goBack() {
        // In landscape, the first back press goes through changeToFullScreen instead of closing
        // the activity.
        int orientation = mActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//当前横屏
            changeToFullScreen();
        } else {
            mActivity.finish();
        }
    }

    //获取当前视频集数
    private List<IqiyiAlbumInfo.IqiyiVideoInfo> iqiyiVideoInfos;
    private boolean isFilm = false;
    private List<IqiyiAlbumInfo.IqiyiVideoInfo> getIqiyiVideoInfos(){
        // Returns null when the host is not a VideoNativeDetailActivity. Only films can then
        // continue past the check in playVideoFromOutside.
        return   (mActivity instanceof VideoNativeDetailActivity) ? ((VideoNativeDetailActivity)mActivity).getIqiyiList() : null;
    }

    public void playVideoFromOutside(String title, String tvid,String url, String channel, String fc, String siteId,String aid,String imageUrl,String docId,int epsiode,boolean isVip){
        LogUtil.e("MyVersion50","res in aid: " + aid + " tvid: " + tvid + " docId: " + docId+" siteId: "+siteId);
        iqiyiVideoInfos = getIqiyiVideoInfos();
        // With no episode list and not a film, the whole call does nothing and no fields change.
        if (iqiyiVideoInfos == null && !isFilm){
            return;
        }
        this.imageUrl = imageUrl;
        this.channel = channel;
        this.siteId = siteId;
        // The incoming title only goes into titleTemp here. The title field changes only through
        // setVideoSource.
        titleTemp = title;
        this.docId = docId;
        this.epsiode = epsiode;
        this.url = url;
        this.isVip = isVip;
        hideAllTrySeeLayout();

        if (!isIqiyi(siteId)){
            checkoutThirdPartView();
            rlThirdPartLayout.setVisibility(View.VISIBLE);
            String formatStr = mActivity.getResources().getString(R.string.jump_third_app);
            // Maps siteId to the config keyword: "qq" becomes "tencent", "imgo" becomes "mgtv",
            // and any other value is passed through unchanged.
            String appName = "qq".equals(siteId) ? "tencent" : ("imgo".equals(siteId) ? "mgtv" : siteId);
            RecommendAppInfo.AppDetailInfo appinfo = ConfigAppListManager.getInstance().getNetVideoInfoForKeyword(appName);
            // With no app info for the site, the unsupported text is shown and the cast button is
            // disabled.
            tvJumpThirdPart.setText(appinfo == null ? mActivity.getResources().getString(R.string.site_not_support_push) : String.format(formatStr, appinfo.name));
            ivThirdPartCast.setEnabled(appinfo == null ? false : true);
            FrescoUtils.loadImage(ivThirdPartBg, imageUrl, 0, 0);
        }else {
            if (isNativePlay()&&(isWifiConnected || isGestureAvailable)){
                rlThirdPartLayout.setVisibility(View.GONE);
            }
        }
        popTotalViewEpisode.setVisibility(View.GONE);
        //播放对象不同时，更换视频播放
        if (tvid!=null&&!tvid.equals(this.tvid)){
            // A ping back is sent only when a previous video was set, so the first load sends
            // none.
            if (!Utils.isEmptyOrNull(this.tvid)){
                sendActionPingBack(10, 0);
            }
             LogUtil.e("mytest50","this.tvid: "+this.tvid+" tvid: "+tvid);
            //从搜索结果进入且不是当前投屏的视频时，直接推送新视频
            if (checkIsCastedVideo()&&VideoNativeDetailActivity.isFromSearchResult&&!tvid.equals(castedTvid)){
                isLocated = true;
                VideoNativeDetailActivity.isFromSearchResult = false;
                setVideoSource(title, tvid, url, fc, siteId,aid);
                presentNextIcon();
                pushVideo();
                return;
            }
            //判断当前是否正在播放视频被投屏
            if (checkIsCastedVideo()&&!isLocated){
                isLocated = true;
                checkNeedLocate(castedTvid);
                setVideoSource(title, tvid, url, fc, siteId,aid);
                return;
            }
            setVideoSource(title, tvid, url, fc, siteId,aid);
            presentNextIcon();
            if (isCasted){
                pushVideo();
            }else {
                //读取历史进度播放视频
                int progress = (int)Utils.readProgressIqiyiVideo(tvid) * 1000;
                if (progress > 0 ){
                    isContinue = true;
                }else {
                    isContinue = false;
                }
                videoType = "0";
                LogUtil.e("MyVersion50", "read progress from sql: " + progress + " tvid: " + tvid);
                // Local playback needs Wi-Fi or the user's earlier consent to play without it.
                // Otherwise only the poster background is shown.
                if (isNativePlay()&&(isWifiConnected || isPlayWhileNoWifi)){
                    playVideo(progress);
                }else{
                    LogUtil.e("MyVersion50","isNativePlay: "+false);
                    setIqiyiVideoBg();
                }
            }
        }
    }

    private void setIqiyiVideoBg(){
        FrescoUtils.loadImage(ivThirdPartBg, imageUrl, 0, 0);//设置背景图片
        checkoutThirdPartView();
        // The third-party layout stays hidden when siteId is empty.
        if (!Utils.isEmptyOrNull(siteId)){
            rlThirdPartLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 确认弹框
     */
    private void popConfirmDialog(){
        CommonDialogManager.getInstance().showNoTitleDialog(mActivity, "去投屏的集数", 2, "取消", "确定", new DialogOnClickInterface() {
            @Override
            public void onClick(View v) {
                // Set before either button branch runs, so both cancel and confirm count as a
                // choice.
                isSelected = true;
                 if (v.getId()==R.id.tvOk){
                     checkNeedLocate(castedTvid);
                 }else {
                     int progress = (int)Utils.readProgressIqiyiVideo(tvid) * 1000;
                     LogUtil.e("MyVersion50", "read progress from sql: " + progress + " tvid: " + tvid);
                     playVideo(progress);
                 }
            }
        });

    }

    private boolean isSelected = false;// 判断当前是否是需要弹框判断
    /**
     * 判断当前视频是否被投屏
     */
    private boolean checkIsCastedVideo() {
        // Returns false unless there is a cast tvid, a loaded episode list and a device info key.
        if (Utils.isEmptyOrNull(castedTvid) || iqiyiVideoInfos == null||currentDevice == null||currentDevice.getInfo() == null||currentDevice.getInfo().value == null||currentDevice.getInfo().value.key == null){
            return false;
        }
        // The device counts only when its key equals this phone's MAC. The cast tvid must then
        // also be one of this album's episodes.
        boolean isNotDisturbPlay = currentDevice != null&&currentDevice.getInfo() != null&&currentDevice.getInfo().value != null&&currentDevice.getInfo().value.key != null&&currentDevice.getInfo().value.key.equals(Utils.getMAC());
        if(isNotDisturbPlay) {
            for (IqiyiAlbumInfo.IqiyiVideoInfo iqiyiVideoInfo:iqiyiVideoInfos){
                if (castedTvid.equals(iqiyiVideoInfo.tv_id)){
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isIqiyi(String siteId){
        if ("iqiyi".equals(siteId)){
            return true;
        }else {
            return false;
        }
    }

    //设置无干扰播放提醒
    private void presentContinueTip(final int progress){
        // No tip is shown when trySeeTimeLessThanRecorder is true.
        if (trySeeTimeLessThanRecorder()){
            return;
        }
        // Posted to the UI thread because it changes views, so callers need not be on that thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hiddenPanel();//控制面板
                hideAllBottomTip();
                tvNoDisturb.setText(String.format(mActivity.getString(R.string.no_disturb_play), StringUtils.stringForTime(progress)));
                rlPlayInfoTip.setVisibility(View.VISIBLE);
                timeContinuePlayTip = System.currentTimeMillis();
                // Removing first keeps a single pending 60 message, so a repeated tip restarts the
                // 3000 ms delay instead of stacking.
                playerUIHandler.removeMessages(60);
                playerUIHandler.sendEmptyMessageDelayed(60, 3000);
            }
        });
    }

    //隐藏无干扰播放提醒
    public void hideNoDisturbPlay(){
        rlPlayInfoTip.setVisibility(View.GONE);
        showPanel();//控制面板
    }

    //设置视频源
    private void setVideoSource(String title, String tvid,String url, String fc, String siteId,String aid){
        this.title = title;
        this.tvid = tvid;
        // An empty aid falls back to tvid, so PlayData always gets a non-empty album id when tvid
        // is set.
        this.aid = !Utils.isEmptyOrNull(aid) ?aid:tvid;
        this.url = url;
        this.fc = fc;
        this.siteId = siteId;
    }

    //播放视频
    private void playVideo(int progress){
        int rate = PreferenceUtil.getmInstance().getBitRate();
        // The 15 s and 60 s send flags and the trial data are reset for every new playback.
        isFifteenSend = false;
        isSixtySend = false;
        trialWatchingData = null;
        playerUIHandler.sendEmptyMessageDelayed(66,20000);
        clearMessage();
        try {
            // With the earphone connected and a known device, the device gets a playOrPasue
            // command before local playback starts.
            if (Earphone.getInstance().isConnected()&&currentDevice!=null){
                ControlPointManager.getmInstance().playOrPasue(currentDevice.getUUID(),34);
            }
            PlayData.Builder playDataBuilder = new PlayData.Builder(aid, tvid);
            playDataBuilder.title(title);
            // A bit rate of -1 means none is saved and defaults to 8.
            playDataBuilder.bitRate(rate==-1?8:rate);
            playDataBuilder.playTime(progress);
            playDataBuilder._pc(0);
            playDataBuilder.ctype(0);

            int from_type = 0, from_sub_type = 0;

            // With no player, the loading overlay and doPlay are skipped, but the title is still
            // set.
            if(qyVideoPlayer!=null){
            	rlNativePlayerInit.setVisibility(View.VISIBLE);
                tm1ForStart = System.currentTimeMillis();
                LogUtil.e("mytest50","play video ======== >>>>>> aid: "+aid+" tvid: "+tvid+" progress: "+progress);
                qyVideoPlayer.setEnableSkipTitles(true);
                qyVideoPlayer.setPassportAdapter(new MyPassportAdapter());
                qyVideoPlayer.doPlay(playDataBuilder.build(), from_type, Integer.valueOf(from_sub_type));
            }

            initTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示网络异常布局
     */
    public void presentNetErrorLayout(){
        // Both error layouts send the same "timeout1" ping back. Only the tip text differs.
        sendPlayErrorPingBack("timeout1");
        tvNoNetTip.setText(R.string.net_error);
        rlNoNetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载异常
     */
    public void presentLoadingErrorLayout(){
        sendPlayErrorPingBack("timeout1");
        tvNoNetTip.setText(R.string.loading_error);
        rlNoNetLayout.setVisibility(View.VISIBLE);
    }

    //设置下一集可见或不可见
    private void presentNextIcon(){
        // Next is disabled for films, or when epsiode equals the list size, e.g. 20 episodes with
        // epsiode 20.
        if (isFilm || (iqiyiVideoInfos != null && iqiyiVideoInfos.size() == epsiode)){
            ivFullscreenNext.setEnabled(false);
            ivCastFullscreenNext.setEnabled(false);
        }else {
            ivFullscreenNext.setEnabled(true);
            ivCastFullscreenNext.setEnabled(true);
        }

    }

    //更新历史记录
    private void updateIqiyiHistory(){
        if (mActivity instanceof  VideoNativeDetailActivity){
            ((VideoNativeDetailActivity)mActivity).updateIqiyiHistory();
        }
    }

    private void updateIqiyiHistoryTo(int progress){
        if (mActivity instanceof  VideoNativeDetailActivity){
            ((VideoNativeDetailActivity)mActivity).updateIqiyiHistoryTo(progress);
        }
    }

    /**
     * 按进度播放
     */
    private void playVideoByProgress(int progress){
        if (isNativePlay()) {
            playVideo(progress);
        }else {
            setIqiyiVideoBg();
        }
    }

    //根据进度seek视频
    private void seekToProgress(int progress){
        try {
            qyVideoPlayer.seekTo(progress);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //初始化title
    private void initTitle() {
        tvCastFullscreenTitle.setText(title);
        tvTitleFullscreen.setText(title);
    }

    //网络状态改变
    public void onNetChanged(int netState){
        // Values other than 0, 1 and 2 leave both flags unchanged, and showNetLayout ignores them
        // as well.
        switch (netState){
            case 0:
                isWifiConnected = true;
                isGprsConnected = false;
                break;

            case 1:
                isGprsConnected = true;
                isWifiConnected = false;
                break;

            case 2:
                isWifiConnected = false;
                isGprsConnected = false;
                break;
        }
        showNetLayout(netState);
    }

    //显示网络不同状态提示框
    //0，有wifi；1，有移动网络；2，无网
    public void showNetLayout(int netState){
        switch (netState){
            case 0://WIFI状态
                rlNoNetLayout.setVisibility(View.GONE);
                rlNoWifiLayout.setVisibility(View.GONE);
                // On Wi-Fi a casted video takes over. The cast view is shown and the position
                // fetched, and local loading is skipped.
                if (checkIsCastedVideo()){
                    isCasted = true;
                    initCastView();
                    getPlayPosition();//获取播放进度
                    return;
                }
                // A network error recorded in case 2 is reported once, when Wi-Fi returns.
                if (isFromNetError){
                    sendPlayErrorPingBack("timeout1");
                    isFromNetError = false;
                }
                if (isNativePlay()) {
                    rlThirdPartLayout.setVisibility(View.GONE);
                }
                showPanel();
                checkoutThirdPartView();
                startLoadVideo();
                break;

            case 1://移动网络状态
                // Switching to mobile data revokes the earlier consent to play without Wi-Fi and
                // pauses playback.
                isPlayWhileNoWifi = false;
                rlThirdPartLayout.setVisibility(View.VISIBLE);
                rlNoNetLayout.setVisibility(View.GONE);
                checkoutThirdPartView();
                pauseVideo();
                if (isFromNetError){
                    sendPlayErrorPingBack("timeout1");
                }
                isFromNetError = false;

                    break;

            case 2://无网络状态
                // Losing the network drops cast state and saves history before pausing and
                // stopping the load.
                isCasted = false;
                initCastView();
                updateIqiyiHistory();
                isFromNetError = true;
                tvNoNetTip.setText(R.string.not_net_tip);
                rlNoNetLayout.setVisibility(View.VISIBLE);
                rlNoWifiLayout.setVisibility(View.GONE);
                pauseVideo();
                stopLoadVideo();
                break;

        }
    }

    //设置站内非站内状态，播放，投屏，跳转
    private void checkoutThirdPartView(){
        if (isIqiyi(siteId)){
            tvJumpThirdPart.setVisibility(View.GONE);
        }else {
            tvJumpThirdPart.setVisibility(View.VISIBLE);
        }
        // Checked after the site check, so an empty siteId hides the jump text even for non-iqiyi
        // sites.
        if (Utils.isEmpty(siteId)){
            tvUseGprs.setVisibility(View.GONE);
            tvJumpThirdPart.setVisibility(View.GONE);
        }else if (isNativePlay()){
           // With neither network connected, tvUseGprs keeps its previous state.
           if (isWifiConnected){
               tvUseGprs.setVisibility(View.GONE);
           }else if (isGprsConnected){
               tvUseGprs.setText(mActivity.getString(R.string.no_wifi));
               tvUseGprs.setVisibility(View.VISIBLE);
           }
        }else {
           if (isWifiConnected){
               tvUseGprs.setVisibility(View.GONE);
           }else if (isGprsConnected){
               tvUseGprs.setText(mActivity.getString(R.string.jump_h5));
               tvUseGprs.setVisibility(View.VISIBLE);
           }
        }
    }

    //控制面板暂停
    private void pauseVideo(){
        try {
            // The icon and history are updated before pause, so they change even if pause throws.
            updatePausePlayView(true);
            updateIqiyiHistory();
            if (qyVideoPlayer!=null){
                qyVideoPlayer.pause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //控制面板播放
    private void startVideo(){
        try {
            updatePausePlayView(false);
            sendPingBackDelayedFifteen();
            // History is written here only when the stored progress is below 1.
            if (Utils.readProgressIqiyiVideo(tvid) < 1){
                updateIqiyiHistory();
            }
            if (qyVideoPlayer!=null){
                qyVideoPlayer.start();
            }
        }catch (Exception e){
            // If start throws, the video is replayed in full from the seek bar position.
            playVideoByProgress(playProgress.getProgress());
            e.printStackTrace();
        }
    }

	private void startLoadVideo() {
		try {
			if (qyVideoPlayer != null) {
				qyVideoPlayer.startLoad();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopLoadVideo() {
		try {
			if (qyVideoPlayer != null) {
				qyVideoPlayer.stopLoad();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
