/*
 * Gives callers one player object to drive video playback, and hands the player core's callbacks
 * back to the caller and to internal modules. Public calls such as playback, start, pause, seekTo,
 * stopPlayback and release update the StateManager state machine and forward to a
 * QYMediaPlayerProxy, which the constructor builds along with the ad, preload, VV, Catonby and
 * content-buy modules. Callbacks from the core come back through the package-private dispatch*
 * methods. Most of these post a numbered message to NotifyListenerHandler, which holds the
 * caller's listeners, and many also change the state or notify the copy-on-write observer lists
 * that the modules subscribe to. Modules schedule work through mScheduledAsyncTask, which wraps
 * ScheduledAsyncTaskExecutor. After release, mProxy and the executor are null, so methods that
 * check mProxy do nothing.
 */
package com.iqiyi.video.qyplayersdk.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerRecordAdapter;
import com.iqiyi.video.qyplayersdk.contentbuy.ContentBuyController;
import com.iqiyi.video.qyplayersdk.contentbuy.IContentBuy;
import com.iqiyi.video.qyplayersdk.contentbuy.IContentBuyInvoker;
import com.iqiyi.video.qyplayersdk.core.IPlayerCore;
import com.iqiyi.video.qyplayersdk.core.data.model.AudioData;
import com.iqiyi.video.qyplayersdk.core.data.model.RenderAndPanoramaInfo;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.cupid.AdsController;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.debug.DebugEvent;
import com.iqiyi.video.qyplayersdk.debug.DebugSetting;
import com.iqiyi.video.qyplayersdk.debug.IDebugInfoInvoker;
import com.iqiyi.video.qyplayersdk.debug.IDebugInfoStatistics;
import com.iqiyi.video.qyplayersdk.kdb.CatonbyController;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.listener.IAdBusinessListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IBusinessLogicListener;
import com.iqiyi.video.qyplayersdk.player.listener.IFeedPreloadListener;
import com.iqiyi.video.qyplayersdk.player.listener.ILiveListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnBufferingUpdateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnCompletionListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnInitListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnPreparedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnSeekListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnTrackInfoUpdateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnVideoSizeChangedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPreloadSuccessListener;
import com.iqiyi.video.qyplayersdk.player.listener.ITrialWatchingListener;
import com.iqiyi.video.qyplayersdk.player.listener.IVideoProgressListener;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.player.state.Pause;
import com.iqiyi.video.qyplayersdk.player.state.Playing;
import com.iqiyi.video.qyplayersdk.player.utils.PlayerObserversUtils;
import com.iqiyi.video.qyplayersdk.player.utils.StateFactory;
import com.iqiyi.video.qyplayersdk.preload.IPreload;
import com.iqiyi.video.qyplayersdk.preload.PreLoadConfig;
import com.iqiyi.video.qyplayersdk.preload.PreloadController;
import com.iqiyi.video.qyplayersdk.snapshot.IConvertVideoListener;
import com.iqiyi.video.qyplayersdk.snapshot.OnlineCaptureVideoTask;
import com.iqiyi.video.qyplayersdk.util.PlayerErrorProcessor;
import com.iqiyi.video.qyplayersdk.util.PreconditionUtils;
import com.iqiyi.video.qyplayersdk.vv.IVV;
import com.iqiyi.video.qyplayersdk.vv.IVVCollector;
import com.iqiyi.video.qyplayersdk.vv.VVController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.TrialWatchingData;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.common.model.ADCallback;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.utils.PlayerSpendTime;

public class QYMediaPlayer {

    private static final String TAG = "QYMediaPlayer";

    /**
     * Kept together with mContext so that playback can build a new player core in the same parent
     * view after stopPlayback(true); release sets both to null.
     */
    private ViewGroup mParent;
    private Context mContext;
    /**
     * Receives every playback operation; release sets it to null, and most of the null checks
     * below exist so that calls made after release are ignored.
     */
    private QYMediaPlayerProxy mProxy;

    /**
     * Created on the first error by processErrorCallback and reused for every later error.
     */
    private PlayerErrorProcessor mPlayerErrorProcessor;
    private StateManager mStateManager;
    /**
     * Created on the first movie start; start resumes its refresh, while pause and stopPlayback
     * stop it.
     */
    private VideoProgressChangeTask mProgressChangeTask;
    /**
     * Holds every caller listener in a field; the dispatch methods post numbered messages to it,
     * and some methods read the listener fields directly and call them synchronously.
     */
    private NotifyListenerHandler mNotifyListenerHandler;

    private final IPassportAdapter mPassportAdapter;
    /**
     * Fixed for the player's whole life by confirmPlayCoreType: 4, 5 or 1. Every player core built
     * by initPlayerCoreIfReleased uses it, and changeBitRate picks its path from it.
     */
    private final int mCurrentCoreType;
    /**
     * Holds the stopPlayer argument of the last stopPlayback that passed the state guard; while it
     * is true, the next playback builds and initialises a new player core before playing.
     */
    private boolean mPlayerCoreReleased;

    private ScheduledAsyncTaskExecutor mScheduledAsyncTaskExecutor;
    private IDebugInfoStatistics mDebugInfoStatistics;
    /**
     * Created by the first online captureVideo call and then reused; each call replaces its
     * listener.
     */
    private OnlineCaptureVideoTask mOnlineCaptureVideoTask;

    /**
     * Copy-on-write lists, so a notification loops over a snapshot and a module that subscribes or
     * unsubscribes during that loop does not disturb it. add does not reject duplicates, so an
     * observer subscribed twice is notified twice until removed twice.
     */
    private List<IPlayStateObserver> mStatusObservers = new CopyOnWriteArrayList<>();
    private List<IPlayerBusinessEventObserver> mEventObservers = new CopyOnWriteArrayList<>();
    private List<IActivityLifecycleObserver> mLifecycleObservers = new CopyOnWriteArrayList<>();
    /**
     * The field initialisers for mScheduledAsyncTask and the three observables run before this
     * body even though they appear further down the class. That is why the modules built here get
     * non-null objects. The state manager, the handler and the executor are created before the
     * core so that the core's callbacks and tasks have somewhere to go.
     */
    public QYMediaPlayer(Context context,
                         ViewGroup parentView,
                         QYPlayerConfig qyPlayerConfig,
                         IDebugInfoStatistics debugInfoStatistics,
                         IPassportAdapter passportAdapter) {

        mContext = context;
        mParent = parentView;
        // A null config becomes QYPlayerConfig.DEFAULT, which supplies isAutoSkipTitleAndTrailer
        // and is handed to the core and the proxy; the mPlayerConfig that playback(PlayData) later
        // reads from the proxy is whatever the proxy made of this config.
        QYPlayerConfig config = qyPlayerConfig == null ? QYPlayerConfig.DEFAULT : qyPlayerConfig;
        mDebugInfoStatistics = debugInfoStatistics;
        mPassportAdapter = passportAdapter;
        mStateManager = new StateManager();
        mNotifyListenerHandler = new NotifyListenerHandler();
        mScheduledAsyncTaskExecutor = new ScheduledAsyncTaskExecutor();
        // Must run before the core is built, because initPlayerCoreIfReleased passes
        // mCurrentCoreType to PlayerCoreWrapper.
        mCurrentCoreType = confirmPlayCoreType();
        IPlayerCore playerCore = initPlayerCoreIfReleased(context, parentView, config);
        IAdInvoker adInvoker = new AdInvokerImpl(this);
        IQYAd qyAd = new AdsController(context, parentView, adInvoker, mStateObservable,
                mLifecycleObservable, mEventObservable, mScheduledAsyncTask, passportAdapter);

        IPreloadInvoker preloadInvoker = new PreloadInvokerImpl(this);
        IPreload preloadController = new PreloadController(mCurrentCoreType, preloadInvoker,
                mEventObservable, mStateObservable, mScheduledAsyncTask, passportAdapter,
                config.isAutoSkipTitleAndTrailer());

        IVVInvoker vvInvoker = new VVInvokerImpl(this);
        IVV vvController = new VVController(mStateObservable, mEventObservable,
                mLifecycleObservable, vvInvoker);

        CatonbyInvoker catonbyInvoker = new CatonbyInvoker(this);
        // The controller gets the state and event observables and its invoker, but this class
        // keeps no reference to it.
        new CatonbyController(mStateObservable,
                mEventObservable, catonbyInvoker);
        IContentBuyInvoker contentBuyInvoker = new ContentBuyInvokerImpl(this);
        IContentBuy mContentBuyController = new ContentBuyController(contentBuyInvoker);
        IProxyInvoker proxyInvoker = new ProxyInvokerImpl(this);
        mProxy = new QYMediaPlayerProxy(context, qyAd, playerCore, vvController, preloadController, mContentBuyController,
                mScheduledAsyncTask, passportAdapter, config, proxyInvoker);

        // init runs only once the proxy has every module; playback repeats it after swapping in a
        // rebuilt core.
        mProxy.init();
    }



