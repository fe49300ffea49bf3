/*
 * Adapts a QYBigCorePlayer to the AbstractPlayerCore contract by forwarding playback, surface,
 * track, live and login calls to it, each behind a null check because release() clears the player
 * reference. The constructor connects three pieces: a BigCoreCallBack that passes core events on
 * to the IPlayCoreCallback, an inner PumaCallBackImpl through which that callback can call back
 * into the player, and a BigCoreCallBackInterceptor installed as its stop interceptor. The
 * interceptor is state shared by both directions: stop() arms it, setMute() records the requested
 * mute, and setVideoPath() resets it. mCurrentPosition caches a position that seekTo and
 * getCurrentPosition update and that a new path or clearSavePosition sets back to zero.
 */
package com.iqiyi.video.qyplayersdk.core.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Surface;

import com.iqiyi.video.qyplayersdk.core.BigCoreCallBack;
import com.iqiyi.video.qyplayersdk.core.BigCoreCallBackInterceptor;
import com.iqiyi.video.qyplayersdk.core.IPumaCallBack;
import com.iqiyi.video.qyplayersdk.core.QYBigCorePlayer;
import com.iqiyi.video.qyplayersdk.core.data.model.BigCoreBitRate;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.debug.IDebugInfoStatistics;
import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;
import com.iqiyi.video.qyplayersdk.player.data.TrackInfoFactory;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.bigcore.BigCoreModuleManager;

public class QYBigCorePlayerCore extends AbstractPlayerCore {
    /**
     * Set to null by release(); every later call then does nothing or returns a default such as 0,
     * "" or null.
     */
    private QYBigCorePlayer player;
    private BigCoreCallBack bigCoreCallBack;
    private IPlayCoreCallback mPlayCoreCallback;
    /**
     * Last position kept for reporting: written by seekTo, refreshed by getCurrentPosition below
     * state 32, and zeroed by setVideoPath and clearSavePosition.
     */
    private long mCurrentPosition;

    /**
     * Created once in the constructor and read by both this class and PumaCallBackImpl, so a mute
     * recorded here also affects mute requests that come from the core.
     */
    private final BigCoreCallBackInterceptor mBigCoreCallBackInterceptor;

    public QYBigCorePlayerCore(@NonNull Context context, @NonNull IPlayCoreCallback coreCallBack) {
        super(context, coreCallBack);
        // The callback is built before the player because the player's constructor takes it; the
        // interceptor is attached to the same callback object the player holds.
        final IPumaCallBack pumaCallBack = new PumaCallBackImpl();
        bigCoreCallBack = new BigCoreCallBack(coreCallBack, pumaCallBack);
        final IDebugInfoStatistics statistics = coreCallBack.getNonNullDebugInfoStatistics();
        player = new QYBigCorePlayer(context, bigCoreCallBack, statistics);
        mBigCoreCallBackInterceptor = new BigCoreCallBackInterceptor();
        bigCoreCallBack.setStopInterceptor(mBigCoreCallBackInterceptor);
        mPlayCoreCallback = coreCallBack;
    }

    @Override
    public void buildPlayer(PlayerSetting playerSetting, MctoPlayerUserInfo userInfo) {
        // The module manager's HDR state is set before initPlayer, and onInitFinish is reported
        // only after initPlayer has returned.
        BigCoreModuleManager.getInstance().setHdrState();
        player.initPlayer(playerSetting, userInfo);
        mPlayCoreCallback.onInitFinish();
    }

