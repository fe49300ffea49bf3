/*
 * Lists recommended sites by name, using the same row layout as the trending search list and
 * keeping the row's views in a ViewHolder tag. Names are cut to 10 characters plus an ellipsis.
 * The list is held by reference, and onDestroy clears and drops it, after which getCount returns
 * 0. The image view is looked up as a SimpleDraweeView, so the layout must provide one at
 * list_image.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.model.RecommendAppInfo;

import java.util.List;

import tv.landerel.androidphone.R;

public class HotSiteAdapter extends BaseAdapter {

    private boolean flag = false;

    private LayoutInflater mInflater;

    private Context context;

    /**
     * App entries whose name field gives each row's text.
     */
    private List<RecommendAppInfo.AppDetailInfo> hotSiteList;

    public HotSiteAdapter(Context context, List<RecommendAppInfo.AppDetailInfo> hotSiteList, boolean flag) {
        mInflater = LayoutInflater.from(context);
        this.hotSiteList = hotSiteList;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return hotSiteList == null ? 0 : hotSiteList.size();
    }

    @Override
    public Object getItem(int position) {
        return hotSiteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void onDestroy() {
        context = null;
        mInflater = null;

        if (hotSiteList != null) {
            hotSiteList.clear();
            // Also empties the caller's list, since the same object is held.
            hotSiteList = null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_hot_query_text,null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.list_text);
            // Because of this cast, the list_image view in this layout must be a SimpleDraweeView;
            // otherwise binding a new row throws ClassCastException.
            viewHolder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.list_image);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (hotSiteList != null) {

            String title = hotSiteList.get(position).name;
            // A name longer than 10 characters, such as one of 14, shows as its first 10 followed
            // by three dots; a null name shows as empty text.
            if (title != null) {
                if (title.length() > 10) {
                    title = title.substring(0,10)+"...";
                }
            }
            viewHolder.textView.setText(title);
        }

        if(hotSiteList != null && hotSiteList.size() >= position){
            RecommendAppInfo.AppDetailInfo item = hotSiteList.get(position);
        }

        return convertView;

    }

    public class ViewHolder {
        TextView textView;
        SimpleDraweeView imageView;
    }
}
