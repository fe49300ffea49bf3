/*
 * Adds horizontal spacing around the items of a RecyclerView row: side padding before the first
 * item, middle padding after each item, and a wider 60 dp gap after the item at total - 1.
 */
package module.home.control;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

public class MyAppDecoration extends RecyclerView.ItemDecoration {
    private int sidePadding;
    private int middlePadding;
    private int total;

    public MyAppDecoration(int total) {
        this.sidePadding = StringUtil.getDimens(R.dimen.cell_padding_side);
        this.middlePadding = StringUtil.getDimens(R.dimen.cell_padding_middle);
        this.total = total;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int curPosition = parent.getChildAdapterPosition(view);
        // With total 1, the only item takes this branch, so the 60 dp end gap is not applied. A
        // view with no adapter position (-1) gets middle spacing unless total is 0.
        if (curPosition == 0) {
            outRect.left = sidePadding;
            outRect.right = middlePadding;
        } else if (curPosition == total - 1) {
            outRect.left = 0;
            outRect.right = Utils.dip2px(60);
        } else {
            outRect.left = 0;
            outRect.right = middlePadding;
        }
    }
}