    public int getCurrentCoreType() {
        return mCurrentCoreType;
    }

    /**
     * Returns an empty string instead of null once the player has been released.
     */
    public String getMovieJson() {
        return mProxy != null ? mProxy.getMovieJson() : "";
    }

    /**
     * 挂起播放器线程及下载线程
     */
    public void stopLoad() {
        if (mProxy != null) {
            mProxy.stopLoad();
        }
    }

    /**
     * 恢复播放器线程及下载线程
     */
    public void startLoad() {
        if (mProxy != null) {
            mProxy.startLoad();
        }
    }

    /**
     * 获取当前视频的类型，参考{@link IState}常量定义
     */
    int getCurrentStateVideoType() {
        return mStateManager.getCurrentVideoType();
    }

    public void onSharkEvent(){
        mProxy.onSharkEvent();
    }

    /**
     * 广告可能被拦截的提示
     */
    public void onAdMayBeBlocked(int code) {
        // The listener is read at call time, so a code arriving before setAdBusinessListener or
        // setPlayerListener is dropped.
        IAdBusinessListener listener = mNotifyListenerHandler.mAdBusinessListener;

        if (null != listener) {
            listener.onAdMayBeBlocked(code);
        }
    }

    @Deprecated
    public void onTrySeeCompletion() {
        if (mProxy != null) {
            mProxy.onTrialWatchingEnd();
        }
    }

    /**
     * 获取上层设置的广告显示策列
     */
    int getAdShowPolicy() {
        IAdBusinessListener listener = mNotifyListenerHandler.mAdBusinessListener;
        // 0 is the policy reported when no ad business listener is set.
        return listener != null ? listener.getAdShowPolicy() : 0;
    }

    /**
     * 用于判断播放器是否将当前播放策略委托给播控自己来控制
     */
    int getAdUIStrategy() {
        return mProxy.getAdUIStrategy();
    }

    /**
     * 用于确定当前所使用的的播放内核
     */
    private int confirmPlayCoreType() {
        // The && binds before ||, so the system core (4) is chosen when debug logging and the
        // debug setting are both on, or when DLController reports the system core. Otherwise 5 is
        // chosen if it reports the simplified big core, and 1 if it does not. Example: debug off
        // and neither check true gives 1.
        int playCoreType;
        if (DebugLog.isDebug() && DebugSetting.sIsUseringSystemCore
                || DLController.getInstance().checkIsSystemCore()) {
            playCoreType = 4;
        } else if (DLController.getInstance().checkIsSimplifiedBigCore()) {
            playCoreType = 5;
        } else {
            playCoreType = 1;
        }
        return playCoreType;
    }


    /**
     * 内核初始化成功的回调
     */
    void dispatchInitFinishCallback() {
        // The init state is installed before the init notification is sent.
        mStateManager.setCurrentState(StateFactory.createInitPlayerState());
        mNotifyListenerHandler.notifyInitFinish();
    }

    /**
     * 内核的setDataSource回调，此时需要做以下状态变更操作
     */
    void dispatchSetDataSourceFinishCallback() {
        mStateManager.setCurrentState(StateFactory.createSetDataSourceState());
    }

    /**
     * 内核执行prepared()后的回调
     */
    @WorkerThread
    void dispatchPreparedCallback() {

        // 向上层透出需要
        mNotifyListenerHandler.obtainMessage(9).sendToTarget();

        // 同步状态机及其状态通知
        IState preparedState = StateFactory.createPreparedState();
        // The prepared state is stored and then pushed to the play-state observers. Listeners were
        // told first, through message 9.
        mStateManager.setCurrentState(preparedState);
        PlayerObserversUtils.notifyPlayStateObservers(mStatusObservers, preparedState);

        // 针对普通视频来说，内核可在此时调用start()
        int videoType = mStateManager.getCurrentState().getStateType();
        // Reads the type of the state installed just above; only when it is 4 or 5 is the proxy
        // told to start, otherwise start is left to a later caller.
        if (videoType == 4 || videoType == 5) {
            QYMediaPlayerProxy proxy = mProxy;
            if (proxy != null) {
                DebugLog.i("PLAY_SDK", TAG, "; sdk begin to play video.");
                proxy.start();
            }
        }
    }

    /**
     * 前贴广告播放回调
     */
    void dispatchAdCallback(int type, String ADVInfoJson) {
        // With no proxy the ad callback is dropped, and the debug update below is skipped as well.
        if (mProxy != null) {
            mProxy.onAdCallback(type, ADVInfoJson);

            // 广告展示时更新DEBUG调试信息
            if (type == ADCallback.AdCallbackShow.getValue()) {
                // On an ad show callback a debug event is recorded and the debug overlay
                // refreshed, as on movie start.
                mDebugInfoStatistics.onEvent(new DebugEvent(7));
                showDebugInfo();
            }
        }
    }


    /**
     * 内核执行start()后进行主片播放回调的通知
     */
    void dispatchMovieStartCallback() {
        // 向上层通知执行了start()
        mNotifyListenerHandler.obtainMessage(8).sendToTarget();

        // 同步到新状态及其状态通知
        mStateManager.updateVideoType(3)
                .setCurrentState(StateFactory.createPlayingState(3));

        // Video type 3 and a Playing state were set just above, but play-state observers are not
        // notified here; only business event 1 (with a null payload) goes to the event observers.
        PlayerObserversUtils.notifyBusinessEventObservers(mEventObservers, 1, null);

        // 刷新进度
        if (mProgressChangeTask == null) {
            // The progress task is created on the first movie start and kept; later starts reuse
            // it.
            mProgressChangeTask = new VideoProgressChangeTask(this, mScheduledAsyncTask);
        }
        mProgressChangeTask.startRefreshChangeTask();
        // mDebugInfoStatistics is dereferenced without a check, so the constructor argument must
        // not be null.
        mDebugInfoStatistics.onEvent(new DebugEvent(7));
        showDebugInfo();
        if (mProxy != null) {
            mProxy.onMovieStart();
        }
    }

    /**
     * 内核画面正在缓冲的回调
     */
    void dispatchBufferCallback(boolean buffering) {
        // Buffering does not change the stored state; the buffer state is only built for this
        // notification, with the video type currently in force.
        if (mStateManager != null) {
            mNotifyListenerHandler.obtainMessage(5, buffering).sendToTarget();
            IState buffer = StateFactory.createBufferState(mStateManager.getCurrentVideoType(), buffering);
            // Observers get a buffer state that wraps the buffering flag, while listeners got the
            // flag itself through message 5.
            PlayerObserversUtils.notifyPlayStateObservers(mStatusObservers, buffer);
        }
    }

    /**
     * 内核开始seek的回调
     */
    void dispatchSeekBeginCallback() {

        // Seek begin and seek completion share business event 2; the payload false marks the start
        // and true marks the end.
        mNotifyListenerHandler.obtainMessage(10).sendToTarget();
        PlayerObserversUtils.notifyBusinessEventObservers(mEventObservers, 2, false);
    }

    /**
     * 内核seek完成的回调
     */
    void dispatchSeekCompletionCallback() {
        mNotifyListenerHandler.obtainMessage(11).sendToTarget();
        PlayerObserversUtils.notifyBusinessEventObservers(mEventObservers, 2, true);
    }


    /**
     * 内核视频大小发生变化的回调
     */
    @TargetApi(5)
    void dispatchVideoSizeChangedCallback(int w, int h) {

        // The proxy is told about the new size before listeners receive the width and height as a
        // Pair in message 12.
        if (mProxy != null) {
            mProxy.videoSizeChanged(w, h);
        }
        Pair<Integer, Integer> wAndhPair = new Pair<>(w, h);
        if (mNotifyListenerHandler != null) {
            mNotifyListenerHandler.obtainMessage(12, wAndhPair).sendToTarget();
        }
    }

    /**
     * 内核播放完成的回调
     */
    void dispatchCompletionCallback() {
        // 向上层透出
        mNotifyListenerHandler.obtainMessage(6).sendToTarget();
    }

    /**
     * 发生错误时的回调
     */
    void dispatchErrorCallback(PlayerError playerError) {
        if (mProxy != null) {
            // The proxy hears about every error, including errors that the processor below then
            // intercepts.
            mProxy.onError();
        }
        // 播放错误拦截处理
        PlayerError intercepterError = processErrorCallback(playerError);

        // 未被拦截，继续向外抛出
        if (intercepterError != null) {
            // A null result from processErrorCallback means the error was intercepted: no message
            // 7 is posted and the state is left unchanged.
            if (mNotifyListenerHandler != null) {
                mNotifyListenerHandler.obtainMessage(7, intercepterError)
                        .sendToTarget();
            }

            // 更新状态
            if (mStateManager != null) {
                // Only an error that passes on to listeners puts the state machine into the error
                // state.
                mStateManager.setCurrentState(StateFactory.createErrorState());
            }
        }

    }

