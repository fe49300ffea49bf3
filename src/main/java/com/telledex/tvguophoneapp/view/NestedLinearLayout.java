/*
 * A LinearLayout that collapses and expands its header by changing its own top padding as the user
 * drags vertically. onInterceptTouchEvent decides whether to take a gesture from the drag
 * direction, the current padding and whether the attached ListView, GridView or SLScrollView is at
 * its top. onTouchEvent then shifts the padding by each move's delta through moveParentView. The
 * padding stays between its first-seen value and that value minus the height difference between
 * this layout and the sub view, so setmSubView must be called before touches arrive or dragging
 * stays disabled.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import common.utils.tool.LogUtil;
import common.view.SLScrollView;

/**
 * 嵌套的头部LinearLayout，此LinearLayout可以根据listview的滚动间距来正确的隐藏与显示。。
 */
public class NestedLinearLayout extends LinearLayout {
    private final String TAG = NestedLinearLayout.class.getSimpleName();
    private float downY;
    private float downX;//做触摸拦截用
    private View mSubView;//内部与次LinearLayout依赖的切事的view
    private View mCanScrollView;//此LinearLayout监听的view开，如ListView,GridView
    private int mTouchSlop;//做触摸拦截
    /**
     * Height of this layout minus the sub view's height, set at the first ACTION_DOWN after the
     * sub view is known; -1 turns off all dragging. Example: 600 - 100 gives 500, so the padding
     * may drop up to 500 px below its default.
     */
    private int mNeedDistanceY = -1;//移动的最大距离y
    /**
     * Top padding captured lazily by the first range check or move, before any padding is changed;
     * the lower limit is this value minus mNeedDistanceY.
     */
    private int mDefaultTopPadding = -1;//默认的padding

    private int mMoveDir = -1;
    private final int TAG_TOP_DIR = 1;
    private final int TAG_BOTTOM_DIR = 2;
    /**
     * Top of the first visible child, or scrollY for SLScrollView, recorded at the first
     * ACTION_DOWN that finds one; later readings are compared with it to tell whether the
     * scrolling view is back at its top.
     */
    private int mFirstItemTop = -1;//listview的第一个view顶部距离


