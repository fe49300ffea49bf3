/*
 * Shows a list of option strings and marks the one equal to the current selection with green text
 * and a check icon. Other rows show dark gray text with no icon. updateData swaps in the list and
 * the selected value. The caller must then trigger a redraw, because updateData does not notify.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

public class ResKindAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<String> resList;
    /**
     * The selected value compared against each row. It is null until updateData runs, and getView
     * calls equals on it.
     */
    private String res;
    private Context context;

    public ResKindAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // Starts with an empty list so getCount and getView work before any data arrives.
        resList = new ArrayList<String>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return resList == null ? 0 : resList.size();
    }

    @Override
    public Object getItem(int position) {
        return resList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<String> getResList() {
        // Returns the live list, so changes through this reference change what the adapter shows.
        return resList;
    }

    public void removeItems() {
        if (resList != null)
            resList.clear();
    }

    public void updateData(List<String> resList, String currentRes) {
        // Stored by reference with no copy and no notifyDataSetChanged call.
        this.resList = resList;
        this.res = currentRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_res_item, null);
            viewHolder.tvName = (TextView) convertView
                    .findViewById(R.id.tvName);
            viewHolder.ivChooseIcon = (ImageView) convertView
                    .findViewById(R.id.ivChooseIcon);
            viewHolder.llItemView = (LinearLayout) convertView
                    .findViewById(R.id.llItemView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (resList != null) {
            String currentRes = resList.get(position);
            viewHolder.tvName.setText(currentRes);
            // Compared by string equality. If the same text appears more than once, every matching
            // row is marked.
            if (res.equals(currentRes)) {
                viewHolder.tvName.setTextColor(Utils.getResources().getColor(R.color.green_one));
                // Both branches set the colour and the icon visibility, so a recycled row never
                // keeps the previous row's selected look.
                viewHolder.ivChooseIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvName.setTextColor(Utils.getResources().getColor(R.color.dark_gray));
                viewHolder.ivChooseIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public interface ResOnItemSelectListener {
        void resOnItemClick(int position);
    }

    public class ViewHolder {
        TextView tvName;
        LinearLayout llItemView;
        ImageView ivChooseIcon;
    }

}