    /**
     * 切换清晰度变更，target为目标清晰度
     */
    void dispatchRateChangeCallback(boolean finish, PlayerRate start, PlayerRate target) {

        // sdk内部回调
        if (mProxy != null) {
            // The SDK side learns of the rate change before listeners do; the audio track callback
            // below uses the opposite order.
            mProxy.onBitRateChange(finish, target);
        }

        // 通知上层
        NotifyListenerHandler.Change<PlayerRate> change = new NotifyListenerHandler.Change<>(finish, start, target);
        // Listeners get finish, start and target together in one Change object through message 15.
        mNotifyListenerHandler.obtainMessage(15, change).sendToTarget();

        // 更新debug调试信息
        showDebugInfo();
    }


    /**
     * 切换音轨发生变化，target为目标音轨
     */
    void dispatchAudioTrackChangeCallback(boolean finish, AudioTrack start, AudioTrack target) {

        // 回调给上层
        NotifyListenerHandler.Change<AudioTrack> change = new NotifyListenerHandler.Change<>(finish, start, target);
        // Listeners receive the audio track change (message 18) before the proxy does.
        mNotifyListenerHandler.obtainMessage(18, change).sendToTarget();

        // 回调给sdk内部
        if (mProxy != null) {
            mProxy.onAudioTrackChange(finish, target);
        }
    }

    /**
     * 字幕发生变化，subtitle为目标字幕
     */
    void dispatchSubtitleChangedCallback(Subtitle subtitle) {

        mNotifyListenerHandler.obtainMessage(16, subtitle).sendToTarget();
    }

    /**
     * 显示字幕
     */
    void dispatchShowSubtitle(String subtitleText) {
        mNotifyListenerHandler.obtainMessage(17, subtitleText).sendToTarget();
    }

    /**
     * 点播节目更新的回调
     */
    void dispatchEpisodeMessageCallback(int msgType, String episodeMessage) {

        // 播放器内部处理播放状态变更
        if (msgType == 4) {
            // Only message type 4 is parsed and acted on inside the SDK; every type, 4 included,
            // is then passed to listeners as message 3 with msgType as arg1.
            EPGLiveData episodeMsg = mProxy.parseEpisodeMessage(episodeMessage);
            performEpisodeMessage(episodeMsg);
        }

        // 向上层透出
        mNotifyListenerHandler.obtainMessage(3,
                msgType, 0, episodeMessage)
                .sendToTarget();
    }


    /**
     * 节目单发生变更的回调
     */
    private void performEpisodeMessage(EPGLiveData episodeMessage) {

        // A message that the proxy could not parse arrives here as null and changes nothing.
        if (episodeMessage == null) {
            return;
        }

        String msgType = episodeMessage.getMsgType();
        // Each branch compares the constant with equals, so a null message type falls through
        // every branch and nothing happens.
        if ("cannotPlayEposide".equals(msgType)) {

            // toOnlinePlay stops without releasing the core, then plays the same content with
            // channel id as album id, vod id as tv id and type 0.
            if ("toOnlinePlay".equals(episodeMessage.getFailType())) {
                stopPlayback(false);
                String albumId = episodeMessage.getChannelId();
                String tvId = episodeMessage.getVodId();
                PlayData playerInfo = PlayDataUtils.create(albumId, tvId, 0);
                playback(playerInfo);
            } else if ("eposideNotBegin".equals(episodeMessage.getFailType())) {// 没有开始
                pause();
            } else {
                stopPlayback(false);
            }
        } else if ("allEposidePlayComplete".equals(msgType)) {// 整个节目单播放结束

            stopPlayback(false);

        } else if ("eposideBeginPlay".equals(msgType)) {// 单集开始播放

            // The qd value is turned into a string and used as both album id and tv id with type
            // 3; a null value becomes the text null.
            String vid = episodeMessage.getQd() + "";

            PlayData playerInfo = PlayDataUtils.create(vid, vid, 3);

            playback(playerInfo);

        } else if ("eposideStopPlay".equals(msgType)) {// 单集播放结束

            stopPlayback(false);

        } else if ("eposideResumePlay".equals(msgType)) {// 恢复台播放

            // Resume starts the player before resuming the player and download threads; pause
            // below does the reverse, pausing before suspending them.
            start();

            startLoad();

        } else if ("eposidePausePlay".equals(msgType)) {// 暂停台播放

            pause();

            stopLoad();

        }
    }


    /**
     * 直播节目单异常的回调
     */
    void dispatchLiveStreamCallback(int what, String episodeInfo) {
        // The code and the episode text go to listeners together as a Pair in message 4.
        Pair<Integer, String> pair = new Pair<>(what, episodeInfo);
        mNotifyListenerHandler.obtainMessage(4, pair).sendToTarget();
    }

    /**
     * 开始免费试看的回调
     */
    void dispatchTrialWatchingCallback(int state, long limitedTrySeeTime, long limitedTrySeeIntervalTime, String subTitle) {
        // Both long limits are narrowed to int, so a value above Integer.MAX_VALUE wraps.
        TrialWatchingData trialWatchingData = new TrialWatchingData(
                state,
                (int) limitedTrySeeTime,
                (int) limitedTrySeeIntervalTime,
                subTitle);

        QYMediaPlayerProxy proxy = mProxy;
        if (proxy != null) {
            // The trial data is stored on the proxy before the ignore check, so it is kept even
            // when this notification is skipped.
            proxy.setTrialWatchingData(trialWatchingData);
            // When the proxy asks to ignore this data, both onTrialWatchingStart and the UI
            // message are skipped; with no proxy, the UI is still notified.
            if (proxy.ignoreThisTime(trialWatchingData)) {
                return;
            }
            proxy.onTrialWatchingStart(trialWatchingData);
        }

        //通知UI
        if (mNotifyListenerHandler != null) {
            mNotifyListenerHandler.obtainMessage(2,
                    trialWatchingData)
                    .sendToTarget();
        }
    }

    /**
     * 试看播放完成
     */
    void dispatchTrialWatchingEnd() {
        // Ending a trial stops playback with release true, so the next playback rebuilds the core;
        // listeners (message 24) are told before the proxy.
        stopPlayback(true);

        // 回调给上层
        mNotifyListenerHandler.obtainMessage(24).sendToTarget();

        // sdk内部回调
        mProxy.onTrialWatchingEnd();
    }

    /**
     * 试看的倒计时事件
     */
    void dispatchLiveTrialWatchingCountdown() {
        mNotifyListenerHandler.obtainMessage(25).sendToTarget();
    }

    /**
     * 广告预播放成功的回调
     */
    void dispatchAdPreparedCallback() {
    }

    /**
     * 移动直播视频抓拍功能
     */
    void dispatchSnapShotCallback() {
    }

    /**
     * 播放音频直播的回调
     */
    void dispatchGetAudioData(int mode, byte[] data, int size, double tps, double video_pts) {
        // Mode and size go to the constructor, the remaining fields are set on the object, and the
        // whole thing reaches listeners as message 30.
        AudioData audioData = new AudioData(mode, size);
        audioData.setData(data);
        audioData.setTps(tps);
        audioData.setVideoTps(video_pts);
        mNotifyListenerHandler.obtainMessage(30, audioData).sendToTarget();
    }


    /**
     * 检查播放器内核是否处于预加载成功的状态，
     * 如果是，则需要上层结束当前UI的初始状态
     */
    boolean dispatchPreloadSuccessIfNeeded() {
        // The return value tells the caller whether preload success took over; false means normal
        // startup goes on.
        boolean isIntercepted = false;

        QYMediaPlayerProxy proxy = mProxy;
        // A null proxy takes the success branch too, so every step below that needs the proxy is
        // guarded.
        if (proxy == null || proxy.isPreloadSuccessfully()) {
            // 当前播放器内核处于预加载成功状态，并交由上层处理。由上层来接管UI的初始状态
            if (DebugLog.isDebug()) {
                DebugLog.d("PLAY_SDK", "QYMediaPlayer, check preload module preload success.");
            }
            // 老的回调接口
            if (mNotifyListenerHandler != null) {
                // The old listener API gets message 13 first and message 14 after every observer
                // below has been notified, so listeners see the start and the end of the handover.
                mNotifyListenerHandler.obtainMessage(13).sendToTarget();
            }

            // 状态机更新接口
            IState currentState = StateFactory.createPreloadSuccessState();
            if (mStateManager != null) {
                mStateManager.setCurrentState(currentState);
            }

            // 分别通知VV、AD模块
            List<IPlayStateObserver> filterObservers = PlayerObserversUtils.getPlayStateObservers(mStatusObservers,
                    "STATE_OBSERVER_VV", "STATE_OBSERVER_AD");
            // Only the VV and AD observers are told first; the proxy and then the preload
            // observers follow, so the preload module sees the state only after the others.
            PlayerObserversUtils.notifyPlayStateObservers(filterObservers, currentState);

            // SDK内部
            if (mProxy != null) {
                mProxy.onPreloadSuccess();
            }

            // 通知预加载模块
            List<IPlayStateObserver> filterPreloadObservers = PlayerObserversUtils.getPlayStateObservers(mStatusObservers, "STATE_OBSERVER_PRELOAD");
            PlayerObserversUtils.notifyPlayStateObservers(filterPreloadObservers, currentState);


            if (mNotifyListenerHandler != null) {
                mNotifyListenerHandler.obtainMessage(14).sendToTarget();
            }
            // Set only on the success branch; the failure branch just logs.
            isIntercepted = true;
        } else {
            if (DebugLog.isDebug()) {
                DebugLog.d("PLAY_SDK", "QYMediaPlayer, check preload module preload fail.");
            }
        }
        return isIntercepted;
    }


