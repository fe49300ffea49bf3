/*
 * Flat history item that the history module fills from a Data item, with every field public.
 * createIt copies and normalises fields from Data: it falls back when an id or album name is
 * empty, parses numeric strings with a default of 0, and turns the pay mark into a "0"/"1" flag.
 * The resource-place fields and the selection flags are not set there; they keep their defaults
 * until someone assigns them. toString dumps the fields for logging.
 */
package module.history.model;

import common.utils.tool.Utils;

/**
 * @Description: 历史数据
 */
public class CastVideoData {
    /**视频标题**/
    public String title;
    /**视频链接**/
    public String videoUrl;
    /**视频时间**/
    public long recordDate;
    /**视频封面图**/
    public String imageUrl;
    /**视频时长**/
    public String timeLength;
    /**发布时间**/
    public String releaseDate;
    /**视频来源**/
    public String siteId;
    /**视频本地编号**/
    public String id;
    /**用户名**/
    public String userName;
    /**视频播放时间**/
    public String progress;
    /**视频编号**/
    public String docId;
    /**视频播放顺序**/
    public String playOrder;
    /**影片id，每集的id**/
    public String tvId;
    /**下一集地址**/
    public String videoNextUrl;
    /**专辑标题**/
    public String albumTitle;
    /**专辑编号**/
    public String albumId;
    /**专辑终端编号**/
    public String terminalId;
    /**下一集id**/
    public String nextTvid;
    /**下一集标题**/
    public String nextTitle;
    /**下一集时间**/
    public String nextRdate;
    /**专辑频道**/
    public String channelId;
    /**是否需要vip 0免费 1需要**/
    public String boss;
    /**下一集是否需要vip 0免费 1需要**/
    public String nextBoss;
    /**是否选中**/
    public boolean isSelect = false;
    /**原始视频集数**/
    public int mpd;
    /**原始视频总集数**/
    public int allSet;
    /**专辑封面**/
    public String albumImgUrl;
    /**是否移动至最前面**/
    public boolean isMoveTop;
    /**视频副标题**/
    public String subTitle;
    /**
     * 0，普通电影；
     * 1，3D电影；
     * 2，立体声电影；
     * 3，有声动漫
     */
    public int ctype;
    public int vtype;

    /**
     * 影片类型，区分电影 （contentType=1）和剧集（contentType=2）
     */
    public int contentType;

    /**资源位置**/
    public String resourcePlaceTitle;
    /**资源位置对应pingback rpage**/
    public String resourcePlaceName;
    /**资源位置对应pingback block**/
    public String resourcePlaceType;
    /**资源位置对应pingback rseat**/
    public String resourcePlaceId;
    /**视频module**/
    public String module;
    /**视频groupId**/
    public String groupId;
    /**视频位置**/
    public String position;

    /**
     * 播放记录来源
     * 20:来源自推荐
     * 其他:兼容展示数据
     */
    public boolean isRecommendData;

    /**
     * 推荐理由
     */
    public String reason;


