/*
 * Receives playback callbacks from the player SDK's default listener and fans them out to whatever
 * targets the caller registered. These are the MediaPlayer-style AbsQYVideoPlayer listeners, an
 * IAdListener, an ILogicListener and a QYListenerExpend. Every forward checks its target for null
 * and does nothing when none is set, so the setters may be called in any order or not at all.
 * Several overrides delegate to @Deprecated public methods that do the real forwarding, so those
 * methods still carry live behaviour. The IFetchPlayInfoCallback methods are empty.
 */
package com.video.qiyi.sdk.v2.adapter;

import android.media.MediaPlayer;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.IFetchPlayInfoCallback;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.video.qiyi.sdk.v2.player.AbsQYVideoPlayer;
import com.video.qiyi.sdk.v2.player.IAdListener;
import com.video.qiyi.sdk.v2.player.ILogicListener;
import com.video.qiyi.sdk.v2.player.QYListenerExpend;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.TrialWatchingData;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.corejar.model.cupid.CupidAD;
import org.velreren.android.corejar.model.cupid.RateAD;
import org.velreren.basecore.utils.StringUtils;

/**
 * 适配来自奇艺的播放信息回调接口;
 */
public class QYListenerAdapterSimple extends PlayerDefaultListener implements IFetchPlayInfoCallback {

    // 准备播放部分
    private AbsQYVideoPlayer.OnPreparedListener mOnPreparedListener;
    private AbsQYVideoPlayer.OnCompletionListener mOnCompletionListener;
    private AbsQYVideoPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private AbsQYVideoPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private AbsQYVideoPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private AbsQYVideoPlayer.OnErrorListener mOnErrorListener;
    private AbsQYVideoPlayer.OnInfoListener mOnInfoListener;
    /**
     * 广告逻辑相关接口
     */
    private IAdListener mIAdListener;
    /**
     * 播放器控件相关接口
     */
    private ILogicListener mILogicListener;
    /**
     * Receives most events that have no MediaPlayer equivalent, such as errors, live status, ad UI
     * clicks, trial viewing, rate and audio track changes, conversion progress and next-video
     * data. It is set only through setQYListenerExpend.
     */
    private QYListenerExpend mListenerExpend;

    /**
     * Every target starts as null; callbacks that arrive before the matching setter runs are
     * dropped.
     */
    public QYListenerAdapterSimple() {

    }


    /***********************内层接口回调***********************/

    public void setOnPreparedListener(AbsQYVideoPlayer.OnPreparedListener outerOnPreparedListener) {
        // Each setter only stores the reference; passing null stops forwarding of that event.
        mOnPreparedListener = outerOnPreparedListener;
    }

    public void setOnCompletionListener(AbsQYVideoPlayer.OnCompletionListener outerOnCompletionListener) {
        mOnCompletionListener = outerOnCompletionListener;
    }

    public void setOnBufferingUpdateListener(AbsQYVideoPlayer.OnBufferingUpdateListener outerOnBufferingUpdateListener) {
        mOnBufferingUpdateListener = outerOnBufferingUpdateListener;
    }

    public void setOnSeekCompleteListener(AbsQYVideoPlayer.OnSeekCompleteListener outerOnSeekCompleteListener) {
        mOnSeekCompleteListener = outerOnSeekCompleteListener;
    }

    public void setOnVideoSizeChangedListener(AbsQYVideoPlayer.OnVideoSizeChangedListener outerOnVideoSizeChangedListener) {
        mOnVideoSizeChangedListener = outerOnVideoSizeChangedListener;
    }

    public void setOnErrorListener(AbsQYVideoPlayer.OnErrorListener outerOnErrorListener) {
        mOnErrorListener = outerOnErrorListener;
    }

    public void setOnInfoListener(AbsQYVideoPlayer.OnInfoListener outerOnInfoListener) {
        mOnInfoListener = outerOnInfoListener;
    }


    public void setAdListener(IAdListener mIAdListener) {
        this.mIAdListener = mIAdListener;
    }

    public void setLogicListener(ILogicListener mILogicListener) {
        this.mILogicListener = mILogicListener;
    }


    /***********************外层接口回调***********************/


    @Deprecated
    public void onPlayerError(PlayerError playerError) {
        if (mListenerExpend != null) {
            mListenerExpend.onPlayerError(playerError);
        }
    }

