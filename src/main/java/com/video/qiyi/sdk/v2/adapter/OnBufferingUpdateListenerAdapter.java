/*
 * Passes buffering percentages from the player's own listener interface on to a standard
 * MediaPlayer listener, so that code written for MediaPlayer callbacks can receive them.
 */
package com.video.qiyi.sdk.v2.adapter;

import android.media.MediaPlayer;

import com.video.qiyi.sdk.v2.player.AbsQYVideoPlayer;

public class OnBufferingUpdateListenerAdapter implements AbsQYVideoPlayer.OnBufferingUpdateListener {

    /**
     * 外侧回调接口
     */
    private final MediaPlayer.OnBufferingUpdateListener outerOnBufferingUpdateListener;

    /**
     * 根据外侧回调接口构造适配器;
     */
    public OnBufferingUpdateListenerAdapter(MediaPlayer.OnBufferingUpdateListener outerListener) {
        outerOnBufferingUpdateListener = outerListener;
    }

    /**
     * 适配原有的MediaPlayer接口
     */
    @Override
    public void onBufferingUpdate(int percent) {
        if (outerOnBufferingUpdateListener != null) {
            // No MediaPlayer instance exists on this path, so the player argument is always null
            // and receivers must not use it. A null outer listener turns the call into a no-op.
            outerOnBufferingUpdateListener.onBufferingUpdate(null, percent);
        }
    }
}
