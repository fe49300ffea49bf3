/*
 * Shows a list of texts as a wheel. setItems pads the list with blank rows and builds one TextView
 * per entry inside a vertical LinearLayout, and onMeasure makes the view exactly offset * 2 + 1
 * rows tall. While scrolling, refreshItemView colours the row nearest the middle. When the finger
 * lifts, scrollerTask polls the scroll position until it stops, snaps to the nearer whole row,
 * updates selectedIndex and tells the listener. setSeletion scrolls to an item from code and sets
 * selectedIndex without calling the listener.
 */
package common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel: a vertical list of texts showing offset items above and below the selected one in
 * the middle. Scrolling stops on a whole item, which becomes the selection.
 */
public class WheelView extends ScrollView {
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFFBBBBBB;
    /**
     * Interval at which scrollerTask checks whether scrolling has stopped.
     */
    private static final int CHECK_DELAY_MS = 50;

    private LinearLayout views;
    /**
     * The items with offset blank entries before and after, so the first and last real items can
     * reach the middle row.
     */
    private final List<String> items = new ArrayList<>();
    /**
     * Rows padded at each end by setItems.
     */
    private int offset = 1;
    private int displayItemCount;
    /**
     * Index into the padded items, so the first real item is at offset.
     */
    private int selectedIndex = 1;
    /**
     * Height of one row in pixels, taken from the first TextView built; while it is 0 the scroll
     * arithmetic is skipped.
     */
    private int itemHeight = 0;
    /**
     * Scroll position at the previous check; a check that finds it unchanged means scrolling has
     * stopped.
     */
    private int initialY;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Runs after the finger lifts and reposts itself every CHECK_DELAY_MS while the position keeps
     * changing.
     */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int newY = getScrollY();
            if (initialY != newY) {
                // Still moving: check again shortly.
                initialY = newY;
                postDelayed(scrollerTask, CHECK_DELAY_MS);
                return;
            }
            if (itemHeight == 0) {
                return;
            }
            // Stopped between two items: settle on the nearer one.
            final int remainder = initialY % itemHeight;
            final int divided = initialY / itemHeight;
            if (remainder == 0) {
                selectedIndex = divided + offset;
                onSelectedCallBack();
            } else if (remainder > itemHeight / 2) {
                // The selection and the callback happen as the smooth scroll starts, not when it
                // ends.
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(0, initialY - remainder + itemHeight);
                        selectedIndex = divided + offset + 1;
                        onSelectedCallBack();
                    }
                });
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(0, initialY - remainder);
                        selectedIndex = divided + offset;
                        onSelectedCallBack();
                    }
                });
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        // The single child a ScrollView allows; every row goes into it.
        addView(views);
    }

    /**
     * Number of rows shown above and below the selected one. Call before setItems.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        // Blank rows let scroll position 0 put the first real item in the middle: with offset 1,
        // items a, b become blank, a, b, blank.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        // Rows shown at once: 3 for offset 1.
        displayItemCount = offset * 2 + 1;
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        // Selection returns to the first real item, coloured as if the scroll were at 0.
        selectedIndex = offset;
        refreshItemView(0);
        requestLayout();
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        // 10 dp of padding on every side.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        // Only the first view is measured, with no bounds, and its height is used for every row.
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
        }
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0 && displayItemCount > 0) {
            // Fixes the height to whole rows, e.g. 3 rows of 100 px give 300 px, whatever the
            // parent offers.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * displayItemCount, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical scroll position.
        refreshItemView(t);
    }

    /**
     * Darkens the row currently in the middle and greys the others.
     */
    private void refreshItemView(int y) {
        // Uses the same rounding as the settle step: at y 260 with 100 px rows and offset 1,
        // position is 2 + 1 = 3, then 4 because 60 is over half. Child index i matches the padded
        // items list.
        int position = offset;
        if (itemHeight > 0) {
            position = y / itemHeight + offset;
            if (y % itemHeight > itemHeight / 2) {
                position++;
            }
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            View child = views.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }
    }

    /**
     * Selects the item at position (0 for the first real item) and scrolls it to the middle.
     */
    public void setSeletion(int position) {
        // position counts real items only; the padded list holds offset blanks at each end.
        if (position < 0 || position >= items.size() - offset * 2) {
            return;
        }
        final int p = position;
        // The selection is updated now, but no listener call follows, because only a lifted finger
        // starts scrollerTask.
        selectedIndex = p + offset;
        // Posted to run on a later pass of the message queue; p * itemHeight brings item p to the
        // middle because the blanks fill the rows above it.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, p * itemHeight);
            }
        });
    }

    public String getSeletedItem() {
        // Before setItems the list is empty, and this throws IndexOutOfBoundsException.
        return items.get(selectedIndex);
    }

    @Override
    public void fling(int velocityY) {
        // A slower fling keeps the wheel from running far past the wanted row.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a lifted finger starts the settle polling, from the position at that moment.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            initialY = getScrollY();
            // Cancels a poll still queued from an earlier lift so only one chain runs.
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, CHECK_DELAY_MS);
        }
        return super.onTouchEvent(ev);
    }

    private void onSelectedCallBack() {
        if (onWheelViewListener != null) {
            // Reports the 0-based index among the real items, with its text.
            onWheelViewListener.onSelected(selectedIndex - offset, items.get(selectedIndex));
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * Hears the selection once the wheel has settled; override onSelected as needed.
     */
    public static class OnWheelViewListener {
        /**
         * Does nothing by default, so subclasses override only what they need.
         */
        public void onSelected(int selectedIndex, String item) {
        }
    }
}
