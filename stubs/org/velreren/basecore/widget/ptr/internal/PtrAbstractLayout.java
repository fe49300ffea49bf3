// Replacement for the base library's org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout
// (the library is not available): a pull-to-refresh layout around one content view. Pulling the
// content down from its top shows the refresh header; letting go past the header's height starts a
// refresh (OnRefreshListener.onRefresh) and holds the header until stop(), otherwise the content
// slides back. With pull-load on, a pull up at the content's end asks for more (onLoadMore). Parts
// (headers, floating bars) are told each step through PtrUICallback.
package org.velreren.basecore.widget.ptr.internal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class PtrAbstractLayout<V extends View> extends ViewGroup implements IPtrLayoutControl {

    public enum PtrStatus {
        PTR_STATUS_INIT,
        PTR_STATUS_PREPARE,
        PTR_STATUS_LOADING,
        PTR_STATUS_COMPLETE
    }

    /** A part told of each pull-to-refresh step. */
    public interface PtrUICallback {
        void onInit(PtrAbstractLayout frame, PtrIndicator indicator);

        void onPrepare();

        void onPositionChange(boolean isInTouching, PtrStatus status);

        void onBeginRefresh();

        void onComplete(String msg);

        void onReset();
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private static final float DRAG_RATE = 0.5f;
    private static final long SCROLL_BACK_MS = 300;

    protected final PtrIndicator mIndicator = new PtrIndicator();
    protected V mContentView;
    protected View mRefreshView;
    private final List<PtrUICallback> mCallbacks = new ArrayList<>();
    private final List<View> mExtraViews = new ArrayList<>();
    private PtrStatus mStatus = PtrStatus.PTR_STATUS_INIT;
    private OnRefreshListener mRefreshListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;
    private boolean mLoadingMore;
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private ValueAnimator mScroller;
    private final Runnable mStopRunnable = new Runnable() {
        @Override
        public void run() {
            scrollTo(0, true);
        }
    };

    public PtrAbstractLayout(Context context) {
        this(context, null);
    }

    public PtrAbstractLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrAbstractLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mContentView = initContentView(context);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the content view. */
    protected abstract V initContentView(Context context);

    public V getContentView() {
        return mContentView;
    }

    /** Sets the header shown while pulling; its height is the distance that starts a refresh. */
    public void setRefreshView(View refreshView) {
        if (mRefreshView != null) {
            removeView(mRefreshView);
            if (mRefreshView instanceof PtrUICallback) {
                mCallbacks.remove(mRefreshView);
            }
        }
        mRefreshView = refreshView;
        if (refreshView != null) {
            ViewGroup.LayoutParams lp = refreshView.getLayoutParams();
            addView(refreshView, lp == null ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(lp));
            if (refreshView instanceof PtrUICallback) {
                addPtrCallback((PtrUICallback) refreshView);
            }
        }
    }

    public void addPtrCallback(PtrUICallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
            callback.onInit(this, mIndicator);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public PtrStatus getStatus() {
        return mStatus;
    }

    @Override
    public void addToLayoutList(View view, ViewGroup.LayoutParams params) {
        if (view != null && !mExtraViews.contains(view)) {
            mExtraViews.add(view);
            addView(view, params == null ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(params));
        }
    }

    @Override
    public void removeFromLayoutList(View view) {
        if (mExtraViews.remove(view)) {
            removeView(view);
        }
    }

    /** Ends the refresh (or load) at once. */
    public void stop() {
        stopDelay("", 0);
    }

    /** Ends the refresh: the parts show msg, and the header slides back after delayMs. */
    public void stopDelay(String msg, long delayMs) {
        mLoadingMore = false;
        if (mStatus == PtrStatus.PTR_STATUS_LOADING) {
            mStatus = PtrStatus.PTR_STATUS_COMPLETE;
            for (PtrUICallback c : new ArrayList<>(mCallbacks)) {
                c.onComplete(msg);
            }
        }
        removeCallbacks(mStopRunnable);
        if (delayMs > 0) {
            postDelayed(mStopRunnable, delayMs);
        } else {
            scrollTo(0, true);
        }
    }

    /** Stops the header's moving, where it is. */
    public void abortScrollChecker() {
        removeCallbacks(mStopRunnable);
        if (mScroller != null) {
            mScroller.cancel();
            mScroller = null;
        }
    }

    private int refreshOffset() {
        int offset = mIndicator.getOffsetToRefresh();
        if (offset <= 0 && mRefreshView != null) {
            offset = mRefreshView.getMeasuredHeight();
        }
        return offset;
    }

    private void movePos(int pos, boolean touching) {
        if (mIndicator.isInStartPosition() && pos > 0 && mStatus == PtrStatus.PTR_STATUS_INIT) {
            mStatus = PtrStatus.PTR_STATUS_PREPARE;
            for (PtrUICallback c : new ArrayList<>(mCallbacks)) {
                c.onPrepare();
            }
        }
        mIndicator.setCurrentPosY(pos);
        for (PtrUICallback c : new ArrayList<>(mCallbacks)) {
            c.onPositionChange(touching, mStatus);
        }
        if (pos == 0 && mStatus != PtrStatus.PTR_STATUS_LOADING) {
            mStatus = PtrStatus.PTR_STATUS_INIT;
            for (PtrUICallback c : new ArrayList<>(mCallbacks)) {
                c.onReset();
            }
        }
        requestLayout();
    }

    private void scrollTo(int target, boolean animate) {
        abortScrollChecker();
        int from = mIndicator.getCurrentPosY();
        if (!animate || from == target) {
            movePos(target, false);
            return;
        }
        mScroller = ValueAnimator.ofInt(from, target);
        mScroller.setDuration(SCROLL_BACK_MS);
        mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((Integer) animation.getAnimatedValue(), false);
            }
        });
        mScroller.start();
    }

    private void release() {
        int offset = refreshOffset();
        if (mIndicator.getCurrentPosY() >= offset && offset > 0 && mStatus != PtrStatus.PTR_STATUS_LOADING) {
            mStatus = PtrStatus.PTR_STATUS_LOADING;
            scrollTo(offset, true);
            for (PtrUICallback c : new ArrayList<>(mCallbacks)) {
                c.onBeginRefresh();
            }
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else if (mStatus == PtrStatus.PTR_STATUS_LOADING) {
            scrollTo(offset, true);
        } else {
            scrollTo(0, true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mPullRefreshEnable && dy > mTouchSlop && !mContentView.canScrollVertically(-1)) {
                    mDragging = true;
                    mLastY = ev.getY();
                    return true;
                }
                if (mPullLoadEnable && dy < -mTouchSlop && !mContentView.canScrollVertically(1)) {
                    requestLoadMore();
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void requestLoadMore() {
        if (!mLoadingMore && mRefreshListener != null && mStatus != PtrStatus.PTR_STATUS_LOADING) {
            mLoadingMore = true;
            mRefreshListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    float dy = (ev.getY() - mLastY) * DRAG_RATE;
                    mLastY = ev.getY();
                    abortScrollChecker();
                    movePos(Math.max(0, mIndicator.getCurrentPosY() + Math.round(dy)), true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pos = mIndicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct;
            if (child == mRefreshView) {
                ct = top + lp.topMargin + pos - child.getMeasuredHeight();
            } else if (child == mContentView) {
                ct = top + lp.topMargin + pos;
            } else {
                ct = top + lp.topMargin;
            }
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
