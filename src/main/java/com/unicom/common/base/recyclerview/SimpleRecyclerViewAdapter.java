/*
 * A single-layout adapter that passes the layout id and an optional starting list to BaseAdapter,
 * and supplies an empty onCreateView so subclasses don't have to.
 */
package com.unicom.common.base.recyclerview;

import android.content.Context;

import java.util.List;

/**
 * 基础的通用Adapter
 *
 */
public abstract class SimpleRecyclerViewAdapter<T>
        extends BaseAdapter<T, BaseRecyclerViewHolder> {

    public SimpleRecyclerViewAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public SimpleRecyclerViewAdapter(Context context, int layoutId, List<T> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void onCreateView(BaseRecyclerViewHolder holder, int position) {}

}
