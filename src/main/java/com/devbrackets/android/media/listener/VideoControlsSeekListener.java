package com.devbrackets.android.media.listener;

/**
 * Lets developers listen for when the progress slider is in use.  This means the user is
 * either swiping, fast forwarding, or rewinding the media.  This lets the caller know when the user has
 * ended using the slider so they can reset any interaction delays they may have previously initiated.
 */
@SuppressWarnings("unused")
public interface VideoControlsSeekListener {

    /**
     * Invoked when the user first starts using the progress slider.
     * @return True if the listener consumed the event
     */
    boolean onSeekStarted();

    /**
     * Invoked when the user is no longer using the progress slider.
     *
     * @param seekPosition The desired seek position.
     * @return True if the listener consumed the event
     */
    boolean onSeekEnded(int seekPosition);

}
