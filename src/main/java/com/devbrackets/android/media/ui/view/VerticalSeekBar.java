/*
 * A SeekBar shown and touched vertically. It swaps width and height during sizing and measuring,
 * rotates the canvas before the normal horizontal drawing, and turns the touch Y position into
 * progress with the top as maximum. Progress changes are reported through its own single-method
 * listener rather than SeekBar's.
 */
package com.devbrackets.android.media.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    private OnSeekBarChangeListener seekBarChangeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {

        // Passing the dimensions swapped makes the parent lay out its track along the view's
        // height.
        super.onSizeChanged(h, w, oh, ow);

    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measures as if the bar were horizontal, then swaps the result so the long side becomes
        // the height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);

        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());

    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 degrees and then translating by -height maps the horizontal drawing onto
        // the vertical view, with progress 0 at the bottom.
        c.rotate(-90);
        c.translate(-getHeight(), 0);


        super.onDraw(c);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Example: max 100, height 200, touch y 50 gives 100 - 25 = 75. A touch above or
                // below the view gives a value outside 0..max, which SeekBar's setProgress clamps;
                // the listener still receives the unclamped value.
                int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgress(progress);
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onProgressChanged(progress);
                }
                break;
        }
        // All events are consumed while enabled, including actions that do not change progress.
        return true;
    }

    /**
     * Overloads SeekBar's setter because the parameter type differs, so SeekBar's own listener is
     * never set through this method.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener seekBarChangeListener) {
        this.seekBarChangeListener = seekBarChangeListener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-applies the swapped size so the thumb position is recomputed for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(int progress);
    }

}
