/*
 * Sends analytics about history items. pingBackHistory turns a played item into a behaviour
 * ping-back sent through PingBackManager. trackHistory builds a page-, block- or seat-level track
 * map from LanderelTrackApi, depending on which of block and rseat are given. getContentType
 * supplies the content label used at seat level.
 */
package module.pingback;

import common.utils.tool.Utils;

import module.history.model.CastVideoData;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PingBackUtils {

    public static void pingBackHistory(CastVideoData mCurrentPlayData, String act, boolean isTop) {
        int typePlay = isTop ? 1 : 2; //1历史；2搜索投屏、扫码投屏、推荐投屏

        // Items in channel "6" use their release date as the episode; all others use the play
        // order.
        String episode = String.valueOf(6).equals(mCurrentPlayData.channelId) ? mCurrentPlayData.releaseDate : mCurrentPlayData.playOrder;  //发布日期/当前集
        // recordDate is used as seconds: now 1,000,000 s with recordDate 827,200 s gives 172,800 /
        // 86,400 = 2 days, truncated.
        long historyDay = (System.currentTimeMillis() / 1000 - mCurrentPlayData.recordDate) / (24 * 60 * 60);//历史单位 天
        // Watched percentage: progress 30 of length 120 gives 30*100/120 = 25. The cast to long
        // keeps progress*100 from overflowing int, and non-numeric values or a "0" length give 0.
        long play_point = (Utils.isNumeric(mCurrentPlayData.progress) && Utils.isNumeric(mCurrentPlayData.timeLength) && !"0".equals(mCurrentPlayData.timeLength) ? (long) Integer.parseInt(mCurrentPlayData.progress) * 100 / Integer.parseInt(mCurrentPlayData.timeLength) : 0);
        String isPlay = isTop ? "1" : "2";     //历史观看占位 1 其他2
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo
                .setHistory_type(typePlay + "")
                .setHistory_epis(episode)
                .setHistory_day(historyDay + "")
                .setHistory_seek(play_point + "")
                .setHistory_stick(isPlay)
                .setChannel(mCurrentPlayData.channelId);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(act, behaviorPingBackInfo);
    }

    public static void trackHistory(CastVideoData castVideoData, @NotNull String rpage, @Nullable String block, @Nullable String rseat, @Nullable String action, @Nullable String vid, @Nullable int ordernum) {
        LanderelTrackApi.MapBuilder builder;
        // If rseat is given without block, or castVideoData is null in the seat case, no branch
        // matches and nothing is tracked.
        if (block == null && rseat == null) {
            builder = LanderelTrackApi.getPageTrackMap(rpage);
            LanderelTrackApi.trackCommon(builder.build());
        } else if (block != null && rseat == null) {
            builder = LanderelTrackApi.getBlockTrackMap(rpage, block, "");
            LanderelTrackApi.trackCommon(builder.build());
        } else if (block != null && rseat != null && castVideoData != null) {
            String collection_id = "";
            String source_id = "";//来源作品id
            String title = castVideoData.title;
            source_id = castVideoData.siteId;
            // Items whose siteId is "iqiyi" are identified by tvId, all others by docId.
            collection_id = "iqiyi".equals(source_id) ? castVideoData.tvId : castVideoData.docId;
            builder = LanderelTrackApi.getSeartTrackMap(rpage, block, rseat, collection_id, source_id, vid);
            builder.put("title", title)
                    .put("content", getContentType(castVideoData.channelId))
                    .put("device_num", "" + Utils.getOnlineDeviceNum())
                    .put("yb_src", source_id)
                    .put("action", action);
            // -1 marks no position, so ordernum is left out of the map.
            if (ordernum != -1) {
                builder.put("ordernum", String.valueOf(ordernum));
            }
            if (LanderelTrackContants.Rpage.ALL_ZHUIJU.equals(rpage)) {
                builder.put("r_source", (castVideoData.isRecommendData ? "machinerec" : "zhuiju"));
            }
            LanderelTrackApi.trackCommon(builder.build());
        }
    }

    public static String getContentType(String channelId) {
        // Checked before the switch because switching on a null string throws
        // NullPointerException.
        if (Utils.isEmptyOrNull(channelId)) {
            return "film";
        }

        switch (channelId) {
            case "2":
                return "teleplay";
            case "6":
                return "varietyShow";
            default:
                return "film";
        }
    }
}
