/*
 * Shows a TV series' episodes as cells labelled with each JSON object's itemNumber. When the
 * episode total is greater than 10, the fifth cell shows a "more episodes" label instead. The
 * array and the total can be replaced together through updateEisodesData, which does not redraw.
 * JSON errors are caught and printed, not thrown.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class TvEpisodesAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private JSONArray tvEpisodesList;
    private Context context;
    private boolean flag = false;
    /**
     * The series' total episode count. It can differ from the array length and only decides
     * whether the "more" cell appears.
     */
    private int len = 0;

    public TvEpisodesAdapter(Context context, JSONArray tvEpisodesList, int len) {
        mInflater = LayoutInflater.from(context);
        this.tvEpisodesList = tvEpisodesList;
        this.context = context;
        this.len = len;
    }

    @Override
    public int getCount() {
        return tvEpisodesList.length();
    }

    @Override
    public Object getItem(int position) {
        JSONObject item = null;
        // getJSONObject throws when the slot is missing or not an object. The catch turns that
        // into a null return.
        try {
            item = tvEpisodesList.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateEisodesData(JSONArray list, int len) {
        tvEpisodesList = list;
        // No notifyDataSetChanged call, so the grid changes only on the next redraw triggered
        // elsewhere.
        this.len = len;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_tv_episodes, null);
            viewHolder.textView = (TextView) convertView
                    .findViewById(R.id.list_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (tvEpisodesList != null) {
            try {
                // with more than 10 episodes the fifth cell becomes the "more" entry
                if (position == 4 && len > 10) {
                    CharSequence itemName = Utils.getResources().getText(R.string.more_episodes);
                    viewHolder.textView.setText(itemName);
                } else {
                    JSONObject object = tvEpisodesList.getJSONObject(position);
                    // The label comes from the object's itemNumber field through
                    // Utils.getStrValue.
                    String itemName = Utils.getStrValue(object, "itemNumber");
                    viewHolder.textView.setText(itemName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView textView;
    }

}
