/*
 * A LinearLayout that watches the touches passing through it for a fast downward fling and reports
 * it to one OnGestureCallback, unless the fling began over an ignored view. onInterceptTouchEvent
 * feeds every event to a GestureDetector but never intercepts ACTION_DOWN, so children still
 * receive taps and presses. It intercepts only when the detector returns true, which with this
 * listener happens for the event that completes a fling at or above the threshold. The threshold
 * is a fifth of the span between the system minimum and maximum fling velocities.
 */
package common.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import common.interfaces.IClosable;
import common.utils.tool.LogUtil;

public class ControllerLinearLayout extends LinearLayout implements IClosable {
    private final String TAG = ControllerLinearLayout.class.getSimpleName();
    /**
     * Pixels per second; set once in init and never changed.
     */
    private int mScaleFlingVelocity;//触发关闭的最小纵向滑动速度
    private OnGestureCallback mListener;
    private GestureDetector mGestureDetector;
    private int mMinimumFlingVelocity;
    private int mMaximumFlingVelocity;
    /**
     * Compared in screen coordinates at fling time, so it follows the view wherever it is laid
     * out.
     */
    private View ignoreViewTouch;//在此区域内开始的滑动被忽略

    public ControllerLinearLayout(Context context) {
        this(context, null);
    }

    public ControllerLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ControllerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setmListener(OnGestureCallback listener) {
        mListener = listener;
    }

    public void setIgnoreViewTouch(View view) {
        ignoreViewTouch = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = mGestureDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning false for DOWN keeps the gesture with the children; the detector has still
            // seen the DOWN, so it can recognise a fling later.
            return false;
        }
        return result;
    }

    private void init(Context context) {
        mMinimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
        mMaximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        mGestureDetector = new GestureDetector(context, new MyGestureDetectorListener());
        // Integer division; e.g. a minimum of 50 and a maximum of 8000 give (8000 - 50) / 5 =
        // 1590.
        mScaleFlingVelocity = (mMaximumFlingVelocity - mMinimumFlingVelocity) / 5;
    }

    public interface OnGestureCallback {
        void onFling();
    }

    /**
     * After this, qualifying flings are still intercepted but nothing is reported.
     */
    @Override
    public void releaseData() {
        mListener = null;
    }

    private class MyGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtil.d(TAG, "velocitY:" + velocityY + "  mScaleFlingVelocity:" + mScaleFlingVelocity);
            // Only positive, that is downward, vertical velocity counts and horizontal velocity is
            // ignored. True is returned even when the fling is ignored or no callback is set, so
            // the event is still intercepted.
            if (velocityY >= mScaleFlingVelocity) {
                if (mListener != null && !containsForIgnoreRect(e1)) {
                    LogUtil.d(TAG, "onFling");
                    mListener.onFling();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Tests whether the fling's first touch, in raw screen coordinates, lies inside the ignored
     * view's on-screen bounds. Returns false when no view is set or the start event is null.
     */
    private boolean containsForIgnoreRect(MotionEvent e1) {
        if (ignoreViewTouch != null && e1 != null) {
            int[] locationRemove = new int[2];
            ignoreViewTouch.getLocationOnScreen(locationRemove);
            RectF rectF = new RectF(locationRemove[0],
                    locationRemove[1],
                    locationRemove[0] + ignoreViewTouch.getWidth(),
                    locationRemove[1] + ignoreViewTouch.getHeight());
            return rectF.contains(e1.getRawX(), e1.getRawY());
        }
        return false;
    }

}
