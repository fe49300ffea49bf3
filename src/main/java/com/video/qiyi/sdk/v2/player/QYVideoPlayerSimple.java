/*
 * Wraps one lazily created QYVideoView behind a simpler facade. Constructors only store the
 * context and listener, create a centered RelativeLayout as the default parent and build a default
 * QYPlayerConfig; the view itself is built on the first doPlay, which reads the parent, config,
 * listener and the passport and record adapters once, then installs a next-video preload. Until
 * that happens, getters return null, 0, an empty list, "" or an idle state, most control calls do
 * nothing, and config setters rebuild mQYPlayerConfig by copying it. Activity lifecycle calls are
 * forwarded to the view, with mTargetState deciding whether playback restarts on resume, and feed
 * preloading goes through a PlayerPreloadManager keyed by the view's hashCode.
 */
package com.video.qiyi.sdk.v2.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerRecordAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.listener.IFeedPreloadListener;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.player.utils.StateFactory;
import com.iqiyi.video.qyplayersdk.preload.PreLoadConfig;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility;
import com.iqiyi.video.qyplayersdk.util.PlayerVideoViewSizeUtils;
import com.iqiyi.video.qyplayersdk.view.PanelMsgLayerManager;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.video.qiyi.sdk.v2.adapter.QYListenerAdapterSimple;

import java.util.Collections;
import java.util.List;

