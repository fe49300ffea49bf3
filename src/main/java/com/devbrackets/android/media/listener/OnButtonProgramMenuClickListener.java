package com.devbrackets.android.media.listener;

/**
 * Listener for the program panel opened
 */

public interface OnButtonProgramMenuClickListener {
    /**
     * Reports only that the panel opened; this interface has no close callback.
     */
    void onProgramOpened();
}
