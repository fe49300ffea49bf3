/*
 * Adds one draggable child on top of a RelativeLayout and moves it with ViewDragHelper; the child
 * is inflated from a layout id in the styled attributes. Touches are intercepted and fed to the
 * helper. On release the child slides to the nearer left or right edge at its current height, and
 * a behavior pingback reports its quadrant. Its position lives in two static offsets shared by
 * every instance: drags add to them, a global layout listener gives them a first value, and
 * onLayout clamps and reapplies them after each layout pass. computeScroll drives the slide frame
 * by frame.
 */
package com.telledex.tvguophoneapp.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.telledex.tvguophoneapp.activity.MainFragmentActivity;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

public class TVGRelativeLayout extends RelativeLayout {

    private static final float DRAG_SENSITIVITY = 1.0f;
    /**
     * Sentinel meaning the drag view has not been placed yet; both offsets start at this value.
     */
    private static final int INVALID_OFFSET = -100;

    /**
     * Static, so the last position carries over to later instances in the same process; measured
     * in pixels from this layout's left and top.
     */
    private static int DRAG_VIEW_OFFSET_X = INVALID_OFFSET;
    private static int DRAG_VIEW_OFFSET_Y = INVALID_OFFSET;

    private ViewDragHelper mDragHelper;
    private int mDraggableViewId;
    private View mDraggableView;
    private Context context;

    private ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the drag view is captured, and only while visible, so setDragViewEnable(false)
            // also turns dragging off.
            return child == mDraggableView && child.getVisibility() == VISIBLE;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets the helper treat movement on this axis as a drag; a 1080 wide
            // layout and 120 wide child give 960.
            return child == mDraggableView ? getWidth() - child.getWidth() : super.getViewHorizontalDragRange(child);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return child == mDraggableView ? getHeight() - child.getHeight() : super.getViewVerticalDragRange(child);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            if (changedView == mDraggableView) {
                // Adds up the helper's per-step deltas so the offsets follow the view and onLayout
                // can put it back there.
                DRAG_VIEW_OFFSET_X += dx;
                DRAG_VIEW_OFFSET_Y += dy;
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int necessEdge = 0;
            if(child == mDraggableView){
                int maxRight = getMeasuredWidth() - child.getMeasuredWidth();
                // Keeps the view fully inside: with layout width 1080 and child width 120, a left
                // of 1000 becomes 960 and -30 becomes 0.
                necessEdge = Math.max(0, Math.min(maxRight, left));
            }
            return necessEdge;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int necessEdge = 0;
            if(child == mDraggableView){
                int maxBottom = getMeasuredHeight() - child.getMeasuredHeight();
                necessEdge = Math.max(0, Math.min(maxBottom, top));
            }
            return necessEdge;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (releasedChild == mDraggableView) {
                int necessEdge;
                int releasedChildCenterOffsetX = releasedChild.getLeft() + releasedChild.getMeasuredWidth() / 2;
                int releasedChildCenterOffsetY = releasedChild.getTop() + releasedChild.getMeasuredHeight() / 2;
                int centerStartX =  getMeasuredWidth() / 2;
                int centerStartY =  getMeasuredHeight() / 2;
                boolean isLeft;
                boolean isTop;
                // Compares the child's centre with the layout's centre; on an exact tie the fling
                // direction decides, with zero counting as right. Example: width 1080, child 120
                // at left 500 gives centre 560 > 540, so the target left is 1080 - 120 = 960.
                if(releasedChildCenterOffsetX > centerStartX || (releasedChildCenterOffsetX == centerStartX && xvel >= 0)){
                    necessEdge = 2 * centerStartX - releasedChild.getMeasuredWidth();
                    isLeft = false;
                }else{
                    necessEdge = 0;
                    isLeft = true;
                }

                if(releasedChildCenterOffsetY > centerStartY || (releasedChildCenterOffsetY == centerStartY && yvel >= 0)){
                    isTop = false;
                }else{
                    isTop = true;
                }

                String partition;
                // Quadrant codes sent in the pingback: 0 top-left, 1 bottom-left, 2 top-right, 3
                // bottom-right.
                if(isLeft && isTop){
                    partition = "0";
                }else if(isLeft && !isTop){
                    partition = "1";
                }else if(!isLeft && isTop){
                    partition = "2";
                }else{
                    partition = "3";
                }

                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_move", new BehaviorPingBackInfo().setPartition(partition));

                // settleCapturedViewAt only starts the slide; the invalidate leads to
                // computeScroll, which moves it each frame.
                mDragHelper.settleCapturedViewAt(necessEdge, releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(TVGRelativeLayout.this);
            } else {
                super.onViewReleased(releasedChild, xvel, yvel);
            }
        }
    };

    public TVGRelativeLayout(Context context) {
        this(context, null);
    }

