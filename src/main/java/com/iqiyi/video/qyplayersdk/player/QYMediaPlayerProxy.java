/*
 * Coordinates one player session: it connects a player core, an ad module, preload, content
 * purchase, view-count (VV) statistics, trial watching and playback-detail (vplay) requests.
 * playback() runs the incoming PlayData through the download check and the play-record check and
 * builds mPlayerInfo from it. It then takes a path by core type: core type 4 may request an MP4
 * real address or full details before it sets a video path. Any other core type reuses a matching
 * preloaded item or follows one of four strategies that fetch details before, instead of, or after
 * giving a movie to the core. mPlayerInfo is the shared state. Request callbacks, live-episode
 * messages, bit-rate changes and preload hand-offs replace it through builders, and the position,
 * duration, record and statistics methods read it. The callback classes hold the proxy only
 * weakly, and release() nulls most collaborators, so each method that null-checks a collaborator
 * does nothing once release() has run.
 */
package com.iqiyi.video.qyplayersdk.player;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.iqiyi.video.qyplayersdk.adapter.DownloadAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerRecordAdapter;
import com.iqiyi.video.qyplayersdk.adapter.PlayerRecordAdapter;
import com.iqiyi.video.qyplayersdk.contentbuy.IContentBuy;
import com.iqiyi.video.qyplayersdk.core.IPlayerCore;
import com.iqiyi.video.qyplayersdk.core.data.QYPlayerInfoTools;
import com.iqiyi.video.qyplayersdk.core.data.model.BigCoreBitRate;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.core.data.model.RenderAndPanoramaInfo;
import com.iqiyi.video.qyplayersdk.core.data.utils.QYPlayerMovieUtils;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidEpisodeInitParam;
import com.iqiyi.video.qyplayersdk.cupid.util.AdDataUtils;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;
import com.iqiyi.video.qyplayersdk.debug.IDebugInfoContracts;
import com.iqiyi.video.qyplayersdk.debug.IDebugInfoInvoker;
import com.iqiyi.video.qyplayersdk.debug.presenter.DebugInfoPresenter;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.parser.EPGLiveDataParser;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.iqiyi.video.qyplayersdk.player.listener.IFeedPreloadListener;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.preload.IPreload;
import com.iqiyi.video.qyplayersdk.preload.PreLoadConfig;
import com.iqiyi.video.qyplayersdk.request.mp4address.MP4RealAddrHolder;
import com.iqiyi.video.qyplayersdk.snapshot.IConvertVideoListener;
import com.iqiyi.video.qyplayersdk.util.NetworkUtils;
import com.iqiyi.video.qyplayersdk.vplay.VPlayHelper;
import com.iqiyi.video.qyplayersdk.vplay.VPlayParam;
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;
import com.iqiyi.video.qyplayersdk.vv.IVV;
import com.iqiyi.video.qyplayersdk.vv.IVVCollector;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.irsearch.IRHvtCollector;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.TrialWatchingData;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.statistic.QiYIStatisticsImpl;
import org.teldetix.video.tools.CupidDataTools;
import org.teldetix.video.utils.LiveTrySeeRCUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.utils.TraceUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.video.module.playrecord.exbean.RC;

/**
 * QYMediaPlayer真正代理类
 */
class QYMediaPlayerProxy {
    private static final String TAG = "QYMediaPlayerProxy";
    //上下文，可能需要及时清理
    private Context mContext;
    /**
     * Sends the vplay detail requests. Each new request is preceded by cancel() so that an older
     * response does not overwrite the current item's details; the one exception is the follow-up
     * full request in BigCoreVPlayCondition. The instance is built once in the constructor and
     * release() does not clear it.
     */
    private VPlayHelper mVPlayHelper;
    /**
     * Holds the next preloaded PlayerInfo. playback() compares it with the requested ids, and the
     * seamless-continuation path promotes it to the current item. release() nulls it.
     */
    private IPreload mPreload;
    private IContentBuy mContentBuy;
    private IVV mVV;
    /**
     * Posts Runnables to a worker thread or the main thread. Callbacks use it to deliver vplay
     * results on the main thread. release() nulls it, and then those deliveries are skipped.
     */
    private IScheduledAsyncTask mTaskExecutor;
    /**
     * If nothing was injected before the first playback(), it is created lazily there. The same
     * instance is handed to preload and to the ad conversion, so all three see the same download
     * state.
     */
    IDownloadAdapter mDownloadAdapter;
    /**
     * Created lazily in checkRcIfRcStrategyNeeded, so it exists after the first playback().
     * savePlayerRecord does nothing while it is null, for example after release().
     */
    IPlayerRecordAdapter mPlayerRecordAdapter;

    //开放接口参数
    IDeviceInfoAdapter mDeviceInfoAdapter;
    /**
     * Supplies the user info for core login and for each vplay request, and the user id and VIP
     * flags read on record save and on resume.
     */
    final IPassportAdapter mPassportAdapter;
    //试看逻辑控制类
    final TrialWatchingManager mTrialWatchingManager;
    //播放器配置
    QYPlayerConfig mPlayerConfig;
    //代理切换
    private IProxyInvoker mInvokerQYMediaPlayer;

    /**
     * Ad module. It gets the vv ids that performBigCorePlayback and setNextMovieInfo derive, and
     * it also gets VR, size and cookie changes.
     */
    private IQYAd mAd;
    private IPlayerCore mPlayerCore;
    /**
     * Receives vplay results. The detail and failure results are posted to the main thread;
     * condition success is called on the thread that delivered it.
     */
    IFetchPlayInfoCallback mFetchVPlayCallback;
    IFeedPreloadListener mFeedPreloadListener;
    /**
     * Info about the current item. It is never changed in place: each update builds a new
     * PlayerInfo and reassigns this field. It is null before the first playback() and after
     * release().
     */
    private PlayerInfo mPlayerInfo;
    /**
     * Last merged live-episode message from parseEpisodeMessage. While the item's ctype is 3 and
     * this is non-null, seekTo, getDuration and getCurrentPosition work on the live timeline
     * instead of raw core time.
     */
    private EPGLiveData mEPGLiveData;
    /**
     * Built on the first showDebugInfo call and reused after that.
     */
    private IDebugInfoContracts.IPresenter mDebugPresenter;
    /**
     * Created on demand by notifyToStatisticsBeginPlay or upLoadStatisticsBeforeBeginPlay from the
     * application context. The end-play methods skip reporting while it is null.
     */
    private QiYIStatisticsImpl qiYIStatisticsImpl;
    /**
     * Created on the first notifyToIRBeginPlay. notifyToIREndPlay and the IR save in
     * onActivityPause skip while it is null.
     */
    private IRHvtCollector mIRHvtCollector;

    /**
     * @param context               播放器上下文环境，可以是Activity
     * @param ad                    广告接口
     * @param playerCore            播放器内核接口
     * @param statics               播放Vv参数收集接口
     * @param preload               预加载接口
     * @param taskExecutor          线程接口
     * @param passportAdapter       账户信息接口
     */
    public QYMediaPlayerProxy(Context context, IQYAd ad, IPlayerCore playerCore, IVV statics,
                              IPreload preload, IContentBuy contentBuy, IScheduledAsyncTask taskExecutor,
                              IPassportAdapter passportAdapter, QYPlayerConfig qyPlayerConfig,
                              IProxyInvoker invokerQYMediaPlayer) {
        // Stores the collaborators only. The VPlayHelper takes the invoker's core type as it is at
        // construction, and nothing here contacts the core; init() does that.
        this.mContext = context;
        this.mAd = ad;
        this.mPlayerCore = playerCore;
        this.mVV = statics;
        this.mPreload = preload;
        this.mContentBuy = contentBuy;
        this.mTaskExecutor = taskExecutor;
        this.mVPlayHelper = new VPlayHelper(invokerQYMediaPlayer.getCurrentCoreType());
        this.mPassportAdapter = passportAdapter;
        this.mTrialWatchingManager = new TrialWatchingManager(invokerQYMediaPlayer);
        this.mPlayerConfig = qyPlayerConfig;
        this.mInvokerQYMediaPlayer = invokerQYMediaPlayer;
    }

    /**
     * 更新播放内核实例
     * @param core 播放内核实例
     */
    void updatePlayerCore(IPlayerCore core) {
        // Only replaces the reference. The previous core is neither stopped nor released here, and
        // no settings are applied to the new one.
        mPlayerCore = core;
    }

    /**
     * 播放器初始化
     */
    void init() {
        // Builds the core from the configured codec type and the title/trailer skip flag, with
        // user info read from the passport adapter at this moment.
        PlayerSetting.Builder builder = new PlayerSetting.Builder(mPlayerConfig.getCodecType())
                .skipTitlesAndTrails(mPlayerConfig.isAutoSkipTitleAndTrailer());
        mPlayerCore.buildPlayer(builder.build(), QYPlayerInfoTools.builderUserInfo(mPassportAdapter));
    }

    /**
     * 通知播放播放的视频，开始播放（start()是开始播放）。
     * @param data 播放数据，此类数据必须都存在
     */
    void playback(final PlayData data) {
        TraceUtils.beginSection("QYMediaPlayerProxy.playback");
        DebugLog.d("PLAY_SDK", TAG, " playback(); SDK user playData=", data);

        // Lazy default, so playback works without an injected adapter. Preload gets the same
        // instance on every call.
        if (mDownloadAdapter == null) {
            mDownloadAdapter = new DownloadAdapter();
        }
        mPreload.setDownloadAdapter(mDownloadAdapter);

        // The download check may replace the caller's data. The play-record check then runs on its
        // output, so any record merge sees the download-adjusted ids.
        PlayData newData = mDownloadAdapter.checkDownloadAndUpdate(data);
        newData = checkRcIfRcStrategyNeeded(newData);
        DebugLog.d("PLAY_SDK", TAG, " playback(); after check download and RC, playData=", newData);

        // A fresh VV record is created for each playback before this item's statistics parameters
        // are attached to it.
        mVV.creatVV(mContext, mDeviceInfoAdapter, mPassportAdapter);
        mVV.updatePlayerStatistics(newData.getPlayerStatistics());

        // Discards the previous item's info. The preload check in either core path can still
        // replace it with the preloaded copy.
        mPlayerInfo = PlayerInfoUtils.createFrom(newData);
        // 根据不同内核做播放处理
        boolean isSystemCore = (mInvokerQYMediaPlayer.getCurrentCoreType() == 4);
        if (isSystemCore) {
            prepareSystemCorePlayback(newData);
        } else {
            prepareBigCorePlayback(newData);
        }
        // Data saved from earlier sessions is uploaded before the new item's begin events are
        // sent.
        upLoadStatisticsBeforeBeginPlay();
        notifyToStatisticsBeginPlay(mPlayerInfo);
        //清理buyinfo
        mContentBuy.clearBuyInfo();

        TraceUtils.endSection();
    }

