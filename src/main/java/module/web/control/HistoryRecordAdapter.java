/*
 * Shows history strings as single text rows shortened to ten characters, reusing rows by storing
 * the TextView directly as the view tag. updateHistoryInfo swaps the list reference without
 * notifying. onDestroy clears the list that was passed in, which is the caller's own list object.
 */
package module.web.control;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tv.landerel.androidphone.R;

public class HistoryRecordAdapter extends BaseAdapter {
    private List<String> historyList;
    private LayoutInflater mInflater;

    public HistoryRecordAdapter(Activity activity, List<String> historyInfo) {
        mInflater = LayoutInflater.from(activity);
        historyList = historyInfo;
    }

    @Override
    public int getCount() {
        if (historyList == null) {
            return 0;
        }
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void onDestroy() {
        mInflater = null;
        if (historyList != null) {
            historyList.clear();
            historyList = null;
        }
    }

    public void updateHistoryInfo(List<String> historyInfo){
        historyList = historyInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name = null;

        if (convertView == null) {
            // The row is inflated with no parent, so the layout params on the row's root are not
            // applied.
            convertView = mInflater.inflate(R.layout.view_item_history_text, null);
            name = (TextView) convertView.findViewById(R.id.list_text);
            // The TextView itself is the tag, so recycled rows skip findViewById.
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }

        if (historyList != null) {
            String historyInfo = historyList.get(position);
            // An entry longer than 10 characters keeps its first 10 plus "...", so a 12-character
            // entry shows as 13 characters.
            if (historyInfo.length() > 10) {
                historyInfo = historyInfo.substring(0, 10) + "...";
            }

            name.setText(historyInfo);
        }

        return convertView;
    }
}
