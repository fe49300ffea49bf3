/*
 * Shows a list of strings as single text rows for an auto-complete list, keeping each row's
 * TextView in a ViewHolder stored as the view tag for reuse. updateAutoCompleteInfo only swaps the
 * list reference and does not call notifyDataSetChanged. After onDestroy, getCount reports 0 and
 * getView returns null for rows it would have had to create.
 */
package module.web.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

/**
 * 自动完成适配器
 */
public class AutoCompleteAdapter extends BaseAdapter {
    private List<String> autoCompleteInfo = new ArrayList<>();
    private LayoutInflater mInflater;

    public AutoCompleteAdapter(Context context, List<String> autoCompleteInfo) {
        this.mInflater = LayoutInflater.from(context);
        // The caller's list is stored by reference, so the clear in onDestroy also empties that
        // same list for the caller.
        this.autoCompleteInfo = autoCompleteInfo;
        mInflater.inflate(R.layout.view_item_auto_complete, null);
    }

    public void updateAutoCompleteInfo(List<String> autoCompleteInfo) {
        this.autoCompleteInfo = autoCompleteInfo;
    }

    public void onDestroy() {
        mInflater = null;
        if (autoCompleteInfo != null) {
            autoCompleteInfo.clear();
            autoCompleteInfo = null;
        }
    }

    @Override
    public Object getItem(int position) {
        return autoCompleteInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        if (autoCompleteInfo == null) {
            return 0;
        }
        return autoCompleteInfo.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Without an inflater, as after onDestroy, no new row can be made, so the null
            // convertView is returned.
            if (mInflater == null) return convertView;

            convertView = mInflater.inflate(R.layout.view_item_auto_complete, parent, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.list_text);
            // Adds 15dp of horizontal padding, converted to pixels for the current screen.
            convertView.setPadding(Utils.dip2px(15.0F), 0, Utils.dip2px(15.0F), 0);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (autoCompleteInfo != null) {
            viewHolder.name.setText(autoCompleteInfo.get(position));
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView name;
    }
}
