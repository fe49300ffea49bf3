/*
 * Callback that passes one boolean playing flag to implementers on each call.
 */
package com.devbrackets.android.media.listener;

public interface OnVideoPlayerStateListener {
    void onPlayerStateChange(boolean playing);
}
