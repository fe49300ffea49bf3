/*
 * A click handler for recommendation cards that holds the clicked row and, with a fluent setter,
 * the channel title, list position or adapter. On a click it ignores rapid repeats, then routes by
 * the row's class. A single item opens its detail page after a tracking call, and a VideoData
 * opens the history screen or a filter list for "more" rows, or asks the adapter for a new batch.
 * A behavior ping-back follows each handled click, and any exception is only logged.
 */
package module.home.control;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import module.history.activity.CastHistoryActivity;
import module.home.activity.VideoFilterActivity;
import module.home.model.HotRecommendInfo;
import module.home.model.VideoData;
import module.home.viewholder.BaseViewHolder;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;

public class RecommendOnClickListener implements View.OnClickListener {

    private Object data;
    private Context context;
    private String channelTitle;
    /**
     * Starts at -1 and is sent as the position string in the topic tracking event when setPostion
     * was never called.
     */
    private int postion = -1;
    private RecommendAdapter adapter;//换一批使用
    public RecommendOnClickListener setData(Object data, String channelTitle) {
        this.data = data;
        this.channelTitle = channelTitle;
        return this;
    }
    public RecommendOnClickListener setPostion(int postion) {
        this.postion = postion;
        return this;
    }

    /**
     * This overload sets the adapter but not channelTitle. A change-batch row only works when it
     * is set up this way, because onClick checks that adapter is not null.
     */
    public RecommendOnClickListener setData(Object data, RecommendAdapter adapter) {
        this.data = data;
        this.adapter = adapter;
        return this;
    }

    @Override
    public void onClick(View v) {
        try {
            // A click that Utils.isFastClick reports as too quick returns before any navigation or
            // ping-back.
            if (Utils.isFastClick()) return;
            context = v.getContext();
            if(data instanceof HotRecommendInfo.ResourcePlaceItemInfo){
                HotRecommendInfo.ResourcePlaceItemInfo itemInfo = (HotRecommendInfo.ResourcePlaceItemInfo) data;
                // The channel title chooses the tracking call. "topic_mark" sends the topic event
                // with this listener's position, and any other title, including null, sends the
                // regular detail-page event.
                if( "topic_mark".equals(channelTitle)){
                    jumpClickPingBack((HotRecommendInfo.ResourcePlaceItemInfo) data);
                }else {
                    LanderelHomePageUtils.startVideoDetailPingBack(channelTitle,(HotRecommendInfo.ResourcePlaceItemInfo) data, LanderelTrackContants.Action.CLICK);
                }
               Utils.jumpToDetailPage(context,itemInfo,false, true);
            }else if(data instanceof VideoData) {
                VideoData videoData = (VideoData) data;
                LanderelHomePageUtils.startOtherPingBack(videoData);
                if(videoData.getItemType() == 2){//更多
                    // For a "more" row, one fixed resource place type opens the history screen.
                    // Every other type opens the filter screen with the channel name; the channel
                    // used depends on Utils.isTWVersion(), and the plain channel is always sent as
                    // well.
                    if("20009".equals(videoData.getResourcePlaceType())){
                        CastHistoryActivity.launchMeAndShowGoOnTab(context, false);
                    }else {
                        Intent intent = new Intent(context, VideoFilterActivity.class);
                        intent.putExtra("channelTitle", Utils.isTWVersion() ? videoData.getTwChannel() : videoData.getChannel());
                        intent.putExtra("chanelTitle_CN", videoData.getChannel());
                        intent.putExtra("highLight", videoData.getHighLight());
                        context.startActivity(intent);
                    }
                }else if(videoData.getItemType() == 3 && adapter != null){
                    adapter.changeOther(videoData.getResourcePlaceId());//换一批
                }
            }
            // Runs after navigation for every row type, including rows that matched no branch
            // above.
            pingBack(data);//埋点
        }catch (Exception e){
            LogUtil.e("e=="+e.toString());
        }
    }

    /**
     * 点击跳转详情页点击事件
     * @param videoData
     */
    private void jumpClickPingBack(HotRecommendInfo.ResourcePlaceItemInfo videoData) {
        // The rpage depends on showRank, and the remaining fields come from the item and the
        // stored position.
        LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap( videoData.showRank ? LanderelTrackContants.Rpage.TOPIC_LIST : LanderelTrackContants.Rpage.TOPIC_EDITOR,
        LanderelTrackContants.Block.LIST, "" + postion,
        videoData.qipuId, videoData.source, LanderelTrackContants.Rpage.PLAY_NATIVE)
        .put("title", videoData.title)
        .put("action", "click")
        .put("content", videoData.contentType)
        .build());
    }


    /**
     * 点击埋点事件
     * @param data
     */
    private void pingBack(Object data) {
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        if(data instanceof VideoData) {
            VideoData videoData = (VideoData) data;
            // "more" clicks for the history resource type go through Utils.doPingback instead of
            // the "more_click" event.
            if(videoData.getItemType() == 2){
                String moreName = videoData.getName();
                if("20009".equals(videoData.getResourcePlaceType())){
                    Utils.doPingback();
                }else {
                    info.setMore_name(moreName);//更多点击
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("more_click",info);
                }
            }else if(videoData.getItemType() == 3){//换一批
                info.setModule(videoData.getResourcePlaceTitle());
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("change_click",info);
            }
        }else if(data instanceof HotRecommendInfo.ResourcePlaceItemInfo){
            BaseViewHolder.pingBack((HotRecommendInfo.ResourcePlaceItemInfo) data);
        }

    }
}
