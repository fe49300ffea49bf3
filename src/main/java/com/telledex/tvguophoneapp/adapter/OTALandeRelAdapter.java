/*
 * Lists UPnP devices by friendly name and highlights the one whose UUID equals the value from
 * PreferenceUtil's getLastVersionUUID. updateLandeRelNames replaces the list and rereads that
 * UUID, so it has to run before rows are drawn, and the owner then triggers a redraw. With the
 * four-argument constructor and the flag set, the first row gets a touch listener. It shows the
 * supplied gray triangle while the row is pressed and on release calls the list's item click
 * listener for position 0 itself.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.PreferenceUtil;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;

import tv.landerel.androidphone.R;

public class OTALandeRelAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context context;
	private DeviceList deviceList;
	private String currentUUID;
	private ImageView mTriangleGray;
	private ListView mListView;
	/**
	 * When true, row 0 gets the press-and-click handling; the one-argument constructor leaves it
	 * false and leaves mTriangleGray and mListView null.
	 */
	private boolean isAddFristItemListener = false;
	
	public OTALandeRelAdapter(Context context) {
		init(context);
	}
	
	public OTALandeRelAdapter (Context context ,ImageView grayImg , ListView listView, boolean isFristItemFource){
		isAddFristItemListener = isFristItemFource;
		this.mTriangleGray = grayImg;
		this.mListView = listView;
		init(context);
	}
	
	private void init (Context context){
		mInflater = LayoutInflater.from(context);
		this.context = context;
		deviceList = new DeviceList();
	}

	@Override
	public int getCount() {
		return deviceList == null ? 0 :deviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return deviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * Replaces the device list and reloads the UUID of the selected device.
	 * 
	 * @param deviceList
	 */
	public void updateLandeRelNames(DeviceList deviceList) {
		// Keeps the caller's list reference, so removeAllItems also empties the caller's list.
		this.deviceList = deviceList;
		currentUUID = PreferenceUtil.getmInstance().getLastVersionUUID();
	}
	
	public void removeAllItems (){
		deviceList.clear();
	}

	public class ViewHolder {
		TextView tvTitle;
		ImageView ivChooseIcon;
		LinearLayout llItemView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.view_landerel_item, null);
			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.tvTitle);
			viewHolder.ivChooseIcon = (ImageView) convertView
					.findViewById(R.id.ivChooseIcon);
			viewHolder.llItemView = (LinearLayout) convertView.findViewById(R.id.llItemView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Runs on every bind, not only on inflation, because a recycled row can move between
		// position 0 and other positions; the else branch in createFourceListener removes the
		// listener from a row that is no longer first.
		createFourceListener(position,  viewHolder.llItemView);
		
		if(deviceList != null){
			Device device = deviceList.getDevice(position);
			if(device != null){
				String tvTitle = device.getFriendlyName();
				viewHolder.tvTitle.setText(tvTitle);
				// Rows that are not selected hide the icon with INVISIBLE, which keeps its space
				// in the layout, unlike the GONE used in the resolution adapter.
				if (currentUUID.equals(device.getUUID())) {
					viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.light_green));
					viewHolder.ivChooseIcon.setVisibility(View.VISIBLE);
				}else{
					viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
					viewHolder.ivChooseIcon.setVisibility(View.INVISIBLE);
				}
			}
		}

		return convertView;
	}

	/**
	 * add touch listener by yourself here for foucous on first item
	 */
	private void createFourceListener(final int position, final  View converView ){
		if(position == 0  && isAddFristItemListener){
			if(converView != null){
				converView.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						boolean flag = false;
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							//down to show the view and set visiable
							mTriangleGray.setVisibility(View.VISIBLE);
							converView.setBackgroundColor(context.getResources().getColor(R.color.light_gray_bg));
							// Returning true on down claims the gesture, so this listener goes on
							// to receive the up or cancel event that follows.
							flag = true ;
							break;
							case MotionEvent.ACTION_UP:
							case MotionEvent.ACTION_CANCEL:
								// hide the view again and forward the touch as a click on the first item
								mTriangleGray.setVisibility(View.GONE);
								converView.setBackgroundColor(context.getResources().getColor(R.color.white));
								// Only up fires the list's item click for position 0,
								// with a null parent and id 0. The list view must have an
								// OnItemClickListener set.
								if (event.getAction() == MotionEvent.ACTION_UP) {
									mListView.getOnItemClickListener().onItemClick(null, converView, 0, 0);
								}
								// Returning false after up or cancel lets the view's own touch
								// handling see the event as well; the click has already been
								// forwarded by hand above.
								flag = false ;
								break;

						default:
							break;
						}
						return flag;
					}
				});
			}
		}else{
			if(converView != null){
				converView.setOnTouchListener(null);
			}
		}
	}
	
	
	

}
