/*
 * Spaces the items of a RecyclerView row, with side padding before the first item and after the
 * last one and middle padding between items, so both ends match.
 */
package module.home.control;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.utils.tool.StringUtil;

import tv.landerel.androidphone.R;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private int sidePadding;
    private int middlePadding;
    private int total;

    public MyItemDecoration(int total) {
        this.sidePadding = StringUtil.getDimens(R.dimen.cell_padding_side);
        this.middlePadding = StringUtil.getDimens(R.dimen.cell_padding_middle);
        this.total = total;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int curPosition = parent.getChildAdapterPosition(view);
        if (curPosition == 0) {
            outRect.left = sidePadding;
            outRect.right = middlePadding;
        } else if (curPosition == total - 1) {
            outRect.left = 0;
            outRect.right = sidePadding;
        } else {
            outRect.left = 0;
            outRect.right = middlePadding;
        }
    }
}