import org.teldetix.video.data.DataHelperUtils;
import org.teldetix.video.feedprecache.PlayerPreloadManager;
import org.teldetix.video.feedprecache.PreLoadresultData;
import org.teldetix.video.feedprecache.PreloadVideoData;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.player.PlayerDataCenter;
import org.teldetix.video.player.PlayerStatusChangeListener;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.utils.PlayerShareUtils;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.corejar.strategy.IQIYIClientType;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.android.coreplayer.bigcore.BigCoreModuleManager;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class QYVideoPlayerSimple {
    private Context mContext;
    public static final String TAG = "QYVideoPlayerSimple ";
    /**
     * Used for three things once the view exists: the player listener, the fetch-play-info
     * callback, and the source of the next video for preloading. It may be null.
     */
    private  QYListenerAdapterSimple mPlayerDefaultListener;
    /**
     * Null until the first doPlay. Most methods check it, so calls made before playback do nothing
     * or return a neutral value.
     */
    private QYVideoView mQYVideoView;
    /**
     * Set in the constructor to a centered RelativeLayout, because the field is still null there.
     * It is returned by getVideoView and handed to the view only once, in init.
     */
    private RelativeLayout mRootView;
    /**
     * Never null after construction unless a caller passes null to setQYPlayerConfig. The
     * single-argument doPlay passes its current value every time, so config changes made after the
     * first play take effect on the next doPlay.
     */
    private QYPlayerConfig mQYPlayerConfig;
    private IPassportAdapter mPassportAdapter;
    private IPlayerRecordAdapter mPlayerRecordAdapter;
    private PlayData mPlayData;
    /**
     * Starts as STATE_PLAYING. start() and onActivityPaused (when playback has not completed) set
     * STATE_PLAYING; onActivityPaused sets STATE_PAUSED when playback has completed.
     * onActivityResumed reads it to decide whether to call start.
     */
    private int mTargetState = STATE_PLAYING;
    /**
     * Created lazily on the main thread in showOrHiddenVipLayer and then reused for later calls.
     */
    private PanelMsgLayerManager mPanelMsgLayerManager;
    private static final int STATE_PAUSED = 1;
    private static final int STATE_PLAYING = 2;
    /**
     * Receives feed-cache events from the player and forwards them to this view's preload manager.
     * An empty tvid is ignored.
     */
    private final IFeedPreloadListener mFeedPreloadListener = new IFeedPreloadListener() {
        @Override
        public void onFeedCacheHit(String tvid) {
            if (!TextUtils.isEmpty(tvid)) {
                // hasInstance is checked first, so a cache event only reaches a manager that
                // addPreloadFeeds or another call has already created, keyed by this view's
                // hashCode.
                if (mQYVideoView != null && PlayerPreloadManager.hasInstance(mQYVideoView.hashCode())) {
                    PlayerPreloadManager.getInstance(mQYVideoView,
                            mQYVideoView.hashCode()).hitCacheResult(tvid);
                }
            }
        }

        @Override
        public void onFeedDeletByBigCore(String tvid) {
            if (!TextUtils.isEmpty(tvid)) {
                if (mQYVideoView != null && PlayerPreloadManager.hasInstance(mQYVideoView.hashCode())) {
                    // The same guard as above; the big-core removal is reported as playCoreRemove
                    // on the existing manager.
                    PlayerPreloadManager.getInstance(mQYVideoView,
                            mQYVideoView.hashCode()).playCoreRemove(tvid);
                }
            }
        }
    };

    /**
     * 提前加载30s
     */
    public static final int TIME_2_PRELOAD = 30;


    public QYVideoPlayerSimple(@NonNull Activity activity) {
        // The Activity overloads all end in the three-argument Activity constructor with null for
        // any argument left out.
        this(activity, null, null);

    }

    public QYVideoPlayerSimple(@NonNull Activity activity, View rootView) {
        this(activity, null ,rootView);

    }

    public QYVideoPlayerSimple(@NonNull Activity activity, QYListenerAdapterSimple listenerAdapter) {
        this(activity, listenerAdapter ,null);

    }
    public QYVideoPlayerSimple(@NonNull Activity activity, QYListenerAdapterSimple listenerAdapter, View rootView) {
        // Only the application context is kept, so the parent layout, the view and the panel
        // manager are built on it rather than on the Activity.
        mContext = activity.getApplicationContext();
        mPlayerDefaultListener = listenerAdapter;
        // mRootView is always null at this point, so a new layout is always created here.
        // setParentAnchor can replace it later.
        createParentView();
        initQYPlayerConfig();

    }
    public QYVideoPlayerSimple(@NonNull Context context) {
        // The Context overloads mirror the Activity ones but keep the given context as it is.
        this(context, null, null);
    }
    public QYVideoPlayerSimple(@NonNull Context context, View rootView) {
        this(context, null ,rootView);
    }
    public QYVideoPlayerSimple(@NonNull Context context, QYListenerAdapterSimple listenerAdapter) {
        this(context, listenerAdapter ,null);
    }
    
    
    public QYVideoPlayerSimple(@NonNull Context context, QYListenerAdapterSimple listenerAdapter, View rootView) {
        mContext = context;
        mPlayerDefaultListener = listenerAdapter;
        createParentView();
        initQYPlayerConfig();
    }
    /**
     *
     * @param parentView 视频播放区域的ViewGroup设置
     */

    public QYVideoPlayerSimple setParentAnchor(@NonNull RelativeLayout parentView) {
        DebugLog.d("PLAY_SDK_API",TAG, "setParentAnchor()->",parentView);
        // This only reaches the player if it is called before the first doPlay, because init reads
        // mRootView once, when it builds the view.
        mRootView = parentView;
        return this;
    }
    /**
     *
     * @param qyListenerAdapterSimple 若需要对播放进行更多的监听，且为继承自QYListenerAdapterSimple的实例
     *
     */

    public QYVideoPlayerSimple setPlayerListener(@NonNull QYListenerAdapterSimple qyListenerAdapterSimple) {
        DebugLog.d("PLAY_SDK_API",TAG,"setPlayerListener()->",qyListenerAdapterSimple);
        // This reaches the player only before the first doPlay. Afterwards only the next-video
        // lookup sees the new value; setQYListenerAdapterSimple also pushes it to a live view.
        mPlayerDefaultListener = qyListenerAdapterSimple;
        return this;
    }

    /**
     *
     * @param qyPlayerConfig 若需要提高或者限制某些播放条件，请自行设置，不设则会合成默认配置
     */

    public QYVideoPlayerSimple setQYPlayerConfig(QYPlayerConfig qyPlayerConfig) {
        DebugLog.d("PLAY_SDK_API",TAG,"setQYPlayerConfig()->",qyPlayerConfig);
        // A null argument is stored as it is; the default config is built only in the constructor
        // and is not rebuilt here.
        mQYPlayerConfig = qyPlayerConfig;
        return this;
    }



    /**
     * Builds the view once. The chained setters give it the fields as they are at this moment, so
     * later changes to the adapters, the parent or the listener are not pushed into it.
     */
    private void init() {
        DebugLog.d("PLAY_SDK_API",TAG,"init()->");
        if (null == mQYVideoView) {
            // mPlayerDefaultListener goes in both as the player listener and as the
            // fetch-play-info callback. mFeedPreloadListener goes in as the feed preload listener.
            mQYVideoView = new QYVideoView(mContext, mPassportAdapter)
                    .setPlayerListener(mPlayerDefaultListener)
                    .setParentAnchor(mRootView)
                    .setQYPlayerConfig(mQYPlayerConfig)
                    .setFeedPreloadListener(mFeedPreloadListener)
                    .setFetchPlayInfoCallback(mPlayerDefaultListener)
                    .setPlayerRecordAdapter(mPlayerRecordAdapter);

        }
    }

    public void setPassportAdapter(IPassportAdapter passportAdapter) {
        // The adapter is a QYVideoView constructor argument, so it has effect only if it is set
        // before the first doPlay.
        DebugLog.d("PLAY_SDK_API",TAG,"setPassportAdapter()->",passportAdapter);
        mPassportAdapter = passportAdapter;
    }
    public BuyInfo getBuyInfo() {
        DebugLog.d("PLAY_SDK_API",TAG,"getBuyInfo()->");
        // Returns null before playback has created the view.
        return null == mQYVideoView ? null : mQYVideoView.getBuyInfo();
    }

    public void setPlayerRecordAdapter(IPlayerRecordAdapter adapter) {

        DebugLog.d("PLAY_SDK_API",TAG,"setPlayerRecordAdapter()->",adapter);

        // This is read only in init, so it must be set before the first doPlay.
        mPlayerRecordAdapter = adapter;

    }
    /**
     * Called after every doPlay and installs an IFetchNextVideoInfo each time. Only the
     * no-argument fetch returns real data; the other members return null or "".
     */
    private void setPreloadFunction() {
        DebugLog.d("PLAY_SDK_API",TAG,"setPreloadFunction()->");
        if(mQYVideoView != null) {
            IFetchNextVideoInfo nextvideo = new IFetchNextVideoInfo() {
                @Override
                public PlayData fetchNextVideoInfo() {
                    // The field is read at call time, so a listener replaced after playback starts
                    // is still asked for the next video.
                    return mPlayerDefaultListener != null ? mPlayerDefaultListener.getNextVideoInfo() : null;
                }

                @Override
                public PlayData fetchNextVideoInfo(int fromType) {
                    return null;
                }

                @Override
                public PlayData retrieveNextLocalEpisodeVideo(String currentAlbumId, String currentTvId) {
                    return null;
                }

                @Override
                public String fetchNextTvId() {
                    return "";
                }
            };
            // Turns preloading on and starts it TIME_2_PRELOAD ahead, as the constant's own
            // comment describes.
            PreLoadConfig config = new PreLoadConfig.Builder()
                    .isNeedPreload(true)
                    .time2Preload(TIME_2_PRELOAD)
                    .build();
            mQYVideoView.setPreloadFunction(nextvideo, config);
        }
    }
    /**
     * Runs only when no config exists, which is always the case at construction. The ad UI
     * strategy is 3, or 0 for the PLUGIN_GAMELIVE client type. Everything else is copied from
     * QYPlayerConfig.DEFAULT.
     */
    private void initQYPlayerConfig() {
        if (mQYPlayerConfig == null) {
            int adType = 3;
            if (PlayerStrategy.getInstance().getIQIYIClientType() == IQIYIClientType.PLUGIN_GAMELIVE) {
                adType = 0;
            }
            mQYPlayerConfig = (new QYPlayerConfig.Builder())
                .copyFrom(QYPlayerConfig.DEFAULT)
                .adUIStrategy(adType)
                .build();
        }
    }

    private void createParentView() {
        if (null == mRootView) {
            mRootView = new RelativeLayout(mContext);
            mRootView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 播放前可能未准备好,故nullable
     */
    public AudioTrackInfo getNullableAudioTrackInfo() {
        DebugLog.d("PLAY_SDK_API",TAG,"getNullableAudioTrackInfo()->");
        // Returns the same value as getAudioTruckInfo: null before the view exists or before track
        // info is ready.
        return null == mQYVideoView ? null : mQYVideoView.getNullableAudioTrackInfo();
    }

    public int getViewHeight() {
        DebugLog.d("PLAY_SDK_API",TAG,"getViewHeight()->");
        // Both size getters report the surface size, or 0 before the view exists.
        return null != mQYVideoView ? mQYVideoView.getSurfaceHeight() : 0;
    }

    public int getViewWidth() {
        DebugLog.d("PLAY_SDK_API",TAG,"getViewWidth()->");
        return null != mQYVideoView ? mQYVideoView.getSurfaceWidth() : 0;
    }
    public int getDuration() {
        DebugLog.d("PLAY_SDK_API",TAG,"getDuration()->");
        // The duration arrives as a long and the cast narrows it to int. Before the view exists
        // the result is 0.
        return null != mQYVideoView ? (int)mQYVideoView.getDuration() : 0;
    }

    public int getCurrentPosition() {
        DebugLog.d("PLAY_SDK_API",TAG,"getCurrentPosition()->");
        // Narrowed to int in the same way as getDuration.
        return null != mQYVideoView ? (int)mQYVideoView.getCurrentPosition() : 0;
    }

    public long getBufferLength() {
        DebugLog.d("PLAY_SDK_API",TAG,"getBufferLength()->");
        // Keeps the long value and returns 0 when there is no view.
        return null != mQYVideoView ? mQYVideoView.getBufferLength() : 0;
    }
    @Deprecated
    public boolean isPlaying() {
        DebugLog.d("PLAY_SDK_API",TAG,"isPlaying()->");
        // onActivityResumed also uses this result: an already playing view is started again even
        // when mTargetState is STATE_PAUSED.
        if( null != mQYVideoView) {
            return mQYVideoView.isPlaying();
        }
        return false;

    }
    public void changeAudioTrack(AudioTrack audioTrack) {
        DebugLog.d("PLAY_SDK_API",TAG,"changeAudioTrack()->",audioTrack);
        // Like most control calls here, this does nothing when no view exists.
        if(null != mQYVideoView) {
            mQYVideoView.changeAudioTrack(audioTrack);
        }
    }

    public  AudioTrackInfo getAudioTruckInfo(){
        DebugLog.d("PLAY_SDK_API",TAG,"getAudioTruckInfo()->");
        return null != mQYVideoView ?  mQYVideoView.getNullableAudioTrackInfo() : null;
    }

    public void changeSubtitle(Subtitle subtitle) {
        DebugLog.d("PLAY_SDK_API",TAG,"changeSubtitle()->",subtitle);
        if(null != mQYVideoView) {
            mQYVideoView.changeSubtitle(subtitle);
        }
    }
    public AudioTrack getCurrentAudioTrack() {
        DebugLog.d("PLAY_SDK_API",TAG,"getCurrentAudioTrack()->");
        // Null when either the view or its audio track info is missing. It cannot fail with a
        // NullPointerException.
        AudioTrack currentAudioTrack = null;
        if (null != mQYVideoView) {
            AudioTrackInfo audioTrackInfo = mQYVideoView.getNullableAudioTrackInfo();
            if (null != audioTrackInfo) {
                currentAudioTrack = audioTrackInfo.getCurrentAudioTrack();
            }
        }

        return currentAudioTrack;
    }
    public QYVideoInfo getVideoInfo() {
        DebugLog.d("PLAY_SDK_API",TAG,"getVideoInfo()->");
        return null != mQYVideoView ? mQYVideoView.getVideoInfo() : null;
    }
    public void seekTo(long pos) {
        DebugLog.d("PLAY_SDK_API",TAG,"seekTo()->",pos+"");
        if (null != mQYVideoView) {
            // The long and int overloads both pass the position on to the view unchanged.
            mQYVideoView.seekTo(pos);
        }
    }
    public void seekTo(int pos) {
        DebugLog.d("PLAY_SDK_API",TAG,"seekTo()->",pos+"");
        if (null != mQYVideoView) {
            mQYVideoView.seekTo(pos);
        }
    }

    public void start() {
        DebugLog.d("PLAY_SDK_API",TAG,"start()->");
        if(null != mQYVideoView) {
            mQYVideoView.start();
            // mTargetState changes only when a view exists, so a start() before doPlay leaves it
            // as it was.
            mTargetState = STATE_PLAYING;
        }
    }
    /**
     * 实际上是pause
     */

    public void pause() {
        DebugLog.d("PLAY_SDK_API",TAG,"pause()->");
        if (null != mQYVideoView) {
            // mTargetState is left unchanged, so a later onActivityPaused and onActivityResumed
            // pair decides whether to restart from the completion state alone.
            mQYVideoView.pause();
        }
    }

    /**
     * @param playData 播放信息
     */
    public void doPlay(PlayData playData) {
        DebugLog.d("PLAY_SDK_API",TAG,"doPlay()->",playData);
        // Uses the stored config at the time of the call, so config setters called between plays
        // apply here.
        doPlay(playData, mQYPlayerConfig);
    }
    public void doPlay(PlayData playData, QYPlayerConfig playerConfig) {
        // The explicit config is passed to the view for this call only; mQYPlayerConfig stays
        // unchanged.
        DebugLog.d("PLAY_SDK_API",TAG,"doPlay()->",playData, " " + playerConfig);

        if (null == mQYVideoView) {
            init();
        }
        // The view cannot be null here, because init always creates it when it is missing.
        mQYVideoView.doPlay(playData, playerConfig);
        // doLivePlay reuses this value, and onActivityDestroyed clears it.
        mPlayData = playData;
        // The preload hook is installed again on every play, with a new anonymous fetcher each
        // time.
        setPreloadFunction();

    }

    /**
     * @param playData 播放信息
     */
    @Deprecated
    public void doPlay(PlayData playData, int fromType, Object... params) {
        DebugLog.d("PLAY_SDK_API",TAG,"doPlay()->",playData, " " + fromType,
                " " + params);
        // fromType and params are only logged; playback uses the stored config.
        doPlay(playData);
    }
    @Deprecated
    public void onActivityResumed(Activity activity) {
        DebugLog.d("PLAY_SDK_API",TAG, "onActivityResumed()->",activity);
        // The Activity argument is ignored.
        onActivityResumed();
    }
    public void onActivityResumed() {
        // Tells the view it needs to replay, then restarts playback in every case except a stored
        // STATE_PAUSED with a view that is not playing. For example, if the video had finished
        // before the pause, mTargetState is STATE_PAUSED and it is not restarted.
        DebugLog.d("PLAY_SDK_API",TAG,"onActivityResumed()->");
        if(null != mQYVideoView) {
            mQYVideoView.onActivityResumed(true);
            if(mTargetState != STATE_PAUSED || isPlaying()) {
                mQYVideoView.start();
            }
        }
    }

    public void onActivityResumed(boolean isNeedReplay) {
        // The same as the no-argument form, but the caller chooses the replay flag, and nothing is
        // logged.
        if(null != mQYVideoView) {
            mQYVideoView.onActivityResumed(isNeedReplay);
            if(mTargetState != STATE_PAUSED || isPlaying()) {
                mQYVideoView.start();
            }
        }
    }
    public void onActivityPaused() {
        // The view is paused before its own onActivityPaused runs. A completed video is only
        // marked STATE_PAUSED, so the next resume does not restart it.
        DebugLog.d("PLAY_SDK_API",TAG,"onActivityPaused()->");
        if(null != mQYVideoView) {
            // 6: 播放完成状态
            if(getCurrentSate().getStateType() == 6) {
                mTargetState = STATE_PAUSED;
            } else {
                // This is set even if the user had paused, so resuming starts playback again.
                mTargetState = STATE_PLAYING;
                mQYVideoView.pause();
            }
            mQYVideoView.onActivityPaused();
        }
    }

    public void onActivityStopped( ) {
        DebugLog.d("PLAY_SDK_API",TAG, "onActivityStopped()->");
        if(null != mQYVideoView) {
            mQYVideoView.onActivityStop();
        }
    }
    
    public void onActivityDestroyed() {
        // The view reference is kept after destroy. Only mPlayData is cleared, and the preload
        // manager keyed by the view's hashCode is released.
        DebugLog.d("PLAY_SDK_API",TAG, "onActivityDestroyed()->");
        if (null != mQYVideoView) {
            mQYVideoView.onActivityDestroyed();
            PlayerPreloadManager.getInstance(mQYVideoView,
                    mQYVideoView.hashCode()).release();
        }
        mPlayData = null;

    }
  
    public void doChangeVideoSize(int sizeType, boolean isVerCtrlSmallWindow) {
        // Looks up the width and height for sizeType, then derives the other two arguments. For
        // example, (0, false) gives orientation 1 and scale type 3, and (1, true) gives
        // orientation 2 and scale type 0. Only sizeType 0 or 6 gives scale type 3.
        DebugLog.d("PLAY_SDK_API",TAG,"doChangeVideoSize()->",
            sizeType + "",isVerCtrlSmallWindow + "");
        Pair<Integer, Integer> videoViewSize = PlayerVideoViewSizeUtils.getVideoViewSize(sizeType,
            isVerCtrlSmallWindow);
        doChangeVideoSize(videoViewSize.first,
            videoViewSize.second,
            /* screenOrientation */
            isVerCtrlSmallWindow ? 2 : 1,
                /* scaleType */
                (sizeType == 0
                    || sizeType == 6)
                    ? 3
                    : 0);
    }
    public void doChangeVideoSize( int width, int height, int screenOrientation) {
        // Always passes scale type 0, and, unlike the four-argument form, saves nothing when no
        // view exists.
        DebugLog.d("PLAY_SDK_API",TAG,"doChangeVideoSize()->",
            " " + width, " " + height, " " + screenOrientation);
        if(null != mQYVideoView) {
            mQYVideoView.doChangeVideoSize( width, height, screenOrientation,
                0 );
        }
    }

        /**
     * 设置或者改变视频区域的大小；播放器未创建时写入配置
     */
    public void doChangeVideoSize( int width, int height, int screenOrientation,  int scaleType) {
        // With a view, the change applies at once. Without one, only scaleType and
        // screenOrientation are written into a rebuilt config for the next doPlay; width and
        // height are only logged.
        DebugLog.d("PLAY_SDK_API", TAG,"doChangeVideoSize()->",
            width + "", height + "", screenOrientation + "", " " + scaleType);
        if (null != mQYVideoView) {
            mQYVideoView.doChangeVideoSize(width, height, screenOrientation, scaleType);
        }else {
            DebugLog.log("PLAY_SDK_CORE"," doChangeVideoSize "," setVideoSize:width=",width," height=",height," orien=",screenOrientation 
                        ," scaleType=",scaleType);
            mQYPlayerConfig = (new QYPlayerConfig.Builder())
                .copyFrom(mQYPlayerConfig)
                .videoScaleType(scaleType)
                .sceenOrientation(screenOrientation)
                .build();
        }
        
    }
    public int getCupidVvId() {
        DebugLog.d("PLAY_SDK_API",TAG,"getCupidVvId()->");
        // Returns 0 before the view exists.
        return null != mQYVideoView ? mQYVideoView.getCurrentVvId() : 0;
    }
    
    public boolean doChangeCodeRate(int codeType) {
        DebugLog.d("PLAY_SDK_API",TAG,"getCupidVvId()->",codeType+"");
        // True means only that the request was passed to a view, not that the bit rate actually
        // changed.
        boolean flag = false;
        if(null != mQYVideoView) {
            mQYVideoView.changeBitRate(new PlayerRate(codeType));
            flag = true;
        }
        return flag;
    }

    /**
     * 设置是否静音播放,true:静音播放,false:非静音
     * @param isMute 设置是否静音播放,true:静音播放,false:非静音
     */
    public void setMute(boolean isMute) {
        DebugLog.d("PLAY_SDK_API",TAG,"setMute()->",isMute);
        if (null != mQYVideoView) {
            mQYVideoView.setMute(isMute);
        }
    }
    @Deprecated
    public void setIsVRMode(boolean isVRMode) {
        // Only logs; the flag has no effect.
        DebugLog.d("PLAY_SDK_API",TAG,"setIsVRMode()->",isVRMode);
    }
    /***
     * 执行QYPlayerControl的接口
     * @param cmd 要执行的命令
     * @param param 执行命令设置的参数
     * @return 对应返回结果
     */
    public String invokeQYPlayerCommand(int cmd, String param) {
        DebugLog.d("PLAY_SDK_API",TAG,"invokeQYPlayerCommand()->",cmd+"",param);
        // Returns "" when no view exists.
        return null != mQYVideoView ? mQYVideoView.invokeQYPlayerCommand(cmd, param) : "";
    }


    /**
     * 播放前可能未准备好,故nullable
     */
    @Nullable
    public BitRateInfo getCurrentCodeRateInfo() {
        DebugLog.d("PLAY_SDK_API",TAG,"getCurrentCodeRateInfo()->");
        // Null before the view exists or before rate info is ready.
        return null == mQYVideoView ? null : mQYVideoView.getCurrentCodeRates();
    }

    @Deprecated
    public List<PlayerRate> getCurrentCodeRates() {
        DebugLog.d("PLAY_SDK_API",TAG,"getCurrentCodeRates()->");
        // getCurrentCodeRates is called twice, once for the check and once to read from. Without
        // data the method returns the shared, immutable Collections.EMPTY_LIST.
        if (null != mQYVideoView && null != mQYVideoView.getCurrentCodeRates()) {
            return mQYVideoView.getCurrentCodeRates().getAllBitRates();
        }
        return Collections.EMPTY_LIST;
    }

    public void setLiveMessage(int event, String msg) {
        DebugLog.d("PLAY_SDK_API",TAG,"setLiveMessage()->",event+"",msg);
        if (mQYVideoView != null) {
            mQYVideoView.setLiveMessage(event, msg);
        }
    }

    
  /**
     * 获取播放状态
     * @return 返回一个IState的状态对象
     */

    public IState getCurrentSate() {
        // Never returns null on this side: without a view a new idle state is returned, so
        // onActivityPaused and other callers can read its type directly.
        DebugLog.d("PLAY_SDK_API",TAG,"getCurrentSate()->");
        return null != mQYVideoView ? mQYVideoView.getCurrentSate() : StateFactory.createIdleState();
    }

    public void setVolume(int leftVolume, int rightVolume) {
        DebugLog.d("PLAY_SDK_API",TAG,"setVolume()->",leftVolume + "" , rightVolume + "");
        if (mQYVideoView != null) {
            mQYVideoView.setVolume(leftVolume, rightVolume);
        }
    }
    public PlayerInfo getNullablePlayerInfo() {
        DebugLog.d("PLAY_SDK_API",TAG,"getNullablePlayerInfo()->");
        return null != mQYVideoView ? mQYVideoView.getNullablePlayerInfo() : null;
    }

    /**
     * @param isLandScape 是否处于横屏状态
     */
    @Deprecated
    public void onConfigurationChanged(final boolean isLandScape) {
        // sizeType 1 with the landscape flag as the small-window flag, so landscape gives
        // orientation 2 and portrait gives 1, both with scale type 0.
        DebugLog.d("PLAY_SDK_API",TAG,"onConfigurationChanged()->",isLandScape);
        doChangeVideoSize(1,
            isLandScape);
    }

    @Deprecated
    public boolean onActivityNewIntent(Intent intent) {
        DebugLog.d("PLAY_SDK_API",TAG,"onActivityNewIntent()->");
        // Always returns false; the intent is not used.
        return false;
    }

    @Deprecated
    public boolean onKeyVolume(KeyEvent event) {
        DebugLog.d("PLAY_SDK_API",TAG,"onKeyVolume()->");
        // Always returns false; the key event is not used.
        return false;
    }

    public int getCurrentCoreType() {
        DebugLog.d("PLAY_SDK_API",TAG,"getCurrentCoreType()->");
        // Requires a prior doPlay, because mQYVideoView is used here without a null check. The
        // same holds for updateStatistics and getMovieJson.
        return this.mQYVideoView.getCurrentCoreType();
    }
    /**
     * 用于埋点运营数据
     */
    public void updateStatistics(int msg_what, long value) {
        // The message code and value are passed to the view unchanged.
        DebugLog.d("PLAY_SDK_API",TAG,"updateStatistics()->",msg_what+"",value+"");
        this.mQYVideoView.updateStatistics(msg_what,value);

    }


    /**
     * 同上，msg_what,value的类型不同而已
     */
    public void updateStatistics(int msg_what, String value) {
        DebugLog.d("PLAY_SDK_API",TAG,"updateStatistics()->",msg_what+"",value+"");
        this.mQYVideoView.updateStatistics(msg_what,value);
    }

    public String getMovieJson() {
        DebugLog.d("PLAY_SDK_API",TAG,"getMovieJson()->");
        // Requires a created view, like getCurrentCoreType.
        return this.mQYVideoView.getMovieJson();
    }

    public void unRegisterActivityAndListener() {
        // Only the player listener is cleared. The same object stays in mPlayerDefaultListener,
        // where the view's fetch-play-info callback and the next-video lookup can still reach it.
        DebugLog.d("PLAY_SDK_API",TAG,"unRegisterActivityAndListener()->");
        if (mQYVideoView != null) {
            mQYVideoView.setPlayerListener(null);
        }

    }

    public void saveRCByUser() {
        // Only logs.
        DebugLog.d("PLAY_SDK_API",TAG,"saveRCByUser()->");
    }

    public void setPlayTime(int playTime) {
        // Only logs; playTime is not stored.
        DebugLog.d("PLAY_SDK_API",TAG,"setPlayTime()->",playTime+"");
    }

    @Deprecated
    public boolean isAllowedDownload() {
        DebugLog.d("PLAY_SDK_API",TAG,"isAllowedDownload()->");
        // Always returns false.
        return  false;
    }

    public View getVideoView() {
        DebugLog.d("PLAY_SDK_API",TAG,"getVideoView()->");
        // Returns the parent layout, which exists from construction on, not the video surface.
        return mRootView;
    }

    @Deprecated
    public void setUseTextureView(boolean isUseTextureView) {
        DebugLog.d("PLAY_SDK_API",TAG,"setUseTextureView()->",isUseTextureView);
        // Config only: surface type 2 for a texture view, 1 otherwise. It reaches the player on
        // the next single-argument doPlay.
        mQYPlayerConfig = (new QYPlayerConfig.Builder())
                .copyFrom(mQYPlayerConfig)
                .surfaceType(isUseTextureView ? 2 : 1)
                .build();
    }

    /**
     * 允许用户动态设置QYListenerAdapterSimple
     */
    @Deprecated
    public void setQYListenerAdapterSimple(QYListenerAdapterSimple qyListenerAdapter) {
        DebugLog.d("PLAY_SDK_API",TAG,"setQYListenerAdapterSimple()->",qyListenerAdapter);
        // Unlike setPlayerListener, this also pushes the listener into a live view as its next
        // player listener.
        mPlayerDefaultListener = qyListenerAdapter;
        if (null != mQYVideoView) {
            mQYVideoView.setNextPlayerListener(mPlayerDefaultListener);
        }

    }

    @Deprecated
    public void setNeedIgnorNetStatus(boolean needIgnor) {
        DebugLog.d("PLAY_SDK_API",TAG,"setNeedIgnorNetStatus()->",needIgnor);
    }

    /**
     * 按尺寸类型改变视频区域的大小
     */

    public void doChangeVideoSize(int sizeType) {
        // Uses the non-small-window layout, so the orientation is 1.
        DebugLog.d("PLAY_SDK_API",TAG,"doChangeVideoSize()->",sizeType+"");
        doChangeVideoSize(sizeType, false);
    }
    
    
    @Deprecated
    public void onNetStatusChange( ) {
        DebugLog.d("PLAY_SDK_API",TAG,"onNetStatusChange()->");
    }
    public boolean isLiving() {

        DebugLog.d("PLAY_SDK_API",TAG,"isLiving()->");
        // False before the view exists. Otherwise the view's player info decides.
        return null != mQYVideoView ? PlayerInfoUtils.isLiving(mQYVideoView.getNullablePlayerInfo()) : false;
    }
   
    public void stopPlayback( ) {
        DebugLog.d("PLAY_SDK_API",TAG,"stopPlayback()->");
        // Stops without releasing media.
        stopPlayback(false);
    }

    public void stopPlayback(boolean releaseMedia) {
        DebugLog.d("PLAY_SDK_API",TAG,"stopPlayback()->",releaseMedia);
        DebugLog.d("PlayerTraceInfo"," doPlay begin---------");
        if (mQYVideoView != null) {
            // Does nothing without a view. The releaseMedia flag is passed to the view unchanged.
            mQYVideoView.stopPlayback(releaseMedia);
        }
    }

    @Deprecated
    public void needSkipDestroyTexture(boolean skipRelease) {
        DebugLog.d("PLAY_SDK_API",TAG,"needSkipDestroyTexture()->",skipRelease);
        // The flag is inverted: skipping the texture release means not reusing the same surface
        // texture, and the reverse.
        useSameSurfaceTexture(!skipRelease);
    }
  
    @Deprecated
    public void onActivityCreated(Activity activity) {
        // Only logs.
        DebugLog.d("PLAY_SDK_API",TAG,"onActivityCreated()->",activity);
    }

    public void onActivityStarted() {
        DebugLog.d("PLAY_SDK_API",TAG, "onActivityStarted()->");
        if(null != mQYVideoView) {
            // Forwarded only when the view exists.
            mQYVideoView.onActivityStart();
        }
    }
 
    /**
     * 强制设置使用软件解码
     */
    @Deprecated
    public void setForceSoftWare() {
        DebugLog.d("PLAY_SDK_API",TAG,"setForceSoftWare()->");
        // Config only: codec type 0, applied on the next single-argument doPlay.
        mQYPlayerConfig = (new QYPlayerConfig.Builder())
                .copyFrom(mQYPlayerConfig)
                .codecType(0)
                .build();
    }
    @Deprecated
    public void setCodecTypeTransitionRule(int codecType) {
        DebugLog.d("PLAY_SDK_API",TAG,"setCodecTypeTransitionRule()->",codecType+"");
        // Rule 1 sets codec type 0. Rule 2 sets 5 when the hardware-decode switch in
        // PlayerSPUtility is on, and 0 otherwise. Any other value keeps the copied codec type, but
        // the config is still rebuilt.
        QYPlayerConfig.Builder builder = (new QYPlayerConfig.Builder())
                .copyFrom(mQYPlayerConfig);
        if(codecType == 1) {
            builder.codecType(0);
        } else if(codecType == 2 ) {
            boolean isNew = PlayerSPUtility.isHardwareDedoceSwitch();
            if(isNew) {
                builder.codecType(5);
            } else {
                builder.codecType(0);
            }
        }
        mQYPlayerConfig = builder.build();
    }

    @Deprecated
    public void setAutoReplay(boolean autoReplay) {
        // Only logs.
        DebugLog.d("PLAY_SDK_API",TAG,"setAutoReplay()->",autoReplay);
    }
    
    @Deprecated
    public void doReplay( ) {
        // Only logs.
        DebugLog.d("PLAY_SDK_API",TAG,"doReplay()->");
    }
    
    /**
     * 免除片头片尾跳转
     * @param iskip true可跳过片头
     */

    @Deprecated
    public void setEnableSkipTitles(boolean iskip) {
        // Config only, applied on the next single-argument doPlay.
        DebugLog.d("PLAY_SDK_API",TAG,"setEnableSkipTitles()->",iskip);
        mQYPlayerConfig = (new QYPlayerConfig.Builder())
                .copyFrom(mQYPlayerConfig)
                .autoSkipTitleAndTrailer(iskip)
                .build();
    }
   
    public void setAsyncPlayInMobileNetwork(boolean allowed) {
        // Config only, applied on the next single-argument doPlay.
        DebugLog.d("PLAY_SDK_API",TAG,"setAsyncPlayInMobileNetwork()->",allowed);
        mQYPlayerConfig = (new QYPlayerConfig.Builder())
                .copyFrom(mQYPlayerConfig)
                .isAsyncPlayInMobileNetwork(allowed)
                .build();
    }


    public void continuePlayerByTips() {
        // Only logs.
        DebugLog.d("PLAY_SDK_API",TAG,"continuePlayerByTips()->");
    }

    @Deprecated
    public int getMediaCode() {
        DebugLog.d("PLAY_SDK_API",TAG,"getMediaCode()->");
        // This is the wrapper's own hashCode, not the view's. getShareVideoData and the panel
        // manager use it as a key, while the preload manager uses the view's hashCode instead.
        return hashCode();
    }

    public void doLivePlay() {
        DebugLog.d("PLAY_SDK_API",TAG,"doLivePlay()->");
        if (null !=  mQYVideoView) {
            // Replays the live stream from the PlayData of the last doPlay. After
            // onActivityDestroyed that value is null.
            mQYVideoView.doReplayLive(mPlayData);
        }
    }
   
    public void showOrHiddenVipLayer(final boolean show, final int type,final ViewGroup viewGroup) {
        // Type 3 triggers the buy-info flow at once on the caller's thread. Any other type is
        // posted to the main looper to show or hide the VIP info in viewGroup.
        DebugLog.d("PLAY_SDK_CORE",TAG,"showOrHiddenVipLayer()->",show,type,
                viewGroup);
        if (type == 3) {
            requestContentBuyInfo();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if ( null != mContext) {
                        if ( mPanelMsgLayerManager == null) {
                            // The manager keeps the view it was given when it was first created.
                            // If it is created before doPlay, it holds null.
                            mPanelMsgLayerManager = new PanelMsgLayerManager(mContext, QYVideoPlayerSimple.this.hashCode(), mQYVideoView);
                        }
                        mPanelMsgLayerManager.showOrHiddenVipInfo(show, viewGroup);
                    }
                }
            });
        }
    }

    private void requestContentBuyInfo() {
        // Stops playback without releasing media. Then, only when player info exists, it reads the
        // live type and ends with onTrySeeCompletion.
        DebugLog.d("PLAY_SDK_CORE",TAG,"requestContentBuyInfo()->");
        if (mQYVideoView != null) {
            mQYVideoView.stopPlayback(false);
            String type = "";
            PlayerInfo playerInfo = mQYVideoView.getNullablePlayerInfo();
            if (null != playerInfo) {
                PlayerVideoInfo currentVideoInfo = playerInfo.getVideoInfo();
                if (null != currentVideoInfo) {
                    type = currentVideoInfo.getLiveType();
                }
                String vid = "";
                if ("UGC_TYPE".equals(type) || "PPC_TYPE".equals(type)) {
                    if (playerInfo.getVideoInfo() != null) {
                        vid = playerInfo.getVideoInfo().getId();
                    }
                } else {
                    if (playerInfo.getAlbumInfo() != null) {
                        vid = playerInfo.getAlbumInfo().getId();
                    }
                }
                mQYVideoView.onTrySeeCompletion();
            }
        }
    }


    @Deprecated
    public String getCoreVersion() {
        DebugLog.d("PLAY_SDK_CORE",TAG,"getCoreVersion()->");
        // Returns "" when the system core is in use, and the PumaPlayer core version otherwise.
        if (DLController.getInstance().checkIsSystemCore()) {
            return "";
        }
        return PumaPlayer.GetMctoPlayerVersion();
    }

    @Deprecated
    public String getIQiyiPlayerLog() {
        DebugLog.d("PLAY_SDK_CORE",TAG,"getIQiyiPlayerLog()->");
        // The player log is returned only for the big core or the simplified big core; otherwise
        // the result is "".
        if (DLController.getInstance().checkIsBigCore() || DLController.getInstance().checkIsSimplifiedBigCore()) {
            return PumaPlayer.GetMctoPlayerLog();
        }
        return "";
    }
 @Deprecated
 public PlayerStatusChangeListener.PlayerStatus getCurrentPlayerStatus() {
     // Only state type 5, which the existing comment marks as playing, maps to PLAYING. Every
     // other state, and the case with no view, gives null.
     DebugLog.d("PLAY_SDK_CORE",TAG,"getCurrentPlayerStatus()->");
     if (mQYVideoView != null) {
         IState currentSate = mQYVideoView.getCurrentSate();
         int stateType = currentSate.getStateType();
         // 5 表示正在播放
         if (stateType == 5) {
             return PlayerStatusChangeListener.PlayerStatus.PLAYING;
         }
     }
     return null;
}
/**
 * 获取播放器的播放分享的信息
 * @return 播放的分享信息
 */
