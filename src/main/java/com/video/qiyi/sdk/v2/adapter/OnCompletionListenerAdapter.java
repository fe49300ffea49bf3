/*
 * Turns the player's argument-less completion callback into a MediaPlayer completion callback, so
 * that MediaPlayer-style code can react to the end of playback.
 */
package com.video.qiyi.sdk.v2.adapter;

import android.media.MediaPlayer;

import com.video.qiyi.sdk.v2.player.AbsQYVideoPlayer;

public class OnCompletionListenerAdapter implements AbsQYVideoPlayer.OnCompletionListener {
    /**
     * 外侧回调接口
     */
    private final MediaPlayer.OnCompletionListener outerOnCompletionListener;

    /**
     * 根据外侧回调接口构造适配器;
     */
    public OnCompletionListenerAdapter(MediaPlayer.OnCompletionListener outerListener) {
        outerOnCompletionListener = outerListener;
    }

    /**
     * 适配原有的MediaPlayer接口
     */
    @Override
    public void onCompletion() {
        if (outerOnCompletionListener != null) {
            // The MediaPlayer argument is always null here. Nothing happens when no outer listener
            // was given.
            outerOnCompletionListener.onCompletion(null);
        }
    }
}