    /**
     * 后台需要弹窗提示切频的场景
     */
    void dispatchConcurrentTipCallback(boolean needCancel, String message) {
        // Whether the tip needs a cancel action and the message text go to listeners as a Pair in
        // message 21.
        Pair<Boolean, String> tipDialogAndMessage = new Pair<>(needCancel, message);
        mNotifyListenerHandler.obtainMessage(21, tipDialogAndMessage).sendToTarget();
    }

    /**
     * 业务逻辑相关的事件
     */
    void dispatchBusinessLogicEvent(int messageType, String message) {
        // sdk内部拦截
        boolean intercept = interceptBusinessEventBySDKIfNecessary(messageType, message);

        // 回调给业务方
        if (!intercept) {
            // Only events that the SDK did not consume reach the business listener, as a Pair of
            // type and message in message 22.
            Pair<Integer, String> messageTypeAndMessage = new Pair<>(messageType, message);
            mNotifyListenerHandler.obtainMessage(22,
                    messageTypeAndMessage).sendToTarget();
        }

    }

    /**
     * Types 13, 15, 16, 17 and 18 are given to the proxy and consumed. Type 7 only records
     * statistic 22 as "1" and is still forwarded. Any other type, or any type when the proxy is
     * null, is forwarded untouched.
     */
    private boolean interceptBusinessEventBySDKIfNecessary(int messageType, String message) {
        boolean intercept = false;
        if (mProxy != null) {
            switch (messageType) {
                case 13:
                    mProxy.onPlayDoblyEndCallback(message);
                    intercept = true;
                    break;
                case 15:
                    mProxy.setCodecType(message);
                    intercept = true;
                    break;
                case 16://抓拍结束
                    mProxy.onCaptureViedoResult(message);
                    intercept = true;
                    break;
                case 17://预加载命中
                    mProxy.onPreloadFeedHit(message);
                    intercept = true;
                    break;
                case 18://预加载垃圾回收
                     mProxy.onPreloadFeedDelete(message);
                    intercept = true;
                    break;
                case 7:
                    updateStatistics(22, "1");
                    break;
            }
        }

        return intercept;
    }


    /**
     * 刷新进度的回调
     */
    void dispatchVideoProgressChange(long progress) {

        // Removing pending message 20 first keeps at most one progress update queued, so a slow
        // main thread gets only the newest position.
        mNotifyListenerHandler.removeMessages(20);
        mNotifyListenerHandler.obtainMessage(20, progress).sendToTarget();

        // SDK内部回调
        if (mProxy != null) {
            // The proxy gets every progress value even when an earlier listener message was
            // dropped.
            mProxy.onVideoProgressChanged(progress);
        }
    }

    /**
     * 广告UI发生变更，业务方来处理
     */
    boolean onAdUIEvent(int action, PlayerCupidAdParams params) {
        // 播放器内部控制
        boolean intercept = interceptAdUIEventBySDKIfNecessary(action);

        // 回调给业务方
        IAdBusinessListener adBusinessListener = mNotifyListenerHandler.mAdBusinessListener;
        // The business listener is called even when the SDK already handled the action, and the
        // result is true if either side handled it. Example: action 4 mutes through the proxy and
        // returns true whatever the listener returns.
        boolean flag = adBusinessListener != null && adBusinessListener.onAdUIEvent(action, params);
        return intercept || flag;
    }

    /**
     * Actions 2 and 3 go through this class's start and pause, so the state guard and observer
     * updates apply; actions 4 and 5 set mute to 1 and 0 on the proxy. Other actions, or any
     * action with no proxy, are not handled here.
     */
    private boolean interceptAdUIEventBySDKIfNecessary(int action) {
        boolean intercept = false;
        if (mProxy != null) {
            switch (action) {
                case 2:
                    intercept = true;
                    start();
                    break;
                case 3:
                    intercept = true;
                    pause();
                    break;
                case 4:
                    mProxy.setMute(1);
                    intercept = true;
                    break;
                case 5:
                    mProxy.setMute(0);
                    intercept = true;
                    break;
            }
        }
        return intercept;
    }

    /**
     * 是否需要请求暂停广告
     */
    boolean isNeedRequestPauseAds() {
        // Only state types 6 and 5 are considered; the code casts them to Pause and Playing to
        // read the video type.
        boolean isNeedPause;
        IAdBusinessListener adBusinessListener = mNotifyListenerHandler.mAdBusinessListener;

        // 暂停时
        IState currentState = getCurrentState();
        boolean isPlayingMovie = false;
        boolean isNeedRequestPauseAds = false;
        if (currentState.getStateType() == 6) {
            // Example: a Pause state whose video type is 3 with a listener returning true gives
            // true; the same state with video type 1, or no listener, gives false.
            isPlayingMovie = ((Pause) currentState).getVideoType() == 3;
            isNeedRequestPauseAds = adBusinessListener != null && adBusinessListener.isNeedRequestPauseAds();
        } else if (currentState.getStateType() == 5) {
            // 播放时
            isPlayingMovie = ((Playing) currentState).getVideoType() == 3;
            isNeedRequestPauseAds = adBusinessListener != null && adBusinessListener.isNeedRequestPauseAds();
        }
        // 只有播放或者暂停并且是内容片，并且业务方需要请求暂停广告时才请求
        isNeedPause = isPlayingMovie && isNeedRequestPauseAds;
        // Any state other than types 5 and 6 leaves both flags false, so the result is false.
        return isNeedPause;
    }

    /**
     * 前中后贴及预播放的广告状态发生变化的回调
     *
     * @param adState 广告状态的数据模型
     */
    void dispatchAdStateChange(CupidAdState adState) {
        // 老的api回调
        mNotifyListenerHandler.obtainMessage(1, adState).sendToTarget();

        // 向状态机更新
        if (adState != null) {
            // Message 1 was posted even for a null adState; the state machine is updated only when
            // adState is present, and the observers below get the null too.
            int adType = adState.getAdType();
            int adStateCode = adState.getAdState();
            // Ad type 0 with state 1 switches to video type 1 and marks the start of
            // PlayerSpendTime. Ad types 2 and 4 switch to video type 2 on state 1 and back to 3 on
            // state 0. Any other combination leaves the state alone.
            if (adType == 0 && adStateCode == 1) {
                mStateManager.updateVideoType(1)
                        .setCurrentState(StateFactory.createPlayingState(1));
                PlayerSpendTime.onStart();
            } else if (adType == 2 || adType == 4) {
                if (adStateCode == 1) {
                    mStateManager.updateVideoType(2)
                            .setCurrentState(StateFactory.createPlayingState(2));
                } else if (adStateCode == 0) {
                    mStateManager.updateVideoType(3)
                            .setCurrentState(StateFactory.createPlayingState(3));
                }
            }
        }

        // 通知VV、AD及上层业务方
        PlayerObserversUtils.notifyBusinessEventObservers(mEventObservers, 3, adState);
    }

    /**
     * The data source is handed on unchanged as message 19.
     */
    void dispatchAdDataSourceReady(QYAdDataSource adDataSource) {
        // 向Presenter层转发消息
        mNotifyListenerHandler.obtainMessage(19, adDataSource).sendToTarget();
    }

    /**
     * 查询广告下载状态
     *
     * @param cupidAD 广告对象
     */
    void queryDownloadStatus(CupidAD<PreAD> cupidAD) {
        // With no ad business listener the query is dropped and the ad gets no download status.
        IAdBusinessListener adBusinessListener = mNotifyListenerHandler.mAdBusinessListener;
        if (adBusinessListener != null) {
            adBusinessListener.queryDownloadStatus(cupidAD);
        }
    }

