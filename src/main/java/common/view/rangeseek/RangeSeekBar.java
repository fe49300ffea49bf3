/*
 * Draws a flat track, a filled part up to the thumb and a round outlined thumb, placing the thumb
 * at progress / max of the track's length. Touches map x to the nearest whole step through moveTo,
 * which stores the step in the SeekBar holder and calls the listener only when it changes.
 * setProgress does the same from code but always calls the listener, with fromUser false. The
 * track is inset by the thumb's radius so the thumb fits at both ends, and the parent cannot
 * intercept while a finger is down.
 */
package common.view.rangeseek;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar of the danmu settings: one thumb moving over whole steps from 0 to android:max (10
 * unless the layout sets it). The value is read through getLeftSeekBar().getProgress(), and every
 * change, by hand or by setProgress, goes to the OnRangeChangedListener.
 */
public class RangeSeekBar extends View {
    private static final int DEFAULT_MAX = 10;
    private static final int TRACK_COLOR = 0xFFD8D8D8;
    private static final int PROGRESS_COLOR = 0xFF00C32A;
    private static final int THUMB_COLOR = 0xFFFFFFFF;
    private static final int THUMB_STROKE_COLOR = 0xFF00C32A;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the only progress value; both range ends passed to the listener are this one value.
     */
    private final SeekBar leftSeekBar = new SeekBar();
    /**
     * Number of steps, at least 1, since onDraw divides by it.
     */
    private int max = DEFAULT_MAX;
    private float thumbRadius;
    private float trackHeight;
    private OnRangeChangedListener onRangeChangedListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 10 dp and 3 dp converted to pixels with the screen density.
        thumbRadius = 10 * density;
        trackHeight = 3 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
            // A layout value of 0 or less becomes 1.
            max = Math.max(1, a.getInt(0, DEFAULT_MAX));
            a.recycle();
        }
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.onRangeChangedListener = listener;
    }

    /**
     * Moves the thumb to the nearest step of value, kept within 0..max.
     */
    public void setProgress(float value) {
        // Rounds, then clamps: 3.6 becomes 4, -2 becomes 0, and 15 with max 10 becomes 10.
        leftSeekBar.progress = Math.max(0, Math.min(max, Math.round(value)));
        invalidate();
        if (onRangeChangedListener != null) {
            // Called even when the value did not change.
            onRangeChangedListener.onRangeChanged(this, leftSeekBar.progress, leftSeekBar.progress, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the thumb's diameter plus vertical padding, e.g. 40 px at density 2 plus
        // padding; resolveSize lets the parent's exact size win, or its limit when that is
        // smaller.
        int wanted = (int) Math.ceil(thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float trackLeft() {
        // Insetting by the radius keeps the thumb's circle inside the padding at step 0 and at
        // max.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = trackLeft();
        float right = trackRight();
        // Vertical centre of the area inside the padding.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Example: a track from 20 to 220 with progress 5 of 10 puts the thumb at 120.
        float thumbX = left + (right - left) * leftSeekBar.progress / max;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TRACK_COLOR);
        canvas.drawRect(left, centerY - trackHeight / 2, right, centerY + trackHeight / 2, paint);
        paint.setColor(PROGRESS_COLOR);
        canvas.drawRect(left, centerY - trackHeight / 2, thumbX, centerY + trackHeight / 2, paint);

        paint.setColor(THUMB_COLOR);
        canvas.drawCircle(thumbX, centerY, thumbRadius, paint);
        // The outline's stroke is trackHeight / 2 wide and centred on its circle, so shrinking the
        // radius by a quarter of the track height keeps its outer edge at thumbRadius.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(trackHeight / 2);
        paint.setColor(THUMB_STROKE_COLOR);
        canvas.drawCircle(thumbX, centerY, thumbRadius - trackHeight / 4, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes nothing and leaves touches to the parent.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the drag until the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onStartTrackingTouch(this, true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position is applied too, before the parent is released.
                moveTo(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Snaps the touch to the nearest step and reports it when the step changed.
     */
    private void moveTo(float x) {
        float width = trackRight() - trackLeft();
        // Zero or less when the view is no wider than its padding plus the thumb's diameter.
        if (width <= 0) {
            return;
        }
        // Touches beyond either end clamp to 0 or max. Example: a track starting at 20, 200 wide,
        // max 10, x 133 gives 0.565, then 5.65, then step 6.
        float fraction = Math.max(0f, Math.min(1f, (x - trackLeft()) / width));
        int step = Math.round(fraction * max);
        // Only a change of step is reported, so a drag within one step sends nothing.
        if (step != leftSeekBar.progress) {
            leftSeekBar.progress = step;
            invalidate();
            if (onRangeChangedListener != null) {
                onRangeChangedListener.onRangeChanged(this, step, step, true);
            }
        }
    }

    /**
     * The thumb's state.
     */
    public static class SeekBar {
        /**
         * Holds whole steps only, though stored as a float.
         */
        private float progress;

        public float getProgress() {
            return progress;
        }
    }
}
