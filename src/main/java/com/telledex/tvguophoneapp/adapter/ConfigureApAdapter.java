/*
 * Shows access points as a list, one row per entry showing its SSID, and reuses rows through a
 * ViewHolder tag. The list starts null and is set by reference through updateInstallAppInfos.
 * removeAllItems empties that same list in place, and the list view refreshes only after
 * notifyDataSetChanged.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telledex.tvguophoneapp.model.AccessPoint;

import java.util.List;

import tv.landerel.androidphone.R;

public class ConfigureApAdapter extends BaseAdapter {

    private List<AccessPoint> accessPoints;
    private final LayoutInflater mInflater;

    public ConfigureApAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return  accessPoints == null ? 0 : accessPoints.size();
    }

    @Override
    public Object getItem(int position) {
        return accessPoints.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }

    /**
     * Returns the held access-point list itself, so changes made through it show up here.
     */
    public List<AccessPoint> getInstallAppInfos() {
        return accessPoints;
    }

    public void updateInstallAppInfos(List<AccessPoint> info) {
        this.accessPoints = info;
    }

    public void removeAllItems() {
        if (accessPoints != null) {
            // Clears the caller's list object too, since only a reference is held.
            accessPoints.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_three_landerel, null);
            viewHolder.tvApName = (TextView) convertView.findViewById(R.id.tvApName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (accessPoints != null && accessPoints.size() >0) {
            AccessPoint accessPoint = accessPoints.get(position);
            // Concatenating with an empty string turns ssid into a String; a null ssid shows as
            // the text null.
            viewHolder.tvApName.setText(accessPoint.ssid+"");
        }

        return convertView;
    }

    public class ViewHolder {
        TextView tvApName;
    }
}
