package com.unicom.common.base.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The holder of a ListView row: the row view is inflated once and reused, and its child views
 * are found once.
 */
public class BaseListViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    private BaseListViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * The holder of convertView, or a new row when there is none to reuse.
     */
    public static BaseListViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null || !(convertView.getTag() instanceof BaseListViewHolder)) {
            return new BaseListViewHolder(context, parent, layoutId, position);
        }
        BaseListViewHolder holder = (BaseListViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }
}