    @Override
    public void onError(PlayerError playerError) {
        // The extension listener is told first, then the error listener. playerError is read
        // without a null check whenever an error listener is set. Its string codes are converted
        // to ints with -1 as the default, and the listener's boolean answer is ignored.
        onPlayerError(playerError);
        if (mOnErrorListener != null) {
            int what = StringUtils.toInt(playerError.getErrorCode(), -1);
            int extra = StringUtils.toInt(playerError.getServerCode(), -1);
            mOnErrorListener.onError(what, extra);
        }
    }

    @Override
    public void showOrHideLoading(boolean isShow) {
        // Loading-indicator requests from the SDK go to the logic listener.
        onRequestShowOrHideLoadingBeforePlay(isShow);
    }


    public void onRequestShowOrHideLoadingBeforePlay(boolean toShow) {
        if (mILogicListener != null) {
            mILogicListener.onRequestShowOrHideLoadingBeforePlay(toShow);
        }
    }

    public void onBufferStatusChange(boolean thebuffer) {
        if (mOnInfoListener != null) {
            // Maps the buffering flag to MediaPlayer's standard buffering start and end info
            // codes, with extra 0.
            if (thebuffer) {
                mOnInfoListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            } else {
                mOnInfoListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            }
        }

        if (mOnBufferingUpdateListener != null) {
            // Also reports a percentage: 0 when buffering begins and 100 when it ends.
            mOnBufferingUpdateListener.onBufferingUpdate(thebuffer ? 0 : 100);
        }
    }

    public void onBufferPrecentChange(int percent) {
        if (mOnBufferingUpdateListener != null) {
            // The same percent goes first to the buffering listener, then to the info listener
            // under the fixed code 770 with the percent as extra.
            DebugLog.d("QYListenerAdapterThird", "onBufferPrecentChange progress " + percent);
            mOnBufferingUpdateListener.onBufferingUpdate(percent);
        }

        if (mOnInfoListener != null) {
            DebugLog.d("QYListenerAdapterThird", "onInfo progress " + percent);
            mOnInfoListener.onInfo(770, percent);
        }
    }

    /**
     * 是否在缓冲.
     */
    @Override
    public void onBufferingUpdate(boolean thebuffer) {
        // Routes the buffering flag through onBufferStatusChange, which feeds both the info and
        // buffering listeners.
        onBufferStatusChange(thebuffer);
    }

    @Override
    public void onPrepared() {
        // Delegates to onPerVideoPlayOnPrepare, the method that actually calls the prepared
        // listener.
        onPerVideoPlayOnPrepare();
    }


