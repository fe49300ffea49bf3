/*
 * Handles a tap on a video item: after dropping rapid repeat taps it reports the channel click,
 * opens the item by its ids or link, and then sends a content_click behaviour event. The object
 * given to the constructor must be an AlbumInfo.AlbumDocInfo, since onClick casts it without a
 * check. Items with neither qipu_id nor doc_id open by albumLink, in ForumActivity when the link
 * holds tvguoraw=1 and otherwise in WebVideoPlayActivity; items with either id open the native
 * detail page.
 */
package module.home.control;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.web.activity.ForumActivity;
import module.web.activity.VideoNativeDetailActivity;
import module.web.activity.WebVideoPlayActivity;
import module.web.model.AlbumInfo;

import tv.landerel.androidphone.R;

/**
 * 视频点击统一点击事件
 */
public class VideoOnClickListener implements View.OnClickListener {

    private Object object;
    /**
     * Taken from the clicked view on each click; jumpPage needs it to start activities.
     */
    private Context context;
    private String channelTitle = null;          //频道名称

    public VideoOnClickListener(Object object, String channelTitle) {
        this.object = object;
        this.channelTitle = channelTitle;
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastClick()) return;
        context = v.getContext();
        AlbumInfo.AlbumDocInfo albumDocInfo = (AlbumInfo.AlbumDocInfo) this.object;
        //埋点信息上报
        LanderelHomePageUtils.startChannelPingBack(albumDocInfo, channelTitle, LanderelHomePageUtils.getBlock(albumDocInfo), "r_" + albumDocInfo.position);
        jumpPage(albumDocInfo);
    }

    private void jumpPage(final AlbumInfo.AlbumDocInfo singleDoc) {
        if (singleDoc == null || context == null) return;
        // True only when both ids are empty or null; one id alone is enough for the detail page.
        boolean undetermined = Utils.isEmptyOrNull(singleDoc.qipu_id) && Utils.isEmptyOrNull(singleDoc.doc_id);
        //没有qipu_id和doc_id时按链接打开，链接中含tvguoraw=1时用ForumActivity打开
        if (undetermined) {
            if (singleDoc.albumLink != null && singleDoc.albumLink.contains("tvguoraw=1")) {
                ForumActivity.launchMe(context, singleDoc.albumLink, singleDoc.albumTitle);
            } else {
                //不明播放类型
                if (singleDoc.albumLink != null) {
                    //直接使用webview播放
                    Intent intent = new Intent(context, WebVideoPlayActivity.class);
                    intent.putExtra("VideoName", singleDoc.albumTitle);
                    intent.putExtra("URL", singleDoc.albumLink);
                    // Marks the web playback as not a live show.
                    intent.putExtra("liveshow", false);
                    context.startActivity(intent);
                } else {
                    LogUtil.e("video-----data is wrong-----");
                }
            }
        } else {
            boolean is4k = false;
            // The 4K flag comes from the channel title containing "4K" or "4k"; a null title
            // leaves it false.
            if (channelTitle != null) {
                if (channelTitle.contains("4K") || channelTitle.contains("4k")) {
                    is4k = true;
                }
            }
            //进入视频详情页
            VideoNativeDetailActivity.BuilderParam param = new VideoNativeDetailActivity.BuilderParam()
                    .setData(singleDoc).setContext(context).setQipuId(singleDoc.qipu_id).setDocId(singleDoc.doc_id)
                    .setSiteId(singleDoc.siteId).setTitle(singleDoc.albumTitle)
                    .setIs4K(is4k).setVideoType(-1).setFc(channelTitle)
                    .setIsChild(channelTitle != null && channelTitle.contains(StringUtil.getString(R.string.channel_15_tip)));
            VideoNativeDetailActivity.startVideoNativeActivity(param);
        }

        // Runs on every path past the null check, including the one that only logs bad data.
        pingBack(singleDoc);
    }

    //埋点信息上报
    private void pingBack(AlbumInfo.AlbumDocInfo dataBean) {
        if (dataBean == null) return;
        // The channel sent is the id Utils.getChannelId derives from the item's channel, while tab
        // name and module both carry the channel title.
        String channel = Utils.getChannelId(dataBean.channel);
        BehaviorPingBackInfo behaviorInfo = new BehaviorPingBackInfo();
        behaviorInfo
                .setFc("tab")
                .setChannel(channel)
                .setS2_1(dataBean.siteId)
                .setTab_name(channelTitle)
                .setTag(dataBean.landerel_tag)
                .setDocid(dataBean.doc_id)
                .setTitle(dataBean.albumTitle)
                .setQipu_id(dataBean.qipu_id)
                .setModule(channelTitle)
                .setOrdernum(dataBean.position);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("content_click", behaviorInfo);
    }
}
