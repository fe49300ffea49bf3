/*
 * Passes the player's video size changes, as width and height, on to a standard MediaPlayer size
 * listener.
 */
package com.video.qiyi.sdk.v2.adapter;

import android.media.MediaPlayer;

import com.video.qiyi.sdk.v2.player.AbsQYVideoPlayer;

public class OnVideoSizeChangedListenerAdapter implements AbsQYVideoPlayer.OnVideoSizeChangedListener {
    private final MediaPlayer.OnVideoSizeChangedListener outerOnVideoSizeChangedListener;
    public OnVideoSizeChangedListenerAdapter(MediaPlayer.OnVideoSizeChangedListener outerListener){
        outerOnVideoSizeChangedListener = outerListener;
    }

    @Override
    public void onVideoSizeChanged(int videowidth,int videoheight) {
        if(outerOnVideoSizeChangedListener!=null){
            // The width and height are passed unchanged, with null as the MediaPlayer. Nothing is
            // sent when no outer listener is set.
            outerOnVideoSizeChangedListener.onVideoSizeChanged(null,videowidth,videoheight);
        }
    }

}
