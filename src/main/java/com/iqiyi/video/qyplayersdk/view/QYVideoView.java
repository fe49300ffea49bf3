/*
 * Wraps a lazily created QYMediaPlayer behind a chainable setup API and forwards playback, track,
 * ad, statistics and lifecycle calls to it. Setters for listeners, adapters and the collector only
 * store values in fields; the first doPlay runs init, which builds the player and copies every
 * stored value into it, so setup must come before that first play. Once the player exists, most
 * calls forward to it, and when it does not, most getters return a default (null, 0, an empty
 * string or an idle state) and most actions do nothing. A network listener is registered during
 * init and unregistered in onActivityDestroyed, which also releases the player.
 */
package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerRecordAdapter;
import com.iqiyi.video.qyplayersdk.adapter.PassportAdapter;
import com.iqiyi.video.qyplayersdk.debug.DebugEvent;
import com.iqiyi.video.qyplayersdk.debug.DebugInfoStatisticsImpl;
import com.iqiyi.video.qyplayersdk.debug.IDebugInfoStatistics;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.IContentBuyListener;
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo;
import com.iqiyi.video.qyplayersdk.player.IFetchPlayInfoCallback;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayer;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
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
import com.iqiyi.video.qyplayersdk.player.listener.IPreloadSuccessListener;
import com.iqiyi.video.qyplayersdk.player.listener.ITrialWatchingListener;
import com.iqiyi.video.qyplayersdk.player.listener.IVideoProgressListener;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.player.utils.StateFactory;
import com.iqiyi.video.qyplayersdk.preload.PreLoadConfig;
import com.iqiyi.video.qyplayersdk.snapshot.IConvertVideoListener;
import com.iqiyi.video.qyplayersdk.util.NetworkUtils;
import com.iqiyi.video.qyplayersdk.util.PreconditionUtils;
import com.iqiyi.video.qyplayersdk.util.SimpleNetWorkListener;
import com.iqiyi.video.qyplayersdk.vv.IVVCollector;
import com.norvabex.player.mctoplayer.PumaPlayer;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.TrialWatchingData;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.coreplayer.bigcore.BigCoreModuleManager;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.utils.CupidAdTool;
import org.velreren.android.coreplayer.utils.TraceUtils;
import org.velreren.basecore.iface.AbsNetworkChangeCallback;
import org.velreren.basecore.utils.NetworkStatus;

/**
 * 播放器入口类
 */

public class QYVideoView {
    private static final String TAG = "QYVideoView";
    /*-------------播放器实例和context---------*/
    private QYMediaPlayer mQYMediaPlayer;
    /**
     * Held for the object's lifetime; it is used to construct the player, to register the network
     * listener and to refresh the ad tool's network status.
     */
    private Context mContext;
    /**
     * Must be set through setParentAnchor before the first doPlay, because init fails its
     * precondition check when this is null.
     */
    private ViewGroup mParentView;
    /*-------------播放器使用到的参数---------*/
    private QYPlayerConfig mQYPlayerConfig;
    /**
     * May stay null from the one-argument constructor; init then fills it with a new
     * PassportAdapter before building the player.
     */
    private IPassportAdapter mPassportAdapter;
    private IPlayerRecordAdapter mPlayerRecordAdapter;
    private IVVCollector mVVCollector;
    /**
     * Non-null means registration already happened, so init never registers a second time; it is
     * also the object that unRegister is called on.
     */
    private SimpleNetWorkListener mSimpleNetWorkListener;
    /* --------------业务逻辑的回调接口listener ------*/
    private IOnInitListener mOnInitListener;
    /**
     * These listener fields are read only by init; replacing one after the player exists does not
     * reach that player.
     */
    private IOnErrorListener mOnErrorListener;
    private IOnPreparedListener mOnPreparedListener;
    private IOnMovieStartListener mOnMovieStartListener;
    private IOnSeekListener mSeekListener;
    private IOnBufferingUpdateListener mOnBufferingUpdateListener;
    private IOnCompletionListener mOnCompletionListener;
    private IOnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private IPlayStateListener mPlayStateListener;
    /**
     * Besides being passed to the player in init, this is the fallback convert listener in both
     * captureVideo overloads.
     */
    private PlayerDefaultListener mPlayerDefaultListener;
    private IAdStateListener mAdStateListener;
    private IAdBusinessListener mAdBusinessListener;
    private IBusinessLogicListener mIBusinessLogicListener;
    private IFetchPlayInfoCallback mFetchPlayInfoCallback;
    /**
     * When set, captureVideo uses it in preference to mPlayerDefaultListener.
     */
    private IConvertVideoListener mIConvertVideoListener;
    private ILiveListener mLiveListener;
    private IFeedPreloadListener mFeedPreLoadListener;
    private ITrialWatchingListener mFreeTrialWatchingListener;
    private IOnTrackInfoUpdateListener mTrackInfoListener;
    private IPreloadSuccessListener mPreloadSuccessListener;
    private IVideoProgressListener mProgressChangeListener;
    private IContentBuyListener mContentBuyListener;
    /*------视频周边信息采集 ---------*/
    private IDebugInfoStatistics mDebugInfoStatistics = new DebugInfoStatisticsImpl();

