/*
 * Shows related search queries in two columns. initData pairs up the core_query values of the
 * cluster_list array, and an inner BaseAdapter renders up to three pairs in a list inside the
 * inflated layout. Tapping either cell passes that cell's text to the IRelativeOptListener set
 * through setRelativeClickListener, and the listener must be set before any tap. The list and the
 * adapter share listData, which is filled only by initData.
 */
package com.telledex.tvguophoneapp.netcard;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class RelativeViewManager {

    private Context context;
    private final LayoutInflater mInflater;
    private LinearLayout llRelative;
    /**
     * Each pair is one row, holding the left and right query; the right one is "" when the query
     * count is odd.
     */
    private List<Pair<String, String>> listData = new ArrayList<>();
    private MyListView lvRelativeInfo;
    private MyListAdapter myListAdapter;
    private String strKey;
    private IRelativeOptListener iRelativeOptListener;

    public RelativeViewManager(Context mContext, final String strKey) {
        this.context = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.strKey = strKey;
        llRelative = (LinearLayout) mInflater.inflate(R.layout.row_relative_search, null);
        initView();
    }

    private void initView() {
        lvRelativeInfo = (MyListView) llRelative.findViewById(R.id.lvRelativeInfo);
        myListAdapter = new MyListAdapter();
        lvRelativeInfo.setAdapter(myListAdapter);
    }

    /**
     * Appends to listData rather than replacing it, so a second call adds its pairs after the
     * first call's pairs. Example: five queries give (q0,q1), (q2,q3) and (q4,""). A null document
     * leaves the list unchanged, and an exception part-way keeps the pairs added so far.
     */
    public void initData(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }

        try {
            JSONArray relativeList = jsonData.getJSONArray("cluster_list");
            for (int i = 0; i < relativeList.length(); i += 2) {

                String str1 = Utils.getStrValue(relativeList.getJSONObject(i), "core_query");

                String str2 = "";
                if (i + 1 < relativeList.length()) {
                    str2 = Utils.getStrValue(relativeList.getJSONObject(i + 1), "core_query");
                }

                listData.add(Pair.create(str1, str2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public LinearLayout getCustomView() {
        return llRelative;
    }

    class ViewHolder {
        TextView textView1;
        TextView textView2;
    }

    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Caps the list at three rows, so at most six queries are shown however many pairs
            // exist.
            return listData.size() <= 3 ? listData.size() : 3;
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its two text views are cached in a ViewHolder tag; a
            // recycled row reuses the cached views.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.view_item_native_relative_info, null);

                holder = new ViewHolder();
                holder.textView1 = (TextView) convertView.findViewById(R.id.text1);
                holder.textView2 = (TextView) convertView.findViewById(org.velreren.extlib.R.id.text2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Pair<String, String> data = listData.get(position);
            holder.textView1.setText(data.first);
            holder.textView2.setText(data.second);

            // Listeners are set again on every bind so a recycled row reports its current text.
            // They read the text at tap time, so tapping an empty right cell passes "".
            final ViewHolder holder1 = holder;
            holder.textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iRelativeOptListener.callbackOption(holder1.textView1.getText().toString());
                }
            });

            holder.textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iRelativeOptListener.callbackOption(holder1.textView2.getText().toString());
                }
            });


            return convertView;
        }

    }

    /**
     * Replaces any earlier listener. The adapter reads this field at tap time, so setting it after
     * the rows are bound still takes effect.
     */
    public void setRelativeClickListener(IRelativeOptListener iRelativeOptListener) {
        this.iRelativeOptListener = iRelativeOptListener;
    }

    public interface IRelativeOptListener {
        void callbackOption(String option);
    }

}
