/*
 * A start callback without arguments, paired with an end callback that carries one long total
 * time.
 */
package com.devbrackets.android.media.listener;

public interface OnVideoStallingListener {
    void onStallingStart();

    void onStallingEnd(long totalTime);
}
