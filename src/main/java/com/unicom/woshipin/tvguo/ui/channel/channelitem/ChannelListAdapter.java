/*
 * Binds each Video to a channel list row: name, description, logo and a backdrop, with dark or
 * light colors chosen by the isLayer flag. ChannelItemFragment creates one per page and passes the
 * channel name, which decides whether descriptions get a label prefix.
 */
package com.unicom.woshipin.tvguo.ui.channel.channelitem;

import android.content.Context;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.ImageUtils;
import com.unicom.woshipin.tvguo.R;

import java.util.List;
import java.util.Random;

public class ChannelListAdapter extends SimpleRecyclerViewAdapter<Video> {

    boolean isLayer = false;

    String channelName;

    /**
     * Picked once per adapter from 0 to 3, so every row in one list shares the same one of four
     * background drawables, while different pages may differ.
     */
    int bgIndex = new Random().nextInt(4);

    public ChannelListAdapter(Context context, List<Video>
            data,String channelName, boolean isLayer) {
        super(context, R.layout.unicom_list_item_channel_list, data);
        this.channelName = channelName;
        this.isLayer = isLayer;
    }

    @Override
    protected void onCreateView(BaseRecyclerViewHolder holder, int viewType) {

    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Video
            data, int position) {
        // A null entry is left unbound, so the recycled row keeps whatever it showed before.
        if(data != null){
            holder.setText(R.id.channel_list_item_video_name_tv,data.getVideoName());
            // Only the history channel shows the bare description; every other channel prefixes it
            // with a fixed label.
            if(ChannelItemFragment.HISTORY.equals(channelName)){
                holder.setText(R.id.channel_list_item_video_desc_tv,data.getDescription());
            }else{
                holder.setText(R.id.channel_list_item_video_desc_tv, "正在播出:" + data.getDescription());
            }
            ImageUtils.getInstance().loadImageView(context, data.getLogo(), holder
                            .getImageView(R.id.channel_list_item_video_img_iv), 1, 1,
                    false);
            if(bgIndex == 0){
                holder.setBackgroundRes(R.id.channel_list_item_video_img_bg_layout, R.drawable.channel_item_bg_1);
            }else if(bgIndex == 1){
                holder.setBackgroundRes(R.id.channel_list_item_video_img_bg_layout, R.drawable.channel_item_bg_2);
            } else if(bgIndex == 2){
                holder.setBackgroundRes(R.id.channel_list_item_video_img_bg_layout, R.drawable.channel_item_bg_3);
            } else {
                holder.setBackgroundRes(R.id.channel_list_item_video_img_bg_layout,
                        R.drawable.channel_item_bg_4);
            }
            // Layer mode uses the dark divider with white names, matching ChannelListLayout's dark
            // background; otherwise rows get a white divider and black names.
            if(isLayer){
                holder.setBackgroundColor(R.id.channel_list_item_divide_v, context.getResources().getColor(R.color.unicom_divide_black));
                holder.setTextColor(R.id.channel_list_item_video_name_tv, context.getResources().getColor(R.color.common_white));
            }else{
                holder.setBackgroundColor(R.id.channel_list_item_divide_v, context.getResources().getColor(R.color.unicom_divide_white));
                holder.setTextColor(R.id.channel_list_item_video_name_tv,context.getResources().getColor(R.color.unicom_sdk_black));
            }
        }
    }

}
