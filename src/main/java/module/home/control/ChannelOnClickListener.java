/*
 * Handles a tap on one video cell: unless Utils.isFastClick reports a repeat, it opens the video
 * detail activity for the cell's album, hands the cell's overlay views to the adapter and sends a
 * content_click pingback. setData must follow the constructor for the adapter hand-off; with no
 * adapter that step is skipped.
 */
package module.home.control;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import module.home.activity.MainActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.web.activity.VideoNativeDetailActivity;
import module.web.model.AlbumInfo;

public class ChannelOnClickListener implements View.OnClickListener {

    /**
     * Must be an AlbumInfo.AlbumDocInfo, since onClick casts it without a check.
     */
    private Object object;
    private Context context;
    private String key;
    private int pageNum;
    private ImageView threeDot;
    private View transparentView;
    private View grayView;
    private View pushView;
    /**
     * A value containing 4K or 4k opens the detail page as 4K; null means not 4K.
     */
    private String threeCategory;
    private ChannelAdapter adapter;

    public ChannelOnClickListener(Object object, String key, int pageNum, String threeCategory) {
        this.object = object;
        this.key = key;
        this.pageNum = pageNum;
        this.threeCategory = threeCategory;
    }

    public ChannelOnClickListener setData(View transparentView, View grayView, View pushView, View threeDot, ChannelAdapter adapter) {
        this.transparentView = transparentView;
        this.grayView = grayView;
        this.pushView = pushView;
        this.threeDot = (ImageView) threeDot;
        this.adapter = adapter;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            // The context comes from the tapped view on each click, since the constructor takes
            // none.
            context = v.getContext();
            AlbumInfo.AlbumDocInfo albumDocInfo = (AlbumInfo.AlbumDocInfo) object;
            jumpPage(albumDocInfo);
        }
    }

    private void jumpPage(AlbumInfo.AlbumDocInfo albumDocInfo) {
        if (albumDocInfo != null && context != null) {
            // The flag is set to -1 on each opening unless it holds 2, which is kept.
            if (MainActivity.isClickPushVideoButton != 2) {
                MainActivity.isClickPushVideoButton = -1;
            }
            boolean is4K = threeCategory == null ? false : (threeCategory.contains("4K") || threeCategory.contains("4k"));
            VideoNativeDetailActivity.startVideoNativeActivity(new VideoNativeDetailActivity.BuilderParam().setData(albumDocInfo.albumDocInfo).
                    setContext(context).setDocId(albumDocInfo.doc_id).setSiteId(albumDocInfo.albumDocInfo.siteId).
                    setTitle(albumDocInfo.albumDocInfo.albumTitle).setIs4K(is4K).
                    setVideoType(-1).setFc("other_tab"));
            // When the show_push_video_dialog preference is false, any open overlay is closed and
            // this cell's views are recorded as the adapter's current overlay, still hidden.
            if (adapter != null && !PreferenceUtil.getmInstance().getBooleanData("show_push_video_dialog")) {
                adapter.recoveryPushView();
                adapter.savePushView(transparentView, grayView, pushView, threeDot);
            }
            pingBack(albumDocInfo);
        }
    }

    private void pingBack(AlbumInfo.AlbumDocInfo albumDocInfo) {
        String channelId = Utils.getChannelId(albumDocInfo.channel);
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        // pageNum is sent as a string, and key as the tab name.
        behaviorPingBackInfo.setFc("tab").setChannel(channelId).
                setS2_1(albumDocInfo.siteId).setPagenum(pageNum + "").setTab_name(key).setTag(albumDocInfo.landerel_tag).
                setDocid(albumDocInfo.doc_id).setTitle(albumDocInfo.albumTitle);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("content_click", behaviorPingBackInfo);
    }
}
