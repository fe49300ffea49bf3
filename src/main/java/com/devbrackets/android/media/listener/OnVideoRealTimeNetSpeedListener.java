/*
 * Callback that passes one int speed value to implementers on each call.
 */
package com.devbrackets.android.media.listener;

public interface OnVideoRealTimeNetSpeedListener {
    void onRealTimeNetSpeed(int speed);
}
