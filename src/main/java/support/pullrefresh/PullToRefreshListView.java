/*
 * Supplies a ListView with the standard list id as the content, and checks the same two edges as
 * the grid. The top counts as reached when item 0 is first visible and not scrolled under the top
 * padding. The end counts as reached when the last position is visible and its bottom sits within
 * the height minus the bottom padding. An empty or adapterless list allows a pull at both ends.
 */
package support.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with pull-to-refresh at its top and pull-to-load-more at its end.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The wrapper keeps the layout's id; the list gets the standard one.
        listView.setId(android.R.id.list);
        return listView;
    }

    /**
     * Passes the adapter straight to the inner ListView; the wrapper keeps no reference of its
     * own.
     */
    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        if (listView.getAdapter() == null || listView.getAdapter().isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        if (listView.getAdapter() == null || listView.getAdapter().isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        int lastItem = listView.getCount() - 1;
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // For example, with 20 items the last visible position must be at least 19, and with
        // height 800 and padding 0 the last child's bottom must be at most 800.
        return listView.getLastVisiblePosition() >= lastItem
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }
}
