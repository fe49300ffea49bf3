/*
 * Spreads grid items across the row by setting, during onDraw, the left margin of each child
 * outside the first column, using the first child's measured width for all children. spanCount
 * must be at least 2, since the gap width divides by spanCount - 1.
 */
package module.home.control;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TwoSideItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private int spanCount;

    public TwoSideItemDecoration(int spanCount) {
        this.spanCount = spanCount;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int count = parent.getChildCount();
        if (count < 1) {
            return;
        }

        int recyclerViewWidth = parent.getWidth();
        int itemWidth = parent.getChildAt(0).getMeasuredWidth();

        // Example: width 1000, item width 300, spanCount 3 give freeSpace 100, leftMargin 33 and
        // spanGapWidth 50, so column 1 gets margin (50-33)*1 = 17 and column 2 gets 34.
        int freeSpace = recyclerViewWidth - itemWidth * spanCount;
        int leftMargin = freeSpace / spanCount;
        int spanGapWidth = freeSpace / (spanCount - 1);

        for (int i = 0; i < count; i++) {
            // Columns come from the child index among attached children, not the adapter position,
            // so index 0 is always treated as the first column.
            if (i % spanCount == 0) {
                continue;
            }

            View child = parent.getChildAt(i);
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) child.getLayoutParams();
            int paddingRight = (spanGapWidth - leftMargin) * (i % spanCount);
            params.leftMargin = paddingRight;
        }
    }
}
