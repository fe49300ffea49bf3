package com.devbrackets.android.media.listener;

/**
 * Listener for collected of the play list
 */

public interface OnButtonCollectedMenuClickListener {
    /**
     * Only the collected state arrives as a flag; no item identity is passed.
     */
    void onCollected(boolean isCollected);
}
