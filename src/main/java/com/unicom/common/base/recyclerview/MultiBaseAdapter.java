package com.unicom.common.base.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of several item layouts: subclasses create the holder for each view
 * type and bind each item in convert.
 */
public abstract class MultiBaseAdapter<T, H extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<H> {

    protected final Context context;
    protected final List<T> data;

    public MultiBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : data;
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
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    protected abstract void onCreateView(H holder, int viewType);

    protected abstract void convert(H holder, T item, int position);
}