public ShareBean getShareVideoData() {
    // Does not need the view. It fills a new ShareBean from the PlayerDataCenter keyed by
    // getMediaCode.
    DebugLog.d("PLAY_SDK_CORE",TAG,"getShareVideoData()->");
    ShareBean shareBean = new ShareBean();
    int uniqueId = getMediaCode();
    PlayerDataCenter dataCenter = PlayerDataCenter.getInstance(uniqueId);
    String playObj = DataHelperUtils.covertPlayerExtraObject(shareBean, dataCenter.getE());
    PlayerShareUtils.setPlayerObj(shareBean, playObj);
    return shareBean;
}
  

    public long getEpgServerTime() {
        DebugLog.d("PLAY_SDK_CORE",TAG,"getEpgServerTime()->");
        // Returns 0 when there is no view.
        return null != mQYVideoView ? mQYVideoView.getEPGServerTime() : 0;
    }

@Deprecated
public String getPlayVideoInfo() {
    // Null without a view. For panorama type 3 the result is {"video_type":2,"t_pano":3}, while
    // types up to 1 give video_type 0. If the view has no video info, the exception is caught and
    // "{}" is returned.
    DebugLog.d("PLAY_SDK_CORE",TAG,"getPlayVideoInfo()->");
    String str = null;
    if (mQYVideoView != null) {
        QYVideoInfo videoInfo = mQYVideoView.getVideoInfo();
        JSONObject obj = new JSONObject();
        try {
            obj.put("video_type", videoInfo.getPanoramaType() <= 1 ?  0 : 2);
            obj.put("t_pano", videoInfo.getPanoramaType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        str = obj.toString();
    }
    return str;
}
 public  int getSupportDolbyStatus() {
     // Without a view this returns 4. With one, the current audio track info and player info
     // decide, and either may be null.
     DebugLog.d("PLAY_SDK_CORE",TAG,"getSupportDolbyStatus()->");
     if (mQYVideoView != null) {
         AudioTrackInfo audiotrackinfo = mQYVideoView.getNullableAudioTrackInfo();
         PlayerInfo playerinfo = mQYVideoView.getNullablePlayerInfo();
         return AudioTrackUtils.getSupportDolbyStatus(audiotrackinfo, playerinfo);
     }
     return 4;
}
        
 public void switchDolby(boolean showDolby) {
     // Asks AudioTrackUtils for the track matching flag 1 (Dolby on) or 0 (off) among all tracks,
     // and switches to it. It returns silently when track info is not ready.
     DebugLog.d("PLAY_SDK_CORE",TAG,"switchDolby()->");
     if (mQYVideoView != null) {
         AudioTrackInfo audiotrackinfo = mQYVideoView.getNullableAudioTrackInfo();
         if (audiotrackinfo == null) {
             return;
         }
         AudioTrack dolbyAudioTrack = AudioTrackUtils.getAudioTrack(audiotrackinfo.getAllAudioTracks(), audiotrackinfo.getCurrentAudioTrack(), showDolby ? 1 : 0);
         mQYVideoView.changeAudioTrack(dolbyAudioTrack);
     }
}
  
 /**
  * 截图
  * @param directory 保存的目录
  * @param fileName 保存的文件名
  */
public void captureVideo(String directory, String fileName) {
    // Both capture overloads do nothing without a view.
    DebugLog.d("PLAY_SDK_CORE",TAG,"captureVideo()->", directory, fileName);
    if (mQYVideoView != null) {
        mQYVideoView.captureVideo(directory, fileName);
    }
}

public void captureVideo(long startTime, long duration) {
    DebugLog.d("PLAY_SDK_CORE",TAG,"captureVideo()->", startTime, duration);
    if (mQYVideoView != null) {
        mQYVideoView.captureVideo(startTime, duration);
    }
}
   
  /**
   * 获取杜比的码率
   * @return 杜比的码率
   */
public List<PlayerRate> getDolbyRateForLive() {
    // Returns the live Dolby rates from the current bit rate info, or the immutable empty list
    // when the view or the info is missing.
    DebugLog.d("PLAY_SDK_CORE",TAG,"getDolbyRateForLive()->");
    if (mQYVideoView != null) {
        BitRateInfo bitRateInfo = mQYVideoView.getCurrentCodeRates();
        if (bitRateInfo != null) {
            return bitRateInfo.getLiveDolbyRates();
        }
    }
    return Collections.EMPTY_LIST;
}
/**
 * 获取解码类型
 */
public int getDecodetype() {
    // Returns 0 when there is no view.
    DebugLog.d("PLAY_SDK_CORE",TAG,"getDecodetype()->");
    return (mQYVideoView != null) ? mQYVideoView.getDecodetype() : 0;
}
/**
 * 付费接口
 */
public void doRequestContentBuy(@Nullable IPlayerRequestCallBack<BuyInfo> callback) {
    // Without a view the request is not sent, and this method never calls the callback.
    DebugLog.d("PLAY_SDK_CORE",TAG,"doRequestContentBuy()->",callback);
    if (mQYVideoView != null) {
        mQYVideoView.doRequestContentBuy(callback);
    }
}

public void setUserSwitchOnSpitSlot(boolean userSwitchOnSpitSlot) {
    // Reported as statistics code 57 with the value 1 or 0.
    DebugLog.d("PLAY_SDK_CORE",TAG,"setUserSwitchOnSpitSlot()->",userSwitchOnSpitSlot);
    if (this.mQYVideoView != null) {
        this.mQYVideoView.updateStatistics(57, userSwitchOnSpitSlot ? 1L : 0L);
    }
}

public void addPreloadFeeds(List<PreloadVideoData> preloadVideoDataList) {
    // The log check avoids building the message when logging is off.
    if (DebugLog.isDebug()) {
        DebugLog.d("PLAY_SDK_CORE",TAG,"setUserSwitchOnSpitSlot()->",preloadVideoDataList);
    }
    if (this.mQYVideoView != null) {
        // Before adding, the big core's preload feed limit is set from the "feed_preload_maxsize"
        // preference, which defaults to 20. Nothing happens before doPlay.
        BigCoreModuleManager.getInstance().setPreloadFeedMaxSize(SharedPreferencesFactory.get(this.mContext, "feed_preload_maxsize", 20));
        PlayerPreloadManager.getInstance(this.mQYVideoView, this.mQYVideoView.hashCode())
                .addPreloadList(preloadVideoDataList);
    }
}

public void removePreLoadList(List<PreloadVideoData> preloadVideoDataList) {
    if (DebugLog.isDebug()) {
        DebugLog.d("PLAY_SDK_CORE",TAG,"removePreLoadList()->",preloadVideoDataList);
    }
    if (this.mQYVideoView != null) {
        // Uses the same manager as addPreloadFeeds, because both are keyed by the view's hashCode.
        PlayerPreloadManager.getInstance(this.mQYVideoView, this.mQYVideoView.hashCode()).removePreLoadList(preloadVideoDataList);
    }
}

public List<PreLoadresultData.QueryRlData> qureyALLStatus() {
    DebugLog.d("PLAY_SDK_CORE",TAG,"qureyALLStatus()->");
    // Null, not an empty list, when no view exists.
    return (this.mQYVideoView != null) ? PlayerPreloadManager.getInstance(this.mQYVideoView, this.mQYVideoView.hashCode()).qureyALLStatus() : null;
}

public PreLoadresultData.QueryRlData queryStatusByTvid(String feedId) {
    DebugLog.d("PLAY_SDK_CORE",TAG,"queryStatusByTvid()->",feedId);
    // Null when no view exists. Otherwise the feed id is passed to the manager's query by tvid.
    return (this.mQYVideoView != null) ? PlayerPreloadManager.getInstance(this.mQYVideoView, this.mQYVideoView.hashCode()).queryStatusByTvid(feedId) : null;
}

public void useSameSurfaceTexture(boolean useSameSurfaceTexture) {
    DebugLog.d("PLAY_SDK_CORE",TAG,"useSameSurfaceTexture()->",useSameSurfaceTexture);
    if (mQYVideoView != null) {
        // Does nothing before the view exists; the value is not stored for later.
        mQYVideoView.useSameSurfaceTexture(useSameSurfaceTexture);
    }
}
 @Deprecated
public void setCurrentRateType(int rateType) {
    // Only logs.
    DebugLog.d("PLAY_SDK_CORE",TAG,"setCurrentRateType()->",rateType+"");
}

public void startLoad() {
    // startLoad and stopLoad are forwarded without logging and do nothing before doPlay.
    if (mQYVideoView != null) {
        mQYVideoView.startLoad();
    }
}

public void stopLoad() {
    if (mQYVideoView != null) {
        mQYVideoView.stopLoad();
    }
}
}
