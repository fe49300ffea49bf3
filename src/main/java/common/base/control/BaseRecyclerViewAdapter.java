/*
 * Template adapter that forwards RecyclerView's create, bind and count calls to abstract
 * sub-methods, passing each one the current selected index so subclasses can draw the selected row
 * differently. setSelectItem stores a new index, can smooth-scroll to it, and then rebinds every
 * row so the new index reaches each bind call.
 */
package common.base.control;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.utils.tool.LogUtil;

public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T>
        extends RecyclerView.Adapter<VH> {
    /**
     * -1 means no selection. setSelectItem only rejects indices at or above the count, so negative
     * values are also accepted and stored.
     */
    private int selectItem = -1;

    public abstract void updateData(T t);

    public abstract VH onSubCreateViewHolder(ViewGroup parent, int viewType, int selectItem);

    public abstract void onSubBindViewHolder(VH holder, int position, int selectItem);

    public abstract int getSubItemCount();

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onSubCreateViewHolder(parent, viewType, selectItem);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onSubBindViewHolder(holder, position, selectItem);
    }

    @Override
    public int getItemCount() {
        return getSubItemCount();
    }

    public void setSelectItem(int index, RecyclerView recyclerView, boolean animate) {
        // With 5 items, index 5 is ignored and nothing is rebound, while index 4 is stored.
        if (index >= getSubItemCount()) return;
        selectItem = index;
        if (recyclerView != null && animate) {
            // Scrolling happens only for a non-negative index. A scroll exception is caught and
            // printed, so the selection is still stored and rows still rebind.
            if (selectItem > -1) {
                try {
                    recyclerView.smoothScrollToPosition(selectItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtil.d("RecyclerAdapter", "set select item index \uff1a" + index);
        // A full rebind redraws both the previously selected row and the new one without tracking
        // the old index.
        notifyDataSetChanged();
    }

    public int getSelectItem() {
        return selectItem;
    }
}
