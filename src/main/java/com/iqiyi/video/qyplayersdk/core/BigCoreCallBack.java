/*
 * Adapts the native player core's playback and live callbacks to the SDK. Each event is forwarded
 * to an IPlayCoreCallback, and live preparation, mute and live-stream events also go to an
 * IPumaCallBack. Every forward is null-checked, so after release() clears both targets, incoming
 * events are dropped. An optional BigCoreCallBackInterceptor, set through setStopInterceptor, can
 * hold back buffering updates until the core reports that waiting has ended. OnStart and
 * OnAdPrepared also set the mute state on the puma callback.
 */
package com.iqiyi.video.qyplayersdk.core;

import android.support.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility;
import com.norvabex.player.livecontroller.IMctoLiveHandler;
import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerError;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.debug.DebugLog;

/**
 * big core callback impl
 */
public class BigCoreCallBack implements IMctoPlayerHandler, IMctoLiveHandler {
    private static final String TAG = "BigCoreCallBack";

    private IPlayCoreCallback mCoreCallBack;
    private IPumaCallBack mPumaCallBack;
    /**
     * Optional and possibly null, in which case every buffering update passes straight through;
     * release does not clear it.
     */
    private BigCoreCallBackInterceptor mInterceptor;

    public BigCoreCallBack(@NonNull IPlayCoreCallback coreCallback, @NonNull IPumaCallBack pumaCallBack) {
        mCoreCallBack = coreCallback;
        mPumaCallBack = pumaCallBack;
    }

