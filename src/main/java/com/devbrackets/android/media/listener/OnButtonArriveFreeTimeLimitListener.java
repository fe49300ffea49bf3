/*
 * Single no-argument callback contract; callers invoke it, and implementers decide the response.
 */
package com.devbrackets.android.media.listener;

public interface OnButtonArriveFreeTimeLimitListener {
    void onArriveFreeTimeLimitListener();
}
