/*
 * Shows the episode numbers (play_order) of one page of a paginated episode list in a grid, with a
 * play icon on the episode recorded as playing. hashMap maps a page index to the playing item's
 * position on that page, or to -1. updateGriddata swaps in a page's episodes and updates that map,
 * and initViewType reads the entry for curIndex to decide whether each cell shows the icon.
 * Redrawing after an update is left to the caller.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import tv.landerel.androidphone.R;

public class MiddlePageTeleGridAdapter extends BaseAdapter{
	
	private JSONArray episodesList;
	private LayoutInflater mInflater;
	/**
	 * Keys are page indexes and values are positions within a page, or -1. An update with a
	 * non-negative pos leaves at most one non-negative value in the map.
	 */
	private HashMap<Integer,Integer> hashMap = new HashMap<Integer, Integer>();
	private boolean flag = false;
	private Context context;
	private int curIndex;
	
	public MiddlePageTeleGridAdapter(Context context,JSONArray jsonArray){
		this.mInflater = LayoutInflater.from(context);
		this.episodesList = jsonArray;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return episodesList != null ? episodesList.length() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the episode's play_order, or null when reading the object at this position
		// throws.
		Integer playOrder = null;
		try {
			playOrder = Utils.getIntValue(episodesList.getJSONObject(position),"play_order");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return playOrder;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Example: the first call with pos -1 gives {0:0}. Then (arr,2,-1) gives {0:0,2:-1}. Then
	 * (arr,2,5) gives {0:-1,2:5}, so the icon shows on item 5 of page 2, and going back to page 0
	 * with -1 shows no icon.
	 */
	public void updateGriddata(JSONArray jsonArray,int index,int pos){
		episodesList = jsonArray;
		curIndex = index;
		//pos为负数时，只记录该页，不改变已标记的播放位置
		if(pos < 0){
			if(hashMap.size() == 0){
				//首次更新时默认标记第0页的第0项
				hashMap.put(0, 0);
			} else {
				// A -1 is written only where the page has no entry or a negative one, so an
				// already recorded playing position is kept.
				if (!hashMap.containsKey(index) || (hashMap.get(index) < 0)) {
					hashMap.put(index, pos);
				}
			}
		} else {
			//更新value
			for(Map.Entry<Integer, Integer> entry : hashMap.entrySet()) {
				// Only entries already in the map are changed. A page index never recorded by a
				// negative-pos call gets no entry here, so nothing is marked on it.
				if(entry.getValue() >= 0){
					entry.setValue(-1);
				}
				if(entry.getKey() == index) {
					entry.setValue(pos);
				} 
			}
	    }
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHoler = null;		
		if (convertView == null) {
			viewHoler = new ViewHolder();
			convertView = mInflater.inflate(R.layout.middle_page_view_item_tv_episodes,null);
			viewHoler.textView = (TextView) convertView.findViewById(R.id.list_text);
			viewHoler.ivPlay = (ImageView)convertView.findViewById(R.id.ivPlay);
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) convertView.getTag();
		}
		try{
            if(episodesList != null){
                // If reading the episode throws, the default -1 is what the cell shows.
                Integer value = -1;
                try{
                    value = Utils.getIntValue(episodesList.getJSONObject(position),"play_order");
                }catch (Exception e){
                    e.printStackTrace();
                }
                
                viewHoler.textView.setText(value.toString());
            }
		} catch (Exception e){
			e.printStackTrace();
		}
		
		initViewType(viewHoler, position);
		return convertView;
	}
	
	/**
	 * 需要根据当前状态隐藏一些视图
	 */
	private void initViewType(ViewHolder viewHoler,int position){
		// The result is null when the current page has no entry, and then the icon is hidden.
		Integer playPos = hashMap.get(curIndex);
		if( playPos != null && ( playPos >= 0 ) && (playPos == position)){
			viewHoler.ivPlay.setVisibility(View.VISIBLE);
		} else {
			viewHoler.ivPlay.setVisibility(View.GONE);
		}
	}
	
	public class ViewHolder{
		TextView textView;
		ImageView ivPlay;
	}

}
