/*
 * Renders a list of playback sources or channels whose element type varies, reading each row's
 * label from a field chosen by the type code given at construction. A row whose label equals
 * currentChannel is drawn green and its position is recorded for getCurrentSelectIndex. That index
 * is therefore only known after the matching row has been rendered. The background shape follows
 * the row's place in the list, and cached items with a given id are greyed out. The list is held
 * by reference and swapped by updateLiveSource without a redraw.
 */
package common.control;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.model.LiveShowList;

import java.util.ArrayList;

import module.plugin.ab.BasePluginVideoInfo;
import module.web.model.SwitchResListInfo;

import tv.landerel.androidphone.R;

public class LiveSourceAdapter<T> extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<T> infoList;
    private Context context;
    /**
     * Stays -1 until a row matching currentChannel is drawn. After that it keeps the last matched
     * position, even if the channel later changes and no row matches.
     */
    private int mCurrentSelectIndex =-1;
    private String currentChannel;
    /**
     * Selects which field names a row; see the switch in getView.
     */
    private int type;
    /**
     * When set, getView reads every item as a SwitchResListInfo.
     */
    private boolean isFromCache;


    public LiveSourceAdapter(Context context, ArrayList<T> infoList, String currentChannel, int type) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.type = type;
        this.currentChannel = currentChannel;
        this.infoList = infoList;
    }

    public class ViewHolder{
        RelativeLayout rootView;
        TextView tvTitle;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    public int getCurrentSelectIndex(){
        return mCurrentSelectIndex;
    }

    @Override
    public int getCount() {
        return infoList == null ? 0 : infoList.size();
    }

    @Override
    public Object getItem(int i) {
        // No bounds or null check; callers must stay below getCount().
        return infoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Neither overload calls notifyDataSetChanged or resets mCurrentSelectIndex.
     */
    public void updateLiveSource(ArrayList<T> liveSourceList, String currentChannel) {
        this.infoList = liveSourceList;
        this.currentChannel = currentChannel;
    }

    public void updateLiveSource(String currentChannel) {
        this.currentChannel = currentChannel;
    }

    /**
     * The list is held by reference, so this clears the caller's list too. A null list is left as
     * it is.
     */
    public void removeAllItems() {
        if (infoList != null) {
            infoList.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_source, null);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.tvTitle.setGravity(Gravity.CENTER);
            holder.rootView = convertView.findViewById(R.id.rootView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null list or element returns the view as inflated or recycled, keeping any text,
        // colour or background it last had.
        if (infoList == null){
            return convertView;
        }
        T t = infoList.get(position);
        if (null == t){
            return convertView;
        }
        if (position == 0) {
            if (getCount() == 1) {
                convertView.setBackgroundResource(R.drawable.white_gray_round_selector);
            } else {
                convertView.setBackgroundResource(R.drawable.white_gray_top_round_selector);
            }
        } else if (position == infoList.size() - 1) {
            convertView.setBackgroundResource(R.drawable.white_gray_bottom_round_selector);
        }else {
            convertView.setBackgroundResource(R.drawable.white_gray_selector);
        }

        // the display name depends on the kind of source list
        String name = null;
        // Types 1, 8 and 9 accept LiveShowInfo, type 2 accepts PluginVideoSources and type 3
        // accepts plain strings, each falling back to SwitchResListInfo. Types 4 to 7 expect
        // SwitchResListInfo only. Any other type leaves name null, so the row shows empty text and
        // never matches currentChannel.
        switch (type) {
            case 1:
            case 8:
            case 9:
                if (t instanceof LiveShowList.LiveShowInfo){
                    name = ((LiveShowList.LiveShowInfo)t).optionName;
                }else {
                    name = ((SwitchResListInfo)t).mResName;
                }
                break;
            case 2:
                if (t instanceof BasePluginVideoInfo.PluginVideoSources) {
                    name = ((BasePluginVideoInfo.PluginVideoSources) t).mResName;
                } else {
                    name = ((SwitchResListInfo) t).mResName;
                }
                break;
            case 3:
                if (t instanceof SwitchResListInfo) {
                    name = ((SwitchResListInfo) t).mResName;
                } else {
                    name = (String) t;
                }
                break;
            case 4:
            case 5:
            case 6:
                name = ((SwitchResListInfo) t).mResName;
                break;
            case 7:
                name = ((SwitchResListInfo) t).mResName;
                break;

        }

        holder.tvTitle.setText(name);
        // Matching is by display name. Two rows with the same name both turn green, and the index
        // ends at whichever was rendered last.
        if (currentChannel != null && currentChannel.equals(name)){
            mCurrentSelectIndex = position;
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.c_00c32a));
        }else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }


        // Runs after the highlight, so an item with mResId 10 is grey even when it is the current
        // channel.
        if (isFromCache) {
            SwitchResListInfo info = (SwitchResListInfo) t;
            if (info.mResId == 10) {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.c_cccccc));
            }
        }

        return convertView;
    }
}
