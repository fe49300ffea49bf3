/*
 * Passes player error codes on to a standard MediaPlayer error listener and hands its answer back
 * to the player.
 */
package com.video.qiyi.sdk.v2.adapter;

import android.media.MediaPlayer;

import com.video.qiyi.sdk.v2.player.AbsQYVideoPlayer;

public class OnErrorListenerAdapter implements AbsQYVideoPlayer.OnErrorListener {
    /**
     * 外侧回调接口
     */
    private final MediaPlayer.OnErrorListener outerOnErrorListener;

    /**
     * 根据外侧回调接口构造适配器;
     */
    public OnErrorListenerAdapter(MediaPlayer.OnErrorListener outerListener) {
        outerOnErrorListener = outerListener;
    }

    /**
     * 适配原有的MediaPlayer接口
     */
    @Override
    public boolean onError(int what, int extra) {
        if (outerOnErrorListener != null) {
            // The MediaPlayer argument is always null. Without an outer listener the result is
            // false, meaning the error was not handled.
            return outerOnErrorListener.onError(null, what, extra);
        }
        return false;
    }
}
