/*
 * Generic ListView adapter that inflates one layout for every row and delegates binding to the
 * subclass's convert. Row views are obtained through BaseListViewHolder.get, which receives the
 * recycled convertView.
 */
package com.unicom.common.base.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.unicom.common.utils.WOLog;

import java.util.List;

/**
 * @param <T>
 * 类描述：通用的ListView的Adapter
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected LayoutInflater mInflater;
	private int layoutId;

	public CommonAdapter(Context context, List<T> mDatas, int layoutId) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mDatas = mDatas;
		this.layoutId = layoutId;
	}


	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseListViewHolder holder = BaseListViewHolder.get(mContext, convertView, parent, layoutId, position);
		try {
			convert(holder, getItem(position), position);
		}catch(Exception e){
			WOLog.e("CommonAdapter", e.toString());
		}
		return holder.getConvertView();
	}

	/**
	 * 将数据绑定到item视图
	 * @param holder item的ViewHolder
	 * @param t 当前位置的数据
	 * @param position 位置
	 */
	public abstract void convert(BaseListViewHolder holder, T t, int position);

}
