/*
 * Turns the player's seek-complete callback into a MediaPlayer seek-complete callback for code
 * written against MediaPlayer listeners.
 */
package com.video.qiyi.sdk.v2.adapter;

import android.media.MediaPlayer;

import com.video.qiyi.sdk.v2.player.AbsQYVideoPlayer;

public class OnSeekCompleteListenerAdapter implements AbsQYVideoPlayer.OnSeekCompleteListener {
    /**
     * 外侧回调接口
     */
    private final MediaPlayer.OnSeekCompleteListener outerOnSeekCompleteListener;

    /**
     * 根据外侧回调接口构造适配器;
     */
    public OnSeekCompleteListenerAdapter(MediaPlayer.OnSeekCompleteListener outerListener) {
        outerOnSeekCompleteListener = outerListener;
    }

    /**
     * 适配原有的MediaPlayer接口
     */
    @Override
    public void onSeekComplete() {
        if (outerOnSeekCompleteListener != null) {
            // Receivers get null in place of a MediaPlayer. A null outer listener makes this a
            // no-op.
            outerOnSeekCompleteListener.onSeekComplete(null);
        }
    }
}
