/*
 * A list adapter that shows one row per access point, with the access point's ssid as the row
 * text. The list is empty until updateData supplies a list, and each update redraws the rows.
 */
package module.config.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import module.config.model.AccessPoint;

import tv.landerel.androidphone.R;

public class ConfigApListAdapter extends BaseAdapter {
	
	/**
	 * Stays null until updateData is called; getCount and getView treat null as an empty list.
	 */
	private List<AccessPoint> accessPoints;
	private final LayoutInflater mInflater;
	
	public ConfigApListAdapter(Context context) {
		super();
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return accessPoints == null ? 0 : accessPoints.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Reads the list directly, so the caller must pass a position below getCount.
		return accessPoints.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Keeps the caller's list object itself, so later changes to it show up after the next notify.
	 */
	public void updateData(List<AccessPoint> aps) {
		this.accessPoints = aps;
		notifyDataSetChanged();
	}
	
	public class ViewHolder {
		TextView tvApName;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A recycled row already holds its ViewHolder in its tag, so the layout is inflated only
		// for new rows.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.view_item_three_landerel,
					null);
			vh.tvApName = (TextView) convertView
					.findViewById(R.id.tvApName);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		if(accessPoints!= null && accessPoints.size()>0){
			AccessPoint  point= accessPoints.get(position);
			vh.tvApName.setText(""+point.ssid);
		}
		return convertView;
	}
	
}
