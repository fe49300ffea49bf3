/*
 * Hosts a control view that the user can drag over the other children; it is inflated from the
 * layout resource named by the first TVGRelativeLayout styleable attribute. ViewDragHelper
 * captures only that view and clamps it inside the layout. On release it snaps the control to the
 * nearer side edge and animates the settle through computeScroll, while the callback adds every
 * move to the static offsets. onLayout reapplies those offsets after the normal pass. When
 * isOtherAppActivity is set, gestures that start outside the control get RelativeLayout's own
 * handling.
 */
package common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import tv.landerel.androidphone.R;

public class TVGRelativeLayout extends RelativeLayout {

    /**
     * 敏感度
     */
    private static final float DRAG_SENSITIVITY = 1f;
    /**
     * 偏移量无效
     */
    private static final int INVALID_OFFSET = -100;
    /**
     * 控制条的偏移位置
     */
    private static int DRAG_VIEW_OFFSET_X = INVALID_OFFSET;
    /**
     * Both offsets start at INVALID_OFFSET, meaning not yet placed. They are static, so every
     * instance in the process shares one position. Once set they hold the control's left and top
     * in this layout's coordinates.
     */
    private static int DRAG_VIEW_OFFSET_Y = INVALID_OFFSET;
    /**
     * 拖拽控制条
     */
    private ViewDragHelper mDragHelper;
    /**
     * 需要拖拽的控件
     */
    private View mDraggableView;
    /**
     * 拖拽控件的Id
     */
    private int mDraggableViewId;
    /**
     * 屏幕长宽
     */
    private final int SCREEN_WIDTH = Utils.getScreenWidth();
    /**
     * Read once at construction; setBackgroundStyle compares against this screen width, not the
     * layout's width.
     */
    private final int SCREEN_HEIGHT = Utils.getScreenHeight();
    private int dip8px = Utils.dip2px(8);
    /**
     * 是否是别的app点进来的
     */
    private boolean isOtherAppActivity = false;
    /**
     * 拖动事件
     */
    private ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View view, int i) {
            return view == mDraggableView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            if(child == mDraggableView){
                // A positive range lets the helper start a drag on the control even when the
                // control consumes touches itself; here the range is the free space beside it.
                return getWidth() - child.getWidth();
            }
            return super.getViewHorizontalDragRange(child);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            if(child == mDraggableView){
                return getHeight() - child.getHeight();
            }
            return super.getViewVerticalDragRange(child);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            if(changedView == mDraggableView){
                // Called for every move, including each step of the settle animation, so after a
                // snap the offsets hold the final spot.
                DRAG_VIEW_OFFSET_X += dx;
                DRAG_VIEW_OFFSET_Y += dy;
            }
        }


        // 限制拖动范围

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (child == mDraggableView) {
                // Keeps left between 0 and the layout's width minus the control's; if the control
                // is wider than the layout, 0 wins.
                return Math.max(0, Math.min(getMeasuredWidth() - child.getMeasuredWidth(), left));
            }
            return 0;
        }
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (child == mDraggableView) {
                // The top may not go above Utils.dip2px(16) nor past the point where the control's
                // bottom meets the layout's bottom; if the control is taller than that space, the
                // lower bound wins.
                return Math.max(Utils.dip2px(16), Math.min(getMeasuredHeight() - child.getMeasuredHeight(), top));
            }
            return 0;
        }



        // 控制Item的状态
        @Override
        public void onViewDragStateChanged(int state) {
            // Idle is also reached when a settle ends, so the left or right background is chosen
            // from the final offsets; during a drag the moving background is shown instead.
            if (state == ViewDragHelper.STATE_IDLE) {    //静止状态
                setBackgroundStyle();
            } else if (state == ViewDragHelper.STATE_DRAGGING) { //滑动状态
                mDraggableView.setBackgroundResource(R.drawable.icon_controller_bg_move);
            }
        }

        // 释放手指
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (releasedChild == mDraggableView) {
                int left = releasedChild.getLeft();
                int top = releasedChild.getTop();
                /**
                 *  0 = 左上角
                 *  1 = 左下角
                 *  2 = 右上角
                 *  3 = 右下角
                 */
                String partition = "0";
                int x = releasedChild.getLeft() + releasedChild.getMeasuredWidth() / 2;
                int y = releasedChild.getTop() + releasedChild.getMeasuredHeight() / 2;
                // The control's center is compared with the layout's center. A center exactly on
                // the line is decided by the fling direction, and zero velocity counts as right or
                // down. Only left changes, so the vertical position never snaps.
                int pCenterX = getMeasuredWidth() / 2;
                int pCenterY = getMeasuredHeight() / 2;
                boolean left2Center, top2Center;
                //中心点在右半边，靠右停靠
                if ((x > pCenterX) || ((x == pCenterX) && (xvel >= 0))) {
                    // width / 2 * 2 drops an odd pixel: a 1081-pixel layout with a 200-pixel
                    // control settles at 880.
                    left = getMeasuredWidth() / 2 * 2 - releasedChild.getWidth();
                    left2Center = false;
                } else {
                    left = 0;
                    left2Center = true;
                }
                if ((y > pCenterY) || ((y == pCenterY) && (yvel >= 0))) {
                    top2Center = false;
                } else {
                    top2Center = true;
                }
                if (left2Center && top2Center) {
                    partition = "0";
                } else if (left2Center) {
                    partition = "1";
                } else if (top2Center) {
                    partition = "2";
                } else {
                    partition = "3";
                }

                // This only starts the animation; computeScroll advances it frame by frame, and
                // the pingback below is sent before the animation ends.
                mDragHelper.settleCapturedViewAt(left, top);
                ViewCompat.postInvalidateOnAnimation(TVGRelativeLayout.this);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_move", (new BehaviorPingBackInfo()).setPartition(partition));
            } else {
                super.onViewReleased(releasedChild, xvel, yvel);
            }
        }
    };
    private boolean isUseDefaultEvent = false;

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

    /**
     * 初始化方法
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TVGRelativeLayout);
        // Attribute index 0 of the styleable; it is 0 when absent, which leaves the layout without
        // a control.
        mDraggableViewId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        // A sensitivity of 1 leaves the system touch slop unscaled.
        mDragHelper = ViewDragHelper.create(this, DRAG_SENSITIVITY, mDragCallback);
    }

    public void setDragViewEnable(boolean enable) {
        if (mDraggableView != null) {
            mDraggableView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public View getDragView(){
        return mDraggableView;
    }

    /**
     * Turns on the hit test in isUseDefaultEvent; it is off by default, so every gesture goes to
     * the drag helper.
     */
    public void setOtherAppActivity(boolean isOtherAppActivity){
        this.isOtherAppActivity = isOtherAppActivity;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mDraggableViewId > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated against this layout without attaching, then added with RelativeLayout's
            // default params, so the control is wrap-content sized and, being added last, is drawn
            // above the other children.
            mDraggableView = inflater.inflate(mDraggableViewId, this, false);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
            addView(mDraggableView, lp);
            // The listener is never removed, but it only acts while both offsets still hold the
            // sentinel. It then puts the view at the bottom-right of this layout, measured by
            // this layout's size.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //第一次初始化放在右下角
                    if (DRAG_VIEW_OFFSET_X == INVALID_OFFSET && DRAG_VIEW_OFFSET_Y == INVALID_OFFSET) {
                        DRAG_VIEW_OFFSET_X = TVGRelativeLayout.this.getMeasuredWidth() - mDraggableView.getMeasuredWidth();
                        DRAG_VIEW_OFFSET_Y = TVGRelativeLayout.this.getMeasuredHeight() - mDraggableView.getMeasuredHeight();
                        mDraggableView.layout(DRAG_VIEW_OFFSET_X, DRAG_VIEW_OFFSET_Y, DRAG_VIEW_OFFSET_X + mDraggableView.getMeasuredWidth(),
                                DRAG_VIEW_OFFSET_Y + mDraggableView.getMeasuredHeight());
                    }
                }
            });
            // While the offsets still hold the sentinel, this picks the right-side background,
            // which matches the bottom-right first placement.
            setBackgroundStyle();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling(false) moves the control one step; reposting until it returns false
        // keeps the snap animating.
        if (mDragHelper.continueSettling(false)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            super.onLayout(changed, left, top, right, bottom);
            if (mDraggableView != null) {
                // With no layout rules, super places the control at the padded top-left corner, so
                // shifting it by offset minus padding puts its left and top at the offsets. Before
                // the first global-layout callback, the offsets still hold the sentinel and the
                // control sits at -100, -100.
                mDraggableView.offsetLeftAndRight(DRAG_VIEW_OFFSET_X - getPaddingLeft());
                mDraggableView.offsetTopAndBottom(DRAG_VIEW_OFFSET_Y - getPaddingTop());
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isUseDefaultEvent(ev)){
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if(isUseDefaultEvent(event)){
                return super.onTouchEvent(event);
            }
            mDragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
        // Returning true keeps the rest of each gesture coming here, so the helper sees every
        // move; a thrown exception is logged and the event is still consumed.
        return true;
    }

    // 根据控件在屏幕上的位置，设置移动的背景
    public void setBackgroundStyle() {
        if (mDraggableView == null) {
            return;
        }
        // The sentinel counts as the right side. For example, on a 1080-pixel-wide screen an
        // offset of 539 gets the left background and 540 gets the right.
        if (INVALID_OFFSET < DRAG_VIEW_OFFSET_X && DRAG_VIEW_OFFSET_X < SCREEN_WIDTH / 2) {     //左半边
            mDraggableView.setBackgroundResource(R.drawable.icon_controller_bg_left);
        } else {
            mDraggableView.setBackgroundResource(R.drawable.icon_controller_bg_right);
        }
    }
    /**
     * The choice is made on ACTION_DOWN, by testing raw screen coordinates against the control's
     * inclusive on-screen bounds, and is kept in the isUseDefaultEvent field for the rest of the
     * gesture. A down outside the control sends the whole gesture to RelativeLayout's own
     * handling; a down on it lets the drag helper run.
     */
    private boolean isUseDefaultEvent(MotionEvent event){
        if(isOtherAppActivity && mDraggableView != null){
            float y = event.getRawY();
            float x = event.getRawX();
            int[] location = new int[2];
            mDraggableView.getLocationOnScreen(location);

            int startX = location[0];
            int startY = location[1];
            int endX = startX + mDraggableView.getMeasuredWidth();
            int endY = startY + mDraggableView.getMeasuredHeight();
            boolean inInRange = y >= startY && y <= endY && x >= startX && x <= endX;
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                isUseDefaultEvent = !inInRange;
            }
            return isUseDefaultEvent;
        }
        return false;
    }

}
