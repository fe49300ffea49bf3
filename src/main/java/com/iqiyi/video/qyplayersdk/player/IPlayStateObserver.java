/*
 * Observer of playback state changes; isCareState reports which states an observer responds to,
 * alongside callbacks for prepared, playing, paused, stop, buffering, preload and completion.
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.player.state.IState;

/**
 * <p>
 * Description: 播放状态观察者接口.
 * 要注意的是onPrepared多线程调用的
 */
public interface IPlayStateObserver {

    boolean isCareState(IState state);

    void onPrepared();

    void onPlaying();

    void onPaused();

    void onStop();

    void onBuffer(boolean isBuffering);

    void onPreloadSuccess();

    /**
     * 注意: 该接口不能在onEvent()方法之前调用.
     */
    void onCompletion();
}
