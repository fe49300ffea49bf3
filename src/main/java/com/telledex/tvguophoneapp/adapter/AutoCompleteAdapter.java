/*
 * Lists suggestion strings for an auto-complete dropdown, one text row per string with 15 dp
 * horizontal padding, and reuses rows through a ViewHolder tag. The list is held by reference and
 * swapped by updateAutoCompleteInfo. onDestroy empties and drops it, after which getCount returns
 * 0.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

public class AutoCompleteAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private Context context;

    private List<String> autoCompleteInfo = new ArrayList<String>();

    public AutoCompleteAdapter(Context context,List<String> autoCompleteInfo) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        // Stores the caller's list itself, not a copy, so the clear in onDestroy also empties the
        // caller's list.
        this.autoCompleteInfo = autoCompleteInfo;
        mInflater.inflate(R.layout.view_item_auto_complete,null);
    }

    public void updateAutoCompleteInfo(List<String> autoCompleteInfo){

        // Only swaps the reference; notifyDataSetChanged must be called for the dropdown to show
        // the new entries.
        this.autoCompleteInfo = autoCompleteInfo;
    }

    public void onDestroy() {
        mInflater = null;
        context = null;

        if (autoCompleteInfo != null) {
            autoCompleteInfo.clear();
            autoCompleteInfo = null;
        }
    }

    @Override
    public Object getItem(int position) {
        // Throws for a position outside the list, and after onDestroy, when the list is null.
        return autoCompleteInfo.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return autoCompleteInfo == null ? 0 : autoCompleteInfo.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null) {
            viewHolder = new ViewHolder();
            // After onDestroy the inflater is null and no new row can be made, so null is returned
            // in place of a new row.
            if (mInflater == null) {
                return convertView;
            }
            convertView = mInflater.inflate(R.layout.view_item_auto_complete, parent,false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.list_text);
            // Pads 15 dp on the left and right, converted to pixels for this screen.
            convertView.setPadding(Utils.dip2px(15),0,Utils.dip2px(15),0);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // After onDestroy the list is null, so a reused row keeps its last text.
        if(autoCompleteInfo != null){
            viewHolder.name.setText(autoCompleteInfo.get(position));
        }
        return convertView;

    }

    private static class ViewHolder {
        /**
         * 联想词
         */
        TextView name;
    }
}
