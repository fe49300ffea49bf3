/*
 * Lays the adapter's rows left to right inside onLayout and keeps only the rows on screen as
 * children. Scrolling rests on two values: mCurrentX, the offset already laid out, and mNextX, the
 * offset wanted. Drags and Scroller flings change mNextX and request a layout; each pass then
 * drops the rows that left the screen, adds the rows that entered on either side, places them from
 * mDisplayOffset, and copies mNextX into mCurrentX. mLeftViewIndex and mRightViewIndex frame the
 * children, which is how a tapped child's index becomes an adapter position. A data change
 * rebuilds the rows at the same offset; invalidation goes back to the start.
 */
package common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * List that lays its adapter's rows out side by side and scrolls them sideways, with flinging and
 * item clicks. Rows that scroll out of sight are recycled as convert views.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Adapter positions of the first and last row on screen, each one step outside.
     */
    private int mLeftViewIndex = -1;
    private int mRightViewIndex = 0;
    private int mCurrentX;
    private int mNextX;
    /**
     * The right limit is unknown until the last row has been added. Until then it stays
     * Integer.MAX_VALUE, so scrolling to the right has no bound.
     */
    private int mMaxX = Integer.MAX_VALUE;
    /**
     * Left edge of the first row on screen, relative to the view (0 or negative).
     */
    private int mDisplayOffset = 0;
    /**
     * Set by the observer and read in onLayout, both under this view's lock.
     */
    private boolean mDataChanged = false;
    /**
     * A single queue holds the rows removed from both sides. Each getView, on either side, takes
     * its convert view from here, or null when the queue is empty.
     */
    private final Queue<View> mRemovedViewQueue = new LinkedList<>();
    private Scroller mScroller;
    private GestureDetector mGesture;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only a flag is set here; the rows are rebuilt in the next onLayout.
            synchronized (HorizontalListView.this) {
                mDataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Unlike onChanged, this drops every row and returns the scroll to 0.
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private synchronized void initView() {
        mLeftViewIndex = -1;
        mRightViewIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        mScroller = new Scroller(getContext());
        mGesture = new GestureDetector(getContext(), mOnGesture);
    }

    private synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Setting an adapter, or null, always returns the list to offset 0 with no rows.
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Rows have no selected state here.
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // A row with no layout params gets wrap-content width and match-parent height.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // A positive fixed size is measured exactly. MATCH_PARENT and WRAP_CONTENT are negative,
        // so both fall to AT_MOST the list's own height or width; a match_parent row is therefore
        // at most as wide as the list.
        int heightSpec = params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        if (mDataChanged) {
            // The scroll position is kept over a data change; the rows are rebuilt from it.
            int oldCurrentX = mCurrentX;
            // initView also creates a new Scroller, which stops any fling that was running.
            initView();
            removeAllViewsInLayout();
            mNextX = oldCurrentX;
            mDataChanged = false;
        }
        // While a fling runs, the Scroller sets the wanted offset.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        // The offset is clamped to 0..mMaxX, and the fling is stopped at either end.
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }

        // dx is how far the rows move in this pass. Scrolling right by 30 px (mNextX = mCurrentX +
        // 30) gives dx = -30, so every row shifts 30 px left. Rows are removed before filling so
        // that their views are in the queue for reuse.
        int dx = mCurrentX - mNextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        mCurrentX = mNextX;

        // During a fling, one layout is posted per pass until the Scroller finishes.
        if (!mScroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private void fillList(final int dx) {
        int edge = 0;
        // The edges are positions before the shift; the fill methods add dx themselves.
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
            View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // Example: mCurrentX 0, width 1000 and five rows of 300 px. The last row brings
            // rightEdge to 1500, so mMaxX = 0 + 1500 - 1000 = 500.
            if (mRightViewIndex == mAdapter.getCount() - 1) {
                // The last row is in: the list can scroll no further than to show its right edge.
                mMaxX = Math.max(mCurrentX + rightEdge - getWidth(), 0);
            }
            mRightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        // Adds rows on the left at decreasing positions. mDisplayOffset moves left by each added
        // width, so the first child's left edge stays correct.
        while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
            View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            mLeftViewIndex--;
            mDisplayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A row wholly left of the view after the shift is dropped. Its width is added to
        // mDisplayOffset so that the rows after it keep their places.
        while (child != null && child.getRight() + dx <= 0) {
            mDisplayOffset += child.getMeasuredWidth();
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mLeftViewIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        // A row wholly right of the view is dropped, and mRightViewIndex steps back so that the
        // row is fetched again when it returns.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mRightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // Example: an offset of -120 with dx -30 puts the first child at -150, and each
            // following child starts where the previous one ends.
            mDisplayOffset += dx;
            int left = mDisplayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The gesture detector sees every event even after a child has handled it, so a drag that
        // starts on a row still scrolls the list.
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (HorizontalListView.this) {
            // velocityX is negated: a fling with the finger moving left has negative velocityX and
            // must raise the offset. The fling is bounded to 0..mMaxX.
            mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    protected boolean onDown(MotionEvent e) {
        // Touching down stops a running fling, so the list halts under the finger.
        mScroller.forceFinished(true);
        return true;
    }

    private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return HorizontalListView.this.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return HorizontalListView.this.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized (HorizontalListView.this) {
                // distanceX is positive when the finger moves left, which raises the offset. There
                // is no clamp here; onLayout clamps it.
                mNextX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int position = getChildPositionAt(e);
            if (position >= 0) {
                View child = getChildAt(position);
                // Child i is adapter position mLeftViewIndex + 1 + i. With mLeftViewIndex 3, child
                // 0 is position 4.
                int adapterIndex = mLeftViewIndex + 1 + position;
                performItemClick(child, adapterIndex, mAdapter.getItemId(adapterIndex));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int position = getChildPositionAt(e);
            // Runs only when a long-click listener is set, and the listener's return value is
            // ignored.
            if (position >= 0 && getOnItemLongClickListener() != null) {
                View child = getChildAt(position);
                int adapterIndex = mLeftViewIndex + 1 + position;
                getOnItemLongClickListener().onItemLongClick(HorizontalListView.this, child,
                        adapterIndex, mAdapter.getItemId(adapterIndex));
            }
        }
    };

    /**
     * @return index among the children of the row under the touch, or -1
     */
    private int getChildPositionAt(MotionEvent e) {
        Rect viewRect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            viewRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            // Touch coordinates and child bounds are both in this view's space. The first child
            // containing the point wins.
            if (viewRect.contains((int) e.getX(), (int) e.getY())) {
                return i;
            }
        }
        return -1;
    }
}
