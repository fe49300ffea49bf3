/*
 * Backs a device list in which each row shows an icon chosen from the device version and market
 * channel, its friendly name, a VIP label and a settings link. updateLandeRelNames swaps in a list
 * and refreshes the view. getView recycles rows through ViewHolder tags and binds click listeners
 * that capture that row's Device. Tapping the VIP label asks ControlPointManager to show a QR code
 * for that device, while tapping settings opens SetDetailActivity with the device and its name and
 * sends a pingback. releaseData drops the context and empties the list, after which the settings
 * tap does nothing.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.android.dlna.sdk.DeviceName;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.activity.SetDetailActivity;
import com.telledex.tvguophoneapp.interfaces.IClosable;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.List;

import tv.landerel.androidphone.R;

/**
 * 
 * @description  我的tvguo 设备列表对应的adapter
 */
public class MyLanderelAdapter extends BaseAdapter implements IClosable  {
	private LayoutInflater mInflater;
	/**
	 * Stays null until updateLandeRelNames is called; getCount then reports 0.
	 */
	private List<Device> deviceList;
	private Context context;
	

	public MyLanderelAdapter(Context context) {
		super();
	    mInflater = LayoutInflater.from(context);
	    this.context = context;
	}

	@Override
	public int getCount() {
		return deviceList == null ? 0 : deviceList.size();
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
	 * Stores the caller's list by reference and calls notifyDataSetChanged, so the list re-queries
	 * getCount and getView.
	 */
	public void updateLandeRelNames(List<Device> deviceList){
		this.deviceList = deviceList;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null; 
		// A new row is inflated and its four child views are cached in a ViewHolder set as its
		// tag. A recycled row reuses that holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.view_item_landerel, null);
			viewHolder.ivLanderel = (ImageView) convertView.findViewById(R.id.ivLanderel);
		    viewHolder.tvTitle= (TextView) convertView.findViewById(R.id.tvTitle);
		    viewHolder.ivVip = (ImageView) convertView.findViewById(R.id.ivVip);
		    viewHolder.tvSet = (TextView)convertView.findViewById(R.id.tvSet);
		    convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		if(deviceList != null){
			final Device device = deviceList.get(position);
			if(device != null){
				//设置tvguo图标
				int landerelIconId = R.drawable.ic_third_landerel;
				int deviceVersion = device.getQiyiDeviceVersion();
				long marketChannel = device.getLanderelMarketChannel();
				// 判断具体设备类型 
				if (deviceVersion == DeviceName.IQIYI_DONGLE_V1) {
					landerelIconId = R.drawable.ic_first_landerel;
				} else if (deviceVersion == DeviceName.IQIYI_DONGLE_V2) {
					landerelIconId = R.drawable.ic_second_landerel;
				} else if (deviceVersion == DeviceName.IQIYI_DONGLE_TVAPP) {
					landerelIconId = R.drawable.ic_tvapp_logo;
				}
				// Takes bits 8-15 of the channel. When that byte equals 2, the VIP icon replaces
				// whatever the version chose: for example, channel 0x0203 masks to 0x0200 and
				// shifts to 2.
				if((marketChannel & 0xFF00) >> 8 ==2L){
					landerelIconId = R.drawable.ic_third_landerel_vip;
				}
				viewHolder.ivLanderel.setImageResource(landerelIconId);
				//设置tvguo名称
			    String tvTitle = device.getFriendlyName();
			    viewHolder.tvTitle.setText(tvTitle);
			 // 判断是否要显示VIP标签
				if (Utils.isVip(device)) {
					viewHolder.ivVip.setVisibility(View.VISIBLE);
				} else {
					viewHolder.ivVip.setVisibility(View.GONE);
				}
				
				// Listeners are set on every bind, so a recycled row's buttons act on the device
				// at its current position rather than an earlier one.
				viewHolder.ivVip.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						goGetVIP(device);
					}
				});
				
				viewHolder.tvSet.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						goSettingPage(device);
					}
				});
			}
		}
		return convertView;
	}
	
	    public class ViewHolder{
	    	ImageView ivLanderel;
			TextView tvTitle ;
			ImageView ivVip;
		    TextView tvSet;
	    }
     /**
     * 去获取Vip
     */
	public void goGetVIP(Device device) {
		ControlPointManager.getmInstance().setQRcodeShow(device.getUUID(), 109, true);
	}
	
	/**
	 * 跳转设置页面
	 */
	public void goSettingPage(Device device){
		// context is null after releaseData, which makes this a no-op.
		if(context != null){
			String landeRelName = device.getFriendlyName();
			Intent detailIntent = new Intent(context,SetDetailActivity.class);
			detailIntent.putExtra("currentDevice", device);
			detailIntent.putExtra("landeRelName", landeRelName);
		    context.startActivity(detailIntent);
		    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("devicedesc_click");
		}
	}
	@Override
	public void releaseData() {
		context = null;
		// Clears the same list object passed to updateLandeRelNames, so the caller's list is
		// emptied as well.
		if(deviceList != null && deviceList.size()>0){
			deviceList.clear();
		}
	}
}
