package com.devbrackets.android.media.listener;

/**
 * Listener for screen scale changed
 */

public interface OnButtonScreenScaleChangeListener {
    /**
     * The aspect ratio arrives as a single int, not as a width and height pair.
     */
    void onChanged(int displayAspectRatio);
}
