/*
 * An adapter in which each item picks its own layout. getItemViewType passes the position and the
 * item to a MultiItemTypeSupport. onCreateViewHolder inflates the layout that the same support
 * maps to that view type, then wraps it in a BaseRecyclerViewHolder along with the click listener.
 * onCreateView is an empty hook that runs on each new holder.
 */
package com.unicom.common.base.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 多种布局通用适配器.
 */
public abstract class MultiRecyclerViewAdapter<T>
        extends MultiBaseAdapter<T, BaseRecyclerViewHolder> {

    /**
     * Must be set before the first holder is created, because inflateView reads it without a null
     * check; while it is null, getItemViewType falls back to the superclass's type.
     */
    private MultiItemTypeSupport itemTypeSupport;

    public MultiRecyclerViewAdapter(Context context, List<T> data,
                                    MultiItemTypeSupport itemTypeSupport) {
        super(context, data);
        this.itemTypeSupport = itemTypeSupport;
        // The inflater is built once here and reused for every holder.
        inflater = LayoutInflater.from(context);
    }

    private BaseAdapter.OnItemClickListener onItemClickListener = null;
    private LayoutInflater inflater;

    private View inflateView(final ViewGroup viewGroup, int viewType) {
        int layoutId = itemTypeSupport.getLayoutId(viewType);
        // attachToRoot is false, so the parent's layout params apply while RecyclerView adds the
        // view to the parent itself later.
        return inflater.inflate(layoutId, viewGroup, false);
    }

    @Override
    public int getItemViewType(int position) {
        if (itemTypeSupport != null) {
            return itemTypeSupport.getItemViewType(position, super.getItem(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View convertView = inflateView(viewGroup, viewType);
        // The listener is handed over when the holder is built, so setOnItemClickListener reaches
        // only holders created after the call.
        BaseRecyclerViewHolder holder =
                new BaseRecyclerViewHolder(convertView, onItemClickListener);
        // Runs once per new holder, after inflation and before the holder is returned.
        onCreateView(holder, viewType);
        return holder;
    }

    @Override
    protected void onCreateView(BaseRecyclerViewHolder holder, int type) {}

    public void setOnItemClickListener(BaseAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MultiItemTypeSupport getMultiItemTypeSupport() {
        return itemTypeSupport;
    }

    public void setMultiItemTypeSupport(MultiItemTypeSupport itemTypeSupport) {
        this.itemTypeSupport = itemTypeSupport;
    }

    /**
     * RecyclerView 多itemType布局"摸具".
     * <p>
     * 支持：
     * <p>
     * 1.多种布局.
     * <p>
     * 2.不同层级结构使用同一套适配器.
     * <p>
     * 3.对RecyclerView的不同类型的item参数统一处理,方便扩展功能.
     *
     * @param <T>
     */
    public interface MultiItemTypeSupport<T> {

        /**
         * 根据viewType得到布局Id
         * 
         * @param viewType
         * @return
         */
        int getLayoutId(int viewType);

        /**
         * 得到每一个Item的viewType
         * 
         * @param position
         * @param t
         * @return
         */
        int getItemViewType(int position, T t);
    }
}
