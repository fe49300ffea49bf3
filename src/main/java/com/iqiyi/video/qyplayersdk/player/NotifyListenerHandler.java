/*
 * Turns player events posted as Messages into calls on listener interfaces, on the thread whose
 * Looper this Handler is bound to. A sender puts one of the MSG_ codes in what and the matching
 * payload in obj (or arg1). handleMessage casts the payload back to its expected type and calls a
 * private notify method. Each notify method forwards to its listener field only when that field is
 * non-null. The listener fields are the only shared state; they are package-private, so code in
 * this package assigns them. release clears them all and discards queued messages.
 */
package com.iqiyi.video.qyplayersdk.player;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.util.Pair;

import com.iqiyi.video.qyplayersdk.core.data.model.AudioData;
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.listener.IAdBusinessListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IBusinessLogicListener;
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

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.TrialWatchingData;
import org.velreren.android.corejar.model.BuyInfo;

/**
 * No constructor is declared, so the implicit one calls Handler(), which binds to the Looper of
 * the thread that creates the instance. handleMessage and every notify method it reaches run on
 * that thread, which the annotation marks as the main thread.
 */
@MainThread
public class NotifyListenerHandler extends Handler {
    /**
     * Values for Message.what, distinct from 1 to 30; every one has a case in handleMessage, and
     * any other what value falls through the switch with no effect.
     */
    public static final int MSG_AD_STATE_CHANGE = 1;
    public static final int MSG_TRAIL_WATCHING = 2;
    public static final int MSG_LIVE_EPISODE_MESSAGE = 3;
    public static final int MSG_LIVE_STREAM_CALLBACK = 4;
    public static final int MSG_BUFFERING_UPDATE = 5;
    public static final int MSG_COMPLETION = 6;
    public static final int MSG_ERROR = 7;
    public static final int MSG_MOVIE_START = 8;
    public static final int MSG_PREPARED = 9;
    public static final int MSG_SEEK_BEGIN = 10;
    public static final int MSG_SEEK_COMPLETE = 11;
    public static final int MSG_VIDEO_SIZE_CHANGED = 12;
    public static final int MSG_PRELOAD_PREVIOUS_VIDEO_COMPLETION = 13;
    public static final int MSG_PRELOAD_NEXT_VIDEO_START = 14;
    public static final int MSG_TRACK_INFO_BIT_RATE_CHANGE = 15;
    public static final int MSG_TRACK_INFO_SUBTITLE_CHANGE = 16;
    public static final int MSG_TRACK_INFO_SHOW_SUBTITLE = 17;
    public static final int MSG_TRACK_INFO_AUDIO_CHANGE = 18;
    public static final int MSG_AD_DATASOURCE_READY = 19;
    public static final int MSG_VIDEO_PROGRESS_CHANGE = 20;
    public static final int MSG_CONCURRENT_TIP = 21;
    public static final int MSG_BUSINESS_EVENT = 22;
    public static final int MSG_SHOW_OR_HIDE_LOADING = 23;
    public static final int MSG_TRAIL_WATCHING_END = 24;
    public static final int MSG_SHOW_LIVE_TRAIL_WATCHING_COUNTDOWN = 25;
    public static final int MSG_STATE_PLAYING = 26;
    public static final int MSG_STATE_PAUSED = 27;
    public static final int MSG_SHOW_LIVING_TIP = 28;
    public static final int MSG_SHOW_VIP_TIP = 29;
    public static final int MSG_GET_AUDIO_DATA = 30;

    /**
     * Listener slots read by the notify methods; any may be null, which makes the matching events
     * no-ops. One listener can serve several codes: mTrackInfoListener gets audio data, bit rate,
     * subtitle change, subtitle text and audio track events. mFreeTrialWatchingListener and
     * mBusinessLogicListener each get three kinds.
     */
    IOnPreparedListener mPreparedListener;
    IOnBufferingUpdateListener mBufferingUpdateListener;
    IOnCompletionListener mCompletionListener;
    IOnErrorListener mErrorListener;
    IOnSeekListener mSeekListener;
    IOnVideoSizeChangedListener mVideoSizeChangedListener;
    ITrialWatchingListener mFreeTrialWatchingListener;
    ILiveListener mLiveListener;
    IOnTrackInfoUpdateListener mTrackInfoListener;
    IAdStateListener mAdStateListener;
    IAdBusinessListener mAdBusinessListener;
    IOnMovieStartListener mMovieStartListener;
    IPreloadSuccessListener mPreloadSuccessListener;
    IVideoProgressListener mVideoProgressListener;
    IBusinessLogicListener mBusinessLogicListener;
    IPlayStateListener mPlayStateListener;
    IOnInitListener mInitListener;
    IContentBuyListener mContentBuyListener;


