/*
 * Binds each RotationModel's button name into a view_item_source row, highlighting the row whose
 * code equals the box's current mode, which is read from DeviceUtil on every bind. Rows are
 * recycled through a ViewHolder kept in the view's tag. Background drawables depend on position,
 * so the rows form one rounded block. updateDataInfos swaps the list and redraws.
 */
package common.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.utils.tool.DeviceUtil;

import java.util.List;

import module.setting.model.RotationModel;

import tv.landerel.androidphone.R;

/**
 * The picture modes of the box, with the one it uses now (its stretch mode) highlighted. The
 * rotate row has code "3", which the box reports as stretch mode 50.
 */
public class SetScreenAdapter extends BaseAdapter {
    private List<RotationModel> items;
    private LayoutInflater mInflater;
    private Context context;

    public SetScreenAdapter(Context context, List<RotationModel> items) {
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
        // A null list counts as empty. getItem and getView still index items directly, so they are
        // only called for positions below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Redraws the rows, so a mode changed on the box shows at once.
     */
    public void updateDataInfos(List<RotationModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // The row is inflated with a null parent, so the layout's root layout parameters are
            // not applied and the list gives the row default ones.
            convertView = mInflater.inflate(R.layout.view_item_source, null);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.rootView = convertView.findViewById(R.id.rootView);
            // Storing the holder on the view lets a recycled convertView reuse its looked-up
            // children without calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RotationModel model = items.get(position);
        holder.tvTitle.setText(model == null ? "" : model.getBtName());
        // Both colors are set on every bind, because a recycled row may still carry the highlight
        // of the row it showed before.
        if (model != null && isCurrent(model.getBtCode())) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.c_00c32a));
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }
        // With four rows, position 0 gets the top-rounded drawable, positions 1 and 2 the plain
        // one, and position 3 the bottom-rounded one. A single row gets the fully rounded
        // drawable.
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

    private boolean isCurrent(String code) {
        int mode = DeviceUtil.getStretchMode();
        // A mode of 50 is compared as "3"; any other mode is compared as its decimal text, so mode
        // 1 matches code "1".
        String current = mode == 50 ? "3" : String.valueOf(mode);
        return current.equals(code);
    }
}
