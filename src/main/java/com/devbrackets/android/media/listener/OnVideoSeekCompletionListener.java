/*
 * Single void, parameterless callback method that implementers provide for callers to invoke.
 */
package com.devbrackets.android.media.listener;

public interface OnVideoSeekCompletionListener {
    void onSeekComplete();
}
