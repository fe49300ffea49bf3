/*
 * Lists apps with an icon and a name, binding each row's image through FrescoUtils from the
 * entry's icon field. Rows are reused through a ViewHolder tag. The list starts null and is set by
 * reference through updateInstallAppInfos. removeAllItems empties that same list, and the view
 * refreshes only after notifyDataSetChanged.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import module.home.model.RecommendAppInfo;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class IntallAppAdapter extends BaseAdapter {

    /**
     * Null until updateInstallAppInfos is called; until then getCount reports 0 rows.
     */
    private List<RecommendAppInfo.AppDetailInfo> installAppInfos;
    private final LayoutInflater mInflater;

    public IntallAppAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return  installAppInfos == null ? 0 : installAppInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return installAppInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }

    public void updateInstallAppInfos(List<RecommendAppInfo.AppDetailInfo> info) {
        this.installAppInfos = info;
    }

    public void removeAllItems() {
        if (installAppInfos != null) {
            // Clears the caller's list object in place, since only a reference is held.
            installAppInfos.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_intall_app, null);
            viewHolder.ivAppLogo = (SimpleDraweeView) convertView.findViewById(R.id.ivAppLogo);
            viewHolder.tvAppTitle = (TextView) convertView.findViewById(R.id.tvAppTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

       if (installAppInfos != null ) {
            RecommendAppInfo.AppDetailInfo appDetailInfo = installAppInfos.get(position);
            // A null entry skips binding, so a reused row keeps the name and icon it last showed.
            if (appDetailInfo != null) {
                viewHolder.tvAppTitle.setText(appDetailInfo.name);
                // Passes the entry's icon field and the row's drawee view to
                // FrescoUtils.loadImage.
                FrescoUtils.loadImage(viewHolder.ivAppLogo, appDetailInfo.icon, 0, 0);
            }
       }

        return convertView;
    }

    public class ViewHolder {
        SimpleDraweeView ivAppLogo;
        TextView tvAppTitle;
    }
}
