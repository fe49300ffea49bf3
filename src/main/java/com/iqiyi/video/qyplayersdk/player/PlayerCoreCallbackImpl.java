/*
 * Adapts callbacks from the playback core into calls on the owning QYMediaPlayer. Most methods log
 * when debug logging is on and then pass their arguments to a matching dispatch method. A few
 * translate first: core bitrate codes become PlayerRate objects, core audio-track languages become
 * AudioTrack, a subtitle index becomes a Subtitle, and generic core commands are filtered by code.
 * The single player reference is the only state, and every path skips its dispatch when that
 * reference is null, except getNonNullDebugInfoStatistics.
 */
package com.iqiyi.video.qyplayersdk.player;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.core.data.constants.BitRateConstants;
import com.iqiyi.video.qyplayersdk.debug.IDebugInfoStatistics;
import com.iqiyi.video.qyplayersdk.debug.PlayerTraceInfo;
import com.iqiyi.video.qyplayersdk.player.data.TrackInfoFactory;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;

import java.util.List;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.mode.PlayerRate;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

public class PlayerCoreCallbackImpl implements IPlayCoreCallback {

    private static final String TAG = "PlayerCoreCallbackImpl";

    /**
     * Player that receives every translated event. It is set once in the constructor and never
     * reassigned here, yet each method still checks it for null.
     */
    private QYMediaPlayer mQYMediaPlayer;

    public PlayerCoreCallbackImpl(@NonNull QYMediaPlayer player) {
        mQYMediaPlayer = player;
    }