    /**
     * The passport adapter stays null here, so init installs a default PassportAdapter.
     */
    public QYVideoView(@NonNull Context context) {
        mContext = context;
    }

    public QYVideoView(@NonNull Context context, IPassportAdapter passportAdapter) {
        mContext = context;
        mPassportAdapter = passportAdapter;
    }

    /**
     * 设置PlayerListener, 业务 + 播放器上报回调接口
     * 注意：
     * 使用子类继承的方式，可以获取更多的接口
     * @param playerDefaultListener
     */
    public QYVideoView setPlayerListener(PlayerDefaultListener playerDefaultListener) {
        // Only stored; the player receives it when init runs, or at once through
        // setNextPlayerListener if the player already exists.
        mPlayerDefaultListener = playerDefaultListener;
        return this;
    }

    /**
     * 设置PlayerListener，并立即设置到当前播放器
     * @param playerDefaultListener
     */
    public void setNextPlayerListener(PlayerDefaultListener playerDefaultListener) {
        this.mPlayerDefaultListener = playerDefaultListener;
        // Dereferences the player without a null check, so a player must already have been created
        // by doPlay; a null listener is stored but not pushed, and the player keeps whatever
        // listener it had.
        if(mPlayerDefaultListener != null) {
            mQYMediaPlayer.setPlayerListener(mPlayerDefaultListener);
        }
    }

    /**
     * 设置error的回调接口
     *
     * @param l
     */
    public QYVideoView setOnErrorListener(IOnErrorListener l) {
        this.mOnErrorListener = l;
        return this;
    }

    /**
     * 设置 oninit()的回调接口
     * @param mOnInitListener
     * @return
     */
    public QYVideoView setOnInitListener(IOnInitListener mOnInitListener) {
        this.mOnInitListener = mOnInitListener;
        return this;
    }

    /**
     * 设置prepare的回调接口
     *
     * @param l
     */
    public QYVideoView setOnPreparedListener(IOnPreparedListener l) {
        this.mOnPreparedListener = l;
        return this;
    }

    /**
     * 设置onMovieStart的回调接口
     *
     * @param l
     */
    public QYVideoView setOnMovieStartListener(IOnMovieStartListener l) {
        this.mOnMovieStartListener = l;
        return this;
    }

    /**
     * 设置 播放记录 的providor
     */

    public QYVideoView setPlayerRecordAdapter(IPlayerRecordAdapter playerRecordAdapter) {
        this.mPlayerRecordAdapter = playerRecordAdapter;
        return this;
    }

    /**
     * 设置 video size changed 的回调接口
     *
     * @param l
     */
    public QYVideoView setOnVideoSizeChangedListener(IOnVideoSizeChangedListener l) {
        this.mOnVideoSizeChangedListener = l;
        return this;
    }


    /**
     * 设置seek结束的回调接口
     *
     * @param l
     */
    public QYVideoView setOnSeekListener(IOnSeekListener l) {
        this.mSeekListener = l;
        return this;
    }

    /**
     * 设置获取播放信息的回调接口
     *
     * @param fetchVPlayCallback
     * @return
     */
    public QYVideoView setFetchPlayInfoCallback(IFetchPlayInfoCallback fetchVPlayCallback) {
        this.mFetchPlayInfoCallback = fetchVPlayCallback;
        return this;
    }

