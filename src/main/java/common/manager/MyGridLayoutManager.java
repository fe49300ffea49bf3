package common.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.utils.tool.LogUtil;

/**
 * A GridLayoutManager that survives a data change the adapter reported late: RecyclerView then
 * throws "Inconsistency detected" while laying out, which is logged here instead of ending the
 * app; the next layout pass draws the new data.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("MyGridLayoutManager", "onLayoutChildren " + e);
        }
    }
}
