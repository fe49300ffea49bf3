/*
 * Shows an app list as text rows, taking each name from the item's extra.name and cutting it to
 * ten characters plus "...". Rows are inflated from the same layout the hot query list uses and
 * keep a ViewHolder in the view tag, so recycled rows skip lookups. onDestroy clears the list that
 * was passed in and drops the inflater.
 */
package module.web.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import module.home.model.PushAppInfo;

import tv.landerel.androidphone.R;

public class HotSiteAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<PushAppInfo.AppItemInfo> hotSiteList;

    public HotSiteAdapter(Context context, List<PushAppInfo.AppItemInfo> hotSiteInfo) {
        mInflater = LayoutInflater.from(context);
        hotSiteList = hotSiteInfo;
    }

    @Override
    public int getCount() {
        if (hotSiteList == null) {
            return 0;
        }
        return hotSiteList.size();
    }

    @Override
    public Object getItem(int position) {
        return hotSiteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_hot_query_text, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.list_text);
            // The list_image view is cast to SimpleDraweeView, so that view in the layout must be
            // of that type for the cast to succeed.
            viewHolder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.list_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (hotSiteList != null) {
            // Each item must have a non-null extra, since its name is read without a check. A null
            // name skips truncation and is passed to setText as it is.
            String appName = hotSiteList.get(position).extra.name;
            if (appName != null && appName.length() > 10) {
                appName = appName.substring(0, 10) + "...";
            }

            viewHolder.textView.setText(appName);
        }

        return convertView;
    }

    public void onDestroy() {
        mInflater = null;
        if (hotSiteList != null) {
            hotSiteList.clear();
            hotSiteList = null;
        }
    }

    public class ViewHolder{
        TextView textView;
        SimpleDraweeView imageView;
    }
}