    @Override
    public void setVideoPath(QYPlayerMovie movie) {
        if (player != null) {
            player.setVideoPath(movie);
        }
        // onSetDataSourceFinish is reported even when the player has already been released, and
        // the cached position and interceptor state are cleared so nothing carries over from the
        // previous movie.
        if (mPlayCoreCallback != null) {
            mPlayCoreCallback.onSetDataSourceFinish();
        }
        mCurrentPosition = 0;
        if (mBigCoreCallBackInterceptor != null) {
            mBigCoreCallBackInterceptor.resetInterceptor();
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public boolean canPauseOrStart() {
        if (player != null) {
            int playerState = player.getPlayerState();
            // Returns true only for states 16 and 8, and false once the player has been released.
            return playerState == 16 || playerState == 8;
        }
        return false;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            if (mBigCoreCallBackInterceptor != null) {
                // The flag is set before player.stop() is called, so any callback that the stop
                // triggers already sees it; nothing is armed when the player is null.
                mBigCoreCallBackInterceptor.setNeedInterceptStop(true);
            }
            player.stop();
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void setVideoSize(final int width, final int height, final int orien, final int scaleType) {
        if (player != null) {
            // The orien argument is not forwarded; only width, height and scaleType reach the
            // player.
            player.setVideoViewSize(width, height, scaleType);
        }
    }

    @Override
    public void onCoreSurfaceCreated(Surface surface, int width, int height) {
        if (player != null) {
            player.onSurfaceCreated(surface, width, height);
        }
    }

    @Override
    public void onCoreSurfaceChanged(Surface surface, int format, int width, int height) {
        if (player != null) {
            player.onSurfaceChanged(surface, format, width, height);
        }
    }

    @Override
    public void onCoreSurfaceDestory() {
        if (player != null) {
            player.onSurfaceDestory();
        }
    }

    @Override
    public void release() {
        // The callback is released before the player and both references are dropped; the
        // interceptor and mPlayCoreCallback stay set.
        if (bigCoreCallBack != null) {
            bigCoreCallBack.release();
        }
        bigCoreCallBack = null;
        if (player != null) {
            player.release();
        }
        player = null;
    }

    @Override
    public void seekTo(long mesc) {
        if (player != null) {
            player.seekTo(mesc);
            // The target is cached so that from state 32 on getCurrentPosition reports the seek
            // target instead of the core's value.
            mCurrentPosition = mesc;
        }
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        // Example: in state 16 the core reports 5000, which is cached and returned; after a later
        // state change to 32 the call returns 5000 whatever the core now reports. Any exception
        // returns 0.
        long ret = 0;
        try {
            if (player == null) {
                return 0;
            }
            ret = player.getCurrentPosition();
            // from state 32 on, the last saved position is reported instead
            if (player.getPlayerState() >= 32) {
                ret = mCurrentPosition;
            } else {
                mCurrentPosition = ret;
            }
        } catch (Exception e) {
            if (DebugLog.isDebug()) {
                e.printStackTrace();
            }
            ret = 0;
        }
        return ret;
    }

    @Override
    public int getBufferLength() {
        return player == null ? 0 : player.getBufferLength();
    }

    @Override
    public void setVolume(int volume, int volumeMax) {
        if (player != null) {
            player.setVolume(volume, volumeMax);
        }
    }

    @Override
    public void setMute(int muteStatus) {
        // Statuses 1, 2 and 3 mute and every other value unmutes; the choice is also stored in the
        // interceptor.
        boolean needMute = muteStatus == 1
                || muteStatus == 2
                || muteStatus == 3;
        if (player != null) {
            player.setMute(needMute);
        }
        if (mBigCoreCallBackInterceptor != null) {
            mBigCoreCallBackInterceptor.setInterceptMute(needMute);
        }
    }

    @Override
    public void changeRate(BigCoreBitRate bitRate) {
        if (player != null) {
            player.changeRate(bitRate);
        }
    }

    @Override
    public QYVideoInfo getVideoInfo() {
        return player == null ? null : player.getVideoInfo();
    }

    @Override
    public void setNextMovieInfo(QYPlayerMovie playerParams, boolean isShowTailer) {
        if (player != null) {
            player.setNextMovieInfo(playerParams, isShowTailer);
        }
    }

    @Override
    public String invokeQYPlayerCommand(int key, String value) {
        // The ad command below likewise returns an empty string, not null, once released.
        return player == null ? "" : player.invokeQYPlayerCommand(key, value);
    }

    @Override
    public String invokeQYPlayerAdCommand(int key, String value) {
        return player == null ? "" : player.invokeQYPlayerAdCommand(key, value);
    }

    @Override
    public void setLiveMessage(int msgType, String msgParam) {
        if (player != null) {
            player.setLiveMessage(msgType, msgParam);
        }
    }

    @Override
    public void stopLoad() {
        if (player != null) {
            player.stopLoad();
        }
    }

    @Override
    public void startLoad() {
        if (player != null) {
            player.startLoad();
        }
    }

    @Override
    public void login(MctoPlayerUserInfo mctoUserInfo) {
        if (player != null) {
            player.login(mctoUserInfo);
        }
    }

    @Override
    public void logout() {
        if (player != null) {
            player.logout();
        }
    }

    @Override
    public long getEPGServerTime() {
        return player == null ? 0 : player.getEPGServerTime();
    }

    @Override
    public int getAdsTimeLength() {
        return player == null ? 0 : player.getAdsTimeLength();
    }

    @Override
    public String getMovieJSON() {
        return player == null ? "" : player.getMovieJSON();
    }

    @Override
    public BigCoreBitRate getCurrentBitRate() {
        return player == null ? null : player.getCurrentBitRate();
    }

    @Override
    public List<BigCoreBitRate> getAllBitRates() {
        // When released this returns null rather than an empty list, so callers must check for
        // null.
        if (player == null) {
            DebugLog.i("PLAY_SDK_CORE", "getAllBitRates", 10);
            return null;
        }
        return player.getBitRates();
    }

    @Override
    public SubtitleInfo getSubtitleInfo() {
        if (player == null) {
            return null;
        }
        // Both the current subtitle type and the available types are read from the player and
        // combined by TrackInfoFactory.
        int currentSubtitleType = player.getCurrentSubtitleLanguage();
        int[] subtitleTypes = player.getSubtitleLanguages();
        return TrackInfoFactory.createSubtitleInfo(currentSubtitleType, subtitleTypes);
    }

    @Override
    public void changeSubtitle(Subtitle subtitle) {
        if (player != null) {
            // subtitle must not be null, since its type is read even when the player is present.
            player.changeSubtitle(subtitle.getType());
        }
    }

    @Override
    public AudioTrackInfo getAudioTrackInfo() {
        if (player == null) {
            return null;
        }
        MctoPlayerAudioTrackLanguage currentAudioTrack = player.getCurrentAudioTrack();
        MctoPlayerAudioTrackLanguage[] audioTracks = player.getAudioTracks();
        return TrackInfoFactory.createAudioTrackInfo(currentAudioTrack, audioTracks);
    }

    @Override
    public void changeAudioTrack(AudioTrack audioTrack) {
        if (player != null) {
            // The SDK AudioTrack is converted by TrackInfoFactory into the core's track type
            // before switching.
            player.changeAudioTrack(TrackInfoFactory.convert(audioTrack));
        }
    }

    @Override
    public void onSpeedChanging(int speedType) {
        if (player != null) {
            player.onSpeedChanging(speedType);
        }
    }

    @Override
    public void clearSavePosition() {
        // After this, getCurrentPosition returns 0 from state 32 on until a seek or a position
        // read below state 32 refreshes the cache.
        mCurrentPosition = 0;
    }

    /**
     * Being an inner class, it reads the outer player field at each call, so after release() every
     * method here does nothing.
     */
    private class PumaCallBackImpl implements IPumaCallBack {

        @Override
        public void stop() {
            if (player != null) {
                player.stop();
            }
        }

        @Override
        public void start() {
            if (player != null) {
                player.start();
            }
        }

        @Override
        public void onLiveStreamCallback(int key, String value) {
            if (player != null) {
                // status stays 0 when value is empty, is not valid JSON, or has no "status" key;
                // for example {"status":2} gives setLiveStatus(key, 2).
                int status = 0;
                if (!TextUtils.isEmpty(value)) {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        status = jsonObject.optInt("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                player.setLiveStatus(key, status);
            }
        }

        @Override
        public void onLivePrepare(boolean ok, long switch_bid, long switch_pre_bid, long switch_pre_bid_from, String vrsreport) {
            // Acts only when ok is true, and only switch_bid and vrsreport are passed on; the
            // other bid arguments are not used.
            if (player != null && ok) {
                player.onLivePrepareVideo(switch_bid, vrsreport);
            }
        }

        @Override
        public void setMute(int muteStatus) {
            if (player != null) {
                boolean needMute = muteStatus == 3
                        || muteStatus == 1
                        || muteStatus == 2;
                // The outer mute wins: after setMute(1) on the outer class, a core request with
                // status 0 still leaves the player muted, because the recorded mute is ORed in.
                player.setMute(needMute || mBigCoreCallBackInterceptor.isInterceptMute());
            }
        }
    }
}
