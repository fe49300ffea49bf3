/*
 * Provides a LinearLayout that watches the touches headed for its children with a GestureDetector.
 * When a fling's vertical velocity reaches a threshold, it reports this to one OnGestureCallback.
 * It takes the stream over from the children only once such a fling is recognised, so taps and
 * ordinary touches still reach the child views.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.telledex.tvguophoneapp.interfaces.IClosable;
import com.telledex.tvguophoneapp.tool.LogUtil;

/**
 * Desc   : 注意，只能活动垂直方向事件
 */
public class ControllerLinearLayout extends LinearLayout implements IClosable {

    private final String TAG = ControllerLinearLayout.class.getSimpleName();

    private OnGestureCallback mListener;
    private int mMinimumFlingVelocity;
    private int mMaximumFlingVelocity;
    private GestureDetector mGestureDetector;
    private int mScaleFlingVelocity;

    public ControllerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ControllerLinearLayout(Context context) {
        this(context, null);
    }

    public ControllerLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setmListener(OnGestureCallback mListener) {
        this.mListener = mListener;
    }

    /**
     * Every event is fed to the detector so it can track velocity, but ACTION_DOWN is never
     * intercepted, which lets children receive the start of each touch. Later events are
     * intercepted only when the detector returns true, which happens when onFling accepts the
     * gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isGestureIntercept = mGestureDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isGestureIntercept = false;
        }
        return isGestureIntercept;
    }

    /**
     * The fling threshold is one fifth of the range between the system's minimum and maximum fling
     * velocities. For example, a minimum of 50 and a maximum of 8000 give (8000 - 50) / 5 = 1590
     * pixels per second.
     */
    private void init(Context context) {
        mMinimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
        mMaximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        mGestureDetector = new GestureDetector(context, new MyGestureDetectorListener());

        // 注意要保证比例合理
        mScaleFlingVelocity = (mMaximumFlingVelocity - mMinimumFlingVelocity) / 5;
    }

    @Override
    public void releaseData() {
        mListener = null;
    }


    public interface OnGestureCallback {

        void onFling();

    }

    private class MyGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtil.d(TAG, "velocitY:" + velocityY + "  mScaleFlingVelocity:" + mScaleFlingVelocity);
            // Only a positive velocityY, a downward fling, can reach the threshold, because upward
            // flings have negative values. The gesture is accepted even if no listener is set.
            if (velocityY >= mScaleFlingVelocity) {
                if (mListener != null) {
                    LogUtil.d(TAG, "onFling");
                    mListener.onFling();
                }
                return true;
            }
            return false;
        }

    }

}
