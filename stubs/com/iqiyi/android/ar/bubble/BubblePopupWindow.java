// The AR scanner's own bubble popup base, written from its subclasses and callers: a subclass
// makes the content view and finds its bubble view; show() places the bubble by an anchor, with
// its arrow on the side that faces the anchor.
package com.iqiyi.android.ar.bubble;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BubblePopupWindow extends PopupWindow {

    /** Arrow orientations: 0 left, 1 top, 2 right, 3 bottom. */
    private static final int ORIENTATION_TOP = 1;
    private static final int ORIENTATION_BOTTOM = 3;

    protected final Context mContext;
    protected View mBubbleView;
    private int mBubbleOrientation = ORIENTATION_BOTTOM;

    public BubblePopupWindow(Context context) {
        super(context);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    protected abstract View createContentView();

    /** Called once the arrow side is known; subclasses move margins for it. */
    protected void adjustLayout() {
    }

    public int getBubbleOrientation() {
        return mBubbleOrientation;
    }

    /**
     * Shows the bubble above (Gravity.TOP) or below the anchor, centred on it and offset further
     * away by offset pixels; arrowGravity is the bubble side that carries the arrow.
     */
    public void show(View anchor, int gravity, int arrowGravity, int offset) {
        if (getContentView() == null) {
            setContentView(createContentView());
        }
        mBubbleOrientation = arrowGravity == Gravity.TOP ? ORIENTATION_TOP : ORIENTATION_BOTTOM;
        adjustLayout();
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = gravity == Gravity.TOP ? -anchor.getHeight() - content.getMeasuredHeight() - offset : offset;
        showAsDropDown(anchor, x, y);
    }
}
