/*
 * Gives the preload logic a narrow view of the player. Two methods push results in (the next
 * video's PlayerInfo and the next PlayData), and four read playback position, duration and current
 * video data back out. Every call dereferences the player without a check, so the player must be
 * non-null for this object's whole lifetime.
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;

import org.teldetix.video.mode.PlayData;
import org.velreren.android.corejar.debug.DebugLog;

/**
 * description： 预加载回调实现类
 */
class PreloadInvokerImpl implements IPreloadInvoker {

    private static final String TAG = "PreloadInvokerImpl";

    private QYMediaPlayer mQYMediaPlayer;

    public PreloadInvokerImpl(QYMediaPlayer player) {
        mQYMediaPlayer = player;
    }

    @Override
    public void onRequestNextVideoInfoSuccess(PlayerInfo info) {
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK_PRELOAD", TAG + ", request next video info success.");
        }
        mQYMediaPlayer.dispatchRequestNextVideoSuccess(info);
    }

    @Override
    public void setNextMovie(PlayData data) {
        if (DebugLog.isDebug()) {
            // The data getters are read only for this log, which runs only in debug mode.
            DebugLog.d("PLAY_SDK_PRELOAD",
                    TAG + ", setNextMovie; aid = " + data.getAlbumId()
                    + ", tvId = " + data.getTvId() + ", ctype = " + data.getCtype());
        }
        mQYMediaPlayer.setNextMovieInfo(data);
    }

    @Override
    public long getDuration() {
        return mQYMediaPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mQYMediaPlayer.getCurrentPosition();
    }

    @Override
    public QYVideoInfo getVideoInfo() {
        return mQYMediaPlayer.getVideoInfo();
    }

    @Override
    public PlayerInfo getCurrentPlayerInfo() {
        // Can return null, so callers must handle a player that has no current info.
        return mQYMediaPlayer.getNullablePlayerInfo();
    }
}
