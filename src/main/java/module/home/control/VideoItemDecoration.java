/*
 * Adds horizontal gaps between grid columns by setting each item's left and right offsets from its
 * column, for 2 or 3 columns only; any other span count gets no offsets.
 */
package module.home.control;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 视频的item decoration
 */
public class VideoItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;//相隔像素

    public VideoItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Column from the adapter position; a view with no adapter position gives -1 here, matches
        // no branch and gets no offsets.
        int col = parent.getChildAdapterPosition(view) % spanCount;
        if(spanCount==2){
            if (col == 0) {
                outRect.right = spacing;
            } else if (col == 1) {
                outRect.left = spacing;
            }
        } else if(spanCount==3){
            if (col == 0) {
                // Example with spacing 30 and three columns: column 0 gets right 60-20 = 40,
                // column 1 gets 20 on each side, column 2 gets left 40, so each gap between
                // neighbours is 60, the same 2*spacing as with two columns.
                outRect.right = spacing * 2 - spacing * 2 / 3;
            } else if (col == 1) {
                outRect.left = outRect.right = spacing * 2 / 3;
            } else if(col==2){
                outRect.left = spacing * 2 - spacing * 2 / 3;
            }
        }
    }
}
