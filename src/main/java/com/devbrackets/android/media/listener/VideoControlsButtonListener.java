package com.devbrackets.android.media.listener;

/**
 * Listens for when the different buttons on the VideoControls are clicked
 */
@SuppressWarnings("unused")
public interface VideoControlsButtonListener {

    /**
     * Invoked with the SkipToPrevious button on the {@link com.devbrackets.android.media.ui.VideoControlsMobile}
     * has been clicked or the previous button on the media controls has been clicked
     *
     * @return True if the listener consumed the click
     */
    boolean onPreviousClicked();

    /**
     * Invoked with the SkipToNext button on the {@link com.devbrackets.android.media.ui.VideoControlsMobile}
     * has been clicked or the next button on the media controls has been clicked
     *
     * @return True if the listener consumed the click
     */
    boolean onNextClicked();

    /**
     * Invoked when the rewind button has been clicked
     *
     * @return True if the listener consumed the click
     */
    boolean onRewindClicked();

    /**
     * Invoked when the fast forward button has been clicked
     *
     * @return True if the listener consumed the click
     */
    boolean onFastForwardClicked();

    /**
     * Invoked with the OnOff button on the {@link com.devbrackets.android.media.ui.VideoControlsMobile}
     * has been clicked or use internal state if the onOff button doesn't exist
     *
     * @param currentPlayingState the current playing state
     * @return True if the listener consumed the click
     */
    boolean onPlayPauseClicked(boolean currentPlayingState);

    /**
     * Invoked with the ExpandCollapse button on the {@link com.devbrackets.android.media.ui.VideoControlsMobile}
     * has been clicked or use internal state if the expandCollapse button doesn't exist
     *
     * @param currentFullScreenState the current fullscreen state
     * @return True if the listener consumed the click
     */
    boolean onExpandClicked(boolean currentFullScreenState);

    /**
     * Invoked when the lock button has been clicked
     *
     * @return True if the listener consumed the click
     */
    boolean onLockClicked(boolean isFullScreen);

    /**
     * Like the other boolean methods here, this should return true when the listener consumed the
     * back click.
     */
    boolean onBackClicked();

    /**
     * Unlike the other methods this returns void, so the caller cannot learn whether the click was
     * handled.
     */
    void onEpisodeButtonClick();
}
