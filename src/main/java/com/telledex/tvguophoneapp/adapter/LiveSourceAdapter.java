/*
 * Lists selectable sources or channels and shows a check icon on the row whose displayed name
 * equals currentChannel. How an item yields its name depends on the type code given at
 * construction, since each code accepts certain item classes and casts to them. While drawing,
 * getView records the index of the matching row in mCurrentSelectIndex, so getCurrentSelectIndex
 * reflects only rows that have already been drawn. The update methods replace the data without
 * redrawing.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.model.LiveShowList;
import com.telledex.tvguophoneapp.model.SwitchResListInfo;
import com.telledex.tvguophoneapp.plugInApp.BasePluginVideoInfo;

import java.util.ArrayList;

import tv.landerel.androidphone.R;

public class LiveSourceAdapter<T> extends BaseAdapter {	
	
	private LayoutInflater mInflater;
	/**
	 * Codes 1 to 6 choose how an item's name is read. Any other value leaves the name null.
	 */
	private int type = 0;
	/**
	 * Stays -1 until a drawn row matches currentChannel. It is not reset when the channel changes
	 * or when a later draw finds no match.
	 */
	private int mCurrentSelectIndex = -1;
	private ArrayList<T> infoList;
	private String currentChannel;

	public LiveSourceAdapter(Context context, ArrayList<T> infoList, String currentChannel, int type) {		
		mInflater = LayoutInflater.from(context);
		this.type = type;
		this.currentChannel = currentChannel;
		// A null list becomes an empty list. updateLiveSource(list, channel) can still store null,
		// and getCount and getView tolerate that.
		if (infoList != null) {
			this.infoList = infoList;
		} else {
			this.infoList = new ArrayList<T>();
		}	
	}
	

	@Override
	public int getCount() {
		return infoList == null ? 0 : infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 获取当前索引
	 */
	public int getCurrentSelectIndex() {
		return mCurrentSelectIndex;
	}
	
	/**
	 * update Live source info
	 */
	public void updateLiveSource(ArrayList<T> infoList, String currentChannel) {
		this.infoList = infoList;
		this.currentChannel = currentChannel;
	}
	
	/**
	 * 更新当前的Channel
	 */
	public void updateLiveSource(String currentChannel) {
		this.currentChannel = currentChannel;
	}
	
	/**
	 * 当前的Channel
	 */
	public String getCurrentChannel() {
		return currentChannel;
	}
	
	/**
	 * 移除所有条
	 */
	public void removeAllItems() {
		if (infoList != null) {
			infoList.clear();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.view_liveshow_source_item, null);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			viewHolder.ivChooseIcon = (ImageView) convertView.findViewById(R.id.ivChooseIcon);
			viewHolder.llItemView = (RelativeLayout) convertView.findViewById(R.id.llItemView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (infoList != null) {
			T t = infoList.get(position);
			if (t != null) {
				// The first row gets a top-rounded background and the last a bottom-rounded one. A
				// single-item list gets the top style because position 0 is checked first.
				if (position == 0) {
					convertView.setBackgroundResource(R.drawable.white_gray_top_round_selector);
				} else if (position == infoList.size() - 1 ) {
					convertView.setBackgroundResource(R.drawable.white_gray_bottom_round_selector);
				} else {
					convertView.setBackgroundResource(R.drawable.white_gray_selector);
				}
				String name = null;
				// With type 1 an item is a LiveShowInfo (optionName) or else a SwitchResListInfo.
				// With type 2 it is a PluginVideoSources or else a SwitchResListInfo. With type 3
				// it is a SwitchResListInfo or else a String. Types 4 to 6 accept only
				// SwitchResListInfo, and any other class throws ClassCastException.
				if (type == 1) {
					if (t instanceof LiveShowList.LiveShowInfo) {
						name = ((LiveShowList.LiveShowInfo)t).optionName;
					} else {
						name = ((SwitchResListInfo)t).mResName;
					}
				} else if (type == 2) {
					if (t instanceof BasePluginVideoInfo.PluginVideoSources) {
						name = ((BasePluginVideoInfo.PluginVideoSources)t).mResName;
					} else {
						name = ((SwitchResListInfo)t).mResName;
					}
				} else if (type == 3) {
					if (t instanceof SwitchResListInfo) {
						name = ((SwitchResListInfo)t).mResName;
					} else {
						name = (String) t;
					}
				} else if (type == 4 || type == 5 || type == 6) {
					name = ((SwitchResListInfo)t).mResName;
				}
				viewHolder.tvTitle.setText(name);
				// Matching uses exact string equality on the displayed name. If several rows share
				// the name, each shows the icon and the index keeps the last one drawn.
				if (currentChannel != null && currentChannel.equals(name)) {
					viewHolder.ivChooseIcon.setVisibility(View.VISIBLE);
					mCurrentSelectIndex = position;
				} else {
					viewHolder.ivChooseIcon.setVisibility(View.INVISIBLE);
				}
			}
		}	
        return convertView;
	}


    public class ViewHolder
    {
        RelativeLayout llItemView;
        ImageView ivChooseIcon;
		TextView tvTitle;
    }
	
}
