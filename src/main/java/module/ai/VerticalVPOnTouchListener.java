package module.ai;

import android.view.MotionEvent;
import android.view.View;

import common.view.VerticalViewPager;

/**
 * Set on a view inside a page of the voice screen's vertical pager. While the view can still
 * scroll in the drag direction it keeps the gesture; once it can't, the rest of the drag goes to
 * the pager, which turns the page.
 */
public class VerticalVPOnTouchListener implements View.OnTouchListener {
    private final VerticalViewPager viewPager;
    private float downRawY;
    private boolean forwarding;

    public VerticalVPOnTouchListener(VerticalViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (viewPager == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = event.getRawY();
                forwarding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downRawY;
                // A downward drag needs the view at its top, an upward one at its bottom.
                if (!forwarding && dy != 0 && !v.canScrollVertically(dy > 0 ? -1 : 1)) {
                    forwarding = true;
                    forward(event, MotionEvent.ACTION_DOWN);
                }
                if (forwarding) {
                    forward(event, MotionEvent.ACTION_MOVE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (forwarding) {
                    forward(event, event.getActionMasked());
                }
                forwarding = false;
                break;
            default:
                break;
        }
        return forwarding;
    }

    /**
     * Hands a copy of the event to the pager, moved into the pager's coordinates.
     */
    private void forward(MotionEvent event, int action) {
        int[] location = new int[2];
        viewPager.getLocationOnScreen(location);
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setAction(action);
        copy.setLocation(event.getRawX() - location[0], event.getRawY() - location[1]);
        viewPager.onTouchEvent(copy);
        copy.recycle();
    }
}
