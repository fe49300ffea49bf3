/*
 * Base operations every player core provides: building the player, loading a movie, playback
 * control, surface and size, volume, mute, bit rate and seeking. It also covers queries for
 * duration, position, buffer length and video info.
 */
package com.iqiyi.video.qyplayersdk.core;

import android.view.Surface;

import com.iqiyi.video.qyplayersdk.core.data.model.BigCoreBitRate;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

/**
 * 所有的core必须实现接口。
 * IBigCore是扩展接口。
 */
public interface IBaseCore {

    /**
     * Constants for setMute's muteConfig argument, from 0 (VOLUME) to 3 (MUTE_ALL).
     */
    int VOLUME = 0;
    int MUTE_AD = 1;
    int MUTE_MOVIE = 2;
    int MUTE_ALL = 3;

    void buildPlayer(PlayerSetting playerSetting, MctoPlayerUserInfo userInfo);

    void setVideoPath(QYPlayerMovie playerMovie);

    void start();

    void stop();

    void pause();

    void release();

    void setSurface(Surface surface);

    void setVideoSize(int left, int top, int width, int height);

    void videoSizeChanged(int surfaceWidth, int surfaceHeight);

    void setVolume(int leftVolume, int rightVolume);

    void setMute(int muteConfig);

    void changeRate(BigCoreBitRate bitRate);

    void seekTo(long msec);

    long getDuration();

    long getCurrentPosition();

    int getBufferLength();

    QYVideoInfo getVideoInfo();

}
