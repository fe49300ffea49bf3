/*
 * Lists nearby Wi-Fi access points by SSID. A spinning loading icon is shown only on the row whose
 * SSID equals currentItem. setCurrentItem changes that SSID and redraws at once.
 * updateInstallAppInfos replaces the list without redrawing.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.model.AccessPoint;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.List;

import tv.landerel.androidphone.R;

public class ScanNearbyApAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<AccessPoint> accessPoints;
    /**
     * Starts empty rather than null, so the equals check in getView is always safe to call. Before
     * a selection is made, only an access point whose SSID is also empty would match.
     */
    private String currentItem = "";

    public ScanNearbyApAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }


    public String getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(String currentItem) {
        this.currentItem = currentItem;
        // Redraws right away so the spinner moves to the newly chosen network.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accessPoints == null ? 0 : accessPoints.size();
    }

    @Override
    public Object getItem(int position) {
        return accessPoints.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<AccessPoint> getInstallAppInfos() {
        return accessPoints;
    }

    public void updateInstallAppInfos(List<AccessPoint> appInfos) {
        // Kept by reference with no notify, so the caller decides when the list redraws.
        this.accessPoints = appInfos;
    }

    public void removeAllItems() {
        if (accessPoints != null)
            accessPoints.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_scan_ap_item, null);
            viewHolder.tvApName = (TextView) convertView
                    .findViewById(R.id.tvApName);
            viewHolder.ivLoading = (ImageView) convertView.findViewById(R.id.ivLoading);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (accessPoints != null && accessPoints.size() > 0) {
            AccessPoint accessPoint = accessPoints.get(position);
            viewHolder.tvApName.setText(accessPoint.ssid);
            if (currentItem.equals(accessPoint.ssid)) {
                // The animation starts again on each bind of the matching row, including rebinds
                // caused by scrolling.
                Utils.startAnim(viewHolder.ivLoading);
                viewHolder.ivLoading.setVisibility(View.VISIBLE);
            } else {
                // Stops any animation a recycled view may still be running from the access point
                // it showed before, and then hides the icon.
                viewHolder.ivLoading.clearAnimation();
                viewHolder.ivLoading.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        TextView tvApName;
        ImageView ivLoading;
    }

}
