/*
 * A RelativeLayout that lets its first child be dragged down or up with growing resistance, then
 * animates it back to rest after release. dispatchTouchEvent turns finger movement into the
 * offsets pullDownY or pullUpY, asking the Pullable listener whether each direction is allowed.
 * onLayout shifts child 0 by their sum. On release, updateHandler repeatedly shrinks the offsets
 * and requests a layout until both reach zero. The listener must be set before the first move
 * event, because it is called without a null check.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class PullLayout extends RelativeLayout {
    public static final String TAG = "PullLayout";
    // 下啦的距离
    public float pullDownY = 0;
    // 上拉的距离
    private float pullUpY = 0;
    // 回弹速度
    public float MOVE_SPEED = 8;

    public PullLayout(Context context) {
        super(context);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 只在第一次布局时获取子控件
    private boolean isLayout = false;
    // 按下Y坐标，上一个事件点Y坐标
    private float downY, lastY;
    /**
     * Set to -1 when a second finger goes down or up, so that the next move only resyncs lastY.
     * This keeps the jump between pointers from being added to the offset.
     */
    private int mEvents;
    //滑动的比例
    private float radio = 2;
    // 下拉标记
    private boolean canPullDown = true;
    // 上拉标记
    private boolean canPullUp = false;
    /**
     * Polled on every single-finger move to decide whether the wrapped content allows pulling in
     * each direction.
     */
    private Pullable mPullableListener;

    private View pullableView;

    public void setmPullableListener(Pullable mPullableListener) {
        this.mPullableListener = mPullableListener;
    }

    /**
     * 重置拉动状态
     */
    private void releasePull() {
        // 设置状态
        canPullDown = true;
        // Pull-up mode is entered only by dragging upward past zero while in pull-down mode. This
        // resets to pull-down mode, which is also the mode at each new touch.
        canPullUp = false;
    }

    public interface Pullable {
        boolean canPullDown();

        boolean canPullUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                mEvents = 0;
                releasePull();
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                mEvents = -1;
                break;

            case MotionEvent.ACTION_MOVE:
                // 滑动距离比例
                if (mEvents == 0) {
                    // Offsets are clamped to [0, height] for down and [-height, 0] for up.
                    // Crossing zero flips the mode, so one gesture can reverse direction.
                    if (mPullableListener.canPullDown() && canPullDown) {
                        pullDownY = pullDownY + (ev.getY() - lastY) / radio;
                        if (pullDownY < 0) { //往上拉
                            pullDownY = 0;
                            canPullDown = false;
                            canPullUp = true;
                        }
                        if (pullDownY > getMeasuredHeight()) {
                            pullDownY = getMeasuredHeight();
                        }
                    } else if (mPullableListener.canPullUp() && canPullUp) {
                        pullUpY = pullUpY + (ev.getY() - lastY) / radio;
                        if (pullUpY > 0) {   //往下拉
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
                // 根据下拉距离改变比例
                radio = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight()
                        * (pullDownY + Math.abs(pullUpY))));
                requestLayout();

                // Once the offset passes 8 px, each move is passed down as a cancel, so the
                // children stop scrolling or clicking while the layout itself is dragged.
                if (pullDownY + Math.abs(pullUpY) > 8) { //下拉的距离大于8则不再走move事件
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
                sendMsgMove();
                break;
            case MotionEvent.ACTION_CANCEL:
                sendMsgMove();
                break;
        }

        super.dispatchTouchEvent(ev);
        // Always true, so this layout keeps getting the rest of the gesture even if no child
        // consumed the down event.
        return true;
    }

    private void sendMsgMove() {
        if (updateHandler != null) {
            updateHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Runs on the looper of the thread that created the view. Each message steps the offsets
     * toward zero and reposts itself while either offset is still nonzero.
     */
    Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Return speed is 8 + 5·tan(π/2 · offset / height). With a height of 1000 and an
            // offset of 500, the step is 13 px per message, slowing to 8 px near rest.
            MOVE_SPEED = (float) (8 + 5 * Math.tan(Math.PI / 2 / getMeasuredHeight()
                    * (pullDownY + Math.abs(pullUpY))));
            if (pullDownY > 0) {
                pullDownY -= MOVE_SPEED;
                sendMsgMove();
            } else if (pullUpY < 0) {
                pullUpY += MOVE_SPEED;
                sendMsgMove();
            }
            // 已经回弹到原位
            if (pullDownY < 0)
                pullDownY = 0;
            if (pullUpY > 0)
                pullUpY = 0;
            // 刷新布局,会自动调用onLayout
            requestLayout();
        }

    };

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 位移0,pullDownY+pullUpY移动的偏移量，左右不移动
        if (!isLayout) {
            // Child 0 is captured once on the first layout and kept afterwards, even if the
            // children change.
            pullableView = getChildAt(0);
            isLayout = true;
        }
        pullableView.layout(0, (int) (pullDownY + pullUpY), pullableView.getMeasuredWidth(),
                (int) (pullDownY + pullUpY) + pullableView.getMeasuredHeight());

    }


}
