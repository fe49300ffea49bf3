/*
 * Shows search history strings in a list, cutting each one to 10 characters plus an ellipsis. The
 * row's TextView is stored as the view's tag instead of a holder object. The list is held by
 * reference, swapped by updateHistoryInfo, and cleared and dropped by onDestroy.
 */
package com.telledex.tvguophoneapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tv.landerel.androidphone.R;

public class HistoryRecordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    private List<String> historyList;

    public HistoryRecordAdapter(Activity activity, List<String> historyList) {
        mInflater = LayoutInflater.from(activity);
        this.historyList = historyList;
    }

    @Override
    public int getCount() {
        return historyList == null ? 0 : historyList.size();
    }

    @Override public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    public void onDestroy() {
        mInflater = null;
        if (historyList != null) {
            // Empties the caller's list as well, since the adapter holds the same object; getCount
            // then returns 0.
            historyList.clear();
            historyList = null;
        }
    }

    public void updateHistoryInfo(List<String> hotQueryList){
        historyList = hotQueryList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView history;
        if (convertView==null) {
            convertView = mInflater.inflate(R.layout.view_item_history_text,null);
            history = (TextView) convertView.findViewById(R.id.list_text);
            convertView.setTag(history);
        }else{
            history = (TextView) convertView.getTag();
        }
        if (historyList != null) {
            String title = historyList.get(position);
            // For example, a 12-character entry shows its first 10 characters followed by three
            // dots; entries of 10 or fewer characters show in full.
            if (title.length() > 10) {
                 title = title.substring(0,10)+"...";
            }
            history.setText(title);
        }
        return convertView;
    }
}
