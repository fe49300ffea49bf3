/*
 * Opens the native video detail page for a tapped album entry and records a content_click pingback
 * for it. Each instance is built for one entry, together with its tab key, page number and
 * category text. On a tap it ignores fast repeats and takes the Context from the tapped view. It
 * then calls jumpPage, which launches the page and finally calls pingBack.
 */
package module.home.control;

import android.content.Context;
import android.view.View;

import common.utils.tool.Utils;

import module.home.activity.MainActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.web.activity.VideoNativeDetailActivity;
import module.web.model.AlbumInfo;

public class FilterOnClickListener implements View.OnClickListener {
    /**
     * Must be an AlbumInfo.AlbumDocInfo, because onClick casts it without a check.
     */
    private Object object;
    private String key;
    private int pageNum;
    private Context context;
    private String threeCategory;

    public FilterOnClickListener(Object object, String key, int pageNum, String threeCategory) {
        this.object = object;
        this.key = key;
        this.pageNum = pageNum;
        this.threeCategory = threeCategory;
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastClick()) {
            return;
        }
        // The Context comes from the clicked view on each tap, so the constructor needs none.
        context = v.getContext();
        AlbumInfo.AlbumDocInfo albumDocInfo = (AlbumInfo.AlbumDocInfo)object;
        jumpPage(albumDocInfo);
    }

    private void jumpPage(AlbumInfo.AlbumDocInfo albumDocInfo) {
        if (albumDocInfo == null || context == null) {
            return;
        }
        boolean is4K = false;
        // MainActivity.isClickPushVideoButton is overwritten with -2 unless it already holds 2.
        if (MainActivity.isClickPushVideoButton != 2) {
            MainActivity.isClickPushVideoButton = -2;
        }
        // is4K becomes true when threeCategory contains 4K with either an upper or lower case K,
        // for example "Movies 4k". A null category leaves it false.
        if (threeCategory != null && (threeCategory.contains("4K") || threeCategory.contains("4k"))) {
            is4K = true;
        }
        VideoNativeDetailActivity.BuilderParam builderParam = new VideoNativeDetailActivity.BuilderParam();
        // Page data, site id and title come from the nested albumDocInfo, while the doc id comes
        // from the outer entry.
        builderParam.setData(albumDocInfo.albumDocInfo).setContext(context).setDocId(albumDocInfo.doc_id).setSiteId(albumDocInfo.albumDocInfo.siteId).setTitle(albumDocInfo.albumDocInfo.albumTitle).setIs4K(is4K).setVideoType(-1).setFc("other_tab");
        VideoNativeDetailActivity.startVideoNativeActivity(builderParam);
        pingBack(albumDocInfo.albumDocInfo);
    }

    private void pingBack(AlbumInfo.AlbumDocInfo albumDocInfo) {
        String channelId = Utils.getChannelId(albumDocInfo.channel);
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        // pageNum is sent as a decimal string and key as the tab name. Here doc_id is read from
        // the nested record.
        behaviorPingBackInfo.setFc("tab").setChannel(channelId).setS2_1(albumDocInfo.siteId).setPagenum(pageNum + "").setTab_name(key).setTag(albumDocInfo.landerel_tag).setDocid(albumDocInfo.doc_id).setTitle(albumDocInfo.albumTitle).setDocid(albumDocInfo.doc_id);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("content_click", behaviorPingBackInfo);
    }

}
