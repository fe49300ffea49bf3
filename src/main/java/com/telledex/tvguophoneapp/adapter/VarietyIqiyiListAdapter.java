/*
 * Shows variety episodes from a JSONArray, one row each with a title, a hint, a category line, an
 * episode-date tag and a thumbnail. getView recycles rows through ViewHolder and delegates to
 * fillItem, which reads each JSON object with fallbacks between alternate keys. fillItem hides any
 * text view whose value is empty. An exception while filling is printed, and the row keeps
 * whatever was set before it.
 */
package com.telledex.tvguophoneapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class VarietyIqiyiListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater mInflater;
	private JSONArray listData;
	private int curIndex;
	
	public VarietyIqiyiListAdapter(Activity activity, JSONArray data) {
		context = activity;
		mInflater = LayoutInflater.from(activity);
		listData = data;
	}
	
	@Override
	public int getCount() {
		return listData == null ? 0 : listData.length();
	}

	/**
	 * Returns null, after printing the exception, when the data is null or the position is out of
	 * range.
	 */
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
	 * Replaces the array without sending a change notification.
	 */
	public void updateListData(JSONArray data, int index) {
		listData = data;
		curIndex = index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.row_single_video_of_native_search, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvHint = (TextView) convertView.findViewById(R.id.tvReleaseDate);
			holder.tvClickCounter = (TextView) convertView.findViewById(R.id.tvUpLoader);
			holder.ivAlbumImage = (SimpleDraweeView) convertView.findViewById(R.id.ivAlbumImage);
			holder.tvTag = (TextView) convertView.findViewById(R.id.tvTag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		fillItem(holder, position);
		return convertView;
	}
	
	/**
	 * Guards against missing data before any JSON access; further failures are caught below.
	 */
	private void fillItem(ViewHolder viewHolder, int position) {
		if (listData == null || listData.length() < position)
			return;
		
		try {
			JSONObject jObj = listData.getJSONObject(position);
		
			//get text
			String text = Utils.getStrValue(jObj, "title");
			// Falls back to the itemTitle key when title is empty.
			if (Utils.isEmptyOrNull(text)) {
				text = Utils.getStrValue(jObj, "itemTitle");
			}
			String tip = Utils.getStrValue(jObj, "desciption");
			
			// With no description, the hint is built from timeLength. It uses the first
			// colon-separated field of Utils.secToTime's result followed by "分". When timeLength
			// is 0 or less, the tip stays empty and the hint is hidden.
			if (Utils.isEmptyOrNull(tip)) {
				int timeLength = Utils.getIntValue(jObj, "timeLength");
				if (timeLength > 0) {
					String detaildesc = Utils.secToTime(timeLength);
					String[] descs = detaildesc.split(":");
					if(descs.length > 0) {
						tip = Utils.getResources().getString(R.string.video_length) + " " + descs[0] + "分";
					} else {
						tip = "";
					}
				}
			}
			
			//分类
			String category = Utils.getStrValue(jObj, "threeCategory");
			
			// The words returned by getChineseWord are joined with leading spaces, so ["A","B"]
			// gives " A B" before the category label is prefixed. An empty word list leaves "" and
			// hides the line.
			if (!Utils.isEmptyOrNull(category)) {
				List<String> strs = Utils.getChineseWord(category);
				category = "";
				for (int i = 0; i < strs.size(); i++) {
					category += " " + strs.get(i);
				}
				
				if (!Utils.isEmptyOrNull(category)) {
					category = Utils.getResources().getString(R.string.category) + " " + category;
					viewHolder.tvClickCounter.setVisibility(View.VISIBLE);
					viewHolder.tvClickCounter.setText(category);
				} else {
					viewHolder.tvClickCounter.setVisibility(View.GONE);
				}
			} else {
				viewHolder.tvClickCounter.setVisibility(View.GONE);
			}
			
			String year = Utils.getStrValue(jObj, "year");
			String imageUrl = Utils.getStrValue(jObj, "image_url");
			if (Utils.isEmptyOrNull(imageUrl)) {
				imageUrl = Utils.getStrValue(jObj, "itemHImage");
			}
			if (!Utils.isEmptyOrNull(text)) {
				viewHolder.tvTitle.setText(text);
				viewHolder.tvTitle.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvTitle.setVisibility(View.GONE);
			}
			if (!Utils.isEmptyOrNull(tip)) {
				viewHolder.tvHint.setText(tip);
				viewHolder.tvHint.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvHint.setVisibility(View.GONE);
			}
			
			// An eight-character value "20150718" becomes "2015-07-18期". A six-character "201507"
			// becomes "2015-07-期".
			if (!Utils.isEmptyOrNull(year) && year.length() >= 6) {
				year = year.substring(0,4) + "-" + year.substring(4,6) + "-" + year.substring(6,year.length()) + "期";
				viewHolder.tvTag.setText(year);
				if (viewHolder.tvTag.getVisibility() == View.GONE) {
					viewHolder.tvTag.setVisibility(View.VISIBLE);
				}
				// ARGB with alpha 0x88 gives a semi-transparent black behind the tag.
				viewHolder.tvTag.setBackgroundColor(0x88000000);
			} else {
				viewHolder.tvTag.setVisibility(View.GONE);
			}
			
			// Inserts "_180_101" before the last four characters, so "a/b.jpg" becomes
			// "a/b_180_101.jpg".
			if (imageUrl.length() >= 4) {
				imageUrl = imageUrl.substring(0, imageUrl.length() - 4) + "_180_101" + imageUrl.substring(imageUrl.length() - 4, imageUrl.length());
			}
			
			FrescoUtils.loadImage(viewHolder.ivAlbumImage, imageUrl, 0, 0);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Cached child views of one row, stored as the row view's tag.
	 */
	class ViewHolder {
		TextView tvTitle;
		TextView tvHint;
		TextView tvClickCounter;
		SimpleDraweeView ivAlbumImage;
		TextView tvTag;
		
	}
}
