/*
 * Shows a list of local video files, each row with a thumbnail, a title and a formatted duration.
 * A caller hands over the list through updatemediaInfos, which redraws the list. getView then
 * fills each recycled row from the item at its position. The thumbnail is loaded by Fresco from
 * the file path.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.model.MediaInfo;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.List;

import tv.landerel.androidphone.R;

public class PushVideoAdapter extends BaseAdapter {
    private final String TAG = "PushVideoAdapter";
    /**
     * Built once from the constructor's context and reused to inflate every new row.
     */
    private final LayoutInflater mInflater;
    /**
     * Stays null until updatemediaInfos runs, so getCount reports 0 before then.
     */
    private List<MediaInfo> mediaInfos;

    public PushVideoAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mediaInfos == null ? 0 : mediaInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mediaInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updatemediaInfos(List<MediaInfo> pushVideoList) {
        // The list is kept by reference, not copied, so later changes the caller makes to it show
        // up on the next redraw.
        this.mediaInfos = pushVideoList;
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        if (mediaInfos != null) {
            // Empties the same list object the caller passed in. It does not call
            // notifyDataSetChanged, so the screen updates only when something else triggers a
            // redraw.
            mediaInfos.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view. The holder is stored as the
        // view's tag so later calls skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_video, null);
            viewHolder.ivPicture = (SimpleDraweeView) convertView.findViewById(R.id.ivPicture);
            viewHolder.tvVideoTitle = (TextView) convertView.findViewById(R.id.tvVideoTitle);
            viewHolder.tvDuration = (TextView) convertView.findViewById(R.id.tvDuration);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mediaInfos != null) {
            // Resets the placeholder background on every bind, because a recycled row may still
            // show the previous item's picture while the new image loads.
            viewHolder.ivPicture.setBackgroundResource(R.drawable.ic_default_picture);
            MediaInfo mediaInfo = mediaInfos.get(position);
            if (mediaInfo != null) {
                viewHolder.tvVideoTitle.setText(mediaInfo.getmName());
                viewHolder.tvDuration.setText(Utils.formatDuration(mediaInfo.getmVideoTime()));
                String secondPath = "file://" + mediaInfo.getmPath();
                // The two size arguments are 65 and 115 dp converted to pixels for the current
                // screen density.
                FrescoUtils.loadImage(viewHolder.ivPicture, secondPath, Utils.dip2px(65), Utils.dip2px(115));
            }
        }
        return convertView;
    }

    public class ViewHolder {
        SimpleDraweeView ivPicture;
        TextView tvVideoTitle;
        TextView tvDuration;
    }

}
