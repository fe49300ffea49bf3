/*
 * Shows trending search strings with a rank image beside each, with titles cut to 10 characters
 * plus an ellipsis. The flag decides which ranks this adapter shows: false gives the odd ranks 1,
 * 3, 5 and true gives the even ranks 2, 4, 6. So one adapter of each kind together interleave a
 * single ranking. Each rank image is found by drawable name when the row is bound. The list is
 * held by reference and cleared by onDestroy.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.Utils;

import java.util.List;

import tv.landerel.androidphone.R;

public class HotQueryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private Context context;

    private List<String> hotQueryList;

    /**
     * False for odd ranks, true for even ranks; see getView.
     */
    private boolean flag = false;

    public HotQueryAdapter(Context context,List<String> hotQueryList,boolean flag) {
        mInflater = LayoutInflater.from(context);
        this.hotQueryList = hotQueryList;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return hotQueryList == null ? 0 : hotQueryList.size();
    }

    @Override
    public Object getItem(int position) {
        return hotQueryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void onDestroy() {
        mInflater = null;
        context = null;

        if (hotQueryList != null) {
            hotQueryList.clear();
            // Clears the caller's list as well, since only a reference is held.
            hotQueryList = null;
        }
    }

    public void updateHotQueryInfo(List<String> hotQueryList){

        this.hotQueryList = hotQueryList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_hot_query_text,null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.list_text);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.list_image);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (hotQueryList != null) {

            String title = hotQueryList.get(position);
            // A null title is not cut and shows as empty text.
            if (title != null) {
                if (title.length() > 10) {
                    title = title.substring(0,10)+"...";
                }
            }
            viewHolder.textView.setText(title);
        }

        //根据 flag 标志判断是否是第一张热门推荐
        if (!flag) {
            // Position 2 with flag false gives rank 5 and the name search_hot_num5.
            int imagePosition = position*2+1;
            String imageName = "search_hot_num"+imagePosition;
            // getIdentifier looks the drawable up by name in this app's package and returns 0 when
            // no drawable has that name.
            int imageId = Utils.getResources().getIdentifier(imageName, "drawable",
                    Utils.getAppContext().getPackageName());
            viewHolder.imageView.setImageResource(imageId);
        }else{
            // Position 2 with flag true gives rank 6 and the name search_hot_num6.
            int imagePosition = position * 2 + 2;
            String imageName = "search_hot_num"+imagePosition;
            int imageId = Utils.getResources().getIdentifier(imageName, "drawable",
                    Utils.getAppContext().getPackageName());
            viewHolder.imageView.setImageResource(imageId);
        }
        return convertView;

    }

    public class ViewHolder {
        TextView textView;
        //显示排名
        ImageView imageView;
    }
}