    /**
     * 在广告UI上添加自定义View
     */
    public void addEmbeddedViewOnAdUI(View embedded, RelativeLayout.LayoutParams layoutParams) {
        if (mProxy != null) {
            mProxy.addEmbeddedView(embedded, layoutParams);
        }
    }

    /** -----------------------------------------以下为暴露给上层的业务逻辑--------------------------------------------------------------------- **/

    /**
     * 通知播放器预下载广告的下载状态
     */
    public void notifyPreAdDownloadStatus(String downloadInfo) {
        if (mProxy != null) {
            mProxy.notifyPreAdDownloadStatus(downloadInfo);
        }
    }

    /**
     * 获取广告总时长
     */
    int getAdDuration() {
        // 0 is also the value when the player has been released.
        int adDuration = 0;
        if (mProxy != null) {
            adDuration = mProxy.getAdDuration();
        }
        return adDuration;
    }

    /**
     * 广告返回时动态挂载
     */
    public void onActivityResume(boolean needResume) {
        // On resume the proxy acts before lifecycle observers get event 3; on pause below,
        // observers get event 4 before the proxy, so the two orders mirror each other.
        if (mProxy != null) {
            mProxy.onActivityResume(needResume);
        }

        PlayerObserversUtils.notifyActivityLifecycleObservers(mLifecycleObservers, 3);
    }

    /**
     * 广告动态摘除
     */
    public void onActivityPause() {
        PlayerObserversUtils.notifyActivityLifecycleObservers(mLifecycleObservers, 4);
        if (mProxy != null) {
            mProxy.onActivityPause();
        }
    }

    public void onActivityStop() {

        // Stop only notifies lifecycle observers with event 5; the proxy is not called.
        PlayerObserversUtils.notifyActivityLifecycleObservers(mLifecycleObservers, 5);
    }

    /**
     * 分发获取到下一个视频的信息到主线程，SDK会根据此信息进行播放
     */
    void dispatchRequestNextVideoSuccess(final PlayerInfo playerInfo) {
        // The result is handed to the main thread; the proxy and its fetch callback are checked
        // when the task runs, not when it is posted.
        mScheduledAsyncTaskExecutor.executeInMainThread(new Runnable() {
            @Override
            public void run() {
                if (mProxy != null && mProxy.mFetchVPlayCallback != null) {
                    mProxy.mFetchVPlayCallback.fetchNextPlayDetailSuccess(playerInfo);
                }
            }
        });
    }

    /**
     * 上层接口：切分集自动播放时用于设置下一次播放的视频信息
     */
    void setNextMovieInfo(PlayData playerData) {
        // Writes straight to the proxy with no null check, so calling this after release throws.
        mProxy.setNextMovieInfo(playerData);
    }

    /**
     * 直播的提示消息
     */
    void dispatchLivingTip(int message) {

        mNotifyListenerHandler.obtainMessage(28, message).sendToTarget();
    }

    // 回调给业务方vip提示
    void dispatchVipTip(BuyInfo buyInfo) {

        mNotifyListenerHandler.obtainMessage(29, buyInfo).sendToTarget();
    }

    /**
     * 切换清晰度，切码流或切音轨等操作执行时显示loading，操作完成后隐藏loading
     */
    void dispatchShowOrHideLoading(boolean showLoading) {

        // Message 23 also carries the loading flag that changeBitRate sends as true before a
        // replay on the system core.
        mNotifyListenerHandler.obtainMessage(23, showLoading).sendToTarget();
    }

    /**
     * Gives package-level helpers the same executor wrapper that the modules received in the
     * constructor.
     */
    IScheduledAsyncTask getScheduledAsyncTask() {
        return mScheduledAsyncTask;
    }

    /** 扩展接口 **/

    /**
     * 获取封装了外部监听消息队列的ScheduledAsyncTask对象，HIGH LEVEL模块需要使用，
     * 以方便业务逻辑在适当的时机取消任务
     */
    private final IScheduledAsyncTask mScheduledAsyncTask = new IScheduledAsyncTask() {
        @Override
        public void executeInMainThread(Runnable task, long delayTimeMills) {
            // Each method checks the executor at call time, so after release, when the field is
            // null, tasks are dropped and cancels do nothing.
            if (mScheduledAsyncTaskExecutor != null) {
                mScheduledAsyncTaskExecutor.executeInMainThread(task, delayTimeMills);
            }
        }

        @Override
        public void cancelInMainThread(Runnable task) {
            if (mScheduledAsyncTaskExecutor != null) {
                mScheduledAsyncTaskExecutor.cancelInMainThread(task);
            }
        }

        @Override
        public void executeInWorkThread(Runnable task, long delayTimeMills) {
            if (mScheduledAsyncTaskExecutor != null) {
                mScheduledAsyncTaskExecutor.executeInWorkThread(task, delayTimeMills);
            }
        }

        @Override
        public void cancelInWorkThread(Runnable task) {
            if (mScheduledAsyncTaskExecutor != null) {
                mScheduledAsyncTaskExecutor.cancelInWorkThread(task);
            }
        }
    };

    /**
     * 封装了Activity生命周期的观察，供广告和VV模块使用
     */
    private IActivityLifecycleObservable mLifecycleObservable = new IActivityLifecycleObservable() {
        @Override
        public void subscrible(IActivityLifecycleObserver lifecycleObserver) {
            // Observers added here receive the events 3, 4 and 5 sent by onActivityResume,
            // onActivityPause and onActivityStop.
            mLifecycleObservers.add(lifecycleObserver);
        }

        @Override
        public void unsubscrible(IActivityLifecycleObserver lifecycleObserver) {
            mLifecycleObservers.remove(lifecycleObserver);
        }
    };

    /**
     * 播放器业务相关的事件，供广告、预加载、VV、卡顿等模块使用
     */
    private IPlayerBusinessEventObservable mEventObservable = new IPlayerBusinessEventObservable() {
        @Override
        public void subscrible(IPlayerBusinessEventObserver eventObserver) {
            // Business event subscribers receive the codes 1, 2 and 3 sent on movie start, on seek
            // and on ad state changes.
            mEventObservers.add(eventObserver);
        }

        @Override
        public void unsubscrible(IPlayerBusinessEventObserver eventObserver) {
            mEventObservers.remove(eventObserver);
        }
    };

    /**
     * 播放状态观察者，供VV、Preload、AD、卡顿等模块使用
     */
    private IPlayStateObservable mStateObservable = new IPlayStateObservable() {
        @Override
        public void subscribe(IPlayStateObserver observer) {
            // State subscribers are filtered by tag in dispatchPreloadSuccessIfNeeded, so the tag
            // an observer carries decides when it hears about preload success.
            mStatusObservers.add(observer);
        }

        @Override
        public void unsubscribe(IPlayStateObserver observer) {
            mStatusObservers.remove(observer);
        }
    };

    /** -----------------------------------------以下为暴露给上层的API接口，以update、set、get、on为前缀-----------------------------------------------**/

    /**
     * 播放器播放接口：开始播放视频
     */
    public void playback(PlayData data) {
        // Uses the proxy's current config when there is one, so a plain playback keeps the last
        // config given; DEFAULT is used only if the proxy is gone.
        QYPlayerConfig playerConfig = QYPlayerConfig.DEFAULT;
        if (mProxy != null) {
            playerConfig = mProxy.mPlayerConfig;
        }
        playback(data, playerConfig);
    }

    /**
     * 播放器播放接口：开始播放视频
     */
    public void playback(PlayData data, QYPlayerConfig playerConfig) {
        // Checks mProxy with a message saying the player was released, since the code below
        // dereferences it.
        PreconditionUtils.requireNonNull(mProxy, "mProxy is null, QYMediaPlayer has been rleased.");

        // 在playback时刷新QYPlayerConfig配置
        updateQYPlayerConfig(playerConfig);

        // 用于内核上一次stop(isRelease : true)后的启用操作
        if (mPlayerCoreReleased) {
            // After stopPlayback(true), a new core is built with the stored context and parent,
            // swapped into the proxy and initialised before the data is played.
            IPlayerCore playerCore = initPlayerCoreIfReleased(mContext, mParent, playerConfig);
            mProxy.updatePlayerCore(playerCore);
            mProxy.init();

            // plackback()会走到内核初始化流程，需要复位mPlayerCoreReleased标记位
            mPlayerCoreReleased = false;
        }
        try {
            // Invalid data raises IllegalPlayDataException. Debug builds turn it into an
            // IllegalArgumentException; release builds report error 900404 through message 7, the
            // same channel that dispatchErrorCallback uses.
            PlayData playData = PlayDataUtils.checkValidity(data);
            mProxy.playback(playData);
        } catch (IllegalPlayDataException e) {
            if (DebugLog.isDebug())
                throw new IllegalArgumentException(e.getMessage());
            else {
                // release版本上的策略是回调给上层
                PlayerError playerError = new PlayerError(900404, e.getMessage());
                mNotifyListenerHandler.obtainMessage(7, playerError).sendToTarget();
            }
        }
    }

