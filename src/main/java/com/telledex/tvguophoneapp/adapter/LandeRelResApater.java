/*
 * Feeds a list view with resolution codes held as strings, drawing each row as a label and marking
 * the row that matches the chosen code. The owner calls updateData to swap in a new list and
 * selection, then has to ask the list to redraw, because nothing here notifies it. removeItems
 * empties the current list in place. getView keeps a holder on each inflated row, so a recycled
 * row skips the id lookups.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

public class LandeRelResApater extends BaseAdapter {
	private final LayoutInflater mInflater;
	/**
	 * Starts as an empty list, but updateData stores the caller's list reference itself, so later
	 * changes to that list show up here; getCount treats a null list as zero rows.
	 */
	private List<String> resList;
	/**
	 * Code of the row to highlight; null highlights no row.
	 */
	private String res;
	private Context context;
	public LandeRelResApater(Context context) {
		mInflater = LayoutInflater.from(context);
		resList = new ArrayList<String>();
		this.context = context;
	}
	@Override
	public int getCount() {
		return resList == null ? 0 : resList.size();
	}

	@Override
	public Object getItem(int position) {
		return resList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<String> getResList(){
		return resList;
	}
	
	public void removeItems (){
		if( resList != null){
			resList.clear();
		}
	}

	/**
	 * Sets the available resolutions and the chosen one.
	 * 
	 * @param resolvedList
	 * @param choiceRes
	 */
	public void updateData(List<String> resolvedList, String choiceRes) {
		resList = resolvedList;
		res = choiceRes;
	}

	public class ViewHolder {
		TextView tvName;
		ImageView ivChooseIcon;
		LinearLayout llItemView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.view_res_item, null);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.tvName);
			viewHolder.ivChooseIcon = (ImageView) convertView
					.findViewById(R.id.ivChooseIcon);
			viewHolder.llItemView = (LinearLayout) convertView
					.findViewById(R.id.llItemView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if(resList != null){
			String resValue  = resList.get(position);
			// Codes "2", "4" and "5" each pick their own label; any other value, null included,
			// falls back to the definition_fast label.
			if("2".equals(resValue)){
				viewHolder.tvName.setText(context.getResources().getString(R.string.definition_hd));
			}else if("4".equals(resValue)){
				viewHolder.tvName.setText(context.getResources().getString(R.string.definition_720p));
			}else if("5".equals(resValue)){
				viewHolder.tvName.setText(context.getResources().getString(R.string.definition_1080p));
			}else{
				viewHolder.tvName.setText(context.getResources().getString(R.string.definition_fast));
			}
			
			// Both branches set the colour and the icon visibility, because a recycled row may
			// still carry the highlight from the position it showed before.
			if (res!= null && res.equals(resValue)) {
				viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.light_green));
				viewHolder.ivChooseIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.dark_gray));
				viewHolder.ivChooseIcon.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
