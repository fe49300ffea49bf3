/*
 * Extends ScrollView to pass every change of scroll offset to one optional listener and to let
 * callers turn off touch scrolling. When scrolling is off, onTouchEvent returns false, so the view
 * ignores drags, while scrolling called from code still works.
 */
package common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView控制器
 */
public class SLScrollView extends ScrollView {

    private OnScrollChangedListener onScrollChanged;
    private boolean isScrollEnable = true;

    public SLScrollView(Context context) {
        super(context);
    }

    public SLScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SLScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This replaces any earlier listener. Passing null stops the notifications.
     */
    public void setmOnScrollListener(OnScrollChangedListener onScrollListener) {
        onScrollChanged = onScrollListener;
    }

    public boolean isScrollEnable() {
        return isScrollEnable;
    }

    public void setScrollEnable(boolean scrollEnable) {
        isScrollEnable = scrollEnable;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is called after super, so it sees the offsets already applied: l and t are
        // the new x and y, and oldl and oldt are the previous ones.
        if (onScrollChanged != null) {
            onScrollChanged.onScrollChanged(l, t, oldl, oldt);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only onTouchEvent is switched off; onInterceptTouchEvent still follows the ScrollView
        // default.
        return isScrollEnable == false ? false : super.onTouchEvent(ev);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
