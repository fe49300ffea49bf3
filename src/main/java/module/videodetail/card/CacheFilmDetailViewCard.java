/*
 * Turns the shared cache panel into a single-film view: one title row instead of an episode list.
 * Tapping the row starts caching. The album's video list is converted into iQiyi-style records and
 * only the first one is used, both to build the cache id and to cache the iQiyi film. The siteId
 * string chooses how caching is started: through the hosting BaiduYunActivity or
 * WebVideoPlayActivity, or through the inherited pushCacheVideoWrap. updateCacheView uses the same
 * id to show a downloaded or downloading icon next to the title.
 */
package module.videodetail.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import common.utils.tool.CollectionUtils;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.web.activity.BaiduYunActivity;
import module.web.activity.WebVideoPlayActivity;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;

import org.jetbrains.annotations.NotNull;

import tv.landerel.androidphone.R;

public class CacheFilmDetailViewCard extends CacheListAndGridDetailViewCard {
    /**
     * The parent constructor runs first and its private initView sets up the cache controls. This
     * constructor then swaps the episode pager and horizontal list for the film-name row.
     */
    public CacheFilmDetailViewCard(@NotNull Builder builder) {
        super(builder);
        getDataBinding().rlFilmName.setVisibility(View.VISIBLE);
        getDataBinding().epsiodeViewPagerId.setVisibility(View.GONE);
        getDataBinding().lvHorizontal.setVisibility(View.GONE);
        initView();
    }

    /**
     * Left as a no-op, since this card hides the episode pager and list and shows only the name
     * row.
     */
    @Override
    public void notifyAdapterForDataChange() {

    }

