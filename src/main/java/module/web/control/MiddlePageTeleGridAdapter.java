/*
 * Feeds a grid of episode numbers for one page of a series. Each cell shows the play_order of its
 * JSON entry, and a play icon marks the cell that is playing. hashMap remembers, per page index,
 * which cell position is playing, or a negative value when that page has nothing playing.
 * updateGriddata swaps the page data and updates the map, and getView then reads the map entry for
 * curIndex to decide which cell shows the icon.
 */
package module.web.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import common.utils.tool.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import tv.landerel.androidphone.R;

public class MiddlePageTeleGridAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray episodesList;
    private Context context;
    /**
     * Index of the page now shown, used as the key into hashMap.
     */
    private int curIndex;
    /**
     * Maps a page index to its playing cell position; -1 marks a page that has been shown but has
     * nothing playing.
     */
    private HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
    private boolean flag = false;

    public MiddlePageTeleGridAdapter(Context context, JSONArray episodesList) {
        mInflater = LayoutInflater.from(context);
        this.episodesList = episodesList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return episodesList == null ? 0 : episodesList.length();
    }

    /**
     * Returns the play_order of the entry, or null if reading it throws.
     */
    @Override
    public Object getItem(int position) {
        try {
            return Utils.getIntValue(episodesList.getJSONObject(position), "play_order");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView textView;
        ImageView ivPlay;
    }

    /**
     * A negative posIndex means the page is only being shown. The very first call marks page 0
     * cell 0 as playing, and later calls add a new page with a negative value. A posIndex of zero
     * or more clears every playing mark, then sets one on curIndex if that page is already a key.
     * Example: {0:0} with (page 1, -1) gives {0:0, 1:-1}; then (page 1, 3) gives {0:-1, 1:3}.
     */
    public void updateGriddata(JSONArray jsonArray, int curIndex, int posIndex) {
        this.episodesList = jsonArray;
        this.curIndex = curIndex;

        if (posIndex < 0) {
            if (hashMap.size() == 0) {
                hashMap.put(0, 0);
            } else {
                if (hashMap.containsKey(curIndex)) {
                    // Only a negative value is overwritten, so a call that just shows the page
                    // never clears a playing mark.
                    if (hashMap.get(curIndex) < 0) {
                        hashMap.put(curIndex, posIndex);
                    }
                } else {
                    hashMap.put(curIndex, posIndex);
                }
            }
        } else {
            for (Map.Entry<Integer, Integer> entry : hashMap.entrySet()) {
                if (entry.getValue() >= 0) {
                    entry.setValue(-1);
                }
                if (entry.getKey() == curIndex) {
                    entry.setValue(posIndex);
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.middle_page_view_item_tv_episodes, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.list_text);
            viewHolder.ivPlay = (ImageView) convertView.findViewById(R.id.ivPlay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            if (episodesList != null) {
                // Stays -1, and is displayed as -1, if reading the entry throws.
                Integer strPlayOrder = -1;
                try {
                    strPlayOrder = Utils.getIntValue(episodesList.getJSONObject(position), "play_order");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewHolder.textView.setText(strPlayOrder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initViewType(viewHolder, position);

        return convertView;
    }

    private void initViewType(ViewHolder viewHolder, int position) {
        // A curIndex that is not a key means nothing is playing on that page.
        Integer playPos = hashMap.get(curIndex);
        if (playPos != null && playPos >= 0 && playPos == position) {
            viewHolder.ivPlay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPlay.setVisibility(View.GONE);
        }
    }
}
