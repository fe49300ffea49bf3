package common.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.utils.tool.DeviceUtil;

import tv.landerel.androidphone.R;

/**
 * The play speeds, shown as "1.25X", with the box's present speed highlighted.
 */
public class SpeedAdapter extends BaseAdapter {
    private float[] items;
    private LayoutInflater mInflater;
    private Context context;

    public SpeedAdapter(Context context, float[] items) {
        mInflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    public class ViewHolder {
        TextView tvTitle;
        RelativeLayout rootView;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Redraws the rows, so a speed changed on the box shows at once.
     */
    public void updateLandeRelNames(float[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_source, null);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.rootView = convertView.findViewById(R.id.rootView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        float speed = items[position];
        holder.tvTitle.setText(formatSpeed(speed));
        if (Math.abs(DeviceUtil.getPlayRate() - speed) < 0.001f) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.c_00c32a));
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }
        if (position == 0) {
            convertView.setBackgroundResource(getCount() == 1 ? R.drawable.white_gray_round_selector
                    : R.drawable.white_gray_top_round_selector);
        } else if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.white_gray_bottom_round_selector);
        } else {
            convertView.setBackgroundResource(R.drawable.white_gray_selector);
        }
        return convertView;
    }

    /**
     * 1.0 gives "1.0X", 0.75 gives "0.75X".
     */
    private String formatSpeed(float speed) {
        return speed + "X";
    }
}