    /**
     * 设置广告状态的回调接口
     *
     * @param l
     */

    public QYVideoView setAdStateListener(IAdStateListener l) {
        this.mAdStateListener = l;
        return this;
    }

    /**
     * 设置广告业务的回调接口
     *
     * @param l
     */
    public QYVideoView setAdBusinessListener(IAdBusinessListener l) {
        this.mAdBusinessListener = l;
        return this;
    }

    /**
     * 设置播放完成的回调接口
     *
     * @param l
     */
    public QYVideoView setOnCompletionListener(IOnCompletionListener l) {
        this.mOnCompletionListener = l;
        return this;
    }

    /**
     * 设置缓冲的回调接口
     *
     * @param l
     */
    public QYVideoView setOnBufferingUpdateListener(IOnBufferingUpdateListener l) {
        this.mOnBufferingUpdateListener = l;
        return this;
    }

    /**
     * 设置业务回调接口
     */
    public QYVideoView setBusinessLogicListener(IBusinessLogicListener l) {
        this.mIBusinessLogicListener = l;
        return this;
    }

    /**
     * 设置生成视频的回调接口
     */
    public QYVideoView setConvertVideoListener(IConvertVideoListener l) {
        this.mIConvertVideoListener = l;
        return this;
    }

    /**
     * 设置播放状态的回调
     */
    public QYVideoView setPlayStateListener(IPlayStateListener l) {
        this.mPlayStateListener = l;
        return this;
    }


    public QYVideoView setParentAnchor(ViewGroup viewGroup) {
        this.mParentView = viewGroup;
        return this;
    }

    public QYVideoView setVVCollector(IVVCollector vvCollector) {
        this.mVVCollector = vvCollector;
        return this;
    }

