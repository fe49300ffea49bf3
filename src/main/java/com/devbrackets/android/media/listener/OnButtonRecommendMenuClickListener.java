package com.devbrackets.android.media.listener;

/**
 * Listener for recommended floor
 */

public interface OnButtonRecommendMenuClickListener {
    /**
     * Single callback with no arguments; the listener gets no item or position detail.
     */
    void onClick();
}
