/*
 * Feeds a horizontal strip of tab titles and highlights the tab at horIndex with the horizon_title
 * color and a visible underline. updateHorizonList swaps the titles and the selection together,
 * and the strip redraws only after the caller notifies the adapter.
 */
package module.web.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.utils.tool.Utils;

import java.util.List;

import tv.landerel.androidphone.R;

public class MiddlePageTeleListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> horizonList;
    private Context context;
    /**
     * Position of the highlighted tab; the first tab is selected at the start.
     */
    private int horIndex = 0;
    private boolean flag = false;

    public MiddlePageTeleListAdapter(Context context, List<String> horizonList) {
        mInflater = LayoutInflater.from(context);
        this.horizonList = horizonList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return horizonList == null ? 0 : horizonList.size();
    }

    @Override
    public Object getItem(int position) {
        return horizonList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView textView;
        View lineView;
    }

    /**
     * Titles and selection are replaced together. A horIndex outside the list leaves every tab
     * unhighlighted.
     */
    public void updateHorizonList(List<String> horizonList, int horIndex) {
        this.horizonList = horizonList;
        this.horIndex = horIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.middle_page_hor_list_item_layout, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tvTabText);
            viewHolder.lineView = convertView.findViewById(R.id.vTabLine);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            if (horizonList != null) {
                viewHolder.textView.setText(horizonList.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initViewStyle(viewHolder, position);

        return convertView;
    }

    /**
     * Every bind sets both the color and the underline, so a recycled view that showed the
     * selected tab is reset when it shows another one. INVISIBLE rather than GONE keeps the
     * underline's space in the layout whether or not the tab is selected.
     */
    private void initViewStyle(ViewHolder viewHolder, int position) {
        if (position == horIndex) {
            viewHolder.textView.setTextColor(Utils.getResources().getColor(R.color.horizon_title));
            viewHolder.lineView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textView.setTextColor(Utils.getResources().getColor(R.color.light_gray_two));
            viewHolder.lineView.setVisibility(View.INVISIBLE);
        }
    }
}
