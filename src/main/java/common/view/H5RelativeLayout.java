/*
 * A RelativeLayout that reports each touch release to an optional IOnTouchListener and otherwise
 * handles touches normally. The listener comes from the two-argument constructor or from
 * setIOnTouchListener. dispatchTouchEvent calls it on ACTION_UP and then passes the event on as
 * usual. onInterceptTouchEvent never takes events away from child views.
 */
package common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import common.interfaces.IOnTouchListener;

public class H5RelativeLayout extends RelativeLayout {


    IOnTouchListener iOnTouchListener;

    public H5RelativeLayout(Context context) {
        super(context);
    }

    public H5RelativeLayout(Context context, IOnTouchListener iOnTouchListener) {
        super(context);
        this.iOnTouchListener = iOnTouchListener;
    }

    public H5RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public H5RelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIOnTouchListener(IOnTouchListener iOnTouchListener) {
        this.iOnTouchListener = iOnTouchListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        // This runs before the normal dispatch, so the listener sees the release even when a child
        // consumes it. DOWN, MOVE and other actions skip the listener.
        if (iOnTouchListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            iOnTouchListener.onTouch(event);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