    @Override
    public void handleMessage(Message msg) {
        // The payload casts assume the sender used the types listed per case. A wrong type throws
        // ClassCastException, and for primitive casts such as (boolean), (long) or (int) a null
        // obj throws NullPointerException on unboxing.
        switch (msg.what) {
            case MSG_BUFFERING_UPDATE:
                // msg.obj must be a Boolean; (boolean) unboxes it.
                notifyBufferingUpdate((boolean) msg.obj);
                break;
            case MSG_COMPLETION:
                notifyCompletion();
                break;
            case MSG_LIVE_EPISODE_MESSAGE:
                // Only this case reads arg1: the episode message type travels in arg1 and its text
                // in obj.
                notifyLiveEpisodeMessage(msg.arg1, (String) msg.obj);
                break;
            case MSG_LIVE_STREAM_CALLBACK:
                // The raw Pair cast is unchecked. first is unboxed to int when passed on, so a
                // Pair whose first is null throws NullPointerException at the call, not at the
                // cast.
                Pair<Integer, String> status = (Pair) msg.obj;
                notifyLiveStreamCallback(status.first, status.second);
                break;
            case MSG_TRAIL_WATCHING:
                notifyTrialWatching((TrialWatchingData) msg.obj);
                break;
            case MSG_TRAIL_WATCHING_END:
                notifyTrialWatchingEnd();
                break;
            case MSG_SHOW_LIVE_TRAIL_WATCHING_COUNTDOWN:
                notifyShowLiveTrialWatchingCountdown();
                break;
            case MSG_AD_STATE_CHANGE:
                notifyAdStateChange((CupidAdState) msg.obj);
                break;
            case MSG_AD_DATASOURCE_READY:
                notifyAdDatasoureReady((QYAdDataSource) msg.obj);
                break;
            case MSG_ERROR:
                PlayerError playerError = (PlayerError) msg.obj;
                notifyError(playerError);
                break;
            case MSG_MOVIE_START:
                notifyMovieStart();
                break;
            case MSG_PREPARED:
                notifyPrepared();
                break;
            case MSG_SEEK_BEGIN:
                notifySeekBegin();
                break;
            case MSG_SEEK_COMPLETE:
                notifySeekComplete();
                break;
            case MSG_VIDEO_SIZE_CHANGED:
                Pair<Integer, Integer> size = (Pair) msg.obj;
                notifyVideoSizeChanged(size.first, size.second);
                break;
            case MSG_PRELOAD_PREVIOUS_VIDEO_COMPLETION:
                notifyPreloadPreviousCompletion();
                break;
            case MSG_PRELOAD_NEXT_VIDEO_START:
                notifyPreloadNextVideoStart();
                break;
            case MSG_TRACK_INFO_BIT_RATE_CHANGE:
                // Because the cast is raw, a Change carrying another type passes here and throws
                // ClassCastException only when from or to is read as a PlayerRate for the call.
                Change<PlayerRate> rate = (Change) msg.obj;
                notifyBitRateChange(rate.isChangedFinish, rate.from, rate.to);
                break;
            case MSG_TRACK_INFO_SUBTITLE_CHANGE:
                notifySubtitleChange((Subtitle) msg.obj);
                break;
            case MSG_TRACK_INFO_SHOW_SUBTITLE:
                notifyShowSubtitle((String) msg.obj);
                break;
            case MSG_TRACK_INFO_AUDIO_CHANGE:
                Change<AudioTrack> audio = (Change) msg.obj;
                notifyAudioTrackChange(audio.isChangedFinish, audio.from, audio.to);
                break;
            case MSG_VIDEO_PROGRESS_CHANGE:
                // Casting an Object with (long) requires a Long. A boxed Integer, as produced by
                // posting an int position, throws ClassCastException instead of widening.
                notifyVideoProgressChange((long) msg.obj);
                break;
            case MSG_BUSINESS_EVENT:
                Pair<Integer, String> bizEvent = (Pair) msg.obj;
                notifyBusinessEvent(bizEvent.first, bizEvent.second);
                break;
            case MSG_CONCURRENT_TIP:
                Pair<Boolean, String> concurrent = (Pair) msg.obj;
                notifyConcurrentTip(concurrent.first, concurrent.second);
                break;
            case MSG_SHOW_OR_HIDE_LOADING:
                notifyShowOrHideLoading((boolean) msg.obj);
                break;
            case MSG_STATE_PLAYING:
                notifyPlayingState();
                break;
            case MSG_STATE_PAUSED:
                notifyPausedState();
                break;
            case MSG_SHOW_LIVING_TIP:
                // msg.obj must be an Integer; it is unboxed to the msgType passed to
                // showLivingTip.
                notifyShowLivingTip((int) msg.obj);
                break;
            case MSG_SHOW_VIP_TIP:
                notifyShowVipTip((BuyInfo) msg.obj);
                break;
            case MSG_GET_AUDIO_DATA:
                notifyGetAudioData((AudioData) msg.obj);
                break;
        }
    }