    /**
     * Policy 0 or 1 looks up the saved play record for this data and merges it in. Policy 2, or
     * any other value such as 3, returns the data unchanged. The record adapter is created in
     * every case, so savePlayerRecord can use it later.
     */
    private PlayData checkRcIfRcStrategyNeeded(PlayData playData) {
        int policy = playData.getRCCheckPolicy();
        if (mPlayerRecordAdapter == null) {
            mPlayerRecordAdapter = new PlayerRecordAdapter();
        }
        if (policy != 2) {
            if (policy == 1 || policy == 0) {
                RC rc = mPlayerRecordAdapter.retrievePlayerRecord(playData);
                playData = PlayDataUtils.updateRC2PlayData(playData, rc);
            }
        }
        return playData;
    }

    private void prepareSystemCorePlayback(PlayData newData) {
        // A preloaded match goes straight to the MP4 address request, using the bit rate chosen
        // from the preloaded video info. The callback then sets the address as the video path.
        if (isPreloadSuccessfully(newData)) {//预加载成功，直接播放
            MP4RealAddrHolder helper = new MP4RealAddrHolder();
            PlayerRate rate = helper.confirmRequestBitRate(mPlayerInfo.getVideoInfo(), newData);
            String jsonData = PlayerInfoUtils.getTvId(mPlayerInfo);
            helper.requestRealAddress(jsonData, rate.getVid(), rate.getRate(), new MP4RealAddressCallback(this, newData));
            mVV.beginRecord(30);
        } else {
            // Online items that are not address videos need full details first.
            // SystemCoreVPlayInfo then requests the MP4 address, and a second callback starts
            // playback. Other items play directly.
            if (isNeedRequestVPlaySystemCore()) {
                mVPlayHelper.cancel();
                VPlayParam param = PlayDataUtils.constructVPlayParam(newData, "1,2,3");
                SystemCoreVPlayInfo systemCoreVPlayInfo = new SystemCoreVPlayInfo(this, newData);
                mVPlayHelper.requestVplay(param, systemCoreVPlayInfo, true, mPassportAdapter);
                mVV.beginRecord(29);
            } else {
                performSystemCorePlayback(newData);
            }
        }
    }

    /**
     * A match needs both the album id and the tv id to be equal. On a match the preloaded info is
     * copied into mPlayerInfo. The preload slot is cleared whether or not it matched, so a stale
     * preload is never reused by a later playback().
     */
    private boolean isPreloadSuccessfully(PlayData newData) {
        PlayerInfo preload = mPreload.getNextVideoInfo();
        boolean isSuccess = false;
        if (preload != null) {
            String infoAlbumId = PlayerInfoUtils.getAlbumId(preload);
            String infoTvId = PlayerInfoUtils.getTvId(preload);
            if (infoAlbumId.equals(newData.getAlbumId()) && infoTvId.equals(newData.getTvId())) {
                isSuccess = true;
                mPlayerInfo = new PlayerInfo.Builder().copyFrom(preload).build();
            }
            mPreload.clearNextVideoInfo();
        }
        DebugLog.d("PLAY_SDK", TAG, ", checkout preload successfully; success = ", isSuccess);
        return isSuccess;
    }

    /**
     * Address videos never need a detail request. Any other item needs one only when
     * PlayerInfoUtils reports it as online.
     */
    private boolean isNeedRequestVPlaySystemCore() {
        if (PlayerInfoUtils.isPlayerAddressVideo(mPlayerInfo)) {
            return false;
        }
        return PlayerInfoUtils.isOnlineVideo(mPlayerInfo);
    }

    private void performSystemCorePlayback(PlayData newData) {
        //不需要请求vplay，只需要直接请求播放地址
        QYPlayerMovie playerMovie = QYPlayerMovieUtils.bulidPlayerMovie(0, newData, mPlayerInfo, "", false);
        mPlayerCore.setVideoPath(playerMovie);
        mVV.beginRecord(23);
    }

    /**
     * A preloaded match plays at once with data refreshed from the preloaded info. Otherwise the
     * strategy is 1 (play now), 2 (condition request first), 3 (full request first) or 4 (play,
     * then request details). Any other value starts nothing.
     */
    private void prepareBigCorePlayback(final PlayData data) {
        TraceUtils.beginSection("QYMediaPlayerProxy.prepareBigCorePlayback");
        if (isPreloadSuccessfully(data)) {
            PlayData newData = PlayDataUtils.updatePlayerInfo2PlayData(mPlayerInfo, data);
            performBigCorePlayback(newData, mPlayerInfo);
        } else {
            int bigBorePlaybackStrategy = PlayerInfoUtils.confirmVPlayStrategyBigCore(data, mContext,
                    mPlayerConfig.isAsyncPlayInMobileNetwork());
            // The strategy comes from the data, the context and the mobile-network async setting.
            // For example, if PlayerInfoUtils returns 3, playback waits for the full details to
            // arrive.
            switch (bigBorePlaybackStrategy) {
                case 1:
                    performBigCorePlayback(data);
                    break;
                case 2:
                    doVPlayBeforePlay(data);
                    break;
                case 3:
                    doVPlayFullBeforePlay(data);
                    break;
                case 4:
                    doVPlayAfterPlay(data);
                    break;
                default:
            }
            showVPlayStrategyInfoIfDebug(data, bigBorePlaybackStrategy);
        }
        TraceUtils.endSection();
    }

    private void doVPlayFullBeforePlay(PlayData data) {
        // Cancels any earlier request. MobileNetworkBigCoreVPlayInfo stores the full details and
        // only then starts playback with them.
        mVPlayHelper.cancel();
        //请求全量vplay，成功后再播放
        VPlayParam param = PlayDataUtils.constructVPlayParam(data, "1,2,3");
        mVPlayHelper.requestVplay(param, new MobileNetworkBigCoreVPlayInfo(this, data), true, mPassportAdapter);
        mVV.beginRecord(29);
    }

    private void doVPlayBeforePlay(final PlayData data) {
        //先调用vplay条件接口
        VPlayParam param = PlayDataUtils.constructVPlayParam(data, "1,2");
        mVPlayHelper.cancel();
        mVPlayHelper.requestVplay(param,
                new BigCoreVPlayCondition(this, data, mPassportAdapter),
                true, mPassportAdapter);
    }

