/*
 * Spaces the app list rows with a 15 dp bottom gap, a 15 dp left inset and a 25 dp right inset,
 * and adds a 10 dp top gap above the first row only. The side insets match the margins subtracted
 * in AppListAdapter.
 */
package module.quickapp.control;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import common.utils.tool.Utils;

import org.jetbrains.annotations.NotNull;

public class AppListDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the view at adapter position 0 gets the top gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = Utils.dip2px(10);
        }
        outRect.bottom = Utils.dip2px(15);
        outRect.left = Utils.dip2px(15);
        outRect.right = Utils.dip2px(25);
    }
}
