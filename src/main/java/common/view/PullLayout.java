/*
 * Lets the first child be dragged past its rest position with growing resistance, then springs it
 * back on release. dispatchTouchEvent sees every touch before the children and turns finger
 * movement into two offsets: pullDownY, which is zero or more, and pullUpY, which is zero or less.
 * onLayout then shifts the child by their sum. On lift or cancel, a Handler repeatedly shrinks
 * both offsets back to zero. A Pullable listener decides when each direction may start, and it
 * must be set before the first move event, which calls it without a null check.
 */
package common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * PullLayout 不要直接给子控件加setLayoutParams将更改不了布局因为此布局里面的onLayout将重置子控件位置
 */
public class PullLayout extends RelativeLayout {

    public static final String TAG = "PullLayout";

    public float pullDownY = 0F;

    private float pullUpY = 0F;
    // 回弹速度
    public float MOVE_SPEED = 8;
    // 第一次执行布局
    private boolean isLayout = false;
    // 拉动的阻力
    private float radio = 2F;
    private float downY;
    // 上一个事件点Y坐标
    private float lastY;
    /**
     * It is 0 while moves are applied. It becomes -1 after a second finger goes down or up, so the
     * next move only updates lastY and the offset does not jump.
     */
    private int mEvents;
    // 这两个变量至关重要 表示是否是向下还是向上滑动
    private boolean canPullDown = true;
    private boolean canPullUp = false;

    private Pullable mPullableListener;
    private View pullableView;

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PullLayout(Context context) {
        super(context);
    }

    public void setmPullableListener(Pullable pullableListener) {
        this.mPullableListener = pullableListener;
    }

    /**
     * 重置拉动方向
     */
    private void releasePull() {
        canPullDown = true;
        canPullUp = false;
    }

    /**
     * 事件分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN://手指按下屏幕时，只执行一次
                //记录按下时的Y坐标,就记录一次
                downY = ev.getY();
                lastY = downY;
                mEvents = 0;
                releasePull();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // 过滤多点触碰
                mEvents = -1;
                break;
            case MotionEvent.ACTION_MOVE: //ACTION_MOVE手指在屏幕移动到时候，重复多次执行
                if (mEvents == 0) {
                    if (mPullableListener.canPullDown() && canPullDown) {
                        // Dividing by radio damps the drag: at rest radio is 2, so a 40 px finger
                        // move adds 20 px. Dropping below zero hands the gesture over to pull-up
                        // mode, and pull-up mode hands it back the same way.
                        pullDownY = pullDownY + (ev.getY() - lastY) / radio;
                        if (pullDownY < 0) {
                            pullDownY = 0;
                            canPullDown = false;
                            canPullUp = true;
                        }
                        if (pullDownY > getMeasuredHeight()) {
                            pullDownY = getMeasuredHeight();
                        }
                    } else if (mPullableListener.canPullUp() && canPullUp) {
                        pullUpY = pullUpY + (ev.getY() - lastY) / radio;
                        if (pullUpY > 0) {
                            pullUpY = 0;
                            canPullDown = true;
                            canPullUp = false;
                        }
                        if (pullUpY < -getMeasuredHeight()) {
                            pullUpY = -getMeasuredHeight();
                        }
                    } else {
                        releasePull();
                    }
                } else {
                    mEvents = 0;
                }
                lastY = ev.getY();
                //越来越难拉
                //Math.PI/2就是表示90度的弧度
                radio = (float) (2f + 2f * Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDownY + Math.abs(pullUpY))));
                requestLayout();
                //避免影响到里面的控件触摸事件
                if (pullDownY + Math.abs(pullUpY) > 8) {
                    // Once the child has moved more than 8 px, the children receive a cancel
                    // instead of the move, so their own press or scroll stops.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            //手指抬起时回弹
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sendMsgMove();
                break;
        }
        super.dispatchTouchEvent(ev);
        // Always returns true, so this layout keeps receiving the whole gesture even when no child
        // handles it.
        return true;
    }

    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each step moves the child back by MOVE_SPEED and posts another message until both
            // offsets reach zero. The step is 8 px near rest and 13 px at half the height, and any
            // overshoot is clamped to zero.
            MOVE_SPEED = (float) (8 + 5 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDownY + Math.abs(pullUpY))));
            if (pullDownY > 0) {
                pullDownY -= MOVE_SPEED;
                sendMsgMove();
            } else if (pullUpY < 0) {
                pullUpY += MOVE_SPEED;
                sendMsgMove();
            }
            if (pullDownY < 0) {
                pullDownY = 0;
            }
            if (pullUpY > 0) {
                pullUpY = 0;
            }
            requestLayout();
        }
    };

    private void sendMsgMove() {
        if (updateHandler != null) {
            updateHandler.sendEmptyMessage(0);
        }
    }

    public interface Pullable {
        boolean canPullDown();

        boolean canPullUp();
    }

    /**
     * 设置子控件的位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!isLayout) {
            pullableView = getChildAt(0);
            isLayout = true;
        }
        // Only the first child is positioned. It stays at left 0 and is shifted vertically by the
        // combined offset; the bounds passed in are ignored.
        pullableView.layout(0, (int) (pullDownY + pullUpY),
                pullableView.getMeasuredWidth(), (int) (pullDownY + pullUpY) + pullableView.getMeasuredHeight());
    }
}
