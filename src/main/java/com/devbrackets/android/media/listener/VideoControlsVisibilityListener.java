package com.devbrackets.android.media.listener;

/**
 * Lets listeners know when the {@link com.devbrackets.android.media.ui.VideoControlsMobile} visibility or
 * a specific aspect in the controls changes.  This is useful when the developer has
 * special work to facilitate when the viewer shows or hides the controls.
 */
public interface VideoControlsVisibilityListener {

    /**
     * Invoked when the {@link com.devbrackets.android.media.ui.VideoControlsMobile} have become shown
     */
    void onControlsShown();

    /**
     * Invoked when the {@link com.devbrackets.android.media.ui.VideoControlsMobile} have become hidden
     */
    void onControlsHidden();

}
