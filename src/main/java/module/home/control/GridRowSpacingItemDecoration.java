/*
 * Gives each grid item only a top offset of rowSpacing and leaves the other sides at zero. The row
 * is the adapter position divided by spanCount, so position 4 with 3 spans is row 1. When
 * isIncludeEdge is false, row 0 gets no top gap.
 */
package module.home.control;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridRowSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int rowSpacing;
    private int spanCount;
    private boolean isIncludeEdge;//第一行是否也有上边距

    public GridRowSpacingItemDecoration(int rowSpacing, int spanCount, boolean isIncludeEdge) {
        this.rowSpacing = rowSpacing;
        this.spanCount = spanCount;
        this.isIncludeEdge = isIncludeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 这里给每个 item 设置上边距
        int position = parent.getChildAdapterPosition(view);
        int linePosition = position / spanCount; //当前的行数，下标默认 0
        if (isIncludeEdge) {
            outRect.top = rowSpacing;
        } else {
            if (linePosition == 0) {
                return;
            }
            outRect.top = rowSpacing;
        }
    }
}
