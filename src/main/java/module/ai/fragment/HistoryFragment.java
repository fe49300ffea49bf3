/*
 * Shows the host activity's history entries in a vertical RecyclerView. When its view is created,
 * it stores the inflater's context, takes the list from the activity, passes the list's touches
 * toward the activity's vertical pager, and then builds the adapter and layout manager. Afterwards
 * the host can hand over a new list with updateListView or ask for a delayed scroll to the last
 * item with scrollToBottom; both reach the list only once the adapter exists.
 */
package module.ai.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.utils.tool.LogUtil;

import java.util.List;

import module.ai.activity.ValroViaActivity;
import module.ai.control.HistoryRecyclerAdapter;

import tv.landerel.androidphone.R;

public class HistoryFragment extends BaseFragment {
    // 历史列表
    RecyclerView recyclerViewHistory;
    // 适配器
    HistoryRecyclerAdapter historyListAdapter;

    private List<Pair<Integer, Object>> dataList;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.ai_middle_history, container, false);
        // This must be set before getListData and initViewPagerListener run, because both check it
        // against ValroViaActivity and would otherwise do nothing.
        context = inflater.getContext();

        recyclerViewHistory = result.findViewById(R.id.lvHistoryList);
        // This is null when the host is not ValroViaActivity, and the adapter is built with that
        // value as it is.
        dataList = getListData();

        // 添加触摸监听，使打算拖动VerticalViewPager的手势可以传递到页面上
        initViewPagerListener(recyclerViewHistory);
        initData();
        return result;
    }

    /**
     * 初始化控件，设置历史记录的适配器
     */
    private void initData() {
        // The adapter is created even if the RecyclerView was not found, so the adapter checks in
        // updateListView and scrollToBottom can still pass.
        historyListAdapter = new HistoryRecyclerAdapter(context, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(false);

        if (null != recyclerViewHistory) {
            recyclerViewHistory.setAdapter(historyListAdapter);
            recyclerViewHistory.setOverScrollMode(View.OVER_SCROLL_NEVER);

            recyclerViewHistory.setLayoutManager(layoutManager);
        }
        historyListAdapter.notifyDataSetChanged();
    }

    /**
     * Before onCreateView, only the field changes, and initData later builds the adapter from it.
     */
    public void updateListView (List<Pair<Integer, Object>> dataList) {
        this.dataList = dataList;
        if (null != historyListAdapter) {
            historyListAdapter.updateData(this.dataList);
        }
    }

    /**
     *
     * @return 历史列表数据
     */
    private List<Pair<Integer, Object>> getListData() {
        List<Pair<Integer, Object>> result = null;
        if ((null != context) && (context instanceof ValroViaActivity)) {
            try {
                ValroViaActivity activity = (ValroViaActivity) context;
                result = activity.getHistoryListData();
            } catch (ClassCastException e) {
                LogUtil.e(e.toString());
            }

        }
        return result;
    }

    /**
     *
     * @return 当前的历史列表
     */
    public RecyclerView getRecyclerView() {
        return recyclerViewHistory;
    }


    /**
     * 列表延迟500ms后滑动到底部
     */
    public void scrollToBottom() {
        // The cast relies on the LinearLayoutManager set in initData. The item count is read when
        // the delayed task runs, not at call time: with 20 items at that moment, position 19 is
        // requested with offset 0 after 500 ms.
        if (null != recyclerViewHistory && null != historyListAdapter) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewHistory.getLayoutManager();
            recyclerViewHistory.postDelayed(() -> layoutManager.scrollToPositionWithOffset(historyListAdapter.getItemCount() - 1, 0), 500);
        }
    }
}
