/*
 * RelativeLayout that can hold an OnGestureCallback and sets up a GestureDetector whose listener
 * logs the vertical fling velocity alongside a derived velocity threshold and reports the fling as
 * not consumed. Touch dispatch and interception defer to RelativeLayout, and releaseData drops the
 * callback reference.
 */
package common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import common.interfaces.IClosable;
import common.utils.tool.LogUtil;

public class AIMainRelativeLayout extends RelativeLayout implements IClosable {
    private final String TAG = AIMainRelativeLayout.class.getSimpleName();
    private OnGestureCallback mListener;
    private GestureDetector mGestureDetector;
    private int mMinimumFlingVelocity;
    private int mMaximumFlingVelocity;
    private int mScaleFlingVelocity;

    public AIMainRelativeLayout(Context context) {
        this(context, null);
    }

    public AIMainRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIMainRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public void setmListener(OnGestureCallback mListener) {
        this.mListener = mListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private void init(Context context) {
        mMinimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
        mMaximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        mGestureDetector = new GestureDetector(context, new MyGestureDetectorListener());
        // One fifth of the system fling velocity range, e.g. min 50 and max 8000 give (8000 - 50)
        // / 5 = 1590.
        mScaleFlingVelocity = (mMaximumFlingVelocity - mMinimumFlingVelocity)/5;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface OnGestureCallback {
        void onFling(boolean isDownOrUp);
    }


    private class MyGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
            LogUtil.d("myVersion511 velocitY:"+velocityY+"  mScaleFlingVelocity:"+mScaleFlingVelocity);
            return false;
        }
    }

    @Override
    public void releaseData() {
        mListener = null;
    }
}
