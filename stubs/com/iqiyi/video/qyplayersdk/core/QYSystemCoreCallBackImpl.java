/*
 * Replacement for the player SDK's bridge from the system player to the core callback.
 */
package com.iqiyi.video.qyplayersdk.core;

import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;

import org.teldetix.video.data.PlayerError;

public class QYSystemCoreCallBackImpl {
    private final IPlayCoreCallback callback;

    public QYSystemCoreCallBackImpl(IPlayCoreCallback callback) {
        this.callback = callback;
    }

    void onPrepared() {
        callback.onPrepared();
    }

    void onMovieStart() {
        callback.onMovieStart();
    }

    void onBuffering(boolean buffering) {
        callback.onBufferingUpdate(buffering);
    }

    void onSeekComplete(long position) {
        callback.onSeekComplete(position);
    }

    void onCompletion() {
        callback.onCompletion();
        callback.onMpsCompleted();
    }

    void onError(PlayerError error) {
        callback.onError(error);
    }
}
