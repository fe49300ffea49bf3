package com.devbrackets.android.media.listener;

import android.support.annotation.IntRange;

/**
 * To define an interface for the class when there was buffered stream update.
 */
public interface OnVideoBufferUpdateListener {

    /**
     * Called to update status of buffering a media stream received
     * through progressive HTTP download. The received buffering percentage indicates
     * how much of the content has been buffered or played.
     *
     * @param percent the percentage (0-100) of the content that has been buffered
     */
    void onBufferingUpdate(@IntRange(from = 0, to = 100) int percent);
}
