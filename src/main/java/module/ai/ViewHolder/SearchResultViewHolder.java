/*
 * Shows one block of voice search results: a title built from the first search query and a
 * three-column grid of result items. The constructor binds the views, attaches a
 * GridRecyclerAdapter through a GridLayoutManager, and keeps the list it is given after filtering
 * it. updateView filters a new list the same way, sets the title and hands the nodes to that same
 * adapter. Filtering removes null items and items without a name in place, so the caller's list
 * shrinks too.
 */
package module.ai.ViewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.valrovia.core.player.ItemDetail;
import com.iqiyi.valrovia.core.player.ItemList;

import common.utils.tool.CollectionUtils;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import module.ai.control.GridRecyclerAdapter;

import tv.landerel.androidphone.R;

public class SearchResultViewHolder extends RecyclerView.ViewHolder {
    /**
     * Number of grid columns; with 3, seven results fill two full rows and put one item on a
     * third.
     */
    public static final int columnCount = 3;

    @BindView(R.id.rlSearchLayout)
    RelativeLayout rlSearchLayout;

    @BindView(R.id.tvAiHistoryTitle)
    TextView tvAIHistoryTitle;

    @BindView(R.id.glHistoryGrid)
    RecyclerView glHistoryGrid;

    /**
     * Context of the item view, used to build the adapter and the layout manager.
     */
    private Context context;
    private GridRecyclerAdapter gridRecyclerAdapter;
    private ItemList itemList;

    public SearchResultViewHolder(View itemView) {
        this(itemView, null);
    }

    public SearchResultViewHolder(View itemView, ItemList itemList) {
        super(itemView);
        // The list is filtered before the holder keeps it; a null list is stored as null.
        this.itemList = remvoeInvalidVideo(itemList);
        context = new WeakReference<>(itemView.getContext()).get();
        ButterKnife.bind(this, itemView);

        // The grid gets its layout manager and adapter only here; later updates push new nodes
        // into this same adapter.
        gridRecyclerAdapter = new GridRecyclerAdapter(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnCount);
        glHistoryGrid.setLayoutManager(gridLayoutManager);
        glHistoryGrid.setAdapter(gridRecyclerAdapter);
    }

    /**
     * Replaces the stored list, then refreshes the title and grid; when the list or its nodes are
     * null, nothing on screen changes.
     */
    public void updateView(ItemList itemList) {
        this.itemList = remvoeInvalidVideo(itemList);
        if (itemList != null && itemList.nodes != null) {
            LogUtil.d("myVersion511 itemList " + itemList.nodes.toString());
            if (!CollectionUtils.isNullOrEmpty(itemList.queries)) {
                LogUtil.d("myVersion511 itemList queries: " + itemList.queries.toString());
                // Only the first query feeds the title; for queries ["cartoons", "x"] the result
                // string is formatted with "cartoons".
                String searchKeyword = itemList.queries.get(0);
                // An empty first query and a missing or empty query list both fall back to the
                // no-keyword title.
                if (Utils.isEmptyOrNull(searchKeyword)) {
                    tvAIHistoryTitle.setText(MyApplicationLike.getInstance().getResources().getString(R.string.ai_search_result_for_no));
                } else {
                    tvAIHistoryTitle.setText(String.format(MyApplicationLike.getInstance().getResources().getString(R.string.ai_search_result), searchKeyword));
                }
            } else {
                tvAIHistoryTitle.setText(MyApplicationLike.getInstance().getResources().getString(R.string.ai_search_result_for_no));
            }
            if (gridRecyclerAdapter != null && itemList.nodes != null) {
                gridRecyclerAdapter.updateView(itemList.nodes);
                // Height is reset to wrap content after each update so the grid grows or shrinks
                // with the new number of rows.
                ViewGroup.LayoutParams layoutParams = glHistoryGrid.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                glHistoryGrid.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 过滤无效视频名称
     */
    private ItemList remvoeInvalidVideo(ItemList itemList) {
        // Any exception or error while filtering is logged and swallowed, and the list is returned
        // with whatever removals were already made.
        try {
            if (itemList != null && itemList.nodes != null && !itemList.nodes.isEmpty()) {
                Iterator<ItemDetail> nodeIterator = itemList.nodes.iterator();
                while (nodeIterator.hasNext()) {
                    ItemDetail node = nodeIterator.next();
                    // A node is dropped when it is null or its name is null or empty; names ["A",
                    // "", null] leave only "A".
                    if (node == null || Utils.isEmptyOrNull(node.name)) {
                        nodeIterator.remove();
                    }
                }
            }
        } catch (Exception | Error e) {
            LogUtil.e(e.getMessage(), e);
        }

        return itemList;
    }


}