    /**
     * 播放配置项
     *
     * @param mQYPlayerConfig
     */
    public QYVideoView setQYPlayerConfig(@NonNull QYPlayerConfig mQYPlayerConfig) {
        this.mQYPlayerConfig = mQYPlayerConfig;
        // With a live player the new config is pushed immediately; otherwise it is kept and handed
        // to the QYMediaPlayer constructor in init.
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.updateQYPlayerConfig(mQYPlayerConfig);
        }
        return this;
    }


    private void init() {
        // Stops init before any player is built when no parent view was anchored.
        PreconditionUtils.requireNonNull(mParentView, " mParentView== null; you should setParentAnchor() first.");
        TraceUtils.beginSection("QYVideoView.init");
        if (mPassportAdapter == null) {
            // The default is written back to the field, so later reads of mPassportAdapter see the
            // same instance the player was given.
            mPassportAdapter = new PassportAdapter();
        }
        // The player shares mDebugInfoStatistics with this view, so the clearing and events
        // recorded in doPlay land in the same statistics object.
        mQYMediaPlayer = new QYMediaPlayer(mContext, mParentView, mQYPlayerConfig, mDebugInfoStatistics, mPassportAdapter);
        // 对外接口的回调接口
        mQYMediaPlayer.setOnErrorListener(mOnErrorListener).setOnInitListener(mOnInitListener);
        // The remaining listeners are passed as stored, null included, so an unset listener
        // reaches the player as null.
        mQYMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mQYMediaPlayer.setOnMovieStartListener(mOnMovieStartListener);
        mQYMediaPlayer.setOnSeekListener(mSeekListener);
        mQYMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mQYMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mQYMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mQYMediaPlayer.setPlayStateListener(mPlayStateListener);
        mQYMediaPlayer.setBusinessLogicListener(mIBusinessLogicListener);
        mQYMediaPlayer.setLiveListener(mLiveListener);
        // 广告阶段 的状态和 规则的回调
        mQYMediaPlayer.setAdStateListener(mAdStateListener);
        mQYMediaPlayer.setAdBusinessListener(mAdBusinessListener);
        mQYMediaPlayer.setFreeTrialWatchingListener(mFreeTrialWatchingListener);
        mQYMediaPlayer.setTrackInfoListener(mTrackInfoListener);
        mQYMediaPlayer.setPreloadSuccessListener(mPreloadSuccessListener);
        mQYMediaPlayer.setVideoProgressChangeListener(mProgressChangeListener);
        mQYMediaPlayer.setContentBuyListener(mContentBuyListener);
        // 播放器支持的业务逻辑
        mQYMediaPlayer.setBusinessLogicListener(mIBusinessLogicListener);
        mQYMediaPlayer.setPlayerRecordAdapter(mPlayerRecordAdapter);
        // Unlike the other listeners, the default listener and the feed preload listener are
        // passed only when non-null.
        if(mPlayerDefaultListener != null ) {
            mQYMediaPlayer.setPlayerListener(mPlayerDefaultListener);
        }
        if(mFeedPreLoadListener != null) {
            mQYMediaPlayer.setFeedPreLoadListaner(mFeedPreLoadListener);
        }
        mQYMediaPlayer.setFetchPlayInfoCallback(mFetchPlayInfoCallback);
        mQYMediaPlayer.setVVCollector(mVVCollector);
        // Registration happens at player creation, so network changes are tracked only from the
        // first doPlay onward.
        registerSimpleNetWorkListener();
        TraceUtils.endSection();
    }


    /**
     * 返回音轨信息
     */
    public AudioTrackInfo getNullableAudioTrackInfo() {
        // Returns null both when no player exists and when the player has no audio track info.
        if (mQYMediaPlayer != null) {
            return mQYMediaPlayer.getNullableAudioTrackInfo();
        }
        return null;
    }

    /**
     * 返回字幕信息
     *
     * @return
     */
    public SubtitleInfo getNullableSubtitleInfo() {
        return mQYMediaPlayer != null ? mQYMediaPlayer.getNullableSubtitleInfo() : null;
    }

    /**
     * 返回播放界面的高度
     *
     * @return
     */
    public int getSurfaceHeight() {
        // Calls the player directly, so it may only be used after doPlay has created it;
        // getSurfaceWidth has the same requirement.
        return mQYMediaPlayer.getSurfaceHeight();
    }

    /**
     * 返回播放界面的宽度
     *
     * @return
     */
    public int getSurfaceWidth() {
        return mQYMediaPlayer.getSurfaceWidth();
    }

    public long getDuration() {
        // Duration, position and buffer length all report 0 before the first doPlay.
        return  mQYMediaPlayer != null ? mQYMediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return  mQYMediaPlayer != null ? mQYMediaPlayer.getCurrentPosition() : 0;
    }

    public long getBufferLength() {
        return  mQYMediaPlayer != null ? mQYMediaPlayer.getBufferLength() : 0;
    }

    /**
     * 切换音轨
     * @param newAudioTrack
     */
    public void changeAudioTrack(AudioTrack newAudioTrack) {
        if(mQYMediaPlayer != null) {
            mQYMediaPlayer.changeAudioTrack(newAudioTrack);
        }
    }

    /**
     * 返回可用的音轨信息
     * @return
     */
    public AudioTrackInfo getAudioTruckInfo() {
        // Gives the same result as getNullableAudioTrackInfo.
        return mQYMediaPlayer != null ? mQYMediaPlayer.getNullableAudioTrackInfo() : null;
    }

    public void onSpeedChanging(int speed) {
        if(mQYMediaPlayer != null) {
            mQYMediaPlayer.onSpeedChanging(speed);
        }
    }

    /**
     * 切换字幕
     * @param subtitle
     */
    public void changeSubtitle(Subtitle subtitle) {
        if(mQYMediaPlayer != null) {
            mQYMediaPlayer.changeSubtitle(subtitle);
        }
    }

    /**
     * 获取当前音轨
     * @return
     */
    public AudioTrack getCurrentAudioTrack() {
        // Null is returned either when no player exists or when it has no audio track info yet;
        // only with both present is the current track read.
        if(mQYMediaPlayer != null) {
            AudioTrackInfo audioTrackInfo = mQYMediaPlayer.getNullableAudioTrackInfo();
            if(audioTrackInfo != null) {
                return  audioTrackInfo.getCurrentAudioTrack();
            }
        }
        return  null;
    }

    /**
     * 获取videoInfo的信息
     * @return
     */
    public QYVideoInfo getVideoInfo() {
        return mQYMediaPlayer != null ? mQYMediaPlayer.getVideoInfo() : null;
    }

    /**
     *  切换码率
     * @param rate
     */
    public void changeBitRate(PlayerRate rate) {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.changeBitRate(rate);
        }
    }


    /**
     * seek 接口,拖动进度条的操作调用此接口实现拖动
     *
     */
    public void seekTo(long msec) {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.seekTo(msec);
        }
    }


    /**
     * 开始播放视频
     */
    public void start() {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.start();
        }
    }


    public void pause() {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.pause();
        }
    }

    /**
     * @param isExit 是否释放播放器
     */
    public void stopPlayback(boolean isExit) {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.stopPlayback(isExit);
        }
    }

    public void doPlay(PlayData playData) {
        TraceUtils.beginSection("doPlay");
        // Statistics are cleared and DebugEvent(1) recorded before the player check, so they are
        // reset and logged even on the first call, when the player does not yet exist.
        mDebugInfoStatistics.clearStatistics();
        mDebugInfoStatistics.onEvent(new DebugEvent(1));
        if (mQYMediaPlayer == null) {
            // Lazy creation: the first doPlay builds the player and wires all stored listeners
            // through init.
            init();
        }

        // 正在播放流程中时，先停止当前播放
        int currentStateType =mQYMediaPlayer.getCurrentState().getStateType();
        // State types 3 through 10 inclusive cause a stop with isExit false before the new
        // playback starts. For example, state type 5 is stopped and then played back, while 2 or
        // 11 go straight to playback.
        if(currentStateType >= 3 && currentStateType <=10) {
            mQYMediaPlayer.stopPlayback(false);
        }
        // Starts playback of the new data on the same player instance, which is reused across
        // calls.
        mQYMediaPlayer.playback(playData);

        TraceUtils.endSection();
    }

    /**
     * 设置播放配置，并播放
     * @param playData
     * @param playerConfig
     */
    public void doPlay(PlayData playData, QYPlayerConfig playerConfig) {
        TraceUtils.beginSection("doPlay");
        mDebugInfoStatistics.clearStatistics();
        mDebugInfoStatistics.onEvent(new DebugEvent(1));

        if (mQYMediaPlayer == null) {
            init();
        }

        int currentStateType =mQYMediaPlayer.getCurrentState().getStateType();
        if(currentStateType >= 3 && currentStateType <=10) {
            mQYMediaPlayer.stopPlayback(false);
        }

        // Same flow as the single-argument doPlay, except the config goes to the player with this
        // call and is not stored in mQYPlayerConfig.
        mQYMediaPlayer.playback(playData, playerConfig);

        TraceUtils.endSection();
    }

    /**
     * 需要在Activity的相应的生命周期内调用对应的接口
     */
    public void onActivityStart() {
    }

    public void onActivityNewIntent(Intent intent) {
    }

    /**
     * The flag is passed on to the player, which decides whether to replay; before the first
     * doPlay nothing happens.
     */
    public void onActivityResumed(boolean isNeedReplay) {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.onActivityResume(isNeedReplay);
        }
    }

    public void onActivityPaused() {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.onActivityPause();
        }
    }

    public void onActivityStop() {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.onActivityStop();
        }
    }

    public void onActivityDestroyed() {
        // Unregistering comes first and runs even when no player was ever created; the listener is
        // unregistered by the same hashCode key used when registering it.
        unRegisterSimpleNetWorkListener();
        if (mQYMediaPlayer != null) {
            // The player reference is not set to null after release.
            mQYMediaPlayer.release();
        }
    }

    /**
     * 返回当前播放器的状态
     *
     * @return
     */
    public IState getCurrentSate() {
        // Before any player exists an idle state is created, so callers always get a non-null
        // IState from this method.
        return mQYMediaPlayer != null ? mQYMediaPlayer.getCurrentState() : StateFactory.createIdleState();
    }

    /**
     * 视频scale时候需要调用此方法
     *
     * @param width
     * @param height
     * @param orientation
     * @param scaleType
     */
    public void doChangeVideoSize(int width, int height, int orientation, int scaleType) {
        if (mQYMediaPlayer != null) {
            // The new size, orientation and scale type go to the player, and the orientation is
            // also passed to CupidAdTool; with no player neither call is made.
            mQYMediaPlayer.setVideoSize(width, height, orientation, scaleType);
            CupidAdTool.setScreenOrientation(orientation);
        }
    }

    /**
     * 返回播放器内核的版本号
     *
     * @return
     */
    public String getCoreVersion() {
        // An empty string is returned when DLController reports the system core; otherwise the
        // version comes from PumaPlayer, and neither branch needs a player.
        if (DLController.getInstance().checkIsSystemCore()) {
            return "";
        } else {
            return PumaPlayer.GetMctoPlayerVersion();
        }
    }

    public void doChangeCodeRate(int codeRate) {
        // Wraps the raw integer in a PlayerRate; it calls the player directly, so doPlay must have
        // run, whereas changeBitRate checks for null first.
        mQYMediaPlayer.changeBitRate(new PlayerRate(codeRate));
    }

    public void setVolume(int left, int right) {
        if(mQYMediaPlayer != null) {
            mQYMediaPlayer.setVolume(left, right);
        }
    }
    /**
     * 设置是否静音
     * @param isMute 是否静音；true 为静音，false 为非静音
     */
    public void setMute(boolean isMute) {
        if (mQYMediaPlayer != null) {
            // The boolean maps to the player's integer mute argument: true sends 3 and false sends
            // 0.
            mQYMediaPlayer.setMute(isMute ? 3 : 0);
        }
    }

    /**
     * 播放器预留接口
     *
     * @param command
     * @param data
     * @return
     */
    public String invokeQYPlayerCommand(int command, String data) {
        // With no player the command is dropped and an empty string returned.
        return mQYMediaPlayer!= null ? mQYMediaPlayer.invokeQYPlayerCommand(command, data) : "";
    }

    /**
     * 返回当前可用的码率信息
     * @return
     */
    public BitRateInfo getCurrentCodeRates() {
        // Null both before the first doPlay and whenever the player has no bit rate info.
        return mQYMediaPlayer != null ? mQYMediaPlayer.getNullableBitRateInfo() : null;
    }

    private void registerSimpleNetWorkListener() {
        if (mSimpleNetWorkListener == null) {
            mSimpleNetWorkListener = new SimpleNetWorkListener();
            // The view's hashCode serves as the registration key, and
            // unRegisterSimpleNetWorkListener must pass the same key.
            mSimpleNetWorkListener.register(mContext, this.hashCode(), new AbsNetworkChangeCallback() {
                @Override
                public void onNetworkChange(NetworkStatus networkStatus) {
                    // Every network change is routed to onNetWorkStatusChange on this view.
                    onNetWorkStatusChange(networkStatus);
                }
            });
        }
    }

    private void onNetWorkStatusChange(NetworkStatus networkStatus) {
        // A mobile network sets the flow network state to false, and any other status sets it to
        // true; the full status is then passed on and the ad tool's network and GPS status
        // refreshed.
        if (NetworkUtils.isMobileNetwork(networkStatus)) {
            BigCoreModuleManager.getInstance().setFlowNetworkState(false);
        } else {
            BigCoreModuleManager.getInstance().setFlowNetworkState(true);
        }
        BigCoreModuleManager.getInstance().setNetworkState(networkStatus);
        CupidAdTool.setNetWorkAndGPSStatus(mContext);
    }

    private void unRegisterSimpleNetWorkListener() {
        if (mSimpleNetWorkListener != null) {
            // Does nothing when registration never happened, which is the case when no doPlay was
            // ever called.
            mSimpleNetWorkListener.unRegister(this.hashCode());
        }
    }

    public void setVideoViewBackgroundColor(int backgroundColor) {
    }

    public void showOrHiddenVipLayer(boolean show, int statusCode, ViewGroup container) {
    }

    public void setLiveMessage(int event, String msg) {
        // Live messages are dropped while no player exists.
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.setLiveMessage(event, msg);
        }
    }

    public void doReplayLive(PlayData data) {
        if(mQYMediaPlayer != null) {
            mQYMediaPlayer.doReplayLive(data);
        }

    }

    /**
     * Null until the first doPlay, and also whenever the player has no player info.
     */
    public PlayerInfo getNullablePlayerInfo() {
        return mQYMediaPlayer != null ? mQYMediaPlayer.getNullablePlayerInfo() : null;
    }

    public void updateAlbumInfoAndVideoInfo(PlayerAlbumInfo albumInfo, PlayerVideoInfo videoInfo) {
        if(mQYMediaPlayer != null) {
            mQYMediaPlayer.updateAlbumInfoAndVideoInfo(albumInfo, videoInfo);
        }

    }

    /**
     * Nothing is stored in a field: the fetcher and config reach the player only if it already
     * exists, so this must be called after the first doPlay to take effect.
     */
    public QYVideoView setPreloadFunction(IFetchNextVideoInfo fetchNextVideoInfo ,PreLoadConfig preLoadConfig ) {
        if(mQYMediaPlayer != null) {
            mQYMediaPlayer.setPreloadFunction(fetchNextVideoInfo, preLoadConfig);
        }
        return this;
    }

    /**
     * 播放的内核类型
     * @return
     */
    public int getCurrentCoreType() {
        // Calls the player directly, so doPlay must have created it first.
        return mQYMediaPlayer.getCurrentCoreType();
    }

    public void updateStatistics(int key, long value) {
        if(mQYMediaPlayer != null ) {
            // The long and String overloads both forward under the same int key; with no player
            // the update is dropped.
            mQYMediaPlayer.updateStatistics(key, value);
        }
    }

    public String retrieveStatistics(int key) {
        // An empty string is returned when no player exists.
        return  mQYMediaPlayer != null ? mQYMediaPlayer.retrieveStatistics(key) : "";
    }

    public void updateStatistics(int key, String value) {
        if(mQYMediaPlayer != null) {
            mQYMediaPlayer.updateStatistics(key, value);
        }
    }

    public String  getMovieJson() {
        // Calls the player directly, so doPlay must have created it first.
        return mQYMediaPlayer.getMovieJson();
    }

    public QYVideoView setLiveListener(ILiveListener liveListener) {
        // Stored for init; a player that already exists is not updated.
        mLiveListener = liveListener;
        return  this;
    }

    public QYVideoView setFeedPreloadListener(IFeedPreloadListener feedPreLoadListaner){
        // init passes this on only when it is non-null.
        this.mFeedPreLoadListener=feedPreLoadListaner;
        return this;
    }

    public QYVideoView setFreeTrialWatchingListener(ITrialWatchingListener trialWatchingListener) {
        mFreeTrialWatchingListener = trialWatchingListener;
        return this;
    }

    public QYVideoView setTrackInfoListener(IOnTrackInfoUpdateListener trackInfoListener) {
        mTrackInfoListener = trackInfoListener;
        return this;
    }

    public QYVideoView setPreloadSuccessListener(IPreloadSuccessListener preloadSuccessListener) {
        this.mPreloadSuccessListener = preloadSuccessListener;
        return this;
    }
    public QYVideoView setVideoProgressChangeListener(
        IVideoProgressListener progressChangeListener) {
        this.mProgressChangeListener = progressChangeListener;
        return this;
    }

    public void stopLoad() {
        // stopLoad and startLoad call the player without a null check, so they require an earlier
        // doPlay.
        mQYMediaPlayer.stopLoad();
    }


    public void startLoad() {
        mQYMediaPlayer.startLoad();
    }

    public void addEmbeddedViewOnAdUI(View view, RelativeLayout.LayoutParams params) {
        // Requires a created player; the view and layout params are forwarded for the ad UI.
        mQYMediaPlayer.addEmbeddedViewOnAdUI(view, params);
    }

    public void notifyPreAdDownloadStatus(String jsonStr) {
        if(mQYMediaPlayer != null) {
            mQYMediaPlayer.notifyPreAdDownloadStatus(jsonStr);
        }
    }

    @Deprecated
    public boolean isPlaying() {
        // True only when a player exists, has a non-null state, and that state's type equals 5.
        return  mQYMediaPlayer != null && mQYMediaPlayer.getCurrentState() != null &&
            mQYMediaPlayer.getCurrentState().getStateType() == 5;
    }

    public long getEPGServerTime() {
        // getEPGServerTime and getCurrentVvId call the player directly and require an earlier
        // doPlay.
        return mQYMediaPlayer.getEPGServerTime();
    }

    public int getCurrentVvId() {
        return mQYMediaPlayer.getCurrentVvId();
    }

    public void captureVideo(String videoPath, String videoName) {
        if(mQYMediaPlayer != null) {
            // PlayerDefaultListener is assignable to IConvertVideoListener, so it can serve as the
            // fallback; if neither listener is set, null is passed to the player.
            IConvertVideoListener convertListener = 
                    (mIConvertVideoListener == null) ? mPlayerDefaultListener : mIConvertVideoListener;
            mQYMediaPlayer.captureVideo(videoPath, videoName, convertListener);
        }
    }

    public void captureVideo(long start, long duration) {
        if(mQYMediaPlayer != null) {
            IConvertVideoListener convertListener =
                    (mIConvertVideoListener == null) ? mPlayerDefaultListener : mIConvertVideoListener;
            mQYMediaPlayer.captureVideo(start, duration, convertListener);
        }
    }

    public  int getDecodetype(){
        if(mQYMediaPlayer != null) {
            PlayerInfo  playerInfo = mQYMediaPlayer.getNullablePlayerInfo();
            if(playerInfo != null ) {
                // Returns 0 when there is no player or no player info; otherwise it returns the
                // codec type from PlayerInfo.
                return playerInfo.getCodecType();
            }
        }
        return 0;
    }

    /**
     * 请求购买信息
     * @param callBack
     */
    public  void doRequestContentBuy(@Nullable IPlayerRequestCallBack<BuyInfo> callBack) {
        if(mQYMediaPlayer != null) {
            // The callback may be null, as the annotation allows; with no player the request is
            // not made.
            mQYMediaPlayer.requestContentBuyInfo(callBack);
        }
    }

    public void showViewPointView(){
        if(mQYMediaPlayer != null) {
            mQYMediaPlayer.showViewPointView();
        }

    }

    public void hidePauseView() {
        if(mQYMediaPlayer != null) {
            mQYMediaPlayer.hidePauseView();
        }
    }

    public TrialWatchingData getTrialWatchingData() {
        // Trial-watching queries report null, false or 0 before any player exists.
        return mQYMediaPlayer != null ? mQYMediaPlayer.getTrialWatchingData() : null;
    }

    public boolean isInTrialWatchingState() {
        return mQYMediaPlayer != null ? mQYMediaPlayer.isInTrialWatchingState() : false;
    }

    public long getLiveTrialWatchingLeftTime() {
        return mQYMediaPlayer != null ?  mQYMediaPlayer.getLiveTrialWatchingLeftTime() : 0;
    }

    public void setLiveTrialWatchingLeftTime(long time) {
        if (mQYMediaPlayer != null) {
            // The left time is written only to an existing player; before the first doPlay the
            // value is dropped.
            mQYMediaPlayer.setLiveTrialWatchingLeftTime(time);
        }
    }

    public void onSharkEvent() {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.onSharkEvent();
        }
    }

    public void setMultiResId(String resId) {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.setMultiResId(resId);
        }

    }

    public void updateViewPointAdLocation(int marginBottom ) {
        if(mQYMediaPlayer != null) {
            mQYMediaPlayer.updateViewPointAdLocation(marginBottom);
        }
    }

    public QYVideoView setContentBuyListener(IContentBuyListener contentBuyListener) {
        // Stored for init; a player that already exists is not updated.
        mContentBuyListener = contentBuyListener;
        return this;
    }

    public BuyInfo getBuyInfo(){
        // Null until the first doPlay or when the player holds no buy info.
        return  mQYMediaPlayer != null ? mQYMediaPlayer.getBuyInfo() : null;
    }

    public void setBuyInfo(BuyInfo buyInfo) {
        if(mQYMediaPlayer != null) {
            mQYMediaPlayer.setBuyInfo(buyInfo);
        }
    }

    public void onTrySeeCompletion() {
        if(mQYMediaPlayer != null) {
            mQYMediaPlayer.onTrySeeCompletion();
        }
    }

    public long getDolbyTrialWatchingEndTime() {
        // Returns 0 when no player exists.
        return mQYMediaPlayer != null ? mQYMediaPlayer.getDolbyTrialWatchingEndTime(): 0;
    }

    public void useSameSurfaceTexture(boolean useSameSurfaceTexture) {
        // The flag is dropped if called before the first doPlay creates the player.
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.useSameSurfaceTexture(useSameSurfaceTexture);
        }
    }
}
