/*
 * Shows related search queries from a cluster_list JSON array as a list of up to three rows, each
 * holding two queries. initData rebuilds listData two entries at a time and notifies the inner
 * adapter. The adapter binds each pair to a row's two text views. Tapping either text passes its
 * query string to the listener set with setRelativeClickListener.
 */
package module.web.card;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.interfaces.ISearchResultOnClick;
import common.utils.tool.Utils;
import common.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class RelativeViewManager{
    private Context context;//上下文
    private final LayoutInflater mInflater;
    private MyListView lvRelativeInfo;
    private LinearLayout llRelative;
    /**
     * Pairs of left and right query strings. The right one is "" when the array has an odd length.
     */
    private List<Pair<String,String>> listData = new ArrayList<>();
    private MyListAdapter myListAdapter;
    private String strKey;
    private ISearchResultOnClick iSearchResultOnClick;
    private IRelativeOptListener iRelativeOptListener;

    /**
     * Only stored and returned by this class.
     */
    private int order;

    public RelativeViewManager(Context context, String strKey, ISearchResultOnClick iSearchResultOnClick) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.strKey = strKey;
        this.iSearchResultOnClick = iSearchResultOnClick;
        llRelative = (LinearLayout) mInflater.inflate(R.layout.row_relative_search, null);
        initView();
    }

    private void initView(){
        lvRelativeInfo = (MyListView) llRelative.findViewById(R.id.lvRelativeInfo);
        myListAdapter = new MyListAdapter();
        lvRelativeInfo.setAdapter(myListAdapter);
    }

    /**
     * 刷新列表
     * @param data
     */
    public void initData(JSONObject data){
        // Null input leaves both the list and the shown rows unchanged.
        if(data==null){
            return;
        }
        try {
            // A missing cluster_list throws before clear, so the old rows stay.
            // notifyDataSetChanged after the catch still runs.
            JSONArray relativeArr = data.getJSONArray("cluster_list");
            if(listData==null){
                return;
            }
            listData.clear();
            // Example: 5 entries become (q0,q1), (q2,q3) and (q4,""), which is 3 pairs. If an
            // exception is thrown mid-loop, the pairs added so far are kept.
            for(int i = 0;i<relativeArr.length();i+=2){//两两分组
                Pair<String,String> pair;
                String key = "";
                String value = "";
               key = Utils.getStrValue(relativeArr.getJSONObject(i),"core_query");
                if((i+1)<relativeArr.length()){
                    value =  Utils.getStrValue(relativeArr.getJSONObject(i+1), "core_query");
                }
                pair = Pair.create(key,value);
                listData.add(pair);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        myListAdapter.notifyDataSetChanged();
    }


    /**
     * Caches a row's two text views; it is stored as the convertView tag so recycled rows skip
     * findViewById.
     */
    class ViewHolder{
        TextView textView1,textView2;
    }


    class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // At most 3 rows are shown. For example, 10 entries make 5 pairs, but only the first 3
            // pairs (6 queries) appear.
            return listData.size()<=3?listData.size():3;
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
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.view_item_native_relative_info, null);
                holder = new ViewHolder();
                holder.textView1 = (TextView) convertView.findViewById(R.id.text1);
                holder.textView2 = (TextView) convertView.findViewById(R.id.text2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            // position is always below getCount, which never exceeds the list size, so the lookup
            // stays in range.
            Pair<String,String> obj = (Pair<String, String>) listData.get(position);
            holder.textView1.setText(obj.first);
            holder.textView2.setText(obj.second);

            final ViewHolder viewHolder = holder;
            // Listeners are rebound on every bind and read the text at tap time, so a recycled row
            // reports what it currently shows. setRelativeClickListener must be called before the
            // user taps. A blank right cell passes "".
            holder.textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iRelativeOptListener.callbackOption(viewHolder.textView1.getText().toString());
                }
            });
            holder.textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iRelativeOptListener.callbackOption(viewHolder.textView2.getText().toString());
                }
            });
            return convertView;
        }
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * 获取自定义的view,
     * 用于加载到具体布局中
     * @return view
     */
    public LinearLayout getCustomView() {
        return llRelative;
    }

    public void setRelativeClickListener(IRelativeOptListener listener) {
        iRelativeOptListener = listener;
    }

    public interface IRelativeOptListener{
        void callbackOption(String txt);
    }
}