    /**
     * 视频准备完毕
     */
    @Deprecated
    public void onPerVideoPlayOnPrepare() {
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared();
        }
    }

    /**
     * 播放完成.
     */
    @Override
    public void onCompletion() {
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion();
        }
    }

    /**
     * 获取专辑信息成功。
     */
    public void onGetAlbumSuccess() {
        if (mILogicListener != null) {
            mILogicListener.onGetAlbumSuccess();
        }
    }

    /**
     * 获取专辑信息失败。
     */
    public void onGetAlbumFailure() {
        if (mILogicListener != null) {
            mILogicListener.onGetAlbumFailure();
        }
    }

    /**
     * 切换码流成功
     */
    @Deprecated
    public void onCodeRateChangeSuccess() {
        if (mILogicListener != null) {
            mILogicListener.onCodeRateChangeSuccess();
        }
    }

    @Deprecated
    public void onVideoSizeChange() {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Calls the empty legacy hook first, then forwards the new size unchanged.
        onVideoSizeChange();
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(width, height);
        }
    }

    /**
     * 对数据进行上报
     *
     * @param eventType        回调事件ID
     * @param callbackReserved 随事件传递的附加值
     */
    public void OnSendPingback(int eventType, int callbackReserved) {
        if (mILogicListener != null) {
            // Event id and extra value go to the logic listener unchanged.
            mILogicListener.OnSendPingback(eventType, callbackReserved);
        }
    }

    /**
     * 获取直播时的状态信息
     */
    @Override
    public void onLiveStreamCallback(int type, String status) {
        if (mListenerExpend != null) {
            // Live status is passed to the extension listener's onBigCoreCallbackUpdateLiveStatus
            // as it arrives.
            mListenerExpend.onBigCoreCallbackUpdateLiveStatus(type, status);
        }
    }

    @Override
    public void onGetAudioData(final int trackId, byte[] inBuf, int len, double pts, double startPts) {
        if (mListenerExpend != null) {
            // The audio buffer and timestamps go to the extension listener unchanged.
            mListenerExpend.onGetAudioData(trackId, inBuf, len, pts, startPts);
        }
    }

    @Deprecated
    public void onStartMovie() {
        if (mListenerExpend != null) {
            mListenerExpend.onStartMovie();
        }
    }

    /**
     * 影片开始播放，隐藏加载提示
     */
    @Override
    public void onMovieStart() {
        // Hides the pre-play loading indicator, then tells the extension listener that playback
        // started.
        onRequestShowOrHideLoadingBeforePlay(false);
        onStartMovie();
    }

    public void onClickEvent(int eventType) {
        if (mListenerExpend != null) {
            mListenerExpend.onAdsUIClickEvent(eventType);
        }
    }

    /**
     * @param type 事件状态
     * @param ad   当前广告
     * @return 始终返回true，表示播放层已处理
     */
    @Override
    public boolean onAdUIEvent(int type, PlayerCupidAdParams ad) {
        // Forwards the event type to the extension listener as a UI click event; the ad object is
        // not passed on.
        onClickEvent(type);
        // Reports the event as handled even when no extension listener is set.
        return true;
    }

    public void setQYListenerExpend(QYListenerExpend mIOutListener) {
        this.mListenerExpend = mIOutListener;
    }

    public void onRequestShowOrHideNetStatusTip(boolean toShow, int type) {
        if (mListenerExpend != null) {
            mListenerExpend.onRequestShowOrHideNetStatusTip(toShow, type);
        }
    }

    public void onRequestShowOrHideVipTip(boolean isShowHeader, int type) {
        if (mListenerExpend != null) {
            mListenerExpend.onRequestShowOrHideVipTip(isShowHeader, type);
        }
    }

    /**
     * Returns false when no extension listener is set; otherwise it returns that listener's
     * answer.
     */
    public boolean showBuyLayer(BuyInfo buyInfo) {
        if (mListenerExpend != null) {
            return mListenerExpend.showBuyLayer(buyInfo);
        }
        return false;
    }

    @Override
    public void showLivingTip(int subscribeStatus) {
    }

    @Override
    public void showVipTip(BuyInfo buyInfo) {
        // Reports the trial as finished with the buy info, then asks for the VIP tip to be shown
        // with type 2.
        onTrySeeCompleted(buyInfo);
        onRequestShowOrHideVipTip(true, 2);
    }

    /**
     * 需要上层更新播放源
     */
    public PlayData getNextVideoInfo() {
        // The next video's data comes from the extension listener, and the result is null when
        // none is set, so callers must handle null.
        if (mListenerExpend != null) {
            return mListenerExpend.getNextVideoInfo();
        }
        return null;
    }


    /**
     * 通知上层更新下一个视频的信息
     */
    @Deprecated
    public void upDateVideoInfo() {
        if (mListenerExpend != null) {
            mListenerExpend.updateNextVideoInfo();
        }
    }

    @Override
    public void onPreviousVideoCompletion() {
    }

    @Override
    public void onNextVideoPrepareStart() {
        // When the next video starts preparing, the extension listener is asked to refresh the
        // next-video info.
        upDateVideoInfo();
    }

    @Override
    public void onProgressChanged(long progress) {
        if (mListenerExpend != null) {
            // Progress is narrowed from long to int, so values above Integer.MAX_VALUE wrap
            // around.
            mListenerExpend.onPlayProgressChange((int) progress);
        }
    }

    /**
     * 更新直播相关信息
     */
    public void updateLiveStatus(String str) {
        if (mListenerExpend != null) {
            mListenerExpend.updateLiveStatus(str);
        }
    }

    @Override
    public void onEpisodeMessage(int type, String str) {
        try {
            // Wraps the message as JSON with keys type and data and passes it on as live status;
            // for example, type 3 with "abc" gives {"type":3,"data":"abc"}. On JSONException the
            // message is dropped after the stack trace is printed.
            JSONObject object = new JSONObject();
            object.put("type", type);
            object.put("data", str);
            updateLiveStatus(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrialWatchingStart(TrialWatchingData trialWatchingData) {
        // Sends the trial data to the extension listener, then asks the same listener to show the
        // trial tips.
        if (mListenerExpend != null) {
            mListenerExpend.onTrialWatchingStart(trialWatchingData);
        }
        onRequestShowOrHideTrySeeTips(true);
    }

    @Override
    public void onTrialWatchingEnd() {
    }

    @Deprecated
    public void onRequestShowOrHideTrySeeTips(boolean show) {
        if (mListenerExpend != null) {
            mListenerExpend.onRequestShowOrHideTrySeeTips(show);
        }
    }

    @Override
    public void onConcurrentTip(boolean isBaned, String msg) {
        // Reorders the arguments: the tip is always shown, and isBaned becomes the kickoff flag.
        onConcurrentTip(true, msg, isBaned);
    }

    @Deprecated
    public void onConcurrentTip(boolean isShow, String msg, boolean kickoff) {
        if (mListenerExpend != null) {
            mListenerExpend.onConcurrentTip(isShow, msg, kickoff);
        }
    }

    @Deprecated
    public void onCodeRateChanged(boolean success) {
        if (mListenerExpend != null) {
            mListenerExpend.onCodeRateChanged(success);
        }
    }

    @Override
    public void onRateChange(boolean isChangedFinish, PlayerRate from, PlayerRate to) {
        // Only a finished change is reported, and from and to must be non-null. The flag passed on
        // is true only when the two rates differ, so the same rate on both sides gives false.
        // onCodeRateChangeSuccess then fires for the logic listener whatever the comparison was.
        if (isChangedFinish) {
            onCodeRateChanged(from.getRate() != to.getRate());
            onCodeRateChangeSuccess();
        }
    }

    /**
     * 内核将要播放广告
     */
    @Deprecated
    public void onAdStart() {
        DebugLog.log("PLAY_SDK_AD", "onAdStart");
        // The pre-play loading indicator is hidden before the ad listener learns that an ad is
        // starting.
        onRequestShowOrHideLoadingBeforePlay(false);
        if (mIAdListener != null) {
            mIAdListener.onAdStart();
        }
    }

    /**
     * 内核播放广告结束
     */
    @Deprecated
    public void onAdFinish() {
        DebugLog.log("PLAY_SDK_AD", "onAdFinish");
        if (mIAdListener != null) {
            mIAdListener.onAdFinish();
        }
    }

    @Override
    public void onAdStateChange(int adType) {
        // State 1 routes to onAdStart and state 0 to onAdFinish; every other value is ignored.
        if (1 == adType) {
            onAdStart();
        } else if (adType == 0) {
            onAdFinish();
        }
    }

    /**
     * 快进快退完成
     */
    @Override
    public void onSeekComplete() {
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete();
        }
    }


    /*
     * 更新奇艺码率广告
     * @param type
     * @param cupidAD
     */
    @Deprecated
    public void updateRateAd(int type, CupidAD<RateAD> cupidAD) {
        if (mListenerExpend != null) {
            // Forwards through the extension listener's onReadyAd with the type and ad unchanged.
            mListenerExpend.onReadyAd(type, cupidAD);
        }
    }

    /**
     * 广告数据源就绪
     */
    @Override
    public void onAdDataSourceReady(QYAdDataSource qyAdDataSource) {
        if (mListenerExpend != null) {
            mListenerExpend.onAdDataSourceReady(qyAdDataSource);
        }
    }

    public void onTrySeeCompleted(BuyInfo data) {
        if (mListenerExpend != null) {
            mListenerExpend.onTrySeeCompleted(data);
        }
    }

    @Override
    public void onConvertError(String msg) {
        if (mListenerExpend != null) {
            mListenerExpend.onConvertError(msg);
        }
    }

    @Override
    public void onConvertProgress(float progress) {
        if (mListenerExpend != null) {
            mListenerExpend.onConvertProgress(progress);
        }
    }

    @Override
    public void onConvertCompleted(String file) {
        if (mListenerExpend != null) {
            mListenerExpend.onConvertCompleted(file);
        }
    }


    @Override
    public void onAudioTrackChange(boolean isChangedFinish, AudioTrack audioTrackFrom, AudioTrack audioTrackTo) {
        if (mListenerExpend != null) {
            // A finished change reports both track types; a change in progress reports only the
            // target type. The tracks are read without null checks.
            if (isChangedFinish) {
                mListenerExpend.onDolbyChanged(audioTrackFrom.getType(), audioTrackTo.getType());
            } else {
                mListenerExpend.onDolbyChanging(audioTrackTo.getType());
            }
        }
    }


    /************************ IFetchPlayInfoCallback接口 **************************/

    @Override
    public void fetchCurrentPlayConditionSuccess(PlayerInfo info) {

    }

    /**
     * The fetch callbacks, including the one above, have empty bodies, so play-info results and
     * failures are discarded.
     */
    @Override
    public void fetchCurrentPlayConditionFail(int code, String reason) {

    }

    @Override
    public void fetchCurrentPlayDetailSuccess(PlayerInfo info) {

    }

    @Override
    public void fetchCurrentPlayDetailFail(int code, String reason) {

    }

    @Override
    public void fetchNextPlayDetailSuccess(PlayerInfo info) {

    }

    @Override
    public void fetchNextPlayDetailFail(int code, String reason) {

    }

}