    private void initView() {
        AlbumInfo.AlbumDocInfo docInfo = getBuilder().getDocInfo();
        // Without doc info the title and click listener are never set, so the row stays blank and
        // inert.
        if (docInfo == null) {
            LogUtil.e("myVersion523 album doc info is null.");
            return;
        }
        //设置电影名称
        getDataBinding().tvFilmName.setText(docInfo.albumTitle);
        getDataBinding().rlFilmName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFilmCache();
            }
        });

    }

    @Override
    public void updateCacheView() {
        // Lets the parent refresh its part of the panel before the film row's icon is set.
        super.updateCacheView();
        AlbumInfo.AlbumDocInfo docInfo = getBuilder().getDocInfo();
        if (docInfo == null) {
            LogUtil.e("myVersion523album doc info is null");
        }

        // getVideoId accepts a null docInfo and returns an empty id, so the null log above does
        // not stop this method.
        String videoId = getVideoId(docInfo);
        TextView tv = getDataBinding().tvFilmName;
        if (tv == null) {
            LogUtil.e("myVersion523cache flag is null.");
            return;
        }

        // A cache flag of 0 shows the downloaded icon and 1 shows the downloading icon. Any other
        // value makes the title visible with no icon.
        if (checkInTaskList(videoId, false)) {
            int cacheFlag = getCacheFlag(videoId);
            Drawable rightDrawable = null;
            if(cacheFlag == 0){
                rightDrawable = Utils.getDrawable(R.drawable.downloaded);
            }else if(cacheFlag == 1){
                rightDrawable = Utils.getDrawable(R.drawable.downloading);
            }
            tv.setVisibility(View.VISIBLE);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        } else {
            // Clears an icon set by an earlier call once the video is no longer in the task list.
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private void handleFilmCache() {
        AlbumInfo.AlbumDocInfo docInfo = getBuilder().getDocInfo();
        if (docInfo == null) {
            return;
        }
        Context ctx = getBuilder().getCtx();
        String videoId = getVideoId(docInfo);
        // A null siteId is treated as an unknown site, so site stays -1. That value matches no
        // case below, so the tap does nothing. For example, "bilibili" maps to 2 and takes the
        // WebVideoPlayActivity branch.
        int site = -1;
        switch(docInfo.siteId == null ? "" : docInfo.siteId){
            case "acfun": site = 1;break;
            case "baiduyun": site = 0;break;
            case "bilibili": site = 2;break;
            case "hanjutv": site = 3;break;
            case "iqiyi": site = 4;break;
            default:break;
        }
        switch (site) {
            case 0://百度云
                // A video that is already in the task list is not queued again.
                if (checkInTaskList(videoId, true)) {
                    return;
                }
                if (ctx != null && ctx instanceof BaiduYunActivity) {
                    // A stored preference of 2 sends the high-resolution URLs; any other value
                    // sends the normal ones.
                    if (PreferenceUtil.getmInstance().getDefaultBaiduCacheRes() == 2) {
                        ((BaiduYunActivity) ctx).sendHightVideoUrls(true);
                    } else {
                        ((BaiduYunActivity) ctx).sendNormalVideoUrls(true);
                    }
                }
                break;
            case 3://韩剧
            case 1://acfun
            case 2://b站
                if (checkInTaskList(videoId, true)) {
                    return;
                }
                // The host context must be this activity type; on any other host the tap is
                // ignored.
                if (ctx != null && ctx instanceof WebVideoPlayActivity)
                    ((WebVideoPlayActivity) ctx).pushCacheVideoWrap();
                break;
            // The iQiyi branch skips the task-list check and passes the first converted video to
            // the inherited pushCacheVideoWrap.
            case 4://iqiyi
                if (CollectionUtils.isNullOrEmpty(docInfo.videoinfos)) {
                    return;
                }
                IqiyiAlbumInfo iqiyiAlbumInfo = getIqiyiAlbumInfo(docInfo);
                IqiyiAlbumInfo.IqiyiVideoInfo item = CollectionUtils.isNullOrEmpty(iqiyiAlbumInfo.video_info) ? null : iqiyiAlbumInfo.video_info.get(0);
                pushCacheVideoWrap(item);
                break;
        }
    }

    /**
     * Derives the id from the album's site and the first video's play_url. It returns an empty
     * string when there is no doc info, no videos, or no first converted item.
     */
    private String getVideoId(AlbumInfo.AlbumDocInfo docInfo) {
        String videoId = "";

        if (docInfo == null || CollectionUtils.isNullOrEmpty(docInfo.videoinfos)) {
            return videoId;
        }

        IqiyiAlbumInfo iqiyiAlbumInfo = getIqiyiAlbumInfo(docInfo);
        IqiyiAlbumInfo.IqiyiVideoInfo item = CollectionUtils.isNullOrEmpty(iqiyiAlbumInfo.video_info) ? null : iqiyiAlbumInfo.video_info.get(0);
        if (item != null) {
            videoId = Utils.getCacheVideoId(iqiyiAlbumInfo.site, item.play_url);
        }
        return videoId;
    }

    /**
     * Copies the album ids, the parsed channel and the siteId into a new record whose video_info
     * holds the converted list. Both the id lookup and the iQiyi caching path use it.
     */
    private IqiyiAlbumInfo getIqiyiAlbumInfo(AlbumInfo.AlbumDocInfo docInfo) {
        IqiyiAlbumInfo iqiyiAlbumInfo = new IqiyiAlbumInfo();
        iqiyiAlbumInfo.album_id =  docInfo.albumId;
        iqiyiAlbumInfo.qipu_id = docInfo.qipu_id;
        iqiyiAlbumInfo.channel_id = Utils.myParseChannel(docInfo.channel);
        iqiyiAlbumInfo.site = docInfo.siteId;
        iqiyiAlbumInfo.video_info = getFilmVideoList(docInfo);
        return iqiyiAlbumInfo;
    }

    /**
     * 获取选集数据
     */
    private List<IqiyiAlbumInfo.IqiyiVideoInfo> getFilmVideoList(AlbumInfo.AlbumDocInfo docInfo) {
        if (docInfo == null) {
            return new ArrayList<>();
        }

        List<AlbumInfo.VideoInfo> videolist = docInfo.videoinfos;

        if (CollectionUtils.isNullOrEmpty(videolist)) {
            return new ArrayList<>();
        }

        // Each source entry yields one output entry, and a null entry yields a blank record, so
        // index i lines up with videoinfos. Numbers become strings, for example playedNumber 3
        // becomes "3". tvId fills both tv_id and qipu_id.
        List<IqiyiAlbumInfo.IqiyiVideoInfo> iqiyiVideoList = new ArrayList<>();
        for (int i = 0; i < videolist.size(); i++) {
            IqiyiAlbumInfo.IqiyiVideoInfo iqiyiVideoInfo = new IqiyiAlbumInfo.IqiyiVideoInfo();
            AlbumInfo.VideoInfo item = videolist.get(i);
            if (item != null) {
                iqiyiVideoInfo.title = item.itemTitle;
                iqiyiVideoInfo.year = "" + item.year;
                iqiyiVideoInfo.album_id = item.albumId;
                iqiyiVideoInfo.image_url = item.itemHImage;
                iqiyiVideoInfo.sub_name = item.subTitle;
                iqiyiVideoInfo.play_url = item.itemLink;
                iqiyiVideoInfo.play_order = "" + item.playedNumber;
                iqiyiVideoInfo.is_vip = item.is_vip;
                iqiyiVideoInfo.tv_id = item.tvId;
                iqiyiVideoInfo.qipu_id = item.tvId;
            }
            iqiyiVideoList.add(iqiyiVideoInfo);
        }
        return iqiyiVideoList;
    }
}
