/*
 * Builds a list of resolutions for a player and highlights the one whose id equals currentRate.
 * This is a plain helper, not a View. With isDialog false it inflates its own layout, which the
 * host gets from getResolutionLayout. With isDialog true it fills the layout passed in. Tapping a
 * row updates currentRate, redraws the list and sends the chosen entry to
 * IResolutionChooseListener.
 */
package com.telledex.tvguophoneapp.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.interfaces.IResolutionChooseListener;
import com.telledex.tvguophoneapp.model.SwitchResListInfo;

import java.util.ArrayList;

import tv.landerel.androidphone.R;

public class ResolutionSwitchView {
    private Activity activity;
    private RelativeLayout rlResolutionLayout;
    private ArrayList<SwitchResListInfo> resolutionData;
    private ListView lvListView;
    private MyListAdapter resolutionAdapter;
    /**
     * Chooses both the container, inflated or supplied, and the row layout used by the adapter.
     */
    private boolean isDialog = false;
    private int currentRate;
    private IResolutionChooseListener iResolutionChooseListener;

    public ResolutionSwitchView(Activity activity, ArrayList<SwitchResListInfo> resolutionData, boolean isDialog,
                                RelativeLayout rlLayout, IResolutionChooseListener iResolutionChooseListener, int currentRate) {
        this.isDialog = isDialog;
        this.activity = activity;
        this.currentRate = currentRate;
        this.resolutionData = resolutionData;
        this.iResolutionChooseListener = iResolutionChooseListener;
        if (!isDialog) {
            rlResolutionLayout = (RelativeLayout) LayoutInflater.from(this.activity).inflate(R.layout.resolution_listview,
                    null);
        } else {
            // In dialog mode the supplied layout must already contain a ListView with id
            // lvResolution, because it is looked up right below.
            rlResolutionLayout = rlLayout;
        }
        lvListView = (ListView) rlResolutionLayout.findViewById(R.id.lvResolution);
        resolutionAdapter = new MyListAdapter();
        lvListView.setAdapter(resolutionAdapter);
        lvListView.setOnItemClickListener(new MyOnItemClickListener());
        resolutionAdapter.notifyDataSetChanged();
    }

    public RelativeLayout getResolutionLayout() {
        return rlResolutionLayout;
    }

    private class MyListAdapter extends BaseAdapter {
        private class ViewHolder{
            TextView tvResolution;
        }

        public MyListAdapter() {
        }

        @Override
        public int getCount() {
            // A null list shows as empty instead of failing.
            return resolutionData == null ? 0 : resolutionData.size();
        }

        @Override
        public Object getItem(int position) {
            return resolutionData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in the tag, so findViewById runs only when a
            // row is first inflated.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                if (isDialog) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.resolution_item,
                            null);
                } else {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.resolution_item_videoview,
                            null);
                }
                viewHolder.tvResolution = (TextView) convertView.findViewById(R.id.tvResolution);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            if (resolutionData != null) {
                try {
                    viewHolder.tvResolution.setText(resolutionData.get(position).mResName);
                    // currentRate is updated on each click, so this highlight follows the
                    // chosen row.
                    if (resolutionData.get(position).mResId == currentRate) {
                        viewHolder.tvResolution.setTextColor(activity.getResources().getColor(R.color.color_20bc22));
                    } else {
                        viewHolder.tvResolution.setTextColor(activity.getResources().getColor(R.color.white));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return convertView;
        }
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView view1 = (TextView)view.findViewById(R.id.tvResolution);
            // The clicked row turns green at once, and the list is rebound so the previously
            // highlighted row is cleared.
            view1.setTextColor(activity.getResources().getColor(R.color.color_20bc22));
            // The bounds check skips positions past the end of the list, such as a header or
            // footer row. The listener is called only for real entries.
            if (position < resolutionData.size()) {
                // The resolution id is narrowed to int to match currentRate, which getView
                // compares against each row's id.
                currentRate = (int) resolutionData.get(position).mResId;
                resolutionAdapter.notifyDataSetChanged();
                iResolutionChooseListener.rateChanged(resolutionData.get(position));
            }
        }
    }
}
