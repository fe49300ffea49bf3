package com.telledex.tvguophoneapp.ultra;

/**
 * The ui handler, it is used to handle ui change.
 *
 */
public interface PtrUIHandler {

    /**
     * When refresh complete
     */
    void onUIRefreshComplete(final PtrFrameLayout frame);

    void onUIRefreshPrepare(final PtrFrameLayout frame);

    void onUIRefreshBegin(final PtrFrameLayout frame);

    void onUIReset(final PtrFrameLayout frame);

    /**
     * Called as the header moves; status and indicator describe the current pull position.
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
            final byte status, final PtrIndicator mPtrIndicator);
}
