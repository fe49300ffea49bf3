/*
 * Adapts a list of channel titles into rows of picture grids: updateData replaces an ordered title
 * list and a title-keyed data map together, getItemViewType picks a recommend, vertical or
 * horizontal row from the title and the entry's channel_layout, and getView builds a MyGridLayout
 * sized from fractions of the screen width, then binds the entry. The layout field is shared state
 * that getView writes just before each new row is built.
 */
package com.telledex.tvguophoneapp.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.model.BillboardInfo;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;

    private final String TAG = "RecommendAdapter";

    private ArrayList<String> channelTitles;
    /**
     * Values are looked up by channel title; the entry for "少儿" must be an AlbumInfo and every
     * other entry a BillboardInfo, or the casts in getItemViewType fail.
     */
    private HashMap<String, Object> billboardInfos;

    private int screenWidth;
    private int picWidth1;
    private int picHeight1;
    private int picWidth2;
    private int picHeight2;

    private final int TYPE_LAYOUT_RECOMMEND = 1;
    private final int TYPE_LAYOUT_V = 2;
    private final int TYPE_LAYOUT_H = 3;


    private String layout = "v";


    public RecommendAdapter(Context con) {

        context = con;
        screenWidth = Utils.getScreenWidth();
        mInflater = LayoutInflater.from(con);

        channelTitles = new ArrayList<String>();
        billboardInfos = new HashMap<String, Object>();

        // Horizontal pictures are half the screen wide at a 373:211 shape and vertical ones a
        // third wide at 248:330; for a 1080 px screen that gives 540x305 and 360x479.
        picWidth1 = screenWidth / 2;
        picHeight1 = Math.round(picWidth1 * 211f / 373f);
        picWidth2 = screenWidth / 3;
        picHeight2 = Math.round(picWidth2 * 330f / 248f);
    }


    public void updateData(HashMap<String, Object> data, ArrayList<String> channels) {

        // Null or empty input returns early, keeping the previous rows and skipping
        // notifyDataSetChanged.
        if (data == null || data.size() == 0 || channels == null || channels.size() == 0) {
            return;
        }


        channelTitles.clear();
        billboardInfos.clear();

        channelTitles.addAll(channels);
        billboardInfos.putAll(data);


        notifyDataSetChanged();
    }


    public int getCount() {
        return channelTitles.size();
    }

    public Object getItem(int pos) {

        String channelTitle = channelTitles.get(pos);
        Object billboardInfo = billboardInfos.get(channelTitle);

        return billboardInfo;
    }

    public long getItemId(int pos) {
        return pos;
    }

    /**
     * A title with no map entry falls back to horizontal for "少儿" and to vertical otherwise; any
     * channel_layout other than "v", including null, yields the horizontal type.
     */
    @Override
    public int getItemViewType(int pos) {

        String channelTitle = channelTitles.get(pos);
        Object billboardInfo = billboardInfos.get(channelTitle);

        int type = 0;

        if ("recommend".equals(channelTitle)) {

            type = TYPE_LAYOUT_RECOMMEND;

        } else {

            String layout;

            if ("少儿".equals(channelTitle)) {

                if (billboardInfo == null) {
                    layout = "h";
                } else {
                    layout = ((AlbumInfo) billboardInfo).channel_layout;
                }

            } else {
                if (billboardInfo == null) {
                    layout = "v";
                } else {
                    layout = ((BillboardInfo) billboardInfo).channel_layout;
                }
            }

            if ("v".equals(layout)) {
                type = TYPE_LAYOUT_V;
            } else {
                type = TYPE_LAYOUT_H;
            }

        }


        return type;
    }

    /**
     * Only types 1 to 3 are produced, all below this count as BaseAdapter requires.
     */
    @Override
    public int getViewTypeCount() {
        return 30;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {


        MyGridLayout rowLayout;

        int itemType = getItemViewType(pos);

        String channelTitle = channelTitles.get(pos);
        // A recycled view is reused as it is, keeping the title, grid shape and sizes it was first
        // built with; only setDataInfos below refreshes it with the current title and data.
        if (convertView == null) {

            if (itemType == TYPE_LAYOUT_RECOMMEND) {

                layout = "h";

                rowLayout = new MyGridLayout(context, channelTitle, 2, 2, picWidth1, picHeight1, layout);

            } else if (itemType == TYPE_LAYOUT_H) {

                layout = "h";

                rowLayout = new MyGridLayout(context, channelTitle, 3, 2, picWidth1, picHeight1, layout);

            } else if (itemType == TYPE_LAYOUT_V) {

                layout = "v";

                rowLayout = new MyGridLayout(context, channelTitle, 3, 3, picWidth2, picHeight2, layout);

            } else {

                layout = "v";


                rowLayout = new MyGridLayout(context, channelTitle, 3, 3, picWidth2, picHeight2, layout);

            }


        } else {
            rowLayout = (MyGridLayout) convertView;
        }

        // May be null when the title has no map entry; setDataInfos receives it unchanged.
        Object billboardInfo = getItem(pos);

        rowLayout.setDataInfos(billboardInfo, channelTitle);


        return rowLayout;
    }
}