    /**
     * Unpacks AudioData into the five arguments onGetAudioData takes. data must be non-null
     * whenever a track-info listener is set, or the getters throw; with no listener the payload is
     * never touched.
     */
    private void notifyGetAudioData(AudioData data) {
        if (mTrackInfoListener != null) {
            mTrackInfoListener.onGetAudioData(data.getType(), data.getData(), data.getLength(), data.getTps(), data.getVideoTps());
        }
    }

    private void notifyShowLiveTrialWatchingCountdown() {
        if (mFreeTrialWatchingListener != null) {
            mFreeTrialWatchingListener.showLiveTrialWatchingCountdown();
        }
    }

    private void notifyTrialWatchingEnd() {
        if (mFreeTrialWatchingListener != null) {
            mFreeTrialWatchingListener.onTrialWatchingEnd();
        }
    }

    /**
     * Passes on only the state value read from CupidAdState, not the object itself. Like
     * notifyGetAudioData, it dereferences the payload only when a listener exists.
     */
    private void notifyAdStateChange(CupidAdState adState) {
        if (mAdStateListener != null) {
            mAdStateListener.onAdStateChange(adState.getAdState());
        }
    }

    private void notifyAdDatasoureReady(QYAdDataSource dataSource) {
        if (mAdBusinessListener != null) {
            mAdBusinessListener.onAdDataSourceReady(dataSource);
        }
    }

    /**
     * Trial start, trial end and live countdown events all go to mFreeTrialWatchingListener. Only
     * the start event carries a payload, and its TrialWatchingData is forwarded unchanged.
     */
    private void notifyTrialWatching(TrialWatchingData data) {
        if (mFreeTrialWatchingListener != null) {
            mFreeTrialWatchingListener.onTrialWatchingStart(data);
        }
    }

    private void notifyLiveEpisodeMessage(int type, String msg) {
        if (mLiveListener != null) {
            mLiveListener.onEpisodeMessage(type, msg);
        }
    }

    private void notifyLiveStreamCallback(int type, String data) {
        if (mLiveListener != null) {
            mLiveListener.onLiveStreamCallback(type, data);
        }
    }

    private void notifyBufferingUpdate(boolean isBuffering) {
        if (mBufferingUpdateListener != null) {
            mBufferingUpdateListener.onBufferingUpdate(isBuffering);
        }
    }

    private void notifyCompletion() {
        if (mCompletionListener != null) {
            mCompletionListener.onCompletion();
        }
    }

    private void notifyError(PlayerError playerError) {
        if (mErrorListener != null) {
            mErrorListener.onError(playerError);
        }
    }

    private void notifyMovieStart() {
        if (mMovieStartListener != null) {
            mMovieStartListener.onMovieStart();
        }
    }

    private void notifyPrepared() {
        if (mPreparedListener != null) {
            mPreparedListener.onPrepared();
        }
    }

    private void notifySeekBegin() {
        if (mSeekListener != null) {
            mSeekListener.onSeekBegin();
        }
    }

    private void notifySeekComplete() {
        if (mSeekListener != null) {
            mSeekListener.onSeekComplete();
        }
    }

    /**
     * width and height come from a Pair<Integer, Integer> unboxed in handleMessage, so a null
     * component fails before this method runs.
     */
    private void notifyVideoSizeChanged(int width, int height) {
        if (mVideoSizeChangedListener != null) {
            mVideoSizeChangedListener.onVideoSizeChanged(width, height);
        }
    }

    private void notifyPreloadNextVideoStart() {
        if (mPreloadSuccessListener != null) {
            mPreloadSuccessListener.onNextVideoPrepareStart();
        }
    }

    private void notifyPreloadPreviousCompletion() {
        if (mPreloadSuccessListener != null) {
            mPreloadSuccessListener.onPreviousVideoCompletion();
        }
    }

