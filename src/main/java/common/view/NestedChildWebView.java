/*
 * Each touch gesture runs as one nested-scroll session: ACTION_DOWN starts it on the vertical
 * axis, each ACTION_MOVE offers the change in raw screen Y to the parent through
 * dispatchNestedPreScroll, and ACTION_UP or ACTION_CANCEL ends it. All the NestedScrollingChild
 * methods forward to one NestedScrollingChildHelper, which holds the enabled flag and the parent
 * found at start. The touch event itself always goes on to WebView's own handling as well.
 */
package common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * WebView that offers each vertical drag to its nested-scrolling parent first, so a
 * NestedTitleBarView around it can fold its title bar away before the page itself scrolls.
 */
public class NestedChildWebView extends WebView implements NestedScrollingChild {
    private final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    /**
     * Reused for every pre-scroll so each move allocates no array; the parent writes its used
     * share into it.
     */
    private final int[] consumed = new int[2];
    /**
     * Raw Y already reported to the parent, kept with its fractional part.
     */
    private float lastRawY;

    public NestedChildWebView(Context context) {
        super(context);
        // Each constructor enables nested scrolling on the helper; without it startNestedScroll
        // finds no parent.
        setNestedScrollingEnabled(true);
    }

    public NestedChildWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public NestedChildWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = event.getRawY();
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Screen coordinates are used because the parent moves this view while it folds
                // its bar. A finger moving up gives a positive dy.
                int dy = Math.round(lastRawY - event.getRawY());
                // Subtracting the rounded dy keeps the leftover fraction, so small moves add up:
                // from 100.0 to raw 99.4 sends 1 and leaves 99.0, then 98.7 sends nothing, then
                // 98.4 sends 1.
                lastRawY -= dy;
                if (dy != 0) {
                    dispatchNestedPreScroll(0, dy, consumed, null);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the session makes the helper drop its parent, so the next ACTION_DOWN
                // looks for one again.
                stopNestedScroll();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
