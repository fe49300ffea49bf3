/*
 * Lets a container ask whether the currently shown scrollable view is at its top, and forwards
 * fling gestures to it. The current ScrollableContainer is asked for its view on every call, so
 * switching pages only needs setCurrentScrollableContainer. RecyclerView, ListView, GridView, the
 * two pull-to-refresh wrappers and ScrollView are checked directly. Any other view type falls back
 * to mIsTopFunc, or counts as top when no function is set.
 */
package module.home.control;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.utils.generic.Func0;
import common.utils.tool.LogUtil;

import support.pullrefresh.PullToRefreshGridView;
import support.pullrefresh.PullToRefreshListView;

/**
 * 判断当前可滚动视图是否位于顶部，并代理其滚动
 */
public class ScrollableHelper {

    private final String TAG = "ScrollableHelper";
    // 类ViewPager滑动嵌套代理
    private ScrollableContainer mCurrentScrollableCainer;
    /**
     * Answers isTop for view types this helper does not handle itself.
     */
    private Func0<Boolean> mIsTopFunc;
    /**
     * Stored and returned through the getter. This class never invokes it.
     */
    private ScrollStateChange mScrollStateChange;

    public interface ScrollStateChange {
        void scrollStateChange();
    }

    public void setmScrollStateChange(ScrollStateChange scrollStateChange) {
        this.mScrollStateChange = scrollStateChange;
    }

    public ScrollStateChange getmScrollStateChange() {
        return mScrollStateChange;
    }

    public interface ScrollableContainer {
        // 获取当前需要监听是否滑动到顶部的View
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        mCurrentScrollableCainer = scrollableContainer;
    }

    private View getScrollableView() {
        if (mCurrentScrollableCainer == null)
            return null;
        return mCurrentScrollableCainer.getScrollableView();
    }

    public boolean isTop() {
        View scrollableView = getScrollableView();
        // No container, or a container returning null, counts as being at the top.
        if (scrollableView == null) return true;
        if (scrollableView instanceof RecyclerView)
            return isRecyclerViewTop((RecyclerView) scrollableView);
        else if (scrollableView instanceof ListView)
            return isListViewTop((ListView) scrollableView);
        else if (scrollableView instanceof GridView)
            return isGridViewTop((GridView) scrollableView);
        else if (scrollableView instanceof PullToRefreshListView)
            return isPullToRefreshListViewTop((PullToRefreshListView) scrollableView);
        else if (scrollableView instanceof PullToRefreshGridView)
            return isPullToRefreshGridViewTop((PullToRefreshGridView) scrollableView);
        else if (scrollableView instanceof ScrollView) {
            return isScrollViewTop((ScrollView) scrollableView);
        } else {
            // An unsupported view type is logged. Without a fallback function it is treated as at
            // the top.
            LogUtil.e("不支持-------");
            if (mIsTopFunc != null) {
                return mIsTopFunc.call();
            }
            return true;
        }
    }

    public void setmIsTopFunc(Func0<Boolean> mIsTopFunc) {
        this.mIsTopFunc = mIsTopFunc;
    }

    /**
     * Top means no child is laid out, or the first adapter item is visible with its top edge at 0.
     * For example, position 0 with its top at -12 returns false. Taking AdapterView lets the same
     * check serve any adapter view.
     */
    private static boolean isListViewTop(AdapterView listView) {
        boolean result = false;
        if (listView != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            View topChildView = listView.getChildAt(0);
            if (topChildView == null || (firstVisiblePosition == 0 && topChildView.getTop() == 0)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Only LinearLayoutManager, including its GridLayoutManager subclass, is handled. A null or
     * other layout manager returns false. The decorated top counts item decorations, so a top
     * offset from a decoration is not treated as the top.
     */
    public static boolean isRecyclerViewTop(RecyclerView recyclerView) {
        boolean result = false;
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View topChildView = recyclerView.getChildAt(0);
                if (topChildView == null || (firstVisiblePosition == 0 && layoutManager.getDecoratedTop(topChildView) == 0)) {
                    result = true;
                }
            }
        }
        return result;
    }

    private boolean isScrollViewTop(ScrollView scrollView) {
        // A ScrollView is at the top only when its vertical scroll offset is exactly 0.
        return (scrollView.getScrollY() == 0);
    }

    /**
     * Uses the same rule as isListViewTop: no child, or position 0 with its top edge at 0.
     */
    private static boolean isGridViewTop(AdapterView gridView) {
        boolean result = false;
        if (gridView != null) {
            int firstVisiblePosition = gridView.getFirstVisiblePosition();
            View topChildView = gridView.getChildAt(0);
            if (topChildView == null || (firstVisiblePosition == 0 && topChildView.getTop() == 0)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * The check runs on the wrapped list returned by getRefreshableView, because that list holds
     * the children and the scroll position.
     */
    private static boolean isPullToRefreshListViewTop(PullToRefreshListView listView) {
        boolean result = false;
        if (listView != null) {
            int firstVisiblePosition = listView.getRefreshableView().getFirstVisiblePosition();
            View topChildView = listView.getRefreshableView().getChildAt(0);
            if (topChildView == null || (firstVisiblePosition == 0 && topChildView.getTop() == 0)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Same check as the list variant, applied to the wrapped grid.
     */
    private static boolean isPullToRefreshGridViewTop(PullToRefreshGridView gridView) {
        boolean result = false;
        if (gridView != null) {
            int firstVisiblePosition = gridView.getRefreshableView().getFirstVisiblePosition();
            View topChildView = gridView.getRefreshableView().getChildAt(0);
            if (topChildView == null || (firstVisiblePosition == 0 && topChildView.getTop() == 0)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 滚动
     */
    @SuppressLint("NewApi")
    public void smoothScrollBy(int velocityY, int state, int smoothSpeed) {
        // On API 21 and above, list and grid views fling with velocityY. Older versions call
        // smoothScrollBy(state, smoothSpeed), which AbsListView reads as distance and duration. A
        // RecyclerView always flings vertically. ScrollView and other types are ignored.
        View scrollableView = getScrollableView();
        if (scrollableView instanceof ListView) {
            ListView listView = (ListView) scrollableView;
            // AbsListView.fling exists only from Lollipop, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                listView.fling(velocityY);
            } else {
                listView.smoothScrollBy(state, smoothSpeed);
            }
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;

            //通过速率的方式使其滑动
            recyclerView.fling(0, velocityY);
        } else if (scrollableView instanceof GridView) {
            GridView gridView = (GridView) scrollableView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                gridView.fling(velocityY);
            } else {
                gridView.smoothScrollBy(state, smoothSpeed);
            }
        } else if (scrollableView instanceof PullToRefreshListView) {
            PullToRefreshListView pullToRefreshView = (PullToRefreshListView) scrollableView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pullToRefreshView.getRefreshableView().fling(velocityY);
            } else {
                pullToRefreshView.getRefreshableView().smoothScrollBy(state, smoothSpeed);
            }
        } else if (scrollableView instanceof PullToRefreshGridView) {
            PullToRefreshGridView pullToRefreshView = (PullToRefreshGridView) scrollableView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pullToRefreshView.getRefreshableView().fling(velocityY);
            } else {
                pullToRefreshView.getRefreshableView().smoothScrollBy(state, smoothSpeed);
            }
        }
    }
}
