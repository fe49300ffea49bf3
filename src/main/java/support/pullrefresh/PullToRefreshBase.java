/*
 * Lays out a header, the refreshable view and a footer in a vertical LinearLayout, and uses
 * negative padding to hide the header and footer. Vertical drags at either end of the content
 * scroll the whole layout. onInterceptTouchEvent decides when a drag belongs to the wrapper: the
 * subclass's isReadyForPullStart or isReadyForPullEnd must hold, and the move must pass the touch
 * slop. onTouchEvent then feeds finger positions to pullEvent, which scrolls the layout and steps
 * the state toward RELEASE_TO_REFRESH. On release, setState either holds the layout open in
 * REFRESHING and calls the listener, or scrolls back in RESET. mCurrentMode, chosen when a drag
 * starts, decides which end's layout and which sign of scroll are used until the next drag.
 */
package support.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import support.pullrefresh.internal.LoadingLayout;

/**
 * Wraps a scrolling view (getRefreshableView) between a header and a footer that stay out of
 * sight. Pulling the view down at its top reveals the header, pulling it up at its end the footer;
 * released far enough, it stays open and the OnRefreshListener2 is called until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * DISABLED makes both touch handlers return false at once; BOTH allows a pull at either end,
     * and the direction of the first move decides which one.
     */
    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Only setState(REFRESHING) calls it: onPullDownToRefresh for a header refresh,
     * onPullUpToRefresh for a footer refresh, once per refresh.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Moves RESET to PULL_TO_REFRESH while less than a layout height is pulled, then to
     * RELEASE_TO_REFRESH at a full height. Releasing then goes to REFRESHING, or back to RESET on
     * a short release; onRefreshComplete also returns it to RESET.
     */
    private enum State {
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING
    }

    /**
     * The content moves half as far as the finger.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Length of every animated scroll, both to the open position and back to 0.
     */
    private static final int SMOOTH_SCROLL_DURATION_MS = 200;
    /**
     * Height of the header and footer. It is also the pull distance needed for RELEASE_TO_REFRESH
     * and the offset held while refreshing.
     */
    private static final int LOADING_LAYOUT_HEIGHT_DP = 60;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    /**
     * LOADING_LAYOUT_HEIGHT_DP in pixels; for example 60dp at density 3 gives 180px.
     */
    private final int mLoadingLayoutHeight;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * PULL_FROM_START or PULL_FROM_END while a pull or refresh is on.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private boolean mScrollingWhileRefreshingEnabled = false;
    /**
     * Set once a move passes the slop at a ready end. From then on the wrapper takes every event
     * of the gesture until UP or CANCEL.
     */
    private boolean mIsBeingDragged = false;
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Where the pull began; pullEvent derives the scroll from this minus mLastMotionY.
     */
    private float mInitialMotionY;
    /**
     * The only running scroll animation; it is cancelled before a new one starts and whenever the
     * finger moves the layout.
     */
    private ValueAnimator mScrollAnimator;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingLayoutHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                LOADING_LAYOUT_HEIGHT_DP, getResources().getDisplayMetrics());
        // Runs from the base constructor before a subclass's own field initialisers, so
        // createRefreshableView cannot rely on the subclass's fields.
        mRefreshableView = createRefreshableView(context, attrs);
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        addViewInternal(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingLayoutHeight));
        // Height 0 with weight 1 gives the refreshable view all the height left over by the header
        // and footer.
        addViewInternal(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addViewInternal(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingLayoutHeight));
        // Negative padding puts the header just above and the footer just below the visible area.
        setPadding(0, -mLoadingLayoutHeight, 0, -mLoadingLayoutHeight);
        // Sets header and footer visibility and mCurrentMode for the default PULL_FROM_START.
        updateUIForMode();
    }

    private void addViewInternal(View child, LayoutParams params) {
        super.addView(child, -1, params);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Subclasses return true when the content is at its very top, so a further downward pull would
     * only reveal the header.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Subclasses return true when the content's last item is fully in view, so a further upward
     * pull would only reveal the footer.
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final void setMode(Mode mode) {
        if (mode == null || mode == mMode) {
            return;
        }
        mMode = mode;
        updateUIForMode();
    }

    public final Mode getMode() {
        return mMode;
    }

    private void updateUIForMode() {
        // INVISIBLE rather than GONE keeps each layout's height in place, so the negative padding
        // still lines up with the content.
        mHeaderLayout.setVisibility(mMode.permitsPullFromStart() ? VISIBLE : INVISIBLE);
        mFooterLayout.setVisibility(mMode.permitsPullFromEnd() ? VISIBLE : INVISIBLE);
        // While refreshing, the current end is kept, so the open layout and the later reset still
        // refer to it.
        if (!isRefreshing()) {
            // PULL_FROM_START and BOTH give PULL_FROM_START; PULL_FROM_END and DISABLED give
            // PULL_FROM_END.
            mCurrentMode = mMode.permitsPullFromStart() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /**
     * With it on, the list can still be scrolled while a refresh is shown.
     */
    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    /**
     * Hides the header or footer again once the data has come.
     */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * Sets labels and icon on the header (includeStart) and/or the footer (includeEnd) at once.
     */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // Which layouts the proxy covers is fixed when the proxy is made; with both flags false,
        // every setter does nothing.
        final List<LoadingLayout> layouts = new ArrayList<>();
        if (includeStart) {
            layouts.add(mHeaderLayout);
        }
        if (includeEnd) {
            layouts.add(mFooterLayout);
        }
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setPullLabel(pullLabel);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setRefreshingLabel(refreshingLabel);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setReleaseLabel(releaseLabel);
                }
            }

            @Override
            public void setTextTypeface(Typeface tf) {
                for (LoadingLayout layout : layouts) {
                    layout.setTextTypeface(tf);
                }
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                for (LoadingLayout layout : layouts) {
                    layout.setLoadingDrawable(drawable);
                }
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                for (LoadingLayout layout : layouts) {
                    layout.setLastUpdatedLabel(label);
                }
            }
        };
    }

    private LoadingLayout currentLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    private void setState(State state) {
        mState = state;
        switch (state) {
            case RESET:
                // Also ends any drag, resets both layouts and scrolls back to 0, where the padding
                // hides header and footer.
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                currentLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                currentLayout().releaseToRefresh();
                break;
            case REFRESHING:
                currentLayout().refreshing();
                // Holds a full layout height in view. A negative scroll shows the header and a
                // positive one the footer; at 180px that is -180 or 180.
                smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? mLoadingLayoutHeight : -mLoadingLayoutHeight);
                if (mOnRefreshListener2 != null) {
                    if (mCurrentMode == Mode.PULL_FROM_END) {
                        mOnRefreshListener2.onPullUpToRefresh(this);
                    } else {
                        mOnRefreshListener2.onPullDownToRefresh(this);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void smoothScrollTo(int scrollY) {
        // Cancelled first so two animators never fight over the scroll position.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // Nothing to animate when the layout is already at the target.
        if (getScrollY() == scrollY) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), scrollY);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    private boolean isReadyForPull() {
        return (mMode.permitsPullFromStart() && isReadyForPullStart())
                || (mMode.permitsPullFromEnd() && isReadyForPullEnd());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        int action = event.getActionMasked();
        // UP or CANCEL ends any drag here; when the wrapper owned the gesture, onTouchEvent
        // handles the release.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later event of the gesture is taken without further
        // checks.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    // The start point is recorded only when an end is ready; otherwise the earlier
                    // values stay.
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing the list stays still unless scrolling is allowed then.
                if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    float y = event.getY();
                    float dy = y - mLastMotionY;
                    float dx = Math.abs(event.getX() - mLastMotionX);
                    // A drag starts only if the vertical move since the last recorded point passes
                    // the slop and beats the horizontal move. For example, with slop 24, dy 30 and
                    // dx 10 it starts, but with dx 40 it does not.
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > dx) {
                        // A downward move at the top picks the header and an upward move at the
                        // end picks the footer. Only mLastMotionY moves, so the slop distance
                        // still counts into the pull measured from mInitialMotionY.
                        if (mMode.permitsPullFromStart() && dy >= 1f && isReadyForPullStart()) {
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_START;
                        } else if (mMode.permitsPullFromEnd() && dy <= -1f && isReadyForPullEnd()) {
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        // While refreshing with scrolling off, every event is consumed, so nothing reaches the
        // content.
        if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming DOWN keeps the rest of the gesture coming to this handler.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A release past the threshold refreshes only if a listener is set; without
                    // one, the layout resets.
                    if (mState == State.RELEASE_TO_REFRESH && mOnRefreshListener2 != null) {
                        setState(State.REFRESHING);
                    } else if (isRefreshing()) {
                        smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? mLoadingLayoutHeight : -mLoadingLayoutHeight);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Moves the content with the finger and switches between "pull" and "release" once the
     * header or footer is fully out.
     */
    private void pullEvent() {
        int newScrollValue;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            // Footer pull: the finger moved up, so the difference is clamped to 0 or more and
            // halved. For example, 800 to 600 gives 200/2 = 100.
            newScrollValue = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        } else {
            // Header pull: negative values only. For example, 100 to 500 gives -400/2 = -200.
            newScrollValue = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        }
        // Stops a running animation so it does not overwrite the position set by the finger.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        scrollTo(0, newScrollValue);
        if (newScrollValue != 0 && !isRefreshing()) {
            // With a height of 180, a scroll of -120 shows the pull state and -200 switches to
            // release. Moving back under 180 returns to PULL_TO_REFRESH, because that state is not
            // the current one.
            if (mState != State.PULL_TO_REFRESH && Math.abs(newScrollValue) < mLoadingLayoutHeight) {
                setState(State.PULL_TO_REFRESH);
            } else if (mState == State.PULL_TO_REFRESH && Math.abs(newScrollValue) >= mLoadingLayoutHeight) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }
}
