/*
 * Lists audio tracks or subtitles, each row showing the label after the "|" and drawn green when
 * its key before the "|" matches the current selection. Rows reuse recycled views through a
 * ViewHolder kept in the view tag. Each row gets a rounded background chosen by its place in the
 * list. The items array and current value are held by reference and replaced together by
 * updateDataInfos.
 */
package common.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.utils.tool.LogUtil;

import tv.landerel.androidphone.R;

public class AudioAdapter extends BaseAdapter {
    /**
     * Selected entry in the same "key|label" form as items. When it is null no row matches, since
     * equals against null is false.
     */
    private String current;
    private String[] items;
    private LayoutInflater mInflater;
    private Context context;

    public AudioAdapter(Context context, String[] items, String current) {
        mInflater = LayoutInflater.from(context);
        this.current = current;
        this.items = items;
        this.context = context;
    }

    public class ViewHolder{
        TextView tvTitle;
        RelativeLayout rootView;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check; items must be set and position must be below getCount().
        return items[position];
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do that for the list to redraw.
     */
    public void updateDataInfos(String[] items, String current) {
        this.items = items;
        this.current = current;
    }

    @Override
    public long getItemId(int position) {
        return position;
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
        String audio = (String)getItem(position);
        holder.tvTitle.setText(getAudioValue(audio));
        // The null check guards isCurrent, which calls contains on the entry.
        if (audio != null && isCurrent(audio)) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.c_00c32a));
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }


        // Position 0 is tested first, so a single row gets the fully rounded shape rather than the
        // bottom one.
        if (position==0){
            if (getCount() == 1) {
                convertView.setBackgroundResource(R.drawable.white_gray_round_selector);
            } else {
                convertView.setBackgroundResource(R.drawable.white_gray_top_round_selector);
            }
        }else if(position == items.length-1){
            convertView.setBackgroundResource(R.drawable.white_gray_bottom_round_selector);
        }else{
            convertView.setBackgroundResource(R.drawable.white_gray_selector);
        }
        return convertView;
    }

    /**
     * Compares only the keys. For example, "2|英语" against a current of "2|English" reduces both to
     * "2", so the row counts as current; an entry without "|" is compared whole.
     */
    private boolean isCurrent(String source) {
        if (source.contains("|")) {
            source = source.substring(0, source.indexOf("|"));
        }
        String tempCurrent = current;
        if (current != null && current.contains("|")) {
            tempCurrent = current.substring(0, current.indexOf("|"));
        }
        return source.equals(tempCurrent);
    }

    /**
     * 字幕：1|中文
     * 音轨：1|中文,2|英语,3|其他
     *
     * value为拆分后的数组 0是key 1是显示值
     * @param audio 分割好的音轨
     */
    private String getAudioValue(String audio) {
        LogUtil.e("audio======="+audio);
        if (audio == null){
            return "";
        }
        audio = audio.trim();
        if (audio.contains("|")) {
            // The pipe is escaped because split takes a regex. "1|中文" yields "中文", while "1|"
            // splits to just ["1"] because trailing empties are dropped, so it is shown unchanged.
            String values[] = audio.split("\\|");
            if (values.length >= 2) {
                audio = values[1];
            }
        }
        return audio;
    }
}
