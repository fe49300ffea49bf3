package com.iqiyi.video.qyplayersdk.core;

import org.teldetix.video.data.PlayerError;

/**
 * iqiyi player core callback
 */
public interface IPlayerCoreStateCallBack {
    /**
     * 当core获取video size发生变化时的回调.
     *
     * @param width  视频宽
     * @param height 视频高
     */
    void onVideoSizeChanged(int width, int height);

    /**
     * @param isBuffering true: start buffering; false: end buffering
     */
    void onBufferingUpdate(boolean isBuffering);

    /**
     * core error
     */
    void onError(PlayerError errorInfo);

    /**
     * core prepared
     */
    void onPrepared();

    /**
     * core video completed
     */
    void onCompletion();

    /**
     * Called once a seek finishes, with the position the core reports having reached.
     */
    void onSeekComplete(long position);
}