    public void setStopInterceptor(BigCoreCallBackInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    @Override
    public void OnEpisodeDataReady(boolean can_play, long start_play_time, long program_start_time, long program_end_time, String vrs_vd_data) {
        DebugLog.d("PLAY_SDK_CORE", "OnEpisodeDataReady", "can_play = ", can_play, " start_play_time=", start_play_time,
                " program_start_time=", program_start_time, " proram_end_time=", program_end_time, " vrs_vd_data=", vrs_vd_data);

        if (mPumaCallBack != null) {
            mPumaCallBack.onLivePrepare(can_play, start_play_time, program_start_time, program_end_time, vrs_vd_data);
        }
    }

    @Override
    public void OnEpisodeMessage(String message) {
        if (mCoreCallBack != null) {
            // Episode messages are forwarded with the fixed type 4.
            mCoreCallBack.onEpisodeMessage(4, message);
        }
    }

    @Override
    public void OnSeekSuccess(long position) {
        if (mCoreCallBack != null) {
            mCoreCallBack.onSeekComplete(position);
        }
    }

    @Override
    public void OnWaiting(boolean isWaiting) {

        DebugLog.d("PLAY_SDK_CORE", TAG, " OnWaiting isWaiting=", isWaiting);
        // While the interceptor's buffer flag is set, every waiting update is swallowed. The first
        // OnWaiting(false) clears the flag but is itself swallowed too. Example: true, true,
        // false, then true; only the last true reaches onBufferingUpdate.
        if (mInterceptor != null && mInterceptor.isNeedsInterceptBuffer()) {
            // 拦截期间不回调缓冲状态，收到onWaiting(false)后结束拦截
            if (!isWaiting) {
                mInterceptor.setNeedsInterceptBuffer(false);
            }
            return;
        }
        if (mCoreCallBack != null) {
            mCoreCallBack.onBufferingUpdate(isWaiting);
        }
    }

    @Override
    public void OnPlayerStateChanged(int state) {
        // Only the low 16 bits carry the state. Example: 0x00010020 masks to 0x20, which is 32.
        int from = state & 0xffff;
        DebugLog.d("PLAY_SDK_CORE", TAG,
                "; OnPlayerStateChanged: ", convertMediaPlayState(from));
        switch (from) {
            // Only state 32, which convertMediaPlayState labels MPS_Completed, is acted on; every
            // other state is just logged.
            case 32: {
                if (mCoreCallBack != null)
                    mCoreCallBack.onMpsCompleted();
                break;
            }
        }
    }

    @Override
    public void OnVideoRenderAreaChanged(int left, int top, int right, int bottom) {
        // The right and bottom coordinates are passed as the new width and height; left and top
        // are not used.
        if (mCoreCallBack != null)
            mCoreCallBack.onVideoSizeChanged(right, bottom);
    }

    @Override
    public void OnBitStreamChanging(int from, int to, int elapsedTime) {
        // onRateChange gets false while the bit stream is switching and true once it has changed
        // (see OnBitStreamChanged); elapsedTime is not passed on.
        if (mCoreCallBack != null)
            mCoreCallBack.onRateChange(false, from, to);
    }

    @Override
    public void OnBitStreamChanged(int from, int to) {
        if (mCoreCallBack != null)
            mCoreCallBack.onRateChange(true, from, to);
    }

    @Override
    public void OnTrialWatching(int videoId, long start, long length, String message) {
        if (mCoreCallBack != null)
            mCoreCallBack.onTrialWatching(videoId, start, length, message);
    }

    @Override
    public void OnShowSubtitle(String text) {
        if (mCoreCallBack != null)
            mCoreCallBack.onShowSubtitle(text);
    }

    @Override
    public void OnSubtitleLanguageChanged(int languageId) {
        if (mCoreCallBack != null)
            mCoreCallBack.onSubtitleChanged(languageId);
    }

    @Override
    public void OnStart() {
        if (mCoreCallBack != null)
            mCoreCallBack.onMovieStart();
        if (mPumaCallBack != null) {
            // Sets mute 0 when playback starts, replacing the value chosen in OnAdPrepared; 0 and
            // 1 match IBaseCore's VOLUME and MUTE_AD values.
            mPumaCallBack.setMute(0);
        }
    }

    @Override
    public void OnError(MctoPlayerError error) {
        if (mCoreCallBack != null)
            mCoreCallBack.onError(new PlayerError(error));
    }

    @Override
    public void OnSendPingback(int what, int value) {
    }

    @Override
    public void OnLiveStreamCallback(int command, String data) {
        // Live-stream events go to both targets, the puma callback first.
        if (mPumaCallBack != null) {
            mPumaCallBack.onLiveStreamCallback(command, data);
        }
        if (mCoreCallBack != null) {
            mCoreCallBack.onLiveStreamCallback(command, data);
        }
    }

    @Override
    public void OnAudioTrackChanging(MctoPlayerAudioTrackLanguage fromAudioTrackLanguage,
                                     MctoPlayerAudioTrackLanguage toAudioTrackLanguage,
                                     int elapsedTime) {

        if (mCoreCallBack != null) {
            // Uses the same flag convention as the bit-stream callbacks: false while the audio
            // track is changing, true in OnAudioTrackChanged once it has changed.
            mCoreCallBack.onAudioTrackChange(false,
                    fromAudioTrackLanguage,
                    toAudioTrackLanguage);
        }
    }

    @Override
    public void OnAudioTrackChanged(MctoPlayerAudioTrackLanguage fromAudioTrackLanguage,
                                    MctoPlayerAudioTrackLanguage toAudioTrackLanguage) {

        if (mCoreCallBack != null) {
            mCoreCallBack.onAudioTrackChange(true,
                    fromAudioTrackLanguage,
                    toAudioTrackLanguage);
        }
    }

    @Override
    public void OnAdPrepared() {
        DebugLog.d("PLAY_SDK_CORE", "BigCoreCallBack", "; OnAdPrepared.");

        if (null != mPumaCallBack) {
            // The ads-silence preference is read on each ad preparation: true sets mute 1, false
            // sets 0, before the core listener hears about the ad.
            boolean isAdsSilence = PlayerSPUtility.isAdsSilenceStatus(PlayerGlobalStatus.playerGlobalContext);
            mPumaCallBack.setMute(isAdsSilence ? 1 : 0);
        }

        if (mCoreCallBack != null) {
            mCoreCallBack.onAdPrepared();
        }
    }

    @Override
    public void OnPrepared() {
        if (mCoreCallBack != null)
            mCoreCallBack.onPrepared();
    }

    /**
     * 广告回调
     */
    @Override
    public void OnAdCallback(int type, String message) {
        if (mCoreCallBack != null)
            mCoreCallBack.onAdCallback(type, message);
    }

    @Override
    public void OnMctoPlayerCallback(int command, String message) {
        DebugLog.d("PLAY_SDK_CORE", TAG, ", OnMctoPlayerCallback command=", command, " data=", message);

        if (mCoreCallBack != null) {
            mCoreCallBack.onQYPlayerCallback(command, message);
        }
    }

    @Override
    public void OnGotAudioData(int channel_id, byte[] data, int length, double duration, double pts) {
        if (mCoreCallBack != null) {
            mCoreCallBack.onGotAudioData(channel_id, data, length, duration, pts);
        }
    }

    @Override
    public void OnSnapShot(byte[] data, int data_size, int width, int height) {
        if (mCoreCallBack != null) {
            mCoreCallBack.onSnapShot(data, data_size, width, height);
        }
    }

    public void release() {
        // Only the two listeners are dropped; the interceptor is kept, and later native callbacks
        // become no-ops.
        mPumaCallBack = null;
        mCoreCallBack = null;
    }

    private String convertMediaPlayState(int mps) {
        // Maps a single state bit to its name for logging; any other value, including a mix of
        // bits such as 48, gives an empty string.
        String mpsName = "";
        switch (mps) {
            case 0:
                mpsName = "MPS_Idle";
                break;
            case 1:
                mpsName = "MPS_Initialized";
                break;
            case 2:
                mpsName = "MPS_Preparing";
                break;
            case 4:
                mpsName = "MPS_Prepared";
                break;
            case 8:
                mpsName = "MPS_ADPlaying";
                break;
            case 16:
                mpsName = "MPS_MoviePlaying";
                break;
            case 32:
                mpsName = "MPS_Completed";
                break;
            case 64:
                mpsName = "MPS_Error";
                break;
            case 128:
                mpsName = "MPS_End";
                break;
            default:
                break;
        }
        return mpsName;
    }

}
