/*
 * Draws a horizontal tab strip of titles, highlighting the tab at horIndex with a color and a
 * visible underline and dimming the others. updateHorizonList swaps in new titles and a new
 * selected index without redrawing.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.Utils;

import java.util.List;

import tv.landerel.androidphone.R;

public class MiddlePageTeleListAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private List<String> horizonList;
	private boolean flag = false;
	private Context context;
	/**
	 * Defaults to 0, so the first tab is highlighted until the selection is updated. An
	 * out-of-range value highlights no tab.
	 */
	private int horIndex  = 0;
	
	public MiddlePageTeleListAdapter(Context context,List<String> list){
		this.mInflater = LayoutInflater.from(context);
		this.horizonList = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return horizonList != null ? horizonList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return horizonList.get(position); 
	}

	@Override
	public long getItemId(int position) {
		return position; 
	}
	
	/**
	 * The list reference and index are stored as given. The change shows only after the list view
	 * redraws.
	 */
	public void updateHorizonList(List<String> list,int index){
		horizonList = list;
		horIndex = index; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHoler = null;		
		if (convertView == null) {
			viewHoler = new ViewHolder();
			convertView = mInflater.inflate(R.layout.middle_page_hor_list_item_layout,null);
			viewHoler.textView = (TextView) convertView.findViewById(R.id.tvTabText);
			viewHoler.lineView = (View)convertView.findViewById(R.id.vTabLine);
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) convertView.getTag();
		}
		try{
			if(horizonList != null){
				viewHoler.textView.setText(horizonList.get(position));
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		
		initViewStyle(viewHoler,position);
		return convertView;
	}
	
	
	/**
	 * Both the color and the underline are set on every call, so a recycled view from a previously
	 * selected tab loses its highlight. INVISIBLE keeps the line's space, so selected and
	 * unselected tabs keep the same height.
	 */
	private void initViewStyle(ViewHolder holder,int position){
		if(position == horIndex){
			//表明该项为当前选定项目:下划线处于可见状态
			holder.textView.setTextColor(Utils.getResources().getColor(R.color.horizon_title));
			holder.lineView.setVisibility(View.VISIBLE);
		} else {
			//表明该项不为当前选定项目:下划线处于隐藏状态
			holder.textView.setTextColor(Utils.getResources().getColor(R.color.light_gray_two));
			holder.lineView.setVisibility(View.INVISIBLE);
		}
	}
	
	public class ViewHolder{
		TextView textView;
		View lineView;
	}

}
