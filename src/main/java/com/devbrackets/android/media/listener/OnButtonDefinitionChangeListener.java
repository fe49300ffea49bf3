package com.devbrackets.android.media.listener;

/**
 * Listener for definition changed
 */

public interface OnButtonDefinitionChangeListener {
    /**
     * Invoked before the definition is changed. The implementation controls the following
     * steps of the definition change by itself.
     */
    void onBeforeChangeDefinition();

    /**
     * Execute when  high quality is executed
     * @param isRequested true when the  in mibile network is requested
     * @param isResume true when the player is paused to resume
     */
    void onHighClicked(boolean isRequested,boolean isResume);

    /**
     * Execute when super quality is executed
     * @param isRequested true when the  in mibile network is requested
     * @param isResume true when the player is paused to resume
     */
    void onSuperClicked(boolean isRequested,boolean isResume);

    /**
     * Execute when standard quality is executed
     * @param isRequested true when the  in mibile network is requested
     * @param isResume true when the player is paused to resume
     */
    void onStandradClicked(boolean isRequested,boolean isResume);
}