    /**
     * from and to come from the Change built by the sender and are forwarded as-is, so null values
     * reach the listener.
     */
    private void notifyBitRateChange(boolean isChangedFinish, PlayerRate from, PlayerRate to) {
        if (mTrackInfoListener != null) {
            mTrackInfoListener.onRateChange(isChangedFinish, from, to);
        }
    }

    private void notifySubtitleChange(Subtitle target) {
        if (mTrackInfoListener != null) {
            mTrackInfoListener.onSubtitleChanged(target);
        }
    }

    private void notifyShowSubtitle(String text) {
        if (mTrackInfoListener != null) {
            mTrackInfoListener.onShowSubtitle(text);
        }
    }

    private void notifyAudioTrackChange(boolean isChangedFinish, AudioTrack from, AudioTrack to) {
        if (mTrackInfoListener != null) {
            mTrackInfoListener.onAudioTrackChange(isChangedFinish, from, to);
        }
    }

    private void notifyVideoProgressChange(long currentPosition) {
        if (mVideoProgressListener != null) {
            mVideoProgressListener.onProgressChanged(currentPosition);
        }
    }

    /**
     * The three business-logic events share one listener. This one takes a Pair<Boolean, String>
     * from MSG_CONCURRENT_TIP, notifyBusinessEvent takes a Pair<Integer, String>, and
     * notifyShowOrHideLoading takes a Boolean.
     */
    private void notifyConcurrentTip(boolean isBanned, String errorMsg) {
        if (mBusinessLogicListener != null) {
            mBusinessLogicListener.onConcurrentTip(isBanned, errorMsg);
        }
    }

    private void notifyBusinessEvent(int type, String msg) {
        if (mBusinessLogicListener != null) {
            mBusinessLogicListener.onBusinessEvent(type, msg);
        }
    }

    private void notifyShowOrHideLoading(boolean needShow) {
        if (mBusinessLogicListener != null) {
            mBusinessLogicListener.showOrHideLoading(needShow);
        }
    }

    private void notifyPlayingState() {
        if (mPlayStateListener != null) {
            mPlayStateListener.onPlaying();
        }
    }

    private void notifyPausedState() {
        if (mPlayStateListener != null) {
            mPlayStateListener.onPaused();
        }
    }

    /**
     * Unlike the other notify methods, this one is package-private and has no message code. It
     * runs synchronously on whatever thread calls it rather than through the message queue.
     */
    void notifyInitFinish() {
        if (mInitListener != null) {
            mInitListener.onInitFinish();
        }
    }

    /**
     * Both buy-related tips go to mContentBuyListener: MSG_SHOW_LIVING_TIP with an Integer type
     * and MSG_SHOW_VIP_TIP with a BuyInfo.
     */
    private void notifyShowLivingTip(int msgType) {
        if (mContentBuyListener != null) {
            mContentBuyListener.showLivingTip(msgType);
        }
    }

    private void notifyShowVipTip(BuyInfo info) {
        if (mContentBuyListener != null) {
            mContentBuyListener.showVipTip(info);
        }
    }

    /**
     * Clears every listener slot so the handler no longer holds references to them. Because each
     * notify method null-checks, a message handled after this is a no-op until a slot is assigned
     * again.
     */
    public void release() {
        mPreparedListener = null;
        mBufferingUpdateListener = null;
        mCompletionListener = null;
        mErrorListener = null;
        mSeekListener = null;
        mVideoSizeChangedListener = null;
        mFreeTrialWatchingListener = null;
        mLiveListener = null;
        mTrackInfoListener = null;
        mAdStateListener = null;
        mAdBusinessListener = null;
        mMovieStartListener = null;
        mPreloadSuccessListener = null;
        mVideoProgressListener = null;
        mBusinessLogicListener = null;
        mPlayStateListener = null;
        mInitListener = null;
        mContentBuyListener = null;
        // A null token removes every pending Runnable and Message for this handler, so events
        // queued before release are never dispatched.
        removeCallbacksAndMessages(null);
    }

    /**
     * Immutable value carried in obj for the bit rate and audio track codes, holding the
     * completion flag plus the old and new value. It is package-private so senders in this package
     * can build it.
     */
    static class Change<T> {
        final boolean isChangedFinish;
        final T from;
        final T to;

        public Change(boolean isChangedFinish, T from, T to) {
            this.isChangedFinish = isChangedFinish;
            this.from = from;
            this.to = to;
        }
    }
}
