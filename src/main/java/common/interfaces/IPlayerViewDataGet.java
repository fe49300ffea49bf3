/*
 * Read access to a video page's title, channel, position, duration, live flag and playing state,
 * plus a restart hook taking a broadcast flag.
 */
package common.interfaces;

/**
 * 视频页重启播放
 */
public interface IPlayerViewDataGet {
    void restartPlay(boolean isBroadcast);

    String getTitle();

    String getChannel();

    int getCurPosition();

    int getDuration();

    boolean getIsLive();

    boolean isPlaying();
}