    /**
     * Builds a new core on every call; whether one is needed is decided by the callers (the
     * constructor, and playback when mPlayerCoreReleased is set). A null config becomes DEFAULT.
     */
    private IPlayerCore initPlayerCoreIfReleased(Context context, ViewGroup parentView,
                                                 QYPlayerConfig playerConfig) {
        QYPlayerConfig config = playerConfig == null ? QYPlayerConfig.DEFAULT : playerConfig;
        // A fresh callback bound to this player is created for each core, so the dispatch methods
        // serve whichever core is current.
        IPlayCoreCallback callback = new PlayerCoreCallbackImpl(this);
        // 初始化语句
        IPlayerCore playerCore = new PlayerCoreWrapper(context, callback, mCurrentCoreType,
                parentView, config, mScheduledAsyncTask);
        return playerCore;
    }

    /**
     * 播放器控制逻辑：开始播放视频
     */
    public void start() {
        IState currentState = getCurrentState();
        int stateType = currentState.getStateType();
        // Only state types 4 to 10 allow start. Example: type 3 is logged and ignored, type 5 goes
        // ahead. pause applies the same range.
        if (stateType < 4 || stateType >= 11) {
            DebugLog.i("PLAY_SDK", TAG, "; igonre current request to start, because current state = ", currentState);
            return;
        }
        // State, observers, progress refresh and message 26 are updated only when a proxy exists;
        // pause below updates them even without one.
        if (mProxy != null) {
            mProxy.start();
            // 同步状态机不同状态的state
            IState newState = StateFactory.createPlayingState(mStateManager.getCurrentVideoType());
            // The Playing state keeps the current video type, so resuming during an ad stays typed
            // as that ad.
            mStateManager.setCurrentState(newState);
            // 通知观察者
            PlayerObserversUtils.notifyPlayStateObservers(mStatusObservers, newState);

            // 刷新进度
            if (mProgressChangeTask != null) {
                // The progress task exists only after the first movie start, so starting during a
                // pre-roll does not refresh progress.
                mProgressChangeTask.startRefreshChangeTask();
            }

            // 回调给上层
            mNotifyListenerHandler.obtainMessage(26).sendToTarget();
        }
    }

    /**
     * 播放器控制逻辑：暂停视频
     */
    public void pause() {

        IState currentState = getCurrentState();

        int stateType = currentState.getStateType();

        if (stateType < 4 || stateType >= 11) {
            DebugLog.i("PLAY_SDK", TAG, "; igonre current request to pause, because current state = ", currentState);

            return;
        }

        if (mProxy != null) {
            mProxy.pause();
        }

        // 同步状态机不同状态的state
        IState newState = StateFactory.createPauseState(mStateManager.getCurrentVideoType());
        mStateManager.setCurrentState(newState);
        // 通知观察者
        PlayerObserversUtils.notifyPlayStateObservers(mStatusObservers, newState);

        // 刷新进度
        if (mProgressChangeTask != null) {
            // Progress refresh stops on pause and is resumed by start.
            mProgressChangeTask.stopRefreshChangeTask();

        }

        mNotifyListenerHandler.obtainMessage(27).sendToTarget();
    }

    /**
     * 播放控制逻辑：快进至视频的某个特定的时间(毫秒)
     */
    public void seekTo(long milliSecond) {
        // Seek-begin callbacks go out only when the proxy accepts the seek; a rejected seek or a
        // missing proxy notifies no one.
        boolean isSeeking = mProxy != null && mProxy.seekTo(milliSecond);

        if (isSeeking) {
            dispatchSeekBeginCallback();
        }
    }


    /**
     * 获取视频信息
     */
    public QYVideoInfo getVideoInfo() {
        return mProxy != null ? mProxy.getVideoInfo() : null;
    }

    /**
     * 获取缓冲长度
     */
    public long getBufferLength() {
        return mProxy != null ? mProxy.getBufferLength() : 0;
    }

    /**
     * 设置静音，1为静音，0为取消静音
     */
    public void setMute(int mute) {
        if (mProxy != null) {
            mProxy.setMute(mute);
        }
    }

    /**
     * 取消、设置音量
     */
    public void setVolume(int left, int right) {
        if (mProxy != null) {
            mProxy.setVolume(left, right);
        }
    }

    /**
     * 登录
     */
    public void login() {
        if (mProxy != null) {
            mProxy.login();
        }
    }

    /**
     * 设置播放器的父布局
     */
    public void setParentView(ViewGroup viewGroup, QYPlayerConfig qyPlayerConfig, Context clientContext) {
        // No null check; calling this after release throws.
        mProxy.setParentView(viewGroup, qyPlayerConfig, clientContext);
    }

    /**
     * 设置视频的尺寸
     */
    public void setVideoSize(int videoWidth, int videoHeight, int orientation, int fullScreenScalingMode) {
        if (mProxy != null) {
            mProxy.setVideoSize(videoWidth, videoHeight, orientation, fullScreenScalingMode);
        }
    }

    /***
     * 获取正片总时长
     */
    public long getDuration() {
        return (mProxy != null) ? mProxy.getDuration() : 0;
    }

    /**
     * 获取EPG服务器时间
     */
    public long getEPGServerTime() {
        return mProxy != null ? mProxy.getEPGServerTime() : 0;
    }

    /**
     * 获取视频的当前播放时间
     */
    public long getCurrentPosition() {
        return (mProxy != null) ? mProxy.getCurrentPosition() : 0;
    }

    /**
     * 获取当前整个播放状态
     * 具体返回的状态值，参考{@link IState}
     */
    public IState getCurrentState() {
        // Still works after release, because mStateManager is never cleared.
        return mStateManager.getCurrentState();
    }

    /**
     * 获取当前播放器中正在播放的视频ID、已播放的缓存大小等视频信息
     */
    public PlayerInfo getNullablePlayerInfo() {
        return mProxy != null ? mProxy.getPlayerInfo() : null;
    }