    @Override
    public void onInitFinish() {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchInitFinishCallback();
        }
    }

    @Override
    public void onSetDataSourceFinish() {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchSetDataSourceFinishCallback();
        }
    }

    @Override
    public void onPrepared() {
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK", TAG + ", onPrepared.");
        }
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchPreparedCallback();
        }
    }

    @Override
    public void onAdCallback(int type, String data) {
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK",
                    TAG + ", onAdCallback; type = " + type
                    + "; data = " + data);
        }
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchAdCallback(type, data);
        }
    }

    @Override
    public void onMovieStart() {
        // The trace call runs before the null check, so it happens even without a player. The log
        // line below is written without checking debug mode.
        PlayerTraceInfo.movieStart();
        DebugLog.d("PLAY_SDK", TAG, " onMovieStart.");
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchMovieStartCallback();
        }
    }

    @Override
    public void onBufferingUpdate(boolean isBuffering) {
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK",
                    TAG + ", onBufferingUpdate; isBuffering = " + isBuffering);
        }
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchBufferCallback(isBuffering);
        }
    }

    @Override
    public void onSeekComplete(long target) {
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK",
                    TAG + ", onSeekComplete; target msec = " + target);
        }
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchSeekCompletionCallback();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK",
                    TAG + ", onVideoSizeChanged; width = " + width + ", height = " + height);
        }
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchVideoSizeChangedCallback(width, height);
        }
    }

    @Override
    public void onCompletion() {
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK", TAG + ", onCompletion.");
        }
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchCompletionCallback();
        }
    }

    @Override
    public void onError(PlayerError error) {
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK", TAG + ", onError; error = " + error);
        }
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchErrorCallback(error);
        }
    }

    @Override
    public void onRateChange(boolean isChanged, int fromRate, int toRate) {
        if (mQYMediaPlayer != null) {
            // When there is no bitrate info, rates stays null and is passed as null to both
            // lookups below.
            BitRateInfo bitRateInfo = mQYMediaPlayer.getNullableBitRateInfo();
            List<PlayerRate> rates = bitRateInfo == null ? null : bitRateInfo.getAllBitRates();
            // Core rate codes are first remapped through the BitRateConstants table. The remapped
            // value is what gets searched for and, on a miss, wrapped; the original core code is
            // not kept.
            fromRate = BitRateConstants.BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.get(fromRate);
            PlayerRate from = PlayerRateUtils.retrievePlayerRate(fromRate, rates);
            // When the remapped code is not among the available rates, a PlayerRate built from the
            // code alone is used, so the dispatch always receives non-null from and to values.
            if (from == null) {
                from = new PlayerRate(fromRate);
            }

            toRate = BitRateConstants.BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.get(toRate);
            PlayerRate to = PlayerRateUtils.retrievePlayerRate(toRate, rates);
            if (to == null) {
                to = new PlayerRate(toRate);
            }

            if (DebugLog.isDebug()) {
                DebugLog.d("PLAY_SDK",
                        TAG, ", onRateChange; isChanged=",
                        isChanged, ", from = ", from, ", to = ", to);
            }
            mQYMediaPlayer.dispatchRateChangeCallback(isChanged, from, to);
        }
    }

    @Override
    public void onAudioTrackChange(boolean isChanged, MctoPlayerAudioTrackLanguage from, MctoPlayerAudioTrackLanguage to) {
        if (mQYMediaPlayer != null) {
            // Both languages are converted whether or not debug logging is on, because the
            // converted AudioTrack objects are what gets dispatched.
            AudioTrack _from = TrackInfoFactory.convert(from);
            AudioTrack _to = TrackInfoFactory.convert(to);
            if (DebugLog.isDebug()) {
                DebugLog.d("PLAY_SDK", TAG + ", onAudioTrackChange; changeFinish=",
                        isChanged, ", from=" + _from + ", to=" + _to);
            }
            mQYMediaPlayer.dispatchAudioTrackChangeCallback(isChanged, _from, _to);
        }
    }

    @Override
    public void onSubtitleChanged(int index) {
        if (mQYMediaPlayer != null) {
            // A new Subtitle is built from the index alone, and only its language is logged.
            Subtitle subtitle = new Subtitle(index);
            if (DebugLog.isDebug()) {
                DebugLog.d("PLAY_SDK",
                        TAG + ", onSubtitleChanged; target subtitle = "
                        + subtitle.getLanguage());
            }
            mQYMediaPlayer.dispatchSubtitleChangedCallback(subtitle);
        }
    }

    @Override
    public void onEpisodeMessage(int index, String videoJson) {
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK",
                    TAG + ", onEpisodeMessage; data = " + videoJson);
        }
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchEpisodeMessageCallback(index, videoJson);
        }
    }

    @Override
    public void onShowSubtitle(String subtitle) {
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK",
                    TAG + ", onShowSubtitle; text = " + subtitle);
        }
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchShowSubtitle(subtitle);
        }
    }

    @Override
    public void onTrialWatching(int consumePoint, long previewTime, long endPayTime, String json) {
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK",
                    TAG + ", onFreeTrail; data = " + json);
        }
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchTrialWatchingCallback(consumePoint, previewTime, endPayTime, json);
        }
    }

    @Override
    public void onQYPlayerCallback(int what, final String info) {
        // Every command is logged, including those the switch below drops.
        DebugLog.log("PLAY_SDK_CORE", TAG, " onQYPlayerCallback command = ", what, " data = ", info);
        if (mQYMediaPlayer == null) {
            return;
        }
        // Codes 3 and 6 may need a concurrency tip; the others go to the business layer.
        switch (what) {
            case 3:
            case 6:
                checkIsNeedShowConcurrentTip(info);
                break;
            // These eight codes are passed on verbatim as business events. Any code not named in
            // either group is dropped after logging.
            case 7:
            case 8:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
            case 18:
                mQYMediaPlayer.dispatchBusinessLogicEvent(what, info);
                break;
        }
    }

    /**
     * Parses the outer JSON, reads its "server_json" string, parses that string as a second JSON
     * object and takes its "code" field. Four codes dispatch the tip with true and two with false;
     * any other code dispatches nothing. For example, a server_json of {"code":"A10001"}
     * dispatches false together with the original outer JSON.
     */
    private void checkIsNeedShowConcurrentTip(String ballonJson) {
        // Starts empty, so invalid outer or inner JSON, or an empty or absent server_json, matches
        // neither branch below and no callback fires.
        String code = "";
        try {
            JSONObject jb = new JSONObject(ballonJson);
            String json = jb.optString("server_json");
            if (!TextUtils.isEmpty(json)) {
                JSONObject js = new JSONObject(json);
                code = js.optString("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (code.equals("Q00311") || code.equals("Q00312")
                || code.equals("A10004") || code.equals("A10002")) {
            // Listeners receive the full outer JSON, not the extracted code.
            mQYMediaPlayer.dispatchConcurrentTipCallback(true, ballonJson);
        } else if (code.equals("A10001") || code.equals("Q00501")) {
            mQYMediaPlayer.dispatchConcurrentTipCallback(false, ballonJson);
        }
    }

    @Override
    public void onAdPrepared() {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchAdPreparedCallback();
        }
    }

    @Override
    public void onSnapShot(byte[] b, int width, int height, int bitDepth) {
        if (mQYMediaPlayer != null) {
            // Only the notification is dispatched; the snapshot bytes, size and bit depth are not
            // passed on.
            mQYMediaPlayer.dispatchSnapShotCallback();
        }
    }

    @Override
    public void onGotAudioData(int type, byte[] data, int datalenth, double pts, double video_pts) {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchGetAudioData(type, data, datalenth, pts, video_pts);
        }
    }

    @Override
    public void onLiveStreamCallback(int event, String jsonData) {
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK",
                    TAG + ", onLiveStreamCallback; command = "
                    + event + ", status = " + jsonData);
        }
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchLiveStreamCallback(event, jsonData);
        }
    }

    @Override
    public IDebugInfoStatistics getNonNullDebugInfoStatistics() {
        // This dereferences the player without the null check used elsewhere, so it needs a player
        // to be set.
        return mQYMediaPlayer.getNonNullDebugInfoStatistics();
    }

    @Override
    public void onMpsCompleted() {
        // The preload check runs first and decides the outcome. When
        // dispatchPreloadSuccessIfNeeded returns true, no completion is dispatched; when it
        // returns false, the same log and completion dispatch as onCompletion follow.
        if (mQYMediaPlayer != null && !mQYMediaPlayer.dispatchPreloadSuccessIfNeeded()) {
            if (DebugLog.isDebug()) {
                DebugLog.d("PLAY_SDK", TAG + ", onCompletion.");
            }
            mQYMediaPlayer.dispatchCompletionCallback();
        }
    }
}