    public NestedLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public NestedLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NestedLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isOntercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                initHeigh();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mNeedDistanceY == -1) {
                    return false;
                }
                float moveY = ev.getY();
                float moveX = ev.getX();
                float disY = moveY - downY;
                float disX = moveX - downX;
                // Small vertical moves and gestures that have drifted sideways beyond the touch
                // slop are left to the children.
                if (Math.abs(disY) < mTouchSlop || Math.abs(disX) > mTouchSlop) {
                    return false;
                }
                if (disY <= 0) {//上移

                    mMoveDir = TAG_TOP_DIR;
                    // Upward drags are taken while the padding can still go lower.
                    isOntercept = isParentViewNeedTopMove();
                } else {//向下移动
                    mMoveDir = TAG_BOTTOM_DIR;
                    // Downward drags are taken only while the padding is negative and in range and
                    // the scrolling view is already at its top, so the list scrolls back first.
                    isOntercept = isParentViewNeedBottomMove() && isListItemTop();
                }
                break;
        }
        LogUtil.d(TAG, "onInterceptTouchEvent : is" + isOntercept);
        return isOntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                if (mNeedDistanceY == -1) {
                    return false;
                }
                float currentY = event.getY();
                // Delta since the previous move; downY is advanced below so each step moves the
                // padding by a small amount. The first delta starts from the ACTION_DOWN point
                // recorded during interception.
                float distanceY = currentY - downY;
                if (distanceY < 0) {//往上移动
                    mMoveDir = TAG_TOP_DIR;
                    moveParentView(distanceY);
                } else {
                    mMoveDir = TAG_BOTTOM_DIR;
                    moveParentView(distanceY);
                }
                downY = currentY;
            }
            break;
        }
        return true;
    }

    public void setmCanScrollView(View scrollview) {
        LogUtil.d(TAG, "setmCanScrollView:" + scrollview);
        mCanScrollView = scrollview;
    }

    public void setmSubView(View mSubView) {
        this.mSubView = mSubView;
    }

    private void initHeigh() {
        if (mSubView != null && mNeedDistanceY == -1) {
            mNeedDistanceY = getHeight() - mSubView.getHeight();
        }
        //初始化一次mFirstItemTop
        if (mFirstItemTop == -1) {
            View firstItem = null;
            if (mCanScrollView instanceof ListView) {
                firstItem = ((ListView) mCanScrollView).getChildAt(0);
                if (firstItem != null) {
                    mFirstItemTop = firstItem.getTop();
                }
            } else if (mCanScrollView instanceof GridView) {
                firstItem = ((GridView) mCanScrollView).getChildAt(0);
                if (firstItem != null) {
                    mFirstItemTop = firstItem.getTop();
                }
            } else if (mCanScrollView instanceof SLScrollView) {
                mFirstItemTop = ((SLScrollView) mCanScrollView).getScrollY();
            }
            LogUtil.d(TAG, "mFirstItemTop:" + mFirstItemTop + " mNeedDistanceY:" + mNeedDistanceY);
        }
    }


    /**
     * Returns true when the first content sits at or below its recorded position (or scrollY is at
     * or above the recorded value); with no children or another view type it returns true.
     */
    private boolean isListItemTop() {
        if (mFirstItemTop == -1) {
            initHeigh();
        }
        boolean isTop = true;
        if (mCanScrollView instanceof ListView) {
            View firstItem = ((ListView) mCanScrollView).getChildAt(0);
            if (firstItem != null) {
                isTop = firstItem.getTop() >= mFirstItemTop;
            }

        } else if (mCanScrollView instanceof GridView) {
            View firstItem = ((GridView) mCanScrollView).getChildAt(0);
            if (firstItem != null) {
                isTop = firstItem.getTop() >= mFirstItemTop;
            }

        } else if (mCanScrollView instanceof SLScrollView) {
            SLScrollView scrollView = (SLScrollView) mCanScrollView;
            isTop = scrollView.getScrollY() <= mFirstItemTop;
        }
        return isTop;
    }

    private boolean isParentViewNeedTopMove() {
        if (mDefaultTopPadding == -1) {
            mDefaultTopPadding = getPaddingTop();
        }
        int currentPaddingTop = getPaddingTop();
        //1.判断当前paddingTop的值，2:判断
        boolean canMove = currentPaddingTop > (mDefaultTopPadding - mNeedDistanceY);
        LogUtil.d(TAG, "isParentViewNeedTopMove: " + canMove + " top:" + currentPaddingTop);
        return canMove;
    }

    private boolean isParentViewNeedBottomMove() {
        if (mDefaultTopPadding == -1) {
            mDefaultTopPadding = getPaddingTop();
        }
        int currentPaddingTop = getPaddingTop();
        LogUtil.d(TAG, "isParentViewNeedTopMove:  top:" + currentPaddingTop);
        // True only while the padding is negative and not below the lower limit; with default 0
        // and limit -500, padding -200 qualifies and 0 does not.
        return currentPaddingTop < 0 && currentPaddingTop >= (mDefaultTopPadding - mNeedDistanceY);
    }


    private void moveParentView(float disY) {
        if (mDefaultTopPadding == -1) {
            mDefaultTopPadding = getPaddingTop();
        }
        int currentPaddingTop = getPaddingTop();
        int currentPaddingLeft = getPaddingLeft();
        int currentPaddingBottom = getPaddingBottom();
        int currentPaddingRight = getPaddingRight();
        // Clamp into [default - mNeedDistanceY, default]. With default 0 and distance 500: -100
        // plus -50 gives -150, -480 plus -50 clamps to -500, and -20 plus 40 clamps to 0.
        int topMarginTag = (int) (currentPaddingTop + disY);
        if (topMarginTag >= mDefaultTopPadding) {
            topMarginTag = mDefaultTopPadding;
        } else if (topMarginTag <= (mDefaultTopPadding - mNeedDistanceY)) {
            topMarginTag = (mDefaultTopPadding - mNeedDistanceY);
        }
        setPadding(currentPaddingLeft, topMarginTag, currentPaddingRight, currentPaddingBottom);

    }
}