    public TVGRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVGRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TVGRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Index 0 is the first attribute of the styleable, the layout to inflate as the drag view;
        // 0 when absent, and then onFinishInflate adds no child.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TVGRelativeLayout);
        mDraggableViewId = ta.getResourceId(0, 0);
        ta.recycle();

        mDragHelper = ViewDragHelper.create(this, DRAG_SENSITIVITY, mDragCallback);
    }

    public void setDragViewEnable(boolean enable){
        if(mDraggableView != null)
            mDraggableView.setVisibility(enable ? VISIBLE : GONE);
    }

    public View getDragView() {
        return mDraggableView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mDraggableViewId > 0) {
            // The inflated params are replaced by defaults in addView. WRAP_CONTENT with no rules
            // puts the view at the top-left padding corner, and onLayout moves it from there.
            // Added last, it draws above the children from XML.
            mDraggableView = LayoutInflater.from(getContext()).inflate(mDraggableViewId, this, false);
            LayoutParams lp = (LayoutParams) generateDefaultLayoutParams();
            addView(mDraggableView, lp);
            // The listener is never removed, so it runs after every global layout of the tree.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LogUtil.d("----TAG", "width = " + getMeasuredWidth() + ", height = " + getMeasuredHeight());

                    // Until the guide flag is stored and while video plays, the view is pinned to
                    // the bottom-right of the screen size from Utils, not of this layout; onLayout
                    // later clamps that to the layout bounds.
                    if(!PreferenceUtil.getmInstance().getBooleanData("dotguide") && Utils.isPlayingVideo()){
                        DRAG_VIEW_OFFSET_X = Utils.getScreenWidth() - mDraggableView.getMeasuredWidth();
                        DRAG_VIEW_OFFSET_Y = Utils.getScreenHeight() - mDraggableView.getMeasuredHeight();
                        int right =  DRAG_VIEW_OFFSET_X + mDraggableView.getMeasuredWidth();
                        int bottom = DRAG_VIEW_OFFSET_Y + mDraggableView.getMeasuredHeight();
                        mDraggableView.layout(DRAG_VIEW_OFFSET_X, DRAG_VIEW_OFFSET_Y, right, bottom);
                    }else if(DRAG_VIEW_OFFSET_X == INVALID_OFFSET && DRAG_VIEW_OFFSET_Y == INVALID_OFFSET){
                        DRAG_VIEW_OFFSET_X = getMeasuredWidth() - mDraggableView.getMeasuredWidth();
                        DRAG_VIEW_OFFSET_Y = getMeasuredHeight() - mDraggableView.getMeasuredHeight();
                        int right =  DRAG_VIEW_OFFSET_X + mDraggableView.getMeasuredWidth();
                        int bottom = DRAG_VIEW_OFFSET_Y + mDraggableView.getMeasuredHeight();
                        mDraggableView.layout(DRAG_VIEW_OFFSET_X, DRAG_VIEW_OFFSET_Y, right, bottom);
                    }
                }
            });
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Returns true while the slide is still moving, so another frame is requested until the
        // view reaches its target.
        if (mDragHelper.continueSettling(false)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (mDraggableView != null) {
            // The clamp is skipped while both offsets are unset, so before the first placement the
            // view is shifted to -100,-100 from the layout's origin.
            if (DRAG_VIEW_OFFSET_X != INVALID_OFFSET || DRAG_VIEW_OFFSET_Y != INVALID_OFFSET) {
                DRAG_VIEW_OFFSET_X = Math.max(0, Math.min(getMeasuredWidth() - mDraggableView.getMeasuredWidth(), DRAG_VIEW_OFFSET_X));
                DRAG_VIEW_OFFSET_Y = Math.max(0, Math.min(getMeasuredHeight() - mDraggableView.getMeasuredHeight(), DRAG_VIEW_OFFSET_Y));
            }
            // super.onLayout put the view back at the padding corner, so it moves by the offset
            // minus the padding: left padding 10 and offset 300 shift it 290, landing at 300.
            int deltaX = DRAG_VIEW_OFFSET_X - getPaddingLeft();
            int deltaY = DRAG_VIEW_OFFSET_Y - getPaddingTop();
            mDraggableView.offsetLeftAndRight(deltaX);
            mDraggableView.offsetTopAndBottom(deltaY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // A touch while the activity's guide image shows hides it and stores the dotguide
            // flag, which also ends the screen-corner placement in the layout listener.
            if (context instanceof MainFragmentActivity) {
                if(((MainFragmentActivity) context).ivGuideView != null){
                    if(((MainFragmentActivity) context).ivGuideView.getVisibility() == View.VISIBLE){
                        ((MainFragmentActivity) context).ivGuideView.setVisibility(View.GONE);
                        PreferenceUtil.getmInstance().saveBooleanData("dotguide", true);
                    }
                }
            }
            mDragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even after an exception is printed, so this layout keeps receiving the
        // gesture it started.
        return true;
    }
}
