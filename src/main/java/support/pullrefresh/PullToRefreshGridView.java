/*
 * Supplies a GridView as the content and tells the base when a pull may start. The top counts as
 * reached when item 0 is first visible with its top not above the top padding. The end counts as
 * reached when the last item is visible with its bottom inside the padded height. A grid with no
 * adapter, no items or no laid-out children counts as ready at both ends.
 */
package support.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView with pull-to-refresh at its top and pull-to-load-more at its end.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context, attrs);
        // The wrapper keeps the layout's id; the grid gets its own.
        gridView.setId(View.generateViewId());
        return gridView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        GridView gridView = getRefreshableView();
        if (gridView.getAdapter() == null || gridView.getAdapter().isEmpty() || gridView.getChildCount() == 0) {
            return true;
        }
        View first = gridView.getChildAt(0);
        return gridView.getFirstVisiblePosition() == 0 && first.getTop() >= gridView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        GridView gridView = getRefreshableView();
        if (gridView.getAdapter() == null || gridView.getAdapter().isEmpty() || gridView.getChildCount() == 0) {
            return true;
        }
        View last = gridView.getChildAt(gridView.getChildCount() - 1);
        // For example, with height 1000 and bottom padding 20, a last child ending at 980 allows
        // the pull, and one ending at 990 does not.
        return gridView.getLastVisiblePosition() >= gridView.getCount() - 1
                && last.getBottom() <= gridView.getHeight() - gridView.getPaddingBottom();
    }
}
