package module.home.control;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import common.utils.generic.Action1;
import common.utils.generic.Func0;

/**
 * Vertical layout whose first child is a header that scrolls away before the content below it.
 * While scrolling is on, the content is as tall as this layout, so once the header is gone it
 * fills the screen and scrolls on its own; pulling down brings the header back only when the
 * content (asked through getHelper()) is at its top. A fling that starts here carries on in the
 * content.
 */
public class ScrollableLayout extends LinearLayout {

    public enum DIRECTION {
        UP,
        DOWN
    }

    /**
     * Shared by every instance: true while the header is scrolled fully away (or, for the home
     * layout, while its top bar is opaque).
     */
    public static boolean isOnTop = false;

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;

    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mVerticalDrag;
    private boolean mDirectionDecided;
    private boolean mChildCancelled;
    private boolean mDownInDisEnableView;
    private DIRECTION mDirection;

    private int maxY = 0;
    private int mCurY = 0;
    private boolean isEnableScroll = true;
    private boolean isDisEnableFlag = false;
    private View mDisEnableScrollView;
    private Action1<DIRECTION> mScrollListener;
    private Func0<Integer> mHeadViewExtraHeightFun;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setEnableScroll(boolean enableScroll) {
        if (isEnableScroll != enableScroll) {
            requestLayout();
            if (!enableScroll) {
                mScroller.forceFinished(true);
                scrollTo(0, 0);
            }
        }
        isEnableScroll = enableScroll;
    }

    public boolean isEnableScroll() {
        return isEnableScroll;
    }

    /**
     * While set, a drag that starts on the view given to setDisEnableScrollView doesn't move this
     * layout.
     */
    public void setDisEnableFlag(boolean disEnableFlag) {
        isDisEnableFlag = disEnableFlag;
    }

    public void setDisEnableScrollView(View view) {
        mDisEnableScrollView = view;
    }

    public void setmScrollListener(Action1<DIRECTION> scrollListener) {
        mScrollListener = scrollListener;
    }

    /**
     * Added to the header's height to get how far the layout scrolls (negative keeps part of the
     * header on screen).
     */
    public void setmHeadViewExtraHeightFun(Func0<Integer> headViewExtraHeightFun) {
        mHeadViewExtraHeightFun = headViewExtraHeightFun;
    }

    public boolean isSticked() {
        return mCurY >= maxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head != null) {
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            int extra = 0;
            if (mHeadViewExtraHeightFun != null) {
                Integer value = mHeadViewExtraHeightFun.call();
                extra = value == null ? 0 : value;
            }
            maxY = Math.max(0, head.getMeasuredHeight() + extra);
        }
        // Room for the header plus a full-height content below it; while scrolling is off the header
        // stays, and the content takes only the room left below it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + (isEnableScroll ? maxY : 0), MeasureSpec.EXACTLY));
    }

    private boolean isInDisEnableView(MotionEvent ev) {
        if (mDisEnableScrollView == null || !mDisEnableScrollView.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        mDisEnableScrollView.getGlobalVisibleRect(rect);
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = currentX;
                mDownY = currentY;
                mLastY = currentY;
                mDirectionDecided = false;
                mVerticalDrag = false;
                mChildCancelled = false;
                mDownInDisEnableView = isDisEnableFlag && isInDisEnableView(ev);
                mScroller.abortAnimation();
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                } else {
                    mVelocityTracker.clear();
                }
                mVelocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                }
                if (!mDirectionDecided) {
                    float dx = Math.abs(currentX - mDownX);
                    float dy = Math.abs(currentY - mDownY);
                    if (dx > mTouchSlop || dy > mTouchSlop) {
                        mDirectionDecided = true;
                        mVerticalDrag = dy > dx;
                    }
                }
                if (mVerticalDrag && isEnableScroll && !mDownInDisEnableView) {
                    int deltaY = (int) (mLastY - currentY);
                    // Up moves the header away until it is gone; down brings it back once the
                    // content is at its top.
                    boolean scrollSelf = (deltaY > 0 && !isSticked()) || (deltaY < 0 && mCurY > 0 && mHelper.isTop());
                    if (scrollSelf) {
                        scrollBy(0, deltaY);
                        mLastY = currentY;
                        if (!mChildCancelled) {
                            mChildCancelled = true;
                            dispatchCopy(ev, MotionEvent.ACTION_CANCEL);
                        }
                        return true;
                    }
                    if (mChildCancelled) {
                        // The content takes over the rest of the drag from here.
                        mChildCancelled = false;
                        dispatchCopy(ev, MotionEvent.ACTION_DOWN);
                    }
                }
                mLastY = currentY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mVerticalDrag && isEnableScroll && !mDownInDisEnableView && mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    float yVelocity = -mVelocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > mMinimumVelocity) {
                        mDirection = yVelocity > 0 ? DIRECTION.UP : DIRECTION.DOWN;
                        if ((mDirection == DIRECTION.UP && !isSticked())
                                || (mDirection == DIRECTION.DOWN && mCurY > 0 && mHelper.isTop())) {
                            mScroller.fling(0, getScrollY(), 0, (int) yVelocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                            invalidate();
                        }
                    }
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                if (mChildCancelled) {
                    mChildCancelled = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void dispatchCopy(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int currY = mScroller.getCurrY();
            if (mDirection == DIRECTION.UP) {
                if (isSticked()) {
                    // The header is gone: the rest of the fling scrolls the content.
                    int distance = mScroller.getFinalY() - currY;
                    int duration = mScroller.getDuration() - mScroller.timePassed();
                    mHelper.smoothScrollBy((int) mScroller.getCurrVelocity(), distance, duration);
                    mScroller.forceFinished(true);
                    return;
                }
                scrollTo(0, currY);
            } else {
                if (mHelper.isTop()) {
                    scrollTo(0, currY);
                    if (mCurY <= 0) {
                        mScroller.forceFinished(true);
                        return;
                    }
                }
            }
            invalidate();
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(0, mCurY + y);
    }

    /**
     * Kept within 0 (header shown) and the header's height (header gone).
     */
    @Override
    public void scrollTo(int x, int y) {
        int toY = Math.max(0, Math.min(y, maxY));
        int oldY = mCurY;
        mCurY = toY;
        super.scrollTo(0, toY);
        if (toY != oldY) {
            isOnTop = toY >= maxY;
            if (mScrollListener != null) {
                mScrollListener.invoke(toY > oldY ? DIRECTION.UP : DIRECTION.DOWN);
            }
        }
    }
}
