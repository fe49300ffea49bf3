/*
 * Lists variety entries from a JSONArray as single text rows reading "year title". It highlights
 * the row whose position equals the index given to updateListData. The row's TextView itself
 * serves as the view tag instead of a holder.
 */
package com.telledex.tvguophoneapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class VarietyNotIqiyiListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private JSONArray listData;
	private int curIndex;
	
	public VarietyNotIqiyiListAdapter(Activity activity, JSONArray data) {
		context = activity;
		mInflater = LayoutInflater.from(activity);
		listData = data;
	}
	
	@Override
	public int getCount() {
		return listData == null ? 0 : listData.length();
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		try {
			item = listData.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * curIndex defaults to 0, so the first row is highlighted until an index is supplied here. No
	 * change notification is sent.
	 */
	public void updateListData(JSONArray data, int index) {
		listData = data;
		curIndex = index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Starts empty, so initViewType receives "" when data is null or parsing fails.
		String text = "";
		TextView tvTitle;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_item_history_text, null);
			tvTitle = (TextView) convertView.findViewById(R.id.list_text);
			convertView.setTag(tvTitle);
		} else {
			tvTitle = (TextView) convertView.getTag();
		}
		
		if(listData != null) {
			try {

				JSONObject jObj = listData.getJSONObject(position);
				
				String year = Utils.getStrValue(jObj, "year");
				String title = Utils.getStrValue(jObj, "title");
				
				text = year + " " + title;
				tvTitle.setText(text);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs after setText, so the highlight spans the whole "year title" string of the current
		// row.
		initViewType(tvTitle, text, position);
		return convertView;
	}
	
	/**
	 * Only the position equal to curIndex is touched; for every other position the text is left as
	 * setText left it.
	 */
	private void initViewType(TextView tv, String text, int pos) {
		if (pos == curIndex) {
			Utils.highlightText(tv, text, 0, text.length(), false);
		}
	}
	
}
