/*
 * Turns the player's prepared callback into a MediaPlayer prepared callback, so that
 * MediaPlayer-style code learns when playback can start.
 */
package com.video.qiyi.sdk.v2.adapter;

import android.media.MediaPlayer;

import com.video.qiyi.sdk.v2.player.AbsQYVideoPlayer;

public class OnPreparedListenerAdapter implements AbsQYVideoPlayer.OnPreparedListener {
    /**
     * 外侧回调接口
     */
    private final MediaPlayer.OnPreparedListener outerOnPreparedListener;

    /**
     * 根据外侧回调接口构造适配器;
     */
    public OnPreparedListenerAdapter(MediaPlayer.OnPreparedListener outerListener) {
        outerOnPreparedListener = outerListener;
    }

    /**
     * 适配原有的MediaPlayer接口
     */
    @Override
    public void onPrepared() {
        if (outerOnPreparedListener != null) {
            // The MediaPlayer argument is always null. When no outer listener was supplied, the
            // event is dropped.
            outerOnPreparedListener.onPrepared(null);
        }
    }
}
