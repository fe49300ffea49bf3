/*
 * Base for single-layout lists: the adapter inflates the layout for each holder, gives the
 * subclass one onCreateView call per new holder, and asks convert to bind the item at each
 * position.
 */
package com.unicom.common.base.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of one item layout: subclasses bind each item in convert.
 */
public abstract class BaseAdapter<T, H extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<H> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected final Context context;
    protected final int layoutId;
    protected final List<T> data;
    /**
     * Read when a holder is created, so holders made before setOnItemClickListener is called keep
     * no click listener.
     */
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    /**
     * The adapter shows data itself, so changes to the list show after a notify call.
     */
    public BaseAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        // A null list becomes an empty one, so getItemCount and getData never have to check for
        // null.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The holder is always a plain BaseRecyclerViewHolder cast to H; the click listener is
        // handed over here.
        H holder = (H) new BaseRecyclerViewHolder(view, onItemClickListener);
        // Called once per created holder, before any binding, so one-time setup belongs here and
        // per-item values belong in convert.
        onCreateView(holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        convert(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        // Throws for a position outside the list, so the list must not shrink without a notify
        // call.
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    protected abstract void onCreateView(H holder, int viewType);

    protected abstract void convert(H holder, T item, int position);
}
