/*
 * Holds one item view for BaseAdapter: a click on the item goes to the adapter's listener with the
 * position at click time, and child views are looked up by id on first use and cached, which the
 * setter helpers use to chain several changes on one row.
 */
package com.unicom.common.base.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds an item view, finds its child views once and passes clicks on the item to the
 * adapter's listener with the item's position.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Caches child views by id so findViewById runs once per id for the life of the holder.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerViewHolder(View itemView, final BaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        // With no listener the item view gets no click handler at all.
        if (onItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at creation, so it follows moves;
                    // NO_POSITION, for example while the item is being removed, sends no click.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not found stays null in the cache, so it is searched again on the next
        // call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getConvertView() {
        return itemView;
    }

    /**
     * The cast to the requested type is inferred from the return type; a view of another class
     * fails with ClassCastException where it is used.
     */
    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    /**
     * Each setter returns this, so calls chain, as in setText(a, "x").setVisible(b, false).
     */
    public BaseRecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseRecyclerViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseRecyclerViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseRecyclerViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public BaseRecyclerViewHolder setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, so a hidden child also gives up its space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseRecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
