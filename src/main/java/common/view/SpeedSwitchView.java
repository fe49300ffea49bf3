/*
 * Builds a list of playback speeds from a list the caller supplies, and hands its root layout to
 * the caller through getSpeedLayout. The row whose speed equals deviceRate is drawn green and all
 * others white. deviceRate starts from DeviceUtil.getPlayRate() and is replaced on each tap; the
 * list is then redrawn and the chosen entry is passed to ISpeedChooseInterface.speedChange.
 */
package common.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.interfaces.ISpeedChooseInterface;
import common.utils.tool.DeviceUtil;

import java.util.ArrayList;

import module.web.model.SwitchSpeedListInfo;

import tv.landerel.androidphone.R;

/**
 * 描述：速度切换view
 */

public class SpeedSwitchView {
    private Activity activity;
    /**
     * Held by reference; a null list shows no rows, because getCount then returns 0.
     */
    private ArrayList<SwitchSpeedListInfo> speedList;
    private RelativeLayout rlSpeedLayout;
    private ListView lvListView;
    private MyListAdapter speedAdapter;
    /**
     * The rate currently highlighted. getView compares it with each entry's mSpeed by exact
     * equality, with this float widened to double.
     */
    private float deviceRate;
    private ISpeedChooseInterface iSpeedChooseInterface;

    public SpeedSwitchView(Activity activity, ArrayList<SwitchSpeedListInfo> speedList, ISpeedChooseInterface iSpeedChooseInterface) {
        this.activity = activity;
        this.speedList = speedList;
        deviceRate = DeviceUtil.getPlayRate();
        this.iSpeedChooseInterface = iSpeedChooseInterface;
        // Inflated without a parent, so the caller decides where the layout goes and with what
        // params.
        rlSpeedLayout = (RelativeLayout) (LayoutInflater.from(activity).inflate(R.layout.speed_listview, null));
        lvListView = rlSpeedLayout.findViewById(R.id.lvSpeed);
        speedAdapter = new MyListAdapter();
        lvListView.setAdapter(speedAdapter);
        lvListView.setOnItemClickListener(new MyOnItemClickListener());
        speedAdapter.notifyDataSetChanged();
    }

    public RelativeLayout getSpeedLayout() {
        return rlSpeedLayout;
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((TextView) view.findViewById(R.id.tvSpeed)).setTextColor(activity.getResources().getColor(R.color.color_20bc22));
            // The chosen rate is stored and the list redraws, so only the tapped row stays
            // highlighted. The bounds check keeps a stale position from reaching the callback.
            if (position < speedList.size()) {
                deviceRate = (float) speedList.get(position).mSpeed;
                speedAdapter.notifyDataSetChanged();
                iSpeedChooseInterface.speedChange(speedList.get(position));
            }
        }
    }

    private class MyListAdapter extends BaseAdapter {
        public MyListAdapter() {
        }

        @Override
        public int getCount() {
            return speedList == null ? 0 : speedList.size();
        }

        @Override
        public Object getItem(int position) {
            return speedList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the ViewHolder tag: a row is inflated and tagged only when
            // convertView is null, and otherwise its holder is reused.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.speed_item, null);
                holder.tvSpeed = (TextView) convertView.findViewById(R.id.tvSpeed);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (speedList != null) {
                try {
                    double speed = speedList.get(position).mSpeed;
                    holder.tvSpeed.setText(speedList.get(position).mSpeedName);
                    // Both colors are set on every bind because a recycled row may still carry the
                    // green of the row it showed before; without the else branch, stale highlights
                    // would appear while scrolling.
                    if (speed == deviceRate) {
                        holder.tvSpeed.setTextColor(activity.getResources().getColor(R.color.color_20bc22));
                    } else {
                        holder.tvSpeed.setTextColor(activity.getResources().getColor(R.color.white));
                    }
                } catch (Exception e) {
                    // A failure while binding one row is printed, and the row is returned with
                    // whatever text and color it already had.
                    e.printStackTrace();
                }
            }

            return convertView;
        }

        private class ViewHolder {
            TextView tvSpeed;
        }

    }
}
