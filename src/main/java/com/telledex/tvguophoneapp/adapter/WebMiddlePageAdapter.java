/*
 * Lists TV episodes from a list of (Integer, String) pairs. Each row shows only the pair's Integer
 * as text, and getItem likewise returns the Integer. The String half is not read in this class.
 * Rows are recycled through ViewHolder.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tv.landerel.androidphone.R;

/**
 * manage the tv series view
 */
public class WebMiddlePageAdapter extends BaseAdapter {

	private List<Pair<Integer,String>> tvEpisodesList;
	private LayoutInflater mInflater;
	private Context context;
	private boolean flag = false;
	public WebMiddlePageAdapter(Context context,List<Pair<Integer,String>> tvEpisodesList) {
		this.mInflater = LayoutInflater.from(context);
		this.tvEpisodesList = tvEpisodesList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not asked for rows before data exists.
		return tvEpisodesList == null ? 0 : tvEpisodesList.size();
	}

	@Override
	public Object getItem(int position) {
		return tvEpisodesList.get(position).first;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Swaps the list reference without sending a change notification.
	 */
	public void updateData(List<Pair<Integer,String>> list) {
		this.tvEpisodesList = list;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.view_item_tv_episodes, null);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.list_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		} 
		if (tvEpisodesList != null) {
		      // Integer.toString gives the row label, so a pair (12, "...") shows "12".
		      viewHolder.textView.setText(tvEpisodesList.get(position).first.toString());
		}
		return convertView;
	}
	
	/**
	 * Holds the single label view, stored as the row view's tag.
	 */
	public class ViewHolder {
		TextView textView;
	}
	
}
