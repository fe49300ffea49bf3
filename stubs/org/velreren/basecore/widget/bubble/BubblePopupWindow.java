// Replacement for the base library's org.velreren.basecore.widget.bubble.BubblePopupWindow (the
// library is not available): a popup that shows the subclass's bubble next to an anchor view
// (above it for Gravity.TOP, below it otherwise), with the bubble's arrow pointing at the anchor,
// and closes itself after the display time.
package org.velreren.basecore.widget.bubble;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BubblePopupWindow extends PopupWindow {

    /** How long a bubble stays, unless setDisplayTime() says otherwise. */
    public static final long DEFAULT_DISPLAY_TIME = 3000L;

    protected final Context mContext;
    protected BubbleLinearLayout mBubbleView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mDisplayTime = DEFAULT_DISPLAY_TIME;
    private int mXOffset;
    private int mYOffset;
    private int mBubbleOrientation = BubbleLinearLayout.ARROW_BOTTOM;
    private final Runnable mDismiss = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public BubblePopupWindow(Context context) {
        super(context);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Builds the bubble's content and sets mBubbleView. */
    protected abstract View createContentView();

    /** Lets a subclass change the layout after the arrow side is known. */
    protected void adjustLayout() {
        if (mBubbleView != null) {
            mBubbleView.setArrowOrientation(mBubbleOrientation);
        }
    }

    public void setDisplayTime(long displayTime) {
        mDisplayTime = displayTime;
    }

    public void setXOffset(int xOffset) {
        mXOffset = xOffset;
    }

    /** The side of the bubble that its arrow is on (BubbleLinearLayout.ARROW_*). */
    public int getBubbleOrientation() {
        return mBubbleOrientation;
    }

    /**
     * Shows the bubble at the anchor: above it for Gravity.TOP, below otherwise. orientation is the
     * arrow's side; arrowPosition, from 0 to 1, where along it the arrow sits (0 centres it).
     */
    public void show(View anchor, int gravity, int orientation, float arrowPosition) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        mBubbleOrientation = orientation;
        View content = createContentView();
        adjustLayout();
        if (mBubbleView != null) {
            mBubbleView.setArrowPosition(arrowPosition > 0f ? arrowPosition : 0.5f);
        }
        setContentView(content);
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2 + mXOffset;
        int y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP
                ? location[1] - content.getMeasuredHeight() + mYOffset
                : location[1] + anchor.getHeight() + mYOffset;
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        mHandler.removeCallbacks(mDismiss);
        if (mDisplayTime > 0) {
            mHandler.postDelayed(mDismiss, mDisplayTime);
        }
    }

    @Override
    public void dismiss() {
        mHandler.removeCallbacks(mDismiss);
        super.dismiss();
    }
}