    /**
     * 先开始播放，再在工作线程请求vplay信息
     */
    private void doVPlayAfterPlay(final PlayData data) {
        // Playback starts from the info already built from the PlayData. The full details arrive
        // later and replace mPlayerInfo through BigCoreVPlayInfo.
        performBigCorePlayback(data);
        //请求vplay信息
        mTaskExecutor.executeInWorkThread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread with no delay, so the request is sent off the calling
                // thread.
                requestVplayInfo(data);
            }
        }, 0L);
    }

    @WorkerThread
    private void requestVplayInfo(PlayData data) {
        // Runs later on a worker thread. mVV is checked because release() may have nulled it by
        // then.
        if (mVPlayHelper != null) {
            mVPlayHelper.cancel();
            VPlayParam param = PlayDataUtils.constructVPlayParam(data, "1,2,3");
            mVPlayHelper.requestVplay(param, new BigCoreVPlayInfo(this, data), true, mPassportAdapter);
            if (mVV != null) {
                mVV.beginRecord(29);
            }
        }
    }

    private void performBigCorePlayback(PlayData newData) {
        // Plays the current mPlayerInfo with no runtime params.
        performBigCorePlayback(newData, mPlayerInfo, "");
    }

    private void performBigCorePlayback(PlayData newData, PlayerInfo info) {
        // Plays a given info, such as one merged from a vplay response, with no runtime params.
        performBigCorePlayback(newData, info, "");
    }

    private void performBigCorePlayback(PlayData newData, PlayerInfo playerInfo, String runtimeParams) {
        // After release() mPlayerInfo is null, so a late callback that reaches this point does
        // nothing.
        if (mPlayerInfo == null) {
            return;
        }

        TraceUtils.beginSection("QYMediaPlayerProxy.performBigCorePlayback");
        CupidEpisodeInitParam cupidEpisodeInitParam;
        int cupidVvId = 0;
        // Only items that pass the ad filter get an episode ad param and a derived vv id. For
        // filtered items the vv id stays 0 and the ad module is not updated.
        if (!PlayerInfoUtils.filterAdVideo(playerInfo)) {
            cupidEpisodeInitParam = AdDataUtils.convert(newData, playerInfo, mDownloadAdapter, false, mPlayerRecordAdapter, 0);
            cupidVvId = CupidAdUtils.generateCupidVvId(cupidEpisodeInitParam);
            if (mAd != null) {
                mAd.updateCurrentVvId(cupidVvId);
            }
        }

        boolean isAutoSkipTitleAndTrailer = mPlayerConfig.isAutoSkipTitleAndTrailer();
        // The movie carries the vv id, the data, the info, the runtime params such as "playback=1"
        // from doReplayLive, and the skip flag.
        QYPlayerMovie movie = QYPlayerMovieUtils.bulidPlayerMovie(cupidVvId, newData, playerInfo,
                runtimeParams , isAutoSkipTitleAndTrailer);
        DebugLog.d("PLAY_SDK", TAG, " performBigCorePlayback QYPlayerMovie=", movie);

        // The movie's sigt is copied into the extra info. The result becomes mPlayerInfo, so the
        // info argument replaces the current one even when playback is then blocked.
        PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
        extraInfo = new PlayerExtraInfo.Builder()
                .copyFrom(extraInfo)
                .sigt(movie.getSigt())
                .build();
        mPlayerInfo = new PlayerInfo.Builder()
                .copyFrom(playerInfo)
                .extraInfo(extraInfo)
                .build();
        // When the device is offline and the item is online, the error has already been reported
        // and no path is set. Otherwise the core gets the movie and VV record 23 begins.
        if (!isNeedNetworkInterceptor(playerInfo)) {
            mPlayerCore.setVideoPath(movie);
            mVV.beginRecord(23);
        }
        TraceUtils.endSection();
    }

    /**
     * Has a side effect: in the offline-and-online case it sends error 900400 to the invoker
     * before returning true. Offline local items and online items on a live network return false.
     */
    private boolean isNeedNetworkInterceptor(@NonNull PlayerInfo playerInfo) {
        boolean hasNoNetwork = NetworkUtils.isOffNetWork(mContext);
        boolean onlineVideo = PlayerInfoUtils.isOnlineVideo(playerInfo);
        if (hasNoNetwork && onlineVideo) {
            String errorMsg = "current network is offline, but you want to play online video";
            PlayerError error = new PlayerError(900400, errorMsg);
            mInvokerQYMediaPlayer.onError(error);
            return true;
        }
        return false;
    }

    private void showVPlayStrategyInfoIfDebug(PlayData data, int bigBorePlaybackStrategy) {
        // Debug builds only. Strategies 2, 4 and 3 each show a toast with ctype and tvId; strategy
        // 1 and unknown values show nothing.
        if (DebugLog.isDebug()) {
            TraceUtils.beginSection("QYMediaPlayerProxy.showVPlayStrategy");
            // show debug info
            switch (bigBorePlaybackStrategy) {
                case 2:
                    Toast.makeText(mContext, "同步开播:ctype = " + data.getCtype()
                            + ", tvId = " + data.getTvId(), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(mContext, "异步开播:ctype = " + data.getCtype()
                            + ", tvId = " + data.getTvId(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(mContext, "流量提醒，请求全量:ctype = " + data.getCtype()
                            + ", tvId = " + data.getTvId(), Toast.LENGTH_SHORT).show();
                    break;
            }
            TraceUtils.endSection();
        }
    }

    /**
     * 展示调试信息的入口
     * @param rootView 展示调试信息的父布局
     */
    void showDebugInfo(ViewGroup rootView, IDebugInfoInvoker debugInfoInvoker) {
        // Built once, from the first root view and invoker. Later calls reuse it even when they
        // pass a different root view.
        if (mDebugPresenter == null) {
            mDebugPresenter = new DebugInfoPresenter(rootView, debugInfoInvoker, mTaskExecutor);
        }
        mDebugPresenter.showCoreDebugInfo();
        mDebugPresenter.showSdkDebugEntry();
    }

    /**
     * 通知开始播放。
     */
    void start() {
        if (mPlayerCore != null) {
            mPlayerCore.start();
        }
    }

    /**
     * 通知暂停播放。
     */
    void pause() {
        if (mPlayerCore != null) {
            mPlayerCore.pause();
        }
    }

    /**
     * Seeks to specified time position.
     *
     * @param time The offset in milliseconds from the start to seek to
     */
    boolean seekTo(long time) {
        long currentSeekTime = time;
        // Live (ctype 3) items with live data turn the relative seek time into an absolute one by
        // adding the start time, capped at the server time. For example, with start 1,000,000,
        // server time 50,000 and a seek to 60,000, the core is sent 1,050,000.
        if (PlayerInfoUtils.getCtype(mPlayerInfo) == 3 && mEPGLiveData != null) {
            long serverTime = getEPGServerTime();
            if (time > serverTime) {
                currentSeekTime = serverTime + mEPGLiveData.getStartTime();
            } else {
                currentSeekTime = time + mEPGLiveData.getStartTime();
            }
        } else {
            // Non-live items in trial watching cannot seek to or past the trial end time. For
            // example, with trysee_endtime 360000, a seek to 400000 ends the trial and returns
            // false without seeking.
            TrialWatchingData trialWatchingData = mTrialWatchingManager.getTrialWatchingData();
            boolean isTouchTrialWatchingVideoEndTime = mTrialWatchingManager.isInTrialWatchingState()
                    && trialWatchingData != null
                    && currentSeekTime >= trialWatchingData.trysee_endtime;
            if (isTouchTrialWatchingVideoEndTime) {
                mTrialWatchingManager.onTrialWatchingEnd();
                return false;
            }
        }
        if (mPlayerCore != null) {
            mPlayerCore.seekTo(currentSeekTime);
        }
        // Returns true whenever the seek was not refused, even if there is no core to receive it.
        return true;
    }

    /**
     * 通知播放器影片已经准备就绪，开始播放影片。
     */
    void onMovieStart() {
        // On the system core, title skipping is done here with a seek, because seekTo then applies
        // the trial and live rules to it.
        boolean isSystemCore = (mInvokerQYMediaPlayer.getCurrentCoreType() == 4);
        if (isSystemCore) {
            skipTitleIfUserSetted();
        }
        PlayerInfo info = mPlayerInfo;
        if (info == null || info.getVideoInfo() == null) {
            return;
        }
        PlayerVideoInfo videoInfo = info.getVideoInfo();
        PlayerVideoInfo.Builder builder = new PlayerVideoInfo.Builder().copyFrom(videoInfo);
        // A missing duration is filled from the core in whole seconds. For example, 125000 ms
        // becomes "125". If the state is below 4, getDuration gives -1, and -1 / 1000 stores "0".
        if (TextUtils.isEmpty(info.getVideoInfo().getDuration())) {
            builder.duration(getDuration() / 1000L + "");
        }
        int[] vipTypes = getVipTypes();
        builder.vipTypes(vipTypes);
        // A null album leaves the album info unchanged. vipTypes may be null when the movie JSON
        // has none.
        updateAlbumInfoAndVideoInfo(null, builder.build());
    }

    @Nullable
    private int[] getVipTypes() {
        if (mPlayerCore != null) {
            String movieJson = mPlayerCore.getMovieJSON();
            if (!TextUtils.isEmpty(movieJson)) {
                try {
                    JSONObject rootObject = new JSONObject(movieJson);
                    JSONObject dataObject = rootObject.optJSONObject("data");
                    if (dataObject != null) {
                        JSONObject vpObject = dataObject.optJSONObject("vp");
                        if (vpObject != null) {
                            return parseVipTypesFromUnLive(vpObject);
                        } else {
                            return parseVipTypesFromLive(dataObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Non-integer entries become -1; for example, [1,"x"] gives {1, -1}. An empty array gives an
     * empty array rather than null. A missing key gives null.
     */
    private int[] parseVipTypesFromUnLive(JSONObject vpObject) {
        if (vpObject.has("vipTypes")) {
            try {
                JSONArray vipTypesJson = vpObject.getJSONArray("vipTypes");
                if (vipTypesJson != null) {
                    int[] vipTypes = new int[vipTypesJson.length()];
                    for (int i = 0; i < vipTypesJson.length(); i++) {
                        vipTypes[i] = vipTypesJson.optInt(i, -1);
                    }
                    return vipTypes;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The live layout keeps vipTypes under data.program and uses the same -1 fallback per entry. A
     * missing program object or key gives null.
     */
    private int[] parseVipTypesFromLive(JSONObject dataObject) {
        if (dataObject.has("program")) {
            try {
                JSONObject programObject = dataObject.getJSONObject("program");
                if (programObject != null && programObject.has("vipTypes")) {
                    JSONArray vipTypesJson = programObject.getJSONArray("vipTypes");
                    if (vipTypesJson != null) {
                        int[] vipTypes = new int[vipTypesJson.length()];
                        for (int i = 0; i < vipTypesJson.length(); i++) {
                            vipTypes[i] = vipTypesJson.optInt(i, -1);
                        }
                        return vipTypes;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void skipTitleIfUserSetted() {
        if (mPlayerConfig.isAutoSkipTitleAndTrailer()) {
            // The title time comes from mPlayerInfo alone, since the first argument is null. Going
            // through seekTo means a trial end can refuse the skip.
            long titleTime = PlayerInfoUtils.getTitleTime(null, mPlayerInfo);
            this.seekTo(titleTime);
        }
    }

    /**
     * 获取影片信息
     * @return 返回影片信息
     */
    QYVideoInfo getVideoInfo() {
        // Gives null while the state type is below 4 or when there is no core.
        IState state = mInvokerQYMediaPlayer.getCurrentState();
        return state.getStateType() >= 4
                && mPlayerCore != null ? mPlayerCore.getVideoInfo() : null;
    }

    long getBufferLength() {
        return mPlayerCore == null ? 0 : mPlayerCore.getBufferLength();
    }

    /**
     * 设置静音模式
     */
    void setMute(int mode) {
        if (mPlayerCore != null) {
            mPlayerCore.setMute(mode);
        }
    }

    /**
     * 设置音量
     */
    void setVolume(int mainVolume, int subVolume) {
        if (mPlayerCore != null) {
            mPlayerCore.setVolume(mainVolume, subVolume);
        }
    }

    void login() {
        // Sends fresh user info to the core. onActivityResume calls it so the core sees any change
        // made while the screen was away.
        if (mPlayerCore != null && mPassportAdapter != null) {
            MctoPlayerUserInfo userInfo = QYPlayerInfoTools.builderUserInfo(mPassportAdapter);
            mPlayerCore.login(userInfo);
        }
    }

    /**
     * 获取播放时长
     *
     * @return 如果正在preparing/prepared/playing等状态就返回具体的播放时长，否则返回-1
     */
    long getDuration() {
        // Gives -1 while the state type is below 4 or with no core. Live items with live data
        // report the live duration instead of the core's own duration.
        long duration = -1;
        IState state = mInvokerQYMediaPlayer.getCurrentState();
        if (state.getStateType() < 4) {
            DebugLog.w("PLAY_SDK", TAG, "; get duration, but state=", state);
        } else {
            if (mPlayerInfo != null
                    && PlayerInfoUtils.getCtype(mPlayerInfo) == 3
                    && mEPGLiveData != null) {
                duration = mEPGLiveData.getLiveDuration();
            } else if (mPlayerCore != null) {
                duration = mPlayerCore.getDuration();
            }
        }
        return duration;
    }

    /**
     * 获得当前播放位置。
     *
     * @return 如果正在preparing/prepared/playing等状态就返回具体的播放位置，否则返回-1
     */
    long getCurrentPosition() {
        // Live items report position relative to the live start. For example, core 1,000,500 minus
        // start 1,000,000 gives 500; a result of zero or below becomes -1. Below state type 4, or
        // with no core, the result is -1.
        long duration = -1;
        IState state = mInvokerQYMediaPlayer.getCurrentState();
        if (state.getStateType() < 4) {
            DebugLog.w("PLAY_SDK", TAG, "; get current position, but state=", state);
        } else {
            IPlayerCore core = mPlayerCore;
            if (core != null) {
                if (mPlayerInfo != null
                        && PlayerInfoUtils.getCtype(mPlayerInfo) == 3
                        && mEPGLiveData != null) {
                    if (DebugLog.isDebug()) {
                        DebugLog.d("PLAY_SDK", TAG, " getTime form PlayCore :" + core.getCurrentPosition()
                                + " getStartTime from EPGLiveData :" + mEPGLiveData.getStartTime());
                    }
                    duration = core.getCurrentPosition() - mEPGLiveData.getStartTime();
                    duration = duration <= 0 ? -1 : duration;
                } else {
                    duration = core.getCurrentPosition();
                }
            }
        }
        return duration;
    }

    /**
     * 获取播放器当前的服务器当前时间
     */
    long getEPGServerTime() {
        return mPlayerCore == null ?  0 : mPlayerCore.getEPGServerTime();
    }

    /**
     * 停止播放
     *
     * @param release 是否释放
     */
    void stopPlayback(boolean release) {
        // The live trial record is saved with the remaining trial time floored at zero (for
        // example, -5 is stored as 0) before the manager is reset.
        if (mTrialWatchingManager != null) {
            LiveTrySeeRCUtil.saveLiveTrySeeRC(PlayerGlobalStatus.playerGlobalContext,
                    mTrialWatchingManager.getMultiResId(),
                    PlayerInfoUtils.getTvId(mPlayerInfo),
                    mTrialWatchingManager.getLiveTrialWatchingLeftTime() >= 0 ?
                            mTrialWatchingManager.getLiveTrialWatchingLeftTime() : 0L);
            mTrialWatchingManager.reset();
        }

        // Position is read before the core is stopped. A mid-roll ad (video type 1) skips both the
        // VV stop time and the play record, so an ad position is never saved as progress.
        long currentPosition = getCurrentPosition();
        boolean isOnMidAd = (mInvokerQYMediaPlayer.getCurrentStateVideoType() == 1);
        if (!isOnMidAd) {
            mVV.update(25, currentPosition);
            savePlayerRecord(currentPosition);
        }

        IPlayerCore core = mPlayerCore;
        if (core != null) {
            // End statistics are sent before stop(). The core is released too only when the caller
            // asks for it.
            notifyToStatisticsEndPlay();
            core.stop();
            if (release) {
                core.release();
            }
        }
    }

    /**
     * Needs the record adapter and must not be in a mid-roll ad. The adapter decides with the
     * position, the VV 43 value and the trial end time, which is 0 when there is no trial data.
     */
    private void savePlayerRecord(long currentPosition) {
        boolean isMidAd = mInvokerQYMediaPlayer.getCurrentStateVideoType() == 1;
        if (mPlayerRecordAdapter != null && !isMidAd) {
            int trysee_endTime = 0;
            if (mTrialWatchingManager != null && mTrialWatchingManager.getTrialWatchingData() != null) {
                trysee_endTime = mTrialWatchingManager.getTrialWatchingData().trysee_endtime;
            }
            boolean needSaveRC = mPlayerRecordAdapter.isSaveRC(mPlayerInfo, currentPosition,
                    mVV.retrieve(43), trysee_endTime);
            if (needSaveRC) {
                // The user id falls back to "" when there is no passport adapter or its id is
                // null. The next tv id comes from preload, if present.
                String userId = mPassportAdapter != null ? (mPassportAdapter.getUserId() != null ?
                        mPassportAdapter.getUserId() : "") : "";
                String nextTvId = "";
                if (mPreload != null) {
                    nextTvId = mPreload.getNextTvId();
                }
                mPlayerRecordAdapter.savePlayerRecord(userId, mPlayerInfo, currentPosition, getVideoInfo(), nextTvId);
            }
        }
    }

    /**
     * 系统内核：获得MediaPlayer窗口高度,大内核：获得PlayerSurfaceView高度,
     *
     * @return 窗口高度
     */
    int getSurfaceHeight() {
        return mPlayerCore == null ? 0 : mPlayerCore.getSurfaceHeight();
    }

    /**
     * 系统内核：获得MediaPlayer窗口宽度 ,大内核：获得PlayerSurfaceView窗口宽度
     *
     * @return 窗口宽度
     */
    int getSurfaceWidth() {
        return mPlayerCore == null ? 0 : mPlayerCore.getSurfaceWidth();
    }




    /********************抽帧操作***************************/
    void captureVideo(String url, String name, IConvertVideoListener listener) {
        if (mPlayerCore != null) {
            mPlayerCore.captureVideo(url, name, listener);
        }
    }

    /********************抽帧操作***************************/
    void onCaptureViedoResult(String url) {
        if (mPlayerCore != null) {
            mPlayerCore.onCaptureViedoResult(url);
        }
    }

    //codec = "{"media_type": 0, "decoder_type": 1}"
    void setCodecType(String codec) {
        // Only media_type 0 changes the codec; a missing media_type counts as 0. decoder_type
        // falls back to 0 when absent, and invalid JSON changes nothing. For example,
        // {"media_type":1,...} is ignored.
        PlayerInfo info = mPlayerInfo;
        if (!TextUtils.isEmpty(codec) && info != null) {
            try {
                JSONObject object = new JSONObject(codec);
                int mediaType = object.optInt("media_type", 0);
                if (mediaType == 0) {
                    mPlayerInfo = new PlayerInfo.Builder().copyFrom(info)
                            .codecType(object.optInt("decoder_type"))
                            .build();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置播放器内核的父布局
     *
     * @param parentView 承载播放画面的父布局
     */
    void setParentView(@NonNull ViewGroup parentView, QYPlayerConfig playerConfig, Context playerContext) {
        // Reads the field once into a local, so the null check and the call use the same core even
        // if the field is swapped between them.
        IPlayerCore core = mPlayerCore;
        if (core != null) {
            core.setParentView(parentView, playerConfig, playerContext);
        }
    }

    /********************码率操作***************************/
    @Nullable
    BitRateInfo getNullableBitRateInfo() {
        // Answers only while the state type is at least 4 and below 11. For example, state 3 or
        // state 11 gives null. After that it picks the local, system-core or big-core source.
        if (mInvokerQYMediaPlayer != null) {
            IState state = mInvokerQYMediaPlayer.getCurrentState();
            int stateType = state.getStateType();
            if (stateType < 4 || stateType >= 11) {
                return null;
            }
        } else {
            return null;
        }
        if (PlayerInfoUtils.isPlayerAddressVideo(mPlayerInfo)) {
            //本地播放，直接包装
            return getLocalBitRateInfo();
        } else if (mInvokerQYMediaPlayer.getCurrentCoreType() == 4) {
            //系统内核
            return getSystemBitRateInfo();
        } else {
            //大内核
            return getBigCoreBitRateInfo();
        }
    }

    private BitRateInfo getLocalBitRateInfo() {
        // Cached in mPlayerInfo. The first call creates a local bit-rate info from the context and
        // stores it, and later calls return that stored object.
        BitRateInfo bitRateInfo = null;
        if (mPlayerInfo != null && mPlayerInfo.getBitRateInfo() != null) {
            bitRateInfo = mPlayerInfo.getBitRateInfo();
        } else {
            bitRateInfo = PlayerRateUtils.createLocalBitRateInfo(mContext);
            if (mPlayerInfo != null) {
                mPlayerInfo = new PlayerInfo.Builder().copyFrom(mPlayerInfo)
                        .bitRateInfo(bitRateInfo)
                        .build();
            }
        }
        return bitRateInfo;
    }

    private BitRateInfo getSystemBitRateInfo() {
        // The system core has no rate query here, so the result is only what the vplay merge
        // stored in mPlayerInfo.
        if (mPlayerInfo != null) {
            return mPlayerInfo.getBitRateInfo();
        }
        return null;
    }

    private BitRateInfo getBigCoreBitRateInfo() {
        // Built from the core on the first call and stored in mPlayerInfo. A null result is stored
        // as null, so the next call tries to build it again.
        BitRateInfo bitRateInfo = null;
        if (mPlayerInfo != null && mPlayerInfo.getBitRateInfo() != null) {
            bitRateInfo = mPlayerInfo.getBitRateInfo();
        } else {
            bitRateInfo = constructBitRateInfo();
            if (mPlayerInfo != null) {
                mPlayerInfo = new PlayerInfo.Builder().copyFrom(mPlayerInfo)
                        .bitRateInfo(bitRateInfo)
                        .build();
            }
        }
        return bitRateInfo;
    }

    private BitRateInfo constructBitRateInfo() {
        // Reads the core once. A null core, no current rate or an empty rate list all give null.
        IPlayerCore core = mPlayerCore;
        if (core == null) {
            DebugLog.w("PLAY_SDK", TAG, "; mPlayerCore has released; bitRateInfo = null.");
            return null;
        }
        List<BigCoreBitRate> freeBitStreams = core.getAllBitRates();
        String movieJson = core.getMovieJSON();
        QYVideoInfo videoInfo = core.getVideoInfo();
        // Stream type 27 marks the current rate as HDR. Any panorama type other than 1 takes the
        // rates from the panoramic list instead of the ordinary list.
        boolean isOpenHdr = videoInfo != null
                && videoInfo.getStreamType() == 27;
        boolean isVR = videoInfo != null
                && videoInfo.getPanoramaType() != 1;
        List<PlayerRate> systemRates = isVR ?
                DLController.getInstance().getCodecRuntimeStatus().mPanoRateList :
                DLController.getInstance().getCodecRuntimeStatus().mRateList;
        // Merges the free streams from the core, the movie JSON and the codec rate list, then adds
        // data sizes from mPlayerInfo and matches the core's current bit rate against the result.
        List<PlayerRate> allRate = PlayerRateUtils.retrieveAllBitRates(freeBitStreams, movieJson, systemRates);
        PlayerRateUtils.updateVideoDataSize2PlayRate(mPlayerInfo, allRate);
        PlayerRate currentRate = PlayerRateUtils.retrievePlayerRate(core.getCurrentBitRate(), allRate);
        if (currentRate != null) {
            currentRate.setIsOpenHdr(isOpenHdr);
        }
        if (currentRate == null || allRate.isEmpty()) {
            DebugLog.w("PLAY_SDK", TAG, "; construct BitRateInfo, but currentRate ==null || allRates.isEmpty().");
            return null;
        }
        BitRateInfo bitRateInfo = new BitRateInfo(currentRate, allRate);
        //live data
        if (mPlayerInfo != null && mPlayerInfo.getEPGLiveData() != null) {
            List<PlayerRate> liveDolbyRates = PlayerRateUtils.parseDolbyRatesFromLive(movieJson);
            bitRateInfo.setLiveDolbyRates(liveDolbyRates);
            boolean isSupportDolby = PlayerRateUtils.isSupportDolbyForLive(movieJson);
            bitRateInfo.setSupportDolbyForLive(isSupportDolby);
        }

        return bitRateInfo;
    }

    //切换大内核码率
    void changeBigCoreBitRate(@Nullable PlayerRate rate) {
        // Sends command 17 with a JSON order built from the target rate. For example, rate 600
        // with HDR on sends {"hdr_type":1,"bitstream_id":600}. A rate that cannot be converted
        // sends nothing.
        if (rate == null || mPlayerCore == null) {
            return;
        }

        BigCoreBitRate bitRate = PlayerRateUtils.convert(rate);
        if (bitRate != null) {
            JSONObject hdrSwitchOptions = new JSONObject();
            try {
                hdrSwitchOptions.put("hdr_type", rate.isOpenHdr() ? 1 : 0);
                hdrSwitchOptions.put("bitstream_id", bitRate.getRate());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String order = hdrSwitchOptions.toString();
            DebugLog.i("PLAY_SDK", TAG, "; hdr stream change order = ", order);
            mPlayerCore.invokeQYPlayerCommand(17, order);
        }
    }

    //系统内核切换码率，需重新请求播放地址
    void rePlaybackCauseBySystemCoreChangeBitRate(@Nullable PlayerRate rate) {
        // Rebuilds PlayData from the current info and position, then requests a new MP4 address;
        // MP4RealAddressCallback restarts playback at that point.
        if (rate == null) {
            DebugLog.v("PLAY_SDK", TAG, " ; replayback because user want to change system core bit rate, but rate == null.");
            return;
        }

        // The position is cast to int and is -1 when the state type is below 4.
        PlayData data = PlayDataUtils.convert(mPlayerInfo, (int)getCurrentPosition());
        MP4RealAddrHolder helper = new MP4RealAddrHolder();

        String tvId = PlayerInfoUtils.getTvId(mPlayerInfo);
        helper.requestRealAddress(tvId, rate.getVid(), rate.getRate(),
                new MP4RealAddressCallback(this, data));
        // The bit rate and VV rate are recorded at once, before the address request has returned.
        onBitRateChange(true, rate);
    }

    /********************字幕操作***************************/
    @Nullable SubtitleInfo getNullableSubtitleInfo() {
        // Uses the same window as the bit rate: state type at least 4 and below 11, otherwise
        // null.
        if (mPlayerCore == null) {
            return null;
        }

        IState state = mInvokerQYMediaPlayer.getCurrentState();
        int stateType = state.getStateType();
        if (stateType < 4 || stateType >= 11) {
            return null;
        } else {
            return mPlayerCore.getSubtitleInfo();
        }
    }

    void changeSubtite(@Nullable Subtitle target) {
        if (mPlayerCore != null) {
            mPlayerCore.changeSubtitle(target);
        }
    }

    public void onSpeedChanging(int speedType) {
        // The core changes speed every time, but VV key 77 is written only while it is empty, so
        // it keeps the first speed of the record. For example, speedType 150 is stored as "1.5".
        if (mPlayerCore != null) {
            mPlayerCore.onSpeedChanging(speedType);
        }
        if (mVV != null) {
            String speed = mVV.retrieve(77);
            if (TextUtils.isEmpty(speed)) {
                speed = "" + speedType / 100.0;
                mVV.update(77, speed);
            }
        }
    }

    /********************音轨操作***************************/
    @Nullable AudioTrackInfo getNullableAudioTrackInfo() {
        // Same state window and null rules as subtitles.
        if (mPlayerCore == null) {
            return null;
        }

        IState state = mInvokerQYMediaPlayer.getCurrentState();
        int stateType = state.getStateType();
        if (stateType < 4 || stateType >= 11) {
            return null;
        } else {
            return mPlayerCore.getAudioTrackInfo();
        }
    }

    void changeAudioTrack(@Nullable AudioTrack target) {
        if (mPlayerCore != null) {
            mPlayerCore.changeAudioTrack(target);
        }
    }

    /********************直播功能***************************/

    /**
     * 设置直播消息
     */
    void setLiveMessage(int id, String qd) {
        if (mPlayerCore != null) {
            mPlayerCore.setLiveMessage(id, qd);
        }
    }

    String invokeQYPlayerCommand(int command, String param) {
        if (mPlayerCore == null) {
            return "";
        } else {
            // The command runs on the core first. Only command 2002 is then parsed to keep the VV
            // timing and the ad's VR mode in step.
            String result = mPlayerCore.invokeQYPlayerCommand(command, param);
            //处理开启VR，关闭VR影响其他模块逻辑的问题
            if (command == 2002) {
                JSONObject data = null;
                try {
                    data = new JSONObject(param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (data != null) {
                    // render_effect 2 or 4 counts as VR; any other value, or a missing one, ends
                    // VR. Unparsable params skip both updates but still return the core's result.
                    int mode = data.optInt("render_effect");
                    boolean isVrMode = mode == 2 || mode == 4;
                    if (mVV != null) {
                        mVV.beginOrEndCollectVRTime(isVrMode);
                    }
                    if (mAd != null) {
                        mAd.changeToVrMode(isVrMode);
                    }
                }
            }
            return result;
        }
    }

    String invokeQYPlayerAdCommand(int command, String param) {
        return mPlayerCore == null ? "" : mPlayerCore.invokeQYPlayerAdCommand(command, param);
    }

    RenderAndPanoramaInfo getRenderAndPanoramaInfo() {
        // Sends command 2010 with an empty JSON object and wraps the reply.
        String result = mPlayerCore.invokeQYPlayerCommand(2010, "{}");
        return new RenderAndPanoramaInfo(result);
    }

    void videoSizeChanged(int width, int height) {
        mPlayerCore.videoSizeChanged(width, height);
    }

    void setVideoSize(int width, int height, int landscapeAndPortrait, int adJustType) {
        if (mAd != null) {
            // The ad is told it is in landscape only when the orientation equals
            // Configuration.ORIENTATION_LANDSCAPE, before the core is resized.
            mAd.changeVideoSize(landscapeAndPortrait == Configuration.ORIENTATION_LANDSCAPE, width, height);
        }
        if (mPlayerCore != null) {
            mPlayerCore.setVideoSize(width, height, landscapeAndPortrait, adJustType);
        }
    }

    int getAdDuration() {
        return mPlayerCore == null ? 0 : mPlayerCore.getAdsTimeLength();
    }

    /********************播放信息操作***************************/
    PlayerInfo getPlayerInfo() {
        return mPlayerInfo;
    }

    // 更新PlayerInfo的专辑/视频信息
    void updateAlbumInfoAndVideoInfo(PlayerAlbumInfo albumInfo, PlayerVideoInfo videoInfo) {
        // Null album or video arguments keep the stored parts. Nothing happens before the first
        // playback().
        if (mPlayerInfo != null) {
            PlayerInfo info = mPlayerInfo;
            mPlayerInfo = PlayerInfoUtils.updateIfNonNull(info, albumInfo, videoInfo);
        }
    }

    /**************** 广告类操作***********************************************/
    String fetchAdData(int command) {
        return mAd == null ? "" : mAd.fetchAdData(command);
    }

    /**************** 监控数据处理***********************************************/
    void updateStatistics(int id, String data) {
        if (mVV != null) {
            mVV.update(id, data);
        }
    }

    String retrieveStatistics(int id) {
        return mVV == null ? "" : mVV.retrieve(id);
    }

    /**************** 错误数据***********************************************/
    void onError() {
        if (mVV != null) {
            // Sends VV key 24 with 0 on every error.
            mVV.update(24, 0L);
        }
    }

    /***************** VV数据是否收集***********************************/
    void setVVCollector(IVVCollector vvCollector) {
        if (mVV != null) {
            mVV.setVVCollector(vvCollector);
        }
    }

    /****************AD更新数据***********************************/
    void onAdCallback(int id, String jsonData) {
        if (mAd != null) {
            mAd.onAdCallBack(id, jsonData);
        }
    }

    int getCurrentVvId() {
        return mAd == null ? 0 : mAd.getCurrentVvId();
    }

    void addEmbeddedView(View playerView, RelativeLayout.LayoutParams params) {
        if (mAd != null) {
            mAd.addEmbeddedView(playerView, params);
        }
    }

    /***********************前贴广告下载状态***************************************/
    void notifyPreAdDownloadStatus(String jsonData) {
        if (mAd != null) {
            mAd.notifyPreAdDownloadStatus(jsonData);
        }
    }

    /**
     * 显示 viewpoint 广告内容。
     */
    public void showViewPointView() {
        if (mAd != null) {
            mAd.showViewPointView();
        }
    }

    /**
     * 隐藏暂停广告
     */
    public void hidePauseView() {
        if (mAd != null) {
            mAd.hidePauseView();
        }
    }

    /**
     * 摇一摇事件
     */
    public void onSharkEvent() {
        if (mAd != null) {
            mAd.onShakeEvent();
        }
    }

    /**
     * Runs on the worker thread that delivered the response. The stored live data is put back onto
     * the new info so the live timeline carries over.
     */
    @WorkerThread
    private void onFetchVPlayInfoSuccess(PlayerInfo playerInfo) {
        mPlayerInfo = playerInfo;
        updateEPGLiveData2PlayerInfo(mEPGLiveData);
        if (mTaskExecutor != null) {
            // The external callback gets the result on the main thread. The VV update below runs
            // at once on the current thread.
            mTaskExecutor.executeInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mFetchVPlayCallback != null) {
                        mFetchVPlayCallback.fetchCurrentPlayDetailSuccess(playerInfo);
                    }
                }
            }, 0L);
        }
        if (mVV != null) {
            mVV.fetchVPlaySuccess(playerInfo);
        }
    }

    @WorkerThread
    private void onFetchVPlayInfoFail(final int code, final String reason) {
        if (mTaskExecutor != null) {
            mTaskExecutor.executeInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mFetchVPlayCallback != null) {
                        mFetchVPlayCallback.fetchCurrentPlayDetailFail(code, reason);
                    }
                }
            }, 0L);
        }
    }

    /**
     * Unlike the other result handlers, this one calls the callback directly on the delivering
     * thread. The caller then starts playback with the same info.
     */
    private void onFetchVPlayConditionSuccess(PlayerInfo info) {
        mPlayerInfo = info;
        if (mFetchVPlayCallback != null) {
            mFetchVPlayCallback.fetchCurrentPlayConditionSuccess(info);
        }
    }

    @WorkerThread
    private void onFetchVPlayConditionFail(final int code, final String reason) {
        if (mTaskExecutor != null) {
            mTaskExecutor.executeInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mFetchVPlayCallback != null) {
                        mFetchVPlayCallback.fetchCurrentPlayConditionFail(code, reason);
                    }
                }
            }, 0L);
        }
    }
    /**************************直播集数信息**********************************************/

    /**
     * 解析大内核传递的集信息消息数据，如直播成功/暂停数据等
     */
    EPGLiveData parseEpisodeMessage(String jsonData) {
        // A message that cannot be parsed returns null and changes nothing. A stop message keeps
        // the previous model and takes only its type and qd. Any other message replaces the model
        // and updates the tv id.
        EPGLiveData liveData = new EPGLiveDataParser().parse(jsonData);
        if (liveData == null) {
            return null;
        } else {
            EPGLiveData preModel = mEPGLiveData;
            // For a stop message with no previous model, the stop message itself becomes the
            // model.
            if ("eposideStopPlay".equals(liveData.getMsgType())) {
                if (preModel == null) {
                    preModel = liveData;
                } else {
                    preModel = new EPGLiveData.Builder()
                            .copyFrom(preModel)
                            .msgType("eposideStopPlay")
                            .qd(liveData.getQd())
                            .build();
                }
            } else {
                preModel = liveData;
                updateTvIdToPlayerInfo(liveData.getTvId());
            }
            mEPGLiveData = preModel;
            // mPlayerInfo gets the newly parsed message, not the merged model kept in
            // mEPGLiveData.
            updateEPGLiveData2PlayerInfo(liveData);
        }
        return liveData;
    }

    /**
     * Only the tv id of the video info changes; every other field is copied over.
     */
    private void updateTvIdToPlayerInfo(String tvId) {
        if (mPlayerInfo != null) {
            PlayerVideoInfo videoInfo = mPlayerInfo.getVideoInfo();
            PlayerVideoInfo newVideoInfo = new PlayerVideoInfo.Builder()
                    .copyFrom(videoInfo)
                    .tvId(tvId)
                    .build();
            mPlayerInfo = new PlayerInfo.Builder()
                    .copyFrom(mPlayerInfo)
                    .videoInfo(newVideoInfo)
                    .build();
        }
    }

    private void updateEPGLiveData2PlayerInfo(EPGLiveData liveData) {
        if (mPlayerInfo != null) {
            PlayerInfo info = mPlayerInfo;
            mPlayerInfo = new PlayerInfo.Builder()
                    .copyFrom(info)
                    .epgLiveData(liveData)
                    .build();
        }
    }

    /**************************直播试看操作**********************************************/
    boolean ignoreThisTime(TrialWatchingData trialWatchingData) {
        return mTrialWatchingManager.ignoreThisTime(trialWatchingData);
    }

    void onTrialWatchingStart(TrialWatchingData trialWatchingData) {
        // Starts the trial in the manager and sets VV key 58 to "1".
        mTrialWatchingManager.onTrialWatchingStart(trialWatchingData);
        if (mVV != null) {
            mVV.update(58, "1");
        }
    }

    void onBitRateChange(boolean result, PlayerRate newRate) {
        // Failed switches change nothing. On success the cached rate list and Dolby live fields
        // are kept and only the current rate changes. If no bit-rate info is cached yet, only VV
        // key 26 is updated.
        if (result) {
            if (mPlayerInfo != null && mPlayerInfo.getBitRateInfo() != null) {
                BitRateInfo currentBitRateInfo = mPlayerInfo.getBitRateInfo();
                BitRateInfo newBitRateInfo = new BitRateInfo(newRate, currentBitRateInfo.getAllBitRates());
                newBitRateInfo.setLiveDolbyRates(currentBitRateInfo.getLiveDolbyRates())
                        .setSupportDolbyForLive(currentBitRateInfo.isSupportDolbyForLive());
                mPlayerInfo = new PlayerInfo
                        .Builder()
                        .copyFrom(mPlayerInfo)
                        .bitRateInfo(newBitRateInfo)
                        .build();
            }

            if (mVV != null) {
                mVV.update(26, newRate.getRate());
            }
        }
    }

    void onAudioTrackChange(boolean result, AudioTrack newTrack) {
        if (mVV != null) {
            // Only a successful switch to a Dolby track is recorded.
            if (result && newTrack.getType() == AudioTrack.TYPE_DOLBY) {
                mVV.update(59, "1");
            }
        }
    }

    void onPlayDoblyEndCallback(String orgin) {
        // Does nothing outside the subtitle/audio state window. It acts only when the current
        // track's type is 1 and other tracks exist.
        AudioTrackInfo audioTrackInfo = this.getNullableAudioTrackInfo();
        if (audioTrackInfo != null) {
            AudioTrack currentAudioTrack = audioTrackInfo.getCurrentAudioTrack();
            List<AudioTrack> audioTracks = audioTrackInfo.getAllAudioTracks();
            if (currentAudioTrack.getType() != 1
                    || audioTracks == null
                    || audioTracks.isEmpty()) {
                return;
            }
            int size = audioTracks.size();
            for (int i = 0; i < size; i++) {
                AudioTrack temp = audioTracks.get(i);
                // Each other track with the same language and a type other than 1 is sent to the
                // core with command 4. The JSON carries lang, type, channel_type and extend_info.
                if (temp != null
                        && temp.getLanguage() == currentAudioTrack.getLanguage()
                        && temp.getType() != 1) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("lang", temp.getLanguage());
                        object.put("type", temp.getType());
                        object.put("channel_type", temp.getSoundChannel());
                        object.put("extend_info", temp.getExtendInfo());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mPlayerCore.invokeQYPlayerCommand(4, object.toString());
                }
            }
        }
    }

    /**
     * 是否已经预加载成功
     */
    boolean isPreloadSuccessfully() {
        // Checks only that a preload exists. Unlike the PlayData overload, it neither matches ids
        // nor clears the preload slot.
        PlayerInfo info = mPreload.getNextVideoInfo();
        return info != null;
    }

    /**
     * 预加载成功后续接下一个视频
     */
    void onPreloadSuccess() {
        // Closes the previous item before switching mPlayerInfo, so end statistics and the record
        // use the old item's info and position.
        onPreviousVideoCompletion();
        onPrepareNextVideoStart();
    }

    private void onPreviousVideoCompletion() {
        // Ends statistics, saves the record at the current position, and clears the core's saved
        // position so the next item does not inherit it.
        notifyToStatisticsEndPlay();
        savePlayerRecord(getCurrentPosition());
        if (mPlayerCore != null) {
            mPlayerCore.clearSavePosition();
        }
    }

    @WorkerThread
    private void onPrepareNextVideoStart() {
        if (mPreload != null) {
            // mPlayerInfo becomes the preloaded info, which may be null; begin statistics are
            // skipped in that case. The preload slot is not cleared here.
            final PlayerInfo findNextStorage = mPreload.getNextVideoInfo();
            mPlayerInfo = findNextStorage;
            if (DebugLog.isDebug()) {
                mTaskExecutor.executeInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String content = "无缝续播, tvid=" + PlayerInfoUtils.getTvId(findNextStorage);
                        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
                    }
                }, 0L);
            }
            IVV statisticsIPlayer = mVV;
            if (statisticsIPlayer != null) {
                // A new VV record is created for the next item, as in playback().
                statisticsIPlayer.creatVV(mContext, mDeviceInfoAdapter, mPassportAdapter);
                statisticsIPlayer.onPrepareNextVideoStart(findNextStorage);
            }

            if (mPlayerInfo != null) {
                notifyToStatisticsBeginPlay(mPlayerInfo);
            }
        }
    }

    void onPreloadFeedHit(String jsonData) {
        if (mFeedPreloadListener != null) {
            mFeedPreloadListener.onFeedCacheHit(jsonData);
        }
    }

    void onPreloadFeedDelete(String jsonData) {
        if (mFeedPreloadListener != null) {
            mFeedPreloadListener.onFeedDeletByBigCore(jsonData);
        }
    }

    void setPreloadFunction(IFetchNextVideoInfo callback, PreLoadConfig config) {
        // Sets both the next-info fetcher and the preload configuration.
        mPreload.setFetchNextVideoInfo(callback);
        mPreload.setPreLoadConfig(config);
    }

    //判断QYPlayerConfig是否变化，如果变化了就更新配置
    void updateQYPlayerConfigIfNecessary(QYPlayerConfig newPlayerConfig) {
        // Compares references, so a new config object with equal content still counts as a change
        // and is passed on to preload.
        if (mPlayerConfig != newPlayerConfig) {
            mPlayerConfig = newPlayerConfig;
            mPreload.onQYPlayerConfigChanged(newPlayerConfig);
        }
    }

    void setNextMovieInfo(PlayData data) {
        // The next item's ad vv id is derived from its preloaded info with the current vv id. The
        // ad is told the new id, and then the core gets the next movie with the skip flag.
        if (mPlayerCore == null || mPreload == null) {
            return;
        }
        PlayerInfo newPlayerInfo = mPreload.getNextVideoInfo();
        CupidEpisodeInitParam cupidEpisodeInitParam = AdDataUtils.convert(data, newPlayerInfo, mDownloadAdapter, true, mPlayerRecordAdapter, getCurrentVvId());
        int cupidVvId = CupidAdUtils.generateCupidVvId(cupidEpisodeInitParam);
        if (mAd != null) {
            mAd.updateNextVvId(cupidVvId);
        }

        boolean isAutoSkipTitleAndTrailer = mPlayerConfig.isAutoSkipTitleAndTrailer();
        QYPlayerMovie movie = QYPlayerMovieUtils.bulidPlayerMovie(cupidVvId, data, newPlayerInfo, "", isAutoSkipTitleAndTrailer);
        DebugLog.d("PLAY_SDK", TAG, " setNextMovieInfo QYPlayerMovie=", movie);

        if (mPlayerCore != null) {
            mPlayerCore.setNextMovieInfo(movie, isAutoSkipTitleAndTrailer);
        }
    }

    void updateViewPointAdLocation(int bottomMargin) {
        if (mAd != null) {
            mAd.updateViewPointAdLocation(bottomMargin);
        }
    }

    //通知各种统计数据
    public void notifyToStatisticsBeginPlay(PlayerInfo playerInfo) {
        // Sends the IR begin event, then starts the statistics session with album id, tv id and
        // cid as a string.
        String tvId = PlayerInfoUtils.getTvId(playerInfo);
        String albumId = PlayerInfoUtils.getAlbumId(playerInfo);
        int cid = PlayerInfoUtils.getCid(playerInfo);
        notifyToIRBeginPlay(tvId);
        TraceUtils.beginSection("QYMediaPlayerProxy.qiYIStatistics");
        if (qiYIStatisticsImpl == null) {
            qiYIStatisticsImpl = new QiYIStatisticsImpl(mContext.getApplicationContext());
        }
        qiYIStatisticsImpl.videoStart(albumId, tvId, cid + "");
        TraceUtils.endSection();
    }

    //上传之前未上传的统计数据
    public void upLoadStatisticsBeforeBeginPlay() {
        // Uploads unsaved VV data, the IR end data and the statistics end data saved earlier, for
        // example by onActivityPause.
        if (mVV != null) {
            mVV.uploadMemoryUnsaveVVIfNeeded();
        }

        IRHvtCollector vrsHvtCollector = new IRHvtCollector(mContext);
        vrsHvtCollector.processSavedHvtEndData();

        if (qiYIStatisticsImpl == null) {
            qiYIStatisticsImpl = new QiYIStatisticsImpl(mContext.getApplicationContext());
        }
        qiYIStatisticsImpl.processUpLoadSavedEndData();
    }

    /**
     * The duration is read when this runs. Inside playback() the state may still be below 4, in
     * which case -1 is sent.
     */
    public void notifyToIRBeginPlay(String tvId) {
        TraceUtils.beginSection("QYMediaPlayerProxy.notifyToIRBeginPlay");
        if (mIRHvtCollector == null) {
            mIRHvtCollector = new IRHvtCollector(mContext);
        }
        long duration = getDuration();
        mIRHvtCollector.initVideo(tvId, duration);
        mIRHvtCollector.sendHvtStartData(tvId, duration);
        TraceUtils.endSection();
    }

    //停止播放
    public void notifyToStatisticsEndPlay() {
        // Skips everything when there is no current video info. Otherwise it sends the IR end
        // event and the statistics end at once.
        PlayerInfo info = mPlayerInfo;
        if (info == null || info.getVideoInfo() == null) {
            return;
        }

        notifyToIREndPlay();
        notifyToQIYiStatisticsEndPlay(true);
    }

    /**
     * true sends the end data now; false only saves it, and upLoadStatisticsBeforeBeginPlay
     * uploads it later. VV key 43 is parsed as a long, with 0 when it is not numeric.
     */
    public void notifyToQIYiStatisticsEndPlay(boolean sendImmediately) {
        if (qiYIStatisticsImpl != null) {
            int cid = PlayerInfoUtils.getCid(mPlayerInfo);
            String albumId = PlayerInfoUtils.getAlbumId(mPlayerInfo);
            String tvId = PlayerInfoUtils.getTvId(mPlayerInfo);
            if (sendImmediately) {
                qiYIStatisticsImpl.videoEndAndSendData(albumId, tvId == null ? "" : tvId,
                        cid + "", StringUtils.toLong(mVV.retrieve(43), 0L));
            } else {
                qiYIStatisticsImpl.videoEndSave(albumId, tvId == null ? "" : tvId,
                        cid + "", StringUtils.toLong(mVV.retrieve(43), 0L));
            }
        }
    }

    public void notifyToIREndPlay() {
        if (mIRHvtCollector != null) {
            // The IR end data combines the tv id, the current position, VV key 43 as a long (0
            // without a VV) and the duration.
            String tvId = PlayerInfoUtils.getTvId(mPlayerInfo);
            long realVV = mVV != null ?
                    StringUtils.toLong(mVV.retrieve(43), 0L) : 0L;
            JSONObject jsonObject = mIRHvtCollector.generateEndOptionsObject(tvId, getCurrentPosition(), realVV, getDuration());
            mIRHvtCollector.sendHvtEndData(jsonObject);
        }
    }

    public void setLiveTrialWatchingLeftTime(long liveTrialWatchingLeftTime) {
        // Passes straight to the trial manager, which stopPlayback reads when it saves the live
        // trial record.
        mTrialWatchingManager.setLiveTrialWatchingLeftTime(liveTrialWatchingLeftTime);
    }

    public void setMultiResId(String multiResId) {
        mTrialWatchingManager.setMultiResId(multiResId);
    }

    /**
     * Replays a live item through the big-core path. An end time of 0 adds the runtime param
     * "playback=1"; any other end time sends empty params. Items without live data are ignored.
     */
    void doReplayLive(PlayData data) {
        if (mPlayerInfo.getEPGLiveData() != null) {
            String params = "";
            if (mPlayerInfo.getEPGLiveData().getEndTime() == 0) {
                params = "playback=1";
            }
            performBigCorePlayback(data, mPlayerInfo, params);
        }
    }

    /**
     * 获取杜比试看的结束时间
     */
    long getDolbyTrialWatchingEndTime() {
        return mTrialWatchingManager.getDolbyTrialWatchingEndTime();
    }

    void onVideoProgressChanged(long videoProgress) {
        // Each progress update lets the trial manager check whether the trial end has been
        // reached.
        if (mTrialWatchingManager != null) {
            mTrialWatchingManager.checkTrialWatchingEnd(videoProgress);
        }
    }

    void onTrialWatchingEnd() {
        mContentBuy.onTrialWatchingEnd();
    }

    @Nullable BuyInfo getNullableBuyInfo() {
        return mContentBuy.getBuyInfo();
    }

    void useSameSurfaceTexture(boolean isReset) {
        if (mPlayerCore != null) {
            mPlayerCore.useSameSurfaceTexture(isReset);
        }
    }

    void release() {
        // Collaborators are released and then nulled in turn: core, ad, preload, VV, content buy.
        // The trial manager, invoker and vplay helper stay referenced.
        if (mPlayerCore != null) {
            mPlayerCore.release();
            mPlayerCore = null;
        }

        if (mAd != null) {
            mAd.release();
            mAd = null;
        }
        if (mPreload != null) {
            mPreload.release();
            mPreload = null;
        }
        if (mVV != null) {
            mVV.release();
            mVV = null;
        }
        if (mContentBuy != null) {
            mContentBuy.release();
            mContentBuy = null;
        }

        mContext = null;
        mDownloadAdapter = null;
        mPlayerRecordAdapter = null;
        mFetchVPlayCallback = null;
        mDeviceInfoAdapter = null;
        mPlayerInfo = null;
        mTaskExecutor = null;
        mFeedPreloadListener = null;
        qiYIStatisticsImpl = null;
    }

    String getMovieJson() {
        return mPlayerCore.getMovieJSON();
    }

    void stopLoad() {
        mPlayerCore.stopLoad();
    }

    void startLoad() {
        mPlayerCore.startLoad();
    }

    /**
     * 设置试看数据（包括isTv，过期时间等）
     * @param data 试看数据
     */
    void setTrialWatchingData(TrialWatchingData data) {
        mTrialWatchingManager.setTrialWatchingData(data);
    }

    int getAdUIStrategy() {
        return mPlayerConfig != null ? mPlayerConfig.getAdUIStrategy() : 0;
    }

    void onActivityResume(boolean replay) {
        //登陆
        login();
        CupidDataTools.setMemberStatus();

        this.checkIsNeedReplayback(replay);
    }

    //检查是否需要重新播放
    private void checkIsNeedReplayback(boolean needReplay) {
        // A state type of 2 or below, or 11 and above, can replay the stored info, but only when
        // asked to and when info exists. Any state in between instead tells the ad about VIP
        // users. For example, state 5 with a VIP user calls onUserAuthCookieChanged.
        IState currentState = mInvokerQYMediaPlayer.getCurrentState();
        int stateType = currentState.getStateType();
        if (stateType <= 2
                || stateType >= 11) {
            if (needReplay) {
                mInvokerQYMediaPlayer.showOrHideLoading(true);
                if (mPlayerInfo != null) {
                    mInvokerQYMediaPlayer.rePlayback(mPlayerInfo);
                }
            }
        } else {
            //取检测cookie是否是vip，防止出现问题的弹出广告
            if (mPassportAdapter != null) {
                if (mPassportAdapter.isVip() || mPassportAdapter.isTennisVip()) {
                    DebugLog.i("PLAY_SDK", "current user info is VIP.");
                    if (mAd != null) {
                        mAd.onUserAuthCookieChanged();
                    }
                }
            }
        }
    }

    void onActivityPause() {
        // Saves progress unless a mid-roll ad is playing. The IR end data and statistics are saved
        // rather than sent; both are uploaded at the next playback.
        boolean isMidAd = mInvokerQYMediaPlayer.getCurrentStateVideoType() == 1;
        if (!isMidAd) {
            savePlayerRecord(getCurrentPosition());
        }

        IRHvtCollector irHvtCollector = mIRHvtCollector;
        if (irHvtCollector != null) {
            // Without video info this returns before the statistics save, so that save happens
            // only when there is no IR collector or the info is present.
            if (getPlayerInfo() == null || getPlayerInfo().getVideoInfo() == null) {
                return;
            }
            String tvId = getPlayerInfo().getVideoInfo().getId();
            long realTime = getCurrentPosition();
            long validPlayTime = StringUtils.toLong(mVV.retrieve(43), 0L);
            long endTime = getDuration();
            irHvtCollector.saveHvtEndData(tvId, realTime, validPlayTime, endTime);
        }
        notifyToQIYiStatisticsEndPlay(false);
    }

    /**
     * 请求buyInfo
     * @param callback 请求buyinfo回调
     */
    void requestContentBuyInfo(@Nullable IPlayerRequestCallBack<BuyInfo> callback) {
        // Does nothing after release(), when the content-buy module is null.
        if (mContentBuy != null) {
            mContentBuy.requestBuyInfo(callback);
        }
    }

    /**
     * Receives the MP4 real address. It holds the proxy weakly, so a result arriving after the
     * proxy is gone is dropped. An empty response is also ignored, and failures are only logged.
     */
    private static class MP4RealAddressCallback implements
            IPlayerRequestCallBack<String> {
        private WeakReference<QYMediaPlayerProxy> mQYMediaPlayerProxy;
        private PlayData mPlayData;

        public MP4RealAddressCallback(QYMediaPlayerProxy proxy, PlayData data) {
            mQYMediaPlayerProxy = new WeakReference<>(proxy);
            mPlayData = data;
        }

        @Override
        public void onSuccess(int code, String response) {
            QYMediaPlayerProxy proxy = mQYMediaPlayerProxy.get();
            if (proxy != null && !TextUtils.isEmpty(response) && proxy.mVV != null) {
                DebugLog.i("PLAY_SDK", TAG, ", system core request real address success.");
                // Puts the returned address into a copy of the saved data and plays it on the
                // system core.
                PlayData data = new PlayData.Builder().copyFrom(mPlayData).playAddr(response).build();
                proxy.performSystemCorePlayback(data);

                proxy.mVV.update(21, "1");
                //系统内核用MP4播放进来的是在线视频
                String vvClSp = response.toLowerCase();
                String regex = ".*(\\.mp4|\\.m3u|\\.php|\\.pfv).*";
                String defReplayableVideo = "1";
                String defJustListenVideo = "3";
                String defCurrVideoKind = vvClSp.matches(regex) ? defReplayableVideo : defJustListenVideo;
                proxy.mVV.update(28, defCurrVideoKind);
                proxy.mVV.endRecord(30);//主要统计  "mp4"网络请求生效的时间
            }
        }

        @Override
        public void onFail(int code, Object response) {
            DebugLog.i("PLAY_SDK", TAG, ", system core request vPlay all info fail.");
            //失败回调就不回调了
        }
    }

    /**
     * 系统内核vplay接口(全部信息)请求回调
     */
    private static class SystemCoreVPlayInfo implements IPlayerRequestCallBack<VPlayResponse> {
        /**
         * Handles the full vplay response for the system core. On success it chooses a bit rate,
         * requests the MP4 address for it, and stores the merged info.
         */
        private WeakReference<QYMediaPlayerProxy> mQYMediaPlayerProxy;
        private PlayData mPlayData;
        private MP4RealAddrHolder mAddrHolder;

        public SystemCoreVPlayInfo(QYMediaPlayerProxy proxy, PlayData data) {
            mQYMediaPlayerProxy = new WeakReference<>(proxy);
            mPlayData = data;
        }

        @Override
        public void onSuccess(int code, VPlayResponse vPlayResponse) {
            QYMediaPlayerProxy proxy = mQYMediaPlayerProxy.get();
            if (proxy != null && vPlayResponse != null && proxy.mVV != null) {
                DebugLog.i("PLAY_SDK", TAG, ", system core request vPlay all info success.");
                mAddrHolder = new MP4RealAddrHolder();
                PlayerVideoInfo videoInfo = vPlayResponse.getPlayerVideoInfo();
                // The rate is chosen from the response's video info and the data. The address
                // request uses the video id, or "" when the response has no video info.
                PlayerRate rate = mAddrHolder.confirmRequestBitRate(videoInfo, mPlayData);
                String jsonData = videoInfo == null ? "" : videoInfo.getId();
                mAddrHolder.requestRealAddress(jsonData, rate.getVid(), rate.getRate(), new MP4RealAddressCallback(proxy, mPlayData));

                // This merge also takes the chosen rate. VV record 29 ends and record 30 begins,
                // and MP4RealAddressCallback ends 30 later.
                PlayerInfo info = PlayerInfoUtils.merge(vPlayResponse, mPlayData, rate);
                proxy.onFetchVPlayInfoSuccess(info);

                proxy.mVV.endRecord(29);
                proxy.mVV.beginRecord(30);//主要统计  "mp4"网络请求生效的时间
            }
        }

        @Override
        public void onFail(int code, Object response) {
            DebugLog.i("PLAY_SDK", TAG, ", system core request vPlay all info fail.");
            QYMediaPlayerProxy proxy = mQYMediaPlayerProxy.get();
            if (proxy != null && proxy.mFetchVPlayCallback != null) {
                // Failures are passed on as a text description, "null" when there is no response
                // object, and only when a fetch callback is registered.
                String describe = (response == null ? "null" : response.toString());
                proxy.onFetchVPlayInfoFail(code, describe);
            }
        }

        public void cancel() {
            if (mAddrHolder != null) {
                mAddrHolder.cancelRequest();
            }
        }
    }

    /**
     * Used by strategy 3. The base class stores the details and notifies first, and then big-core
     * playback starts with the merged info and updated data.
     */
    private static class MobileNetworkBigCoreVPlayInfo extends BigCoreVPlayInfo {
        public MobileNetworkBigCoreVPlayInfo(QYMediaPlayerProxy proxy, PlayData data) {
            super(proxy, data);
        }

        @Override
        public void onSuccess(int code, VPlayResponse vPlayResponse) {
            super.onSuccess(code, vPlayResponse);

            QYMediaPlayerProxy proxy = mQYMediaPlayerProxy.get();
            if (proxy != null) {
                PlayerInfo info = PlayerInfoUtils.merge(vPlayResponse, mPlayData);
                PlayData data = PlayDataUtils.updateVPlayRespone2PlayData(vPlayResponse, mPlayData);
                proxy.performBigCorePlayback(data, info);
            }
        }
    }

    /**
     * 大内核vplay全部请求回调
     */
    private static class BigCoreVPlayInfo implements IPlayerRequestCallBack<VPlayResponse> {
        /**
         * Handles the full vplay response for the big core. It stores the merged info, notifies
         * listeners and marks VV keys 21 and 28 as "1", then ends record 29.
         */
        protected WeakReference<QYMediaPlayerProxy> mQYMediaPlayerProxy;
        protected PlayData mPlayData;

        public BigCoreVPlayInfo(QYMediaPlayerProxy proxy, PlayData data) {
            mQYMediaPlayerProxy = new WeakReference<>(proxy);
            mPlayData = data;
        }

        @Override
        public void onSuccess(int code, VPlayResponse vPlayResponse) {
            QYMediaPlayerProxy proxy = mQYMediaPlayerProxy.get();
            if (proxy != null && vPlayResponse != null && proxy.mVV != null) {
                DebugLog.i("PLAY_SDK", TAG, ", big core request vPlay all info success.");
                // The merge uses the data from the time of the request, not data updated in the
                // meantime.
                PlayerInfo info = PlayerInfoUtils.merge(vPlayResponse, mPlayData);
                proxy.onFetchVPlayInfoSuccess(info);
                if (proxy.mVV != null) {
                    proxy.mVV.update(21, "1");
                    proxy.mVV.update(28, "1");
                    proxy.mVV.endRecord(29);
                }
            }
        }

        @Override
        public void onFail(int code, Object response) {
            DebugLog.i("PLAY_SDK", TAG, ", big core request vPlay all info fail, reason = " + response);
            QYMediaPlayerProxy proxy = mQYMediaPlayerProxy.get();
            if (proxy != null && proxy.mFetchVPlayCallback != null) {
                String describle = (response == null ? "null" : response.toString());
                proxy.onFetchVPlayInfoFail(code, describle);
            }
        }
    }

    /**
     * Handles the "1,2" condition response. It starts playback from that response and then asks
     * for the full details.
     */
    private static class BigCoreVPlayCondition implements IPlayerRequestCallBack<VPlayResponse> {
        private WeakReference<QYMediaPlayerProxy> mQYMediaPlayerProxy;
        private PlayData mPlayData;
        private final IPassportAdapter mPassportAdapter;

        public BigCoreVPlayCondition(QYMediaPlayerProxy proxy, PlayData data, IPassportAdapter passportAdapter) {
            this.mQYMediaPlayerProxy = new WeakReference<>(proxy);
            this.mPlayData = data;
            this.mPassportAdapter = passportAdapter;
        }

        @Override
        public void onSuccess(final int code, VPlayResponse vPlayResponse) {
            QYMediaPlayerProxy proxy = mQYMediaPlayerProxy.get();
            if (proxy != null && vPlayResponse != null) {
                DebugLog.i("PLAY_SDK", TAG, ", request vPlay condition success.");

                // Updated data and merged info come from the same response, so the info that is
                // stored, the info passed to the callback and the info played all match.
                PlayData playData = PlayDataUtils.updateVPlayRespone2PlayData(vPlayResponse, mPlayData);
                PlayerInfo info = PlayerInfoUtils.merge(vPlayResponse, mPlayData);
                proxy.onFetchVPlayConditionSuccess(info);
                proxy.performBigCorePlayback(playData, info);
                //请求全量
                VPlayParam param = new VPlayParam.Builder()
                        .albumId(vPlayResponse.getPlayerAlbumInfo().getId())
                        .tvId(vPlayResponse.getPlayerVideoInfo().getId())
                        .contentType("1,2,3")
                        .build();
                if (proxy.mVV != null) {
                    proxy.mVV.beginRecord(29);
                }
                if (proxy.mVPlayHelper != null) {
                    proxy.mVPlayHelper.requestVplay(param, new BigCoreVPlayInfo(proxy, mPlayData), true, mPassportAdapter);
                }
            }
        }

        @Override
        public void onFail(int code, final Object response) {
            DebugLog.i("PLAY_SDK", TAG, ", request vPlay condition fail. obj = ", response);
            QYMediaPlayerProxy proxy = mQYMediaPlayerProxy.get();
            if (proxy != null && proxy.mFetchVPlayCallback != null) {
                // Condition failures reach the callback on the main thread with a text
                // description, or "null" when the response is missing.
                String describle = (response == null ? "null" : response.toString());
                proxy.onFetchVPlayConditionFail(code, describle);
            }
        }
    }
}
