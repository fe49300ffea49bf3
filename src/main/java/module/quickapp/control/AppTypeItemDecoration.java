/*
 * Gives each category row a 20 dp left and bottom inset, plus a 5 dp top inset on the first row
 * only. The other sides keep the zero offsets set by the super call.
 */
package module.quickapp.control;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import common.utils.tool.Utils;

import org.jetbrains.annotations.NotNull;

public class AppTypeItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = Utils.dip2px(5);
        }
        outRect.bottom = Utils.dip2px(20);
        outRect.left = Utils.dip2px(20);
    }
}