    /**
     * 更新专辑信息和视频信息
     *
     * @param albumInfo 专辑信息
     * @param videoInfo 视频信息
     */
    public void updateAlbumInfoAndVideoInfo(PlayerAlbumInfo albumInfo, PlayerVideoInfo videoInfo) {
        if (mProxy != null) {
            mProxy.updateAlbumInfoAndVideoInfo(albumInfo, videoInfo);
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback(boolean stopPlayer) {

        // Progress refresh stops on every call, even when the state guard below skips the rest.
        if (mProgressChangeTask != null) {
            mProgressChangeTask.stopRefreshChangeTask();

        }

        // States of type 11 and above skip the stop, so repeated calls, including the one inside
        // release, do not repeat the proxy stop.
        if (mStateManager.getCurrentState().getStateType() < 11) {
            // 保证只有正常状态下才会走的以下的几个
            DebugLog.log("PLAY_SDK_CORE", TAG, " stopPlayback isRelease=", stopPlayer);
            // Remembered so that the next playback knows whether the core has to be rebuilt.
            mPlayerCoreReleased = stopPlayer;
            IState newState = StateFactory.createStopedState(mStateManager.getCurrentVideoType());
            mStateManager.setCurrentState(newState);
            PlayerObserversUtils.notifyPlayStateObservers(mStatusObservers, newState);

            // The stopped state is set and observers are told before the proxy stops, so observers
            // see the stop first.
            if (mProxy != null) {
                mProxy.stopPlayback(stopPlayer);
            }
        }
    }

    /**
     * 提供给上层的广告数据接口
     *
     * @return 广告JsonData
     */
    public String fetchAdData(int feedType) {
        return mProxy != null ? mProxy.fetchAdData(feedType) : "";
    }

    /**
     * 获取播放器当前的vvid,用于跟服务端有接口交互
     */
    public int getCurrentVvId() {
        return mProxy != null ? mProxy.getCurrentVvId() : 0;
    }

    /**
     * 获取清晰度及其切换需要的相关信息
     */
    public BitRateInfo getNullableBitRateInfo() {
        return mProxy != null ? mProxy.getNullableBitRateInfo() : null;
    }

    /**
     * 切换清晰度
     */
    public void changeBitRate(PlayerRate playerRate) {

        if (mProxy != null) {
            // Core types 5 and 1 change the rate in place. The system core (type 4) shows loading
            // through message 23 and then restarts playback at the new rate.
            if (mCurrentCoreType == 5 || mCurrentCoreType == 1) {
                mProxy.changeBigCoreBitRate(playerRate);
            } else {
                mNotifyListenerHandler.obtainMessage(23, true).sendToTarget();
                mProxy.rePlaybackCauseBySystemCoreChangeBitRate(playerRate);
            }
        }
    }

    /**
     * 获取字幕信息
     */
    public SubtitleInfo getNullableSubtitleInfo() {
        return mProxy != null ? mProxy.getNullableSubtitleInfo() : null;
    }

    /**
     * 切换字幕
     */
    public void changeSubtitle(Subtitle target) {
        if (mProxy != null) {
            mProxy.changeSubtite(target);
        }
    }

    /**
     * 播放速度变更
     */
    public void onSpeedChanging(int type) {
        if (mProxy != null) {
            mProxy.onSpeedChanging(type);
        }
    }

    /**
     * 获取音轨信息
     */
    public AudioTrackInfo getNullableAudioTrackInfo() {
        return mProxy != null ? mProxy.getNullableAudioTrackInfo() : null;
    }

    /**
     * 切换音轨
     */
    public void changeAudioTrack(AudioTrack audioTrack) {
        if (mProxy != null) {
            mProxy.changeAudioTrack(audioTrack);
        }
    }

    /**
     * 用于上层设置直播必要的运行参数
     */
    public void setLiveMessage(int msgType, String msgParam) {
        if (mProxy != null) {
            mProxy.setLiveMessage(msgType, msgParam);
        }
    }

    /**
     * 给播放器SDK发送命令时使用(双向通信的接口)
     *
     * @param cmd          命令
     * @param obj2String   命令内容的json字符串
     * @return 回调结果字符串
     */
    public String invokeQYPlayerCommand(int cmd, String obj2String) {
        return mProxy != null ? mProxy.invokeQYPlayerCommand(cmd, obj2String) : "";
    }

    /**
     * 给广告和SDK发送命令时使用
     *
     * @param cmd        命令
     * @param obj2String 命令内容json字符串
     * @return 回调json字符串
     */
    public String invokeQYPlayerAdCommand(int cmd, String obj2String) {
        return mProxy != null ? mProxy.invokeQYPlayerAdCommand(cmd, obj2String) : "";
    }

    /**
     * 获取渲染和全景信息
     */
    public RenderAndPanoramaInfo getRenderAndPanoramaInfo() {
        return mProxy != null ? mProxy.getRenderAndPanoramaInfo() : new RenderAndPanoramaInfo("");
    }

    /***
     * 获取Surface的宽
     */
    public int getSurfaceWidth() {
        return mProxy != null ? mProxy.getSurfaceWidth() : 0;
    }

    /**
     * 获取Surface的高
     */
    public int getSurfaceHeight() {
        return mProxy != null ? mProxy.getSurfaceHeight() : 0;
    }

    /**
     * 开始本地抓拍
     */
    public void captureVideo(String folderPath, String fileName, IConvertVideoListener listener) {
        if (mProxy != null) {
            mProxy.captureVideo(folderPath, fileName, listener);
        }
    }

    /**
     * 在线抓拍
     *
     * @param startTime  开始抓拍的时间
     * @param duration   抓拍时长
     * @param listener   抓拍结果监听
     */
    public void captureVideo(long startTime, long duration, IConvertVideoListener listener) {
        //获取tvid
        String tvid = PlayerInfoUtils.getTvId(getNullablePlayerInfo());
        // An empty tv id is reported through onConvertError and the method returns. With a null
        // listener it returns without reporting.
        if (TextUtils.isEmpty(tvid)) {
            if (listener == null) {
                return;
            }
            // The error JSON carries a code and a message; put fails only on an invalid key or
            // value, and then the error is still reported with whatever was added.
            JSONObject resault = new JSONObject();
            try {
                resault.put("code", "A00001");
                resault.put("msg", "tvid is empty !");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onConvertError(resault.toString());
            return;
        }

        if (mOnlineCaptureVideoTask == null) {
            // Created once with the stored context and 60, and reused by every later online
            // capture.
            mOnlineCaptureVideoTask = new OnlineCaptureVideoTask(mContext, 60);
        }

        // Each call replaces the task's listener, so a capture still running reports to the latest
        // listener.
        mOnlineCaptureVideoTask.setIConvertVideoListener(listener);
        mOnlineCaptureVideoTask.captureVideo(tvid, startTime, duration);
    }

    /**
     * 更新Statistics类中定义的一些数据
     */
    public void updateStatistics(int type, long value) {
        // The long is turned into its decimal string and sent through the String overload.
        updateStatistics(type, value + "");
    }

    /**
     * 更新Statistics类中定义的一些数据
     */
    public void updateStatistics(int type, String value) {
        if (mProxy != null) {
            mProxy.updateStatistics(type, value);
        }
    }

    /**
     * 获取之前记录的埋点部分的统计数据
     *
     * @param type 统计数据的类型
     * @return 返回type对应的值。
     */
    public String retrieveStatistics(int type) {
        return mProxy != null ? mProxy.retrieveStatistics(type) : "";
    }

    /**
     * 更新角标广告View展示的位置
     *
     * @param bottom 距底部的距离
     */
    public void updateViewPointAdLocation(int bottom) {
        if (mProxy != null) {
            mProxy.updateViewPointAdLocation(bottom);
        }
    }

    IDebugInfoStatistics getNonNullDebugInfoStatistics() {
        return mDebugInfoStatistics;
    }
    /** -----------------------------------------以下为暴露给上层的的生命周期逻辑--------------------------------------------------------------------- **/

    /**
     * 播放器内核释放接口
     */
    public void release() {
        // Stopping with release true runs first, while the proxy and observers still exist, so
        // observers hear about the stop.
        stopPlayback(true);

        // 清空播放器状态机和事件观察者
        mStatusObservers.clear();
        // Once the lists are emptied, later dispatches reach no module observers.
        mEventObservers.clear();
        mLifecycleObservers.clear();

        // The executor is released and then set to null, so later tasks scheduled through
        // mScheduledAsyncTask are dropped.
        if (mScheduledAsyncTaskExecutor != null) {
            mScheduledAsyncTaskExecutor.release();
        }

        mContext = null;
        mParent = null;
        mScheduledAsyncTaskExecutor = null;

        // The handler is released but kept, so the dispatch methods that post to it without a null
        // check still find an object.
        if (mNotifyListenerHandler != null) {
            mNotifyListenerHandler.release();
        }

        if (mProxy != null) {
            mProxy.release();
        }

        // Setting mProxy to null makes the guarded public methods return defaults such as 0, null
        // or an empty string.
        mProxy = null;

        if (mProgressChangeTask != null) {
            mProgressChangeTask.release();
        }

        // Statistics are cleared on the stored object, so the constructor argument must not be
        // null.
        mDebugInfoStatistics.clearStatistics();
        mProgressChangeTask = null;
    }

    /**** 用于监听MediaPlayer回调信息的回调接口 ****/

    public QYMediaPlayer setOnInitListener(IOnInitListener onInitListener) {
        // Each setter replaces a single listener field and returns this, so calls can be chained.
        mNotifyListenerHandler.mInitListener = onInitListener;
        return this;
    }

    public QYMediaPlayer setOnPreparedListener(IOnPreparedListener onPreparedListener) {
        mNotifyListenerHandler.mPreparedListener = onPreparedListener;
        return this;
    }

    public QYMediaPlayer setOnBufferingUpdateListener(IOnBufferingUpdateListener onBufferingUpdateListener) {
        mNotifyListenerHandler.mBufferingUpdateListener = onBufferingUpdateListener;
        return this;
    }

    public QYMediaPlayer setOnCompletionListener(IOnCompletionListener onCompletionListener) {
        mNotifyListenerHandler.mCompletionListener = onCompletionListener;
        return this;
    }

    public QYMediaPlayer setOnErrorListener(IOnErrorListener onErrorListener) {
        mNotifyListenerHandler.mErrorListener = onErrorListener;
        return this;
    }

    public QYMediaPlayer setOnSeekListener(IOnSeekListener onSeekListener) {
        mNotifyListenerHandler.mSeekListener = onSeekListener;
        return this;
    }

    public QYMediaPlayer setOnVideoSizeChangedListener(IOnVideoSizeChangedListener onVideoSizeChangedListener) {
        mNotifyListenerHandler.mVideoSizeChangedListener = onVideoSizeChangedListener;
        return this;
    }

    /**
     * 试看的回调
     */
    public QYMediaPlayer setFreeTrialWatchingListener(ITrialWatchingListener freeTrialWatchingListener) {
        mNotifyListenerHandler.mFreeTrialWatchingListener = freeTrialWatchingListener;
        return this;
    }

    /**
     * 直播的回调
     */
    public QYMediaPlayer setLiveListener(ILiveListener liveListener) {
        mNotifyListenerHandler.mLiveListener = liveListener;
        return this;
    }

    /**
     * 获取到最新的字幕、码流、音轨信息内容
     */
    public QYMediaPlayer setTrackInfoListener(IOnTrackInfoUpdateListener trackInfoListener) {
        mNotifyListenerHandler.mTrackInfoListener = trackInfoListener;
        return this;
    }

    public QYMediaPlayer setAdStateListener(IAdStateListener adStateListener) {
        mNotifyListenerHandler.mAdStateListener = adStateListener;
        return this;
    }

    public QYMediaPlayer setAdBusinessListener(IAdBusinessListener adBusinessListener) {
        mNotifyListenerHandler.mAdBusinessListener = adBusinessListener;
        return this;
    }

    public QYMediaPlayer setOnMovieStartListener(IOnMovieStartListener onMovieStartListener) {
        mNotifyListenerHandler.mMovieStartListener = onMovieStartListener;
        return this;
    }

    public QYMediaPlayer setPreloadSuccessListener(IPreloadSuccessListener preloadListener) {
        mNotifyListenerHandler.mPreloadSuccessListener = preloadListener;
        return this;
    }

    public QYMediaPlayer setVideoProgressChangeListener(IVideoProgressListener progressChangeListener) {
        mNotifyListenerHandler.mVideoProgressListener = progressChangeListener;
        return this;
    }

    /**
     * 监听业务方的一些事件回调
     */
    public QYMediaPlayer setBusinessLogicListener(IBusinessLogicListener businessLogicListener) {
        mNotifyListenerHandler.mBusinessLogicListener = businessLogicListener;
        return this;
    }

    public QYMediaPlayer setPlayStateListener(IPlayStateListener stateListener) {
        mNotifyListenerHandler.mPlayStateListener = stateListener;
        return this;
    }

    public QYMediaPlayer setContentBuyListener(IContentBuyListener listener) {
        mNotifyListenerHandler.mContentBuyListener = listener;
        return this;
    }

    /**
     * 一键式设置播放器监听器，以方便使用
     */
    public void setPlayerListener(IPlayerListener playerListener) {
        // Assigns the same object to 17 listener fields, replacing any set earlier; mInitListener
        // is not among them and keeps its value.
        mNotifyListenerHandler.mFreeTrialWatchingListener = playerListener;
        mNotifyListenerHandler.mLiveListener = playerListener;
        mNotifyListenerHandler.mBufferingUpdateListener = playerListener;
        mNotifyListenerHandler.mCompletionListener = playerListener;
        mNotifyListenerHandler.mErrorListener = playerListener;
        mNotifyListenerHandler.mPreparedListener = playerListener;
        mNotifyListenerHandler.mSeekListener = playerListener;
        mNotifyListenerHandler.mVideoSizeChangedListener = playerListener;
        mNotifyListenerHandler.mTrackInfoListener = playerListener;
        mNotifyListenerHandler.mAdStateListener = playerListener;
        mNotifyListenerHandler.mMovieStartListener = playerListener;
        mNotifyListenerHandler.mPreloadSuccessListener = playerListener;
        mNotifyListenerHandler.mVideoProgressListener = playerListener;
        mNotifyListenerHandler.mPlayStateListener = playerListener;
        mNotifyListenerHandler.mContentBuyListener = playerListener;
        mNotifyListenerHandler.mAdBusinessListener = playerListener;
        mNotifyListenerHandler.mBusinessLogicListener = playerListener;
    }

    /**
     * 设置下载通道的Adapter，播放器SDK需要查询是否已经下载过
     */
    public QYMediaPlayer setDownloadAdapter(IDownloadAdapter downloadAdapter) {
        // Like the other adapter setters, this writes to the proxy field with no null check, so it
        // throws after release.
        mProxy.mDownloadAdapter = downloadAdapter;
        return this;
    }

    /**
     * 设置播放记录的Adapter
     */
    public QYMediaPlayer setPlayerRecordAdapter(IPlayerRecordAdapter playerRecordAdapter) {
        mProxy.mPlayerRecordAdapter = playerRecordAdapter;
        return this;
    }

    /**
     * 播放器监听IFetchPlayInfoCallback中的相关回调
     */
    public QYMediaPlayer setFetchPlayInfoCallback(IFetchPlayInfoCallback fetchPlayInfoCallback) {
        // dispatchRequestNextVideoSuccess later calls this callback on the main thread.
        mProxy.mFetchVPlayCallback = fetchPlayInfoCallback;
        return this;
    }

    /**
     * 设置VV数据分析的Adapter
     */
    public QYMediaPlayer setVVCollector(IVVCollector vvCollector) {
        mProxy.setVVCollector(vvCollector);
        return this;
    }


    /**
     * 设置获取设备相关信息的Adapter
     */
    public QYMediaPlayer setDeviceInfoAdapter(IDeviceInfoAdapter vvAdapter) {
        mProxy.mDeviceInfoAdapter = vvAdapter;
        return this;
    }

    /**
     * 根据当前播放的视频信息预加载下一个视频
     */
    public QYMediaPlayer setPreloadFunction(IFetchNextVideoInfo fetchNextVideoInfo, PreLoadConfig config) {
        mProxy.setPreloadFunction(fetchNextVideoInfo, config);
        return this;
    }

    /**
     * 监听Feed预加载结果
     */
    public QYMediaPlayer setFeedPreLoadListaner(IFeedPreloadListener feedPreLoadListaner) {
        mProxy.mFeedPreloadListener = feedPreLoadListaner;
        return this;
    }

    /**
     * 用于更新播放配置
     */
    public QYMediaPlayer updateQYPlayerConfig(QYPlayerConfig config) {
        // A null config leaves the current one unchanged; the proxy is not checked, so this throws
        // after release.
        if (config != null) {
            mProxy.updateQYPlayerConfigIfNecessary(config);
        }
        return this;
    }

    /**
     * 展示看点View
     */
    public void showViewPointView() {
        if (mProxy != null) {
            mProxy.showViewPointView();
        }
    }

    /**
     * 隐藏暂停View
     */
    public void hidePauseView() {
        if (mProxy != null) {
            mProxy.hidePauseView();
        }
    }

    /**
     * 获取试看数据
     */
    public TrialWatchingData getTrialWatchingData() {
        // Returns null when the proxy or its trial manager is missing.
        return mProxy != null && mProxy.mTrialWatchingManager != null ?
                mProxy.mTrialWatchingManager.getTrialWatchingData() : null;
    }

    /**
     * 是否处于试看期间
     */
    public boolean isInTrialWatchingState() {
        return mProxy != null && mProxy.mTrialWatchingManager != null && mProxy.mTrialWatchingManager.isInTrialWatchingState();
    }

    // 获取试看剩余时间
    public long getLiveTrialWatchingLeftTime() {
        return mProxy != null && mProxy.mTrialWatchingManager != null ? mProxy.mTrialWatchingManager.getLiveTrialWatchingLeftTime() : 0;
    }

    public void setLiveTrialWatchingLeftTime(long liveTrialWatchingLeftTime) {
        if (mProxy != null) {
            mProxy.setLiveTrialWatchingLeftTime(liveTrialWatchingLeftTime);
        }
    }

    public void setMultiResId(String multiResId) {
        if (mProxy != null) {
            mProxy.setMultiResId(multiResId);
        }
    }

    public void doReplayLive(PlayData playData) {
        mProxy.doReplayLive(playData);
    }

    public BuyInfo getBuyInfo(){
        return mProxy.getNullableBuyInfo();
    }

    public void setBuyInfo(BuyInfo buyInfo){
    }

    public long getDolbyTrialWatchingEndTime(){
       return mProxy.getDolbyTrialWatchingEndTime();
    }

    /**
     * 展示播放器调试信息
     */
    void showDebugInfo() {
        // Only debug builds refresh the overlay, each time with a new invoker bound to this
        // player.
        if (DebugLog.isDebug()) {
            IDebugInfoInvoker debugInfoInvoker = new DebugInfoInvoker(this);
            if (mProxy != null) {
                mProxy.showDebugInfo(mParent, debugInfoInvoker);
            }
        }
    }

    private PlayerError processErrorCallback(PlayerError error) {
        if (mPlayerErrorProcessor == null) {
            mPlayerErrorProcessor = new PlayerErrorProcessor(this);
        }

        // A null result means the processor intercepted the error; dispatchErrorCallback then
        // neither notifies listeners nor changes the state.
        return mPlayerErrorProcessor.onErrorCallback(error);
    }

    /**
     * 是否复用同一个SurfaceTexture
     */
    public void useSameSurfaceTexture(boolean useSame){
        if (mProxy != null) {
            mProxy.useSameSurfaceTexture(useSame);
        }
    }

    /**
     * 请求片源购买信息
     */
    public void requestContentBuyInfo(@Nullable IPlayerRequestCallBack<BuyInfo> callBack){
        if (mProxy != null){
            mProxy.requestContentBuyInfo(callBack);
        }
    }
}
