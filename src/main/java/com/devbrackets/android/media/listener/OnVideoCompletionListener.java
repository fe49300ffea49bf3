/*
 * One void, argument-free callback that implementers fill in and callers trigger.
 */
package com.devbrackets.android.media.listener;

public interface OnVideoCompletionListener {
    void onCompletion();
}
