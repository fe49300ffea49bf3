// Replacement for the base library's org.velreren.basecore.widget.ptr.internal.PtrIndicator (the
// library is not available): how far the pull-to-refresh content is pulled (in pixels), where it
// was before, and the distance past which letting go refreshes.
package org.velreren.basecore.widget.ptr.internal;

public class PtrIndicator {

    private int mCurrentPos;
    private int mLastPos;
    private int mOffsetToRefresh;

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public void setCurrentPosY(int pos) {
        mLastPos = mCurrentPos;
        mCurrentPos = Math.max(0, pos);
    }

    public int getOffsetToRefresh() {
        return mOffsetToRefresh;
    }

    public void setOffsetToRefresh(int offset) {
        mOffsetToRefresh = Math.max(0, offset);
    }

    /** The last move went down (the content is pulled further). */
    public boolean isPullingDown() {
        return mCurrentPos > mLastPos;
    }

    /** The content has just left its resting place. */
    public boolean justLeftStartPosition() {
        return mLastPos == 0 && mCurrentPos > 0;
    }

    public boolean isInStartPosition() {
        return mCurrentPos == 0;
    }
}
