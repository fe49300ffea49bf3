/*
 * Callback that passes one boolean visibility flag to implementers on each call.
 */
package com.devbrackets.android.media.listener;

public interface VideoControlsTouchShowListener {
    void onControllerVisible(boolean isVisible);
}
