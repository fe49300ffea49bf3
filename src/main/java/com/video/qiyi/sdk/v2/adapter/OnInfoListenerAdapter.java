/*
 * Passes player info events, given as what/extra codes, on to a standard MediaPlayer info listener
 * and returns its answer.
 */
package com.video.qiyi.sdk.v2.adapter;

import android.media.MediaPlayer;

import com.video.qiyi.sdk.v2.player.AbsQYVideoPlayer;

public class OnInfoListenerAdapter implements AbsQYVideoPlayer.OnInfoListener {
    /**
     * 外侧回调接口
     */
    private final MediaPlayer.OnInfoListener outerOnInfoListener;

    /**
     * 根据外侧回调接口构造适配器;
     */
    public OnInfoListenerAdapter(MediaPlayer.OnInfoListener outerListener) {
        outerOnInfoListener = outerListener;
    }

    /**
     * 适配原有的MediaPlayer接口
     */
    @Override
    public boolean onInfo(int what, int extra) {
        if (outerOnInfoListener != null) {
            // The MediaPlayer argument is always null. Without an outer listener the result is
            // false, so the info counts as not handled.
            return outerOnInfoListener.onInfo(null, what, extra);
        }
        return false;
    }
}
