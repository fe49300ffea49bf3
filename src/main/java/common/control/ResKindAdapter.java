/*
 * Lists resolution options as strings and marks the one equal to the current value with a green
 * label and a visible check icon. The list and the current value are set together by updateData,
 * which keeps the caller's list by reference. Rows reuse recycled views through a ViewHolder kept
 * in the view tag.
 */
package common.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

/**
 * 分辨率选择Adapter
 */
public class ResKindAdapter extends BaseAdapter {

    private List<String> resList;
    private final LayoutInflater mInflater;
    /**
     * Current resolution. getView calls equals on it, so updateData must set it before any row is
     * drawn.
     */
    private String res;
    private Context context;

    public ResKindAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        resList = new ArrayList<>();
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

    /**
     * Returns the live list rather than a copy, so changes made through it show up at the next
     * redraw.
     */
    public List<String> getResList() {
        return resList;
    }

    /**
     * Clears the list in place; after updateData that is the caller's own list.
     */
    public void removeItems() {
        if (resList != null)
            resList.clear();
    }

    /**
     * Does not refresh the view; call notifyDataSetChanged afterwards.
     */
    public void updateData(List<String> resInfoList, String currentInfo) {
        this.resList = resInfoList;
        res = currentInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_res_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.ivChooseIcon = convertView.findViewById(R.id.ivChooseIcon);
            holder.llItemView = convertView.findViewById(R.id.llItemView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (resList != null) {
            String resInfo = resList.get(position);
            holder.tvName.setText(resInfo);

            if (res.equals(resInfo)) {
                holder.tvName.setTextColor(Utils.getResources().getColor(R.color.green_one));
                holder.ivChooseIcon.setVisibility(View.VISIBLE);
            } else {
                holder.tvName.setTextColor(Utils.getResources().getColor(R.color.dark_gray));
                holder.ivChooseIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        TextView tvName;
        ImageView ivChooseIcon;
        LinearLayout llItemView;
    }

    public interface ResOnItemSelectListener {
        void resOnItemClick(int position);
    }

}
