package module.web.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.utils.tool.Utils;

import java.util.List;

import tv.landerel.androidphone.R;

/**
 * The "hot search" grid of the search page: one cell per recommended title, in list order. The
 * list is the page's own and is refilled in place, so notifyDataSetChanged shows the new titles.
 * Long titles are cut to {@link #MAX_TITLE_LENGTH} characters plus "...".
 */
public class RecommendVideoListAdapter extends BaseAdapter {

    private static final int MAX_TITLE_LENGTH = 10;

    private Context context;
    private List<String> titleList;

    public RecommendVideoListAdapter(Context context, List<String> titleList) {
        this.context = context;
        this.titleList = titleList;
    }

    @Override
    public int getCount() {
        return titleList == null ? 0 : titleList.size();
    }

    @Override
    public Object getItem(int position) {
        return titleList == null ? null : titleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Drops the page's context and list; the grid shows nothing afterwards. */
    public void onDestroy() {
        context = null;
        titleList = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(parent.getContext());
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(36)));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(parent.getResources().getColor(R.color.c_333333));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        String title = titleList == null || position >= titleList.size() ? null : titleList.get(position);
        if (title != null && title.length() > MAX_TITLE_LENGTH) {
            title = title.substring(0, MAX_TITLE_LENGTH) + "...";
        }
        textView.setText(title == null ? "" : title);
        return textView;
    }
}
