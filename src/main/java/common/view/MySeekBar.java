package common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar whose taps and drags can be blocked. With taps banned, a gesture that does not start on
 * the thumb leaves the progress alone; with drags banned, the bar ignores touches altogether.
 * A touch callback hears where each gesture starts and ends.
 */
public class MySeekBar extends AppCompatSeekBar {

    private boolean isBanClick = false;
    private boolean isBanDrag = false;
    private boolean isIgnoring = false;
    private final int touchSlop;
    private OnBanSeekBarChangeListener banSeekBarChangeListener;
    private IOnTouchCallback touchCallback;

    public MySeekBar(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param ban true: a tap away from the thumb no longer jumps the progress there
     */
    public void banClick(boolean ban) {
        isBanClick = ban;
    }

    /**
     * @param ban true: the bar takes no touch at all
     */
    public void banDrag(boolean ban) {
        isBanDrag = ban;
    }

    public void setOnBanSeekBarChangeListener(OnBanSeekBarChangeListener listener) {
        banSeekBarChangeListener = listener;
        setOnSeekBarChangeListener(listener);
    }

    public void setTouchCallback(IOnTouchCallback callback) {
        touchCallback = callback;
    }

    private boolean isOnThumb(MotionEvent event) {
        Drawable thumb = getThumb();
        if (thumb == null) {
            return true;
        }
        Rect bounds = new Rect(thumb.getBounds());
        // The thumb is drawn shifted by the padding less the thumb offset, as AbsSeekBar does.
        bounds.offset(getPaddingLeft() - getThumbOffset(), getPaddingTop());
        bounds.inset(-touchSlop, -touchSlop);
        return bounds.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || isBanDrag) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isIgnoring = isBanClick && !isOnThumb(event);
                if (touchCallback != null) {
                    touchCallback.onDownEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isIgnoring && banSeekBarChangeListener != null) {
                    banSeekBarChangeListener.onTouchMoveAction();
                }
                if (touchCallback != null) {
                    touchCallback.onMoveEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchCallback != null) {
                    touchCallback.onUpEvent(event);
                }
                break;
            default:
                break;
        }
        if (isIgnoring) {
            // The gesture is kept so that it doesn't reach the views below, but changes nothing.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Seek bar listener that also hears each move of a drag.
     */
    public interface OnBanSeekBarChangeListener extends SeekBar.OnSeekBarChangeListener {
        default void onTouchMoveAction() {
        }
    }

    public interface IOnTouchCallback {
        void onDownEvent(MotionEvent event);

        void onMoveEvent(MotionEvent event);

        void onUpEvent(MotionEvent event);
    }
}