    /**
     * Always returns a new object. When item is null, every field keeps its default (null strings,
     * 0 numbers, false flags). Otherwise the fields are taken from item, except isSelect,
     * isMoveTop, the resourcePlace fields, module, groupId and position, which are left unset.
     */
    public static CastVideoData createIt(Data item, String id) {
        CastVideoData historyInfo = new CastVideoData();
        if (item != null) {
            historyInfo.id = id;
            historyInfo.title = item.getTitle();
            historyInfo.videoUrl = item.getWebUrl();
            // recordDate is the moment this object is built, not a time stored in item, so two
            // calls for the same item give different dates.
            historyInfo.recordDate = System.currentTimeMillis();
            historyInfo.imageUrl = item.getImgvUrl();
            historyInfo.timeLength = item.getVideoDuration();
            historyInfo.releaseDate = item.getPublishDate();
            historyInfo.siteId = item.getSource();
            historyInfo.userName = "";
            historyInfo.progress = item.getVideoPlayTime();
            historyInfo.docId = item.getDocId();
            historyInfo.playOrder = item.getVideoOrder();
            // An empty or null tvId falls back to the qipu id, so tvId holds whichever identifier
            // item actually carries.
            historyInfo.tvId = Utils.isEmptyOrNull(item.getTvId()) ? item.getQipuId() : item.getTvId();
            historyInfo.videoNextUrl = "";
            String albumName = item.getAlbumName();
            // When the album name is empty, the video title is used instead, so albumTitle is only
            // null if the title is null too.
            historyInfo.albumTitle = Utils.isEmptyOrNull(albumName) ? historyInfo.title : albumName;
            historyInfo.albumId = item.getAlbumId();
            // terminalId is a fixed string here and is not read from item.
            historyInfo.terminalId = "52";
            historyInfo.nextTvid = item.getNextTvId();
            historyInfo.nextTitle = "";
            historyInfo.nextRdate = "";
            historyInfo.channelId = item.getChannelId();
            // The episode fields are parsed only when Utils.isNumeric accepts the string; anything
            // else gives 0. For example, "12" becomes 12 and "abc" becomes 0.
            historyInfo.mpd = Utils.isNumeric(item.getLatestPhaseNumber()) ? Integer.parseInt(item.getLatestPhaseNumber()) : 0;
            historyInfo.allSet = Utils.isNumeric(item.getTotalVideosCount()) ? Integer.parseInt(item.getTotalVideosCount()) : 0;
            historyInfo.albumImgUrl = item.getImghUrl();
            historyInfo.subTitle = item.getShortDescription();
            // These are fixed values. By the field docs, ctype 0 is an ordinary film and
            // contentType 1 is a film rather than a series.
            historyInfo.vtype = 0;
            historyInfo.ctype = 0;
            historyInfo.contentType = 1;

            String paymark = item.getPaymark();
            // Maps the pay mark to a "0"/"1" flag. Empty or non-numeric gives "0", a number of 1
            // or more gives "1", and 0 or a negative number gives "0". For example, "2" becomes
            // "1" and "0" becomes "0".
            historyInfo.boss = Utils.isEmptyOrNull(paymark) ? "0" : (Utils.isNumeric(paymark) ? (Integer.parseInt(paymark) >= 1 ? "1" : "0") : "0");
            historyInfo.nextBoss = !Utils.isEmptyOrNull("0") ? "0" : "";

            String playHistorySource = item.getPlayHistorySource();
            // True only when the source parses to 20, the recommendation source in the field doc.
            // Any other number, or a non-numeric value, gives false.
            historyInfo.isRecommendData = Utils.isNumeric(playHistorySource) ? Integer.parseInt(playHistorySource) == 20 : false;

            historyInfo.reason = item.getReason();
        }
        return historyInfo;
    }

    /**
     * Prints fields for logging, with string values in single quotes. isRecommendData is not part
     * of the output.
     */
    @Override
    public String toString() {
        return "CastVideoData{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", recordDate=" + recordDate +
                ", imageUrl='" + imageUrl + '\'' +
                ", timeLength='" + timeLength + '\'' +
                ", releaseDate='" + releaseDate + '\'' +
                ", siteId='" + siteId + '\'' +
                ", userName='" + userName + '\'' +
                ", progress='" + progress + '\'' +
                ", docId='" + docId + '\'' +
                ", playOrder='" + playOrder + '\'' +
                ", tvId='" + tvId + '\'' +
                ", videoNextUrl='" + videoNextUrl + '\'' +
                ", albumTitle='" + albumTitle + '\'' +
                ", albumId='" + albumId + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", nextTvid='" + nextTvid + '\'' +
                ", nextTitle='" + nextTitle + '\'' +
                ", nextRdate='" + nextRdate + '\'' +
                ", channelId='" + channelId + '\'' +
                ", boss='" + boss + '\'' +
                ", nextBoss='" + nextBoss + '\'' +
                ", isSelect=" + isSelect +
                ", mpd=" + mpd +
                ", allSet=" + allSet +
                ", albumImgUrl='" + albumImgUrl + '\'' +
                ", isMoveTop=" + isMoveTop +
                ", subTitle='" + subTitle + '\'' +
                ", ctype=" + ctype +
                ", vtype=" + vtype +
                ", contentType=" + contentType +
                ", resourcePlaceTitle='" + resourcePlaceTitle + '\'' +
                ", resourcePlaceName='" + resourcePlaceName + '\'' +
                ", resourcePlaceType='" + resourcePlaceType + '\'' +
                ", resourcePlaceId='" + resourcePlaceId + '\'' +
                ", module='" + module + '\'' +
                ", groupId='" + groupId + '\'' +
                ", position='" + position + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }
}
