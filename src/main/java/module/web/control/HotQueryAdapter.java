/*
 * Shows hot search strings as text rows, each with a rank image from a fixed list of ten
 * drawables. The flag given at construction decides whether rows use the odd or even entries of
 * that list, so each mode covers five rows before falling back to resource id 0. Text is cut to
 * ten characters plus "...". onDestroy clears the caller's list and drops the inflater and
 * context.
 */
package module.web.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

public class HotQueryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<String> hotQueryList;
    private Context context;
    private boolean flag = false;

    public HotQueryAdapter(Context context, List<String> hotQueryInfo, boolean flag) {
        mInflater = LayoutInflater.from(context);
        hotQueryList = hotQueryInfo;
        this.context = context;
        this.flag = flag;
        initResList();
    }
    /**
     * Field initializers run before the constructor body, so this list already exists when the
     * constructor calls initResList to fill it.
     */
    private List<Integer> resList = new ArrayList<Integer>();
    /**
     * Order matters, because getView picks entries by index and the drawables must sit at indices
     * 0 to 9 in this order.
     */
    private void initResList(){
        resList.add(R.drawable.search_hot_num1);
        resList.add(R.drawable.search_hot_num2);
        resList.add(R.drawable.search_hot_num3);
        resList.add(R.drawable.search_hot_num4);
        resList.add(R.drawable.search_hot_num5);
        resList.add(R.drawable.search_hot_num6);
        resList.add(R.drawable.search_hot_num7);
        resList.add(R.drawable.search_hot_num8);
        resList.add(R.drawable.search_hot_num9);
        resList.add(R.drawable.search_hot_num10);
    }
    @Override
    public int getCount() {
        if (hotQueryList == null) {
            return 0;
        }
        return hotQueryList.size();
    }

    @Override
    public Object getItem(int position) {
        return hotQueryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void onDestroy() {
        mInflater = null;
        context = null;
        if (hotQueryList != null) {
            hotQueryList.clear();
            hotQueryList = null;
        }
    }

    public void updateHotQueryInfo(List<String> hotQueryInfo){
        hotQueryList = hotQueryInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_hot_query_text, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.list_text);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.list_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (hotQueryList != null) {
            String hotText = hotQueryList.get(position);
            // A null entry is passed to setText unchanged. Longer entries keep their first 10
            // characters plus "...".
            if (hotText != null && hotText.length() > 10) {
                hotText = hotText.substring(0, 10) + "...";
            }

            viewHolder.textView.setText(hotText);
        }
        if(!flag){
            // With flag false, positions 0 to 4 use indices 1, 3, 5, 7 and 9, which are
            // search_hot_num2 to search_hot_num10. Position 5 gives index 11 and falls back to 0.
            int index = position * 2 + 1;
            viewHolder.imageView.setImageResource(index < resList.size() ? resList.get(index) : 0);
        } else {
            // With flag true, positions 0 to 4 use indices 0, 2, 4, 6 and 8. Position 5 reaches
            // index 10, which falls back to resource id 0.
            int index = position * 2;
            viewHolder.imageView.setImageResource(index < resList.size() ? resList.get(index) : 0);
        }

        return convertView;
    }

    public class ViewHolder{
        TextView textView;
        ImageView imageView;
    }
}
