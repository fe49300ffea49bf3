/*
 * Shows a horizontal strip of channel labels in pushAppView, and opens a filter screen from the
 * ivAllApp button. setNewChannelAdapter stores the channel adapter and the channel title, and
 * should be called before setPushAppChannelView. On first bind the ChannelLabelAdapter is built
 * from the stored adapter, and both the adapter data and the button's intent use the stored title.
 */
package module.home.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import common.manager.MyLinearLayoutManager;

import java.util.List;

import module.home.activity.VideoFilterActivity;
import module.home.control.ChannelLabelAdapter;
import module.home.control.MyAppDecoration;
import module.home.control.NewChannelAdapter;
import module.home.model.HotRecommendInfo;
import module.pingback.track.LanderelHomePageUtils;

import tv.landerel.androidphone.R;

public class PushAppChannelViewHolder extends BaseViewHolder {
    private ChannelLabelAdapter adapter;
    @BindView(R.id.pushAppView)
    RecyclerView pushAppView;
    @BindView(R.id.ivAllApp)
    ImageView ivAllApp;

    private NewChannelAdapter newChannelAdapter ;
    public PushAppChannelViewHolder(View itemView) {
        super(itemView);
        // With nested scrolling disabled, the strip does not dispatch its scrolls to a
        // nested-scrolling parent.
        pushAppView.setNestedScrollingEnabled(false);
    }

    public void setNewChannelAdapter(NewChannelAdapter newChannelAdapter, String channelTitle) {
        this.newChannelAdapter = newChannelAdapter;
        this.channelTitle = channelTitle;
    }

    public void setPushAppChannelView(PushAppChannelViewHolder pushAppViewHolder, List<HotRecommendInfo.ResourcePlaceItemInfo> resourcePlaceItems){
        // The decoration, layout manager and adapter are installed once; adding the decoration on
        // every bind would stack decorations. Later binds only pass new items and the title. The
        // decoration therefore keeps the item count seen first, e.g. 5 even if a later list has 8.
        if(pushAppViewHolder.adapter==null){
            int size = 0;
            if (null!= resourcePlaceItems && null != resourcePlaceItems){
                size = resourcePlaceItems.size();
            }
            pushAppViewHolder.pushAppView.addItemDecoration(new MyAppDecoration(size));
            pushAppViewHolder.pushAppView.setLayoutManager(new MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ChannelLabelAdapter adapter=new ChannelLabelAdapter(pushAppView, newChannelAdapter);
            pushAppViewHolder.pushAppView.setAdapter(adapter);
            adapter.updateData(resourcePlaceItems, channelTitle);
            pushAppViewHolder.adapter=adapter;
        }else{
            pushAppViewHolder.adapter.updateData(resourcePlaceItems, channelTitle);
        }
        // The listener is replaced on every bind. With a null title a tap does nothing. Otherwise
        // it sends a channel bar pingback and starts VideoFilterActivity with the title under both
        // extra keys.
        pushAppViewHolder.ivAllApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(channelTitle==null){
                    return;
                }
                LanderelHomePageUtils.channelBarPingBack(channelTitle,"bar_tag","all_tag");
                Intent intent = new Intent(context, VideoFilterActivity.class);
                intent.putExtra("channelTitle", channelTitle);
                intent.putExtra("chanelTitle_CN", channelTitle);
                context.startActivity(intent);
            }
        });
    }
}
