/*
 * Turns the platform SeekBar on its side: measurement and size callbacks swap width and height,
 * drawing rotates the canvas, and touch positions on the vertical axis are mapped to progress.
 * Touch-driven progress is reported through its own single-method listener, set by an overload
 * separate from the SeekBar's built-in listener setter.
 */
package com.unicom.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    /**
     * Receives every progress value computed from touch; null means no callback.
     */
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public VerticalSeekBar(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes height and width swapped so the superclass lays out its track along the view's
        // vertical side.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as if horizontal by swapping the specs, then swaps the measured result back so
        // the view takes a tall slot.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotate the canvas 90 degrees and reflip it to make the Seekbar Vertical
        c.rotate(-90);
        // After rotate(-90) and this translate, a superclass point (x, y) lands at (y, height -
        // x), so progress 0 sits at the bottom.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_DOWN:
                // Top of the view gives max, bottom gives 0: with max 100, height 400 and y 100,
                // progress is 100 - 25 = 75. A finger outside the view gives a value beyond
                // 0..max, and the listener receives it unclamped.
                int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgress(progress);
                if (listener != null)
                    listener.onProgressChanged(progress);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Returns true even for CANCEL, so the whole gesture stays with this view.
        return true;
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(int progress);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener mListener) {
        this.listener = mListener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the swapped size callback so the superclass recomputes its layout for the new
        // progress with the rotated dimensions.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

}
