/*
 * An immutable description of one video for the player: titles, addresses, rate lists, auth
 * results, live type, view-point links, bullet-comment switches and preview and clip data.
 * Instances come only from the nested Builder, because the constructor is private. A caller sets
 * values through chained Builder methods and then calls build(), which copies every Builder field
 * into the new object; the object has no setters afterwards except the public playerDataSizeInfos
 * field. Builder.copyFrom reads each getter back into a Builder, so a caller can clone an
 * instance, change a few values and build again. Lists, arrays and nested objects are passed by
 * reference at both steps, so the source, the Builder and every built copy share them.
 */
package com.iqiyi.video.qyplayersdk.model;

import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.mode.PlayerDataSizeInfo;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.PreviewImage;
import org.teldetix.video.mode.StarViewPoint;

/**
 * 播放器视频相关信息Model<p>
 * 大部分参数可以通过{@link Builder}设置<p>
 * 获取方法请参考该类的方法
 * */
public class PlayerVideoInfo implements Serializable {
    /**专辑,1(专辑首期),2(其它期  )*/
    private int order = -1;
    /**专辑长度*/
    private int length = -1;
    /**是否可以下载;推荐的码率,>0表示该码率可下载*/
    private int recommendRate = -1;
    /**视频标题*/
    private String title;
    /**视频描述信息*/
    private String description;
    /**
     * Kept as the String the Builder was given; nothing in this class parses it or checks its
     * format.
     */
    private String duration;
    /**开播时间*/
    private String startTime;
    /**结播时间*/
    private String endTime;
    /**视频ID*/
    private String id;
    /**视频vid，用于获取投票数据*/
    private String voteId;
    /**视频地址*/
    private String url;
    /**视频封面图*/
    private String img;
    /**抓图分享时用*/
    private String subtitle;
    /**接收mp4格式段落信息*/
    private List<PlayerRate> mp4Res;
    /**flv码流率*/
    private List<PlayerRate> tsRes;
    /**是否打开了评论 1:打开 0:关闭*/
    private int commentSwtich = 0;
    /**分享短链接*/
    private String webUrl = "";
    /**观点id*/
    private long votePointId;
    /**观点配置文件*/
    private String votePointFile = "";
    /**鉴权状态*/
    private int authState;
    /**鉴权错误码*/
    private int authError;
    /**直播类型: replay和live, 用来区别是直播还是点播(普通视频等为NULL)*/
    private String liveType;
    /** 打点请求地址 */
    private String viewPointUrl = "";
    private String viewPointType;
    /** 打点点击跳转 Url */
    private String videoPointClick1 = "";
    private String videoPointClick2 = "";
    private String videoPointClick3 = "";
    private String videoPointClickH5Url = "";
    private String videoPointPic = "";

    /**弹幕开关*/
    private boolean isOpenDanmaku;
    /**是否显示弹幕内容*/
    private boolean isShowDanmakuContent;
    /**是否显示弹幕发送*/
    private boolean isShowDanmakuSend;
    /**是否支持弹幕投稿*/
    private boolean isSupportDanmakuFake;

    private String anchorName = "";   //主播姓名
    /** 判断是是否是电视剧站内短片0:非电视剧站内短片 1:电视剧站内短片*/
    private int videoCtype = -1;
    private String sourceId = "";

    /**
     * Public and not final, so callers can reassign it after build(); copyFrom and the constructor
     * hand on the same list reference rather than a copy.
     */
    public List<PlayerDataSizeInfo> playerDataSizeInfos;

     //判断视频是否支持抓取视频(0:视频可抓取，1:视频不能被抓取)
    private int videoCaptureLimitState = -1;

    //拖拽预览图
    private PreviewImage preImg;
    /** 视频明星观点（webview）跳转链接 */
    private StarViewPoint starViewPoint;

    /** 切片视频集合 */
    private transient ArrayList<Pair> captureVideoTimeList;

    // 是否为切割视频
    private int isSegmetVideo;

    /**
     * Stored as the array reference passed to Builder.vipTypes; getVipTypes returns that same
     * array, so writing into it changes this object too.
     */
    private int[] vipTypes;

    // 由Builder创建
    private PlayerVideoInfo(Builder builder){
        // Every field is assigned here from the Builder, so the initializers on this class's
        // fields (-1, "", 0) never survive construction, and the real defaults are the Builder's.
        // Example: videoCaptureLimitState is declared -1 here, but the Builder field starts at 0,
        // so build() without calling videoCaptureLimitState(...) yields 0. A new field needs an
        // assignment here and a line in copyFrom; without the second, copies would silently reset
        // it to the Builder default.
        order = builder.order;
        length = builder.len;
        recommendRate = builder._res;
        title = builder.title;
        description = builder.desc;
        duration = builder.duration;
        startTime = builder.startTime;
        endTime = builder.endTime;
        id = builder.tvId;
        voteId = builder.vote_id;
        url = builder.url;
        img = builder._img;
        subtitle = builder.subtitle;
        mp4Res = builder.res;
        tsRes = builder.ts_res;
        commentSwtich = builder.comment_on;
        webUrl = builder.web_url;
        votePointId = builder.vote_point_id;
        votePointFile = builder.vote_point_file;
        authState = builder.auth;
        authError = builder.auth_error;
        liveType = builder.provider;
        viewPointUrl = builder.view_point_url;
        viewPointType = builder.view_point_type;
        videoPointClick1 = builder.player_video_point_click_1;
        videoPointClick2 = builder.player_video_point_click_2;
        videoPointClick3 = builder.player_video_point_click_3;
        videoPointClickH5Url = builder.player_video_point_click_h5_url;
        videoPointPic = builder.player_video_point_pic;
        isOpenDanmaku = builder.bullet_hell;
        isShowDanmakuContent = builder.bullet_content;
        isShowDanmakuSend = builder.bullet_icon;
        isSupportDanmakuFake = builder.bullet_fack;
        anchorName = builder.anchorName;
        videoCtype = builder.video_ctype;
        sourceId = builder.source_id;
        preImg = builder.pre_img;
        playerDataSizeInfos = builder.res_infos;
        starViewPoint = builder.starViewPoint;
        videoCaptureLimitState = builder.videoCaptureLimitState;
        // The field is transient, so default Java serialization skips it, and an instance read
        // back from a stream returns null from getCaptureVideoTimeList even if the list was set
        // before.
        captureVideoTimeList = builder.captureVideoTimeList;
        isSegmetVideo = builder.isSegment;
        vipTypes = builder.vipTypes;
    }

    /**
     * 是否为切片视频
     */
    public boolean isSegmentVideo() {
        // Only the exact value 1 counts as a clip. Example: a Builder given segment(2) produces
        // false here, the same as 0 or -1.
        return isSegmetVideo == 1 ? true : false;
    }

    /** 是否支持抓取视频 */
    public int getVideoCaptureLimitState() {
       return videoCaptureLimitState;
    }

    public ArrayList<Pair> getCaptureVideoTimeList() {
        // Returns the stored list itself. Changes the caller makes to it are seen by this object
        // and by any copies built from it.
        return captureVideoTimeList;
    }

    public int getOrder() {
        return order;
    }

    public int getLength() {
        return length;
    }

    public int getRecommendRate() {
        return recommendRate;
    }

    /** 视频标题 */
    public String getTitle() {
        return title;
    }

    /** 视频描述信息 */
    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    /** 开播时间 */
    public String getStartTime() {
        return startTime;
    }

    /** 结播时间 */
    public String getEndTime() {
        return endTime;
    }

    /** 视频ID */
    public String getId() {
        return id;
    }

    /** 视频vid，用于获取投票数据 */
    public String getVoteId() {
        return voteId;
    }

    /** 视频地址 */
    public String getUrl() {
        return url;
    }

    /** 视频封面图 */
    public String getImg() {
        return img;
    }

    /** 抓图分享时用 */
    public String getSubtitle() {
        return subtitle;
    }

    public List<PlayerRate> getMp4Res() {
        return mp4Res;
    }

    public List<PlayerRate> getTsRes() {
        return tsRes;
    }

    public int getCommentSwtich() {
        return commentSwtich;
    }

    /** 分享短链接 */
    public String getWebUrl() {
        return webUrl;
    }

    public long getVotePointId() {
        return votePointId;
    }

    public String getVotePointFile() {
        return votePointFile;
    }

    public int getAuthState() {
        return authState;
    }

    public int getAuthError() {
        return authError;
    }

    /** 返回Type为"replay"或"live", 如果返回null，就代表不是直播 */
    public String getLiveType() {
        return liveType;
    }

    /** 打点请求地址 */
    public String getViewPointUrl() {
        return viewPointUrl;
    }

    public String getViewPointType() {
        return viewPointType;
    }

    /** 获取打点点击跳转1 */
    public String getVideoPointClick1() {
        return videoPointClick1;
    }

    /** 获取打点点击跳转2 */
    public String getVideoPointClick2() {
        return videoPointClick2;
    }

    /** 获取打点点击跳转3 */
    public String getVideoPointClick3() {
        return videoPointClick3;
    }

    /** 获取打点点击跳转H5 */
    public String getVideoPointClickH5Url() {
        return videoPointClickH5Url;
    }

    /** 获取打点点击画图 */
    public String getVideoPointPic() {
        return videoPointPic;
    }

    public boolean isOpenDanmaku() {
        return isOpenDanmaku;
    }

    public boolean isShowDanmakuContent() {
        return isShowDanmakuContent;
    }

    public boolean isShowDanmakuSend() {
        return isShowDanmakuSend;
    }

    public boolean isSupportDanmakuFake() {
        return isSupportDanmakuFake;
    }

    /** 返回直播主播信息 */
    public String getAnchorName() {
        return anchorName;
    }

    /** 返回电视剧站内短片ctype值 */
    public int getVideoCtype() {
        return videoCtype;
    }

    public String getSourceId() {
        return sourceId;
    }

    public PreviewImage getPreViewImg() {
        return preImg;
    }

    public StarViewPoint getStarViewPoint() {
        return starViewPoint;
    }

    public int[] getVipTypes() {
        // Returns the stored array itself, not a copy, and null if the Builder was never given
        // one.
        return vipTypes;
    }

    public List<PlayerDataSizeInfo> getPlayerDataSizeInfos() {
        return playerDataSizeInfos;
    }


    /**
     * A mutable collector whose field names differ from the built class (len to length, _res to
     * recommendRate, tvId to id, provider to liveType, bullet_* to the danmaku flags). Its
     * initializers are the effective defaults of every built object. One Builder can build many
     * instances; the primitive values and Strings are copied at each build() call, while lists,
     * arrays and nested objects stay shared.
     */
    public static class Builder {
        private int order = -1;
        private int len = -1;
        private int _res = -1;
        private String title;
        private String desc;
        private String duration;
        private String startTime;
        private String endTime;
        /**
         * Starts as the empty string, unlike the other String fields, so an object built without
         * tvId(...) returns "" rather than null from getId().
         */
        private String tvId = "";
        private String vote_id;
        private String url;
        private String _img;
        private String subtitle;
        private List<PlayerRate> res;
        private List<PlayerRate> ts_res;
        private String ad_str = "";    //广告相关 前贴和暂停广告等内容
        private int comment_on = 0;    //是否开评论页 1开启,0否
        private String web_url = "";   //分享短链接
        private long vote_point_id;        //观点id
        private String vote_point_file = "";   //观点外显信息的json地址
        private int auth;    //0有鉴权访问4没有鉴权访问6已经订购
        private int auth_error;    //失败情况下的错误码
        private String provider;   //直播类型, 如"replay"

        /** 视频打点跳转 */
        private String view_point_url = "";
        private String view_point_type;
        private String player_video_point_click_1 = "";
        private String player_video_point_click_2 = "";
        private String player_video_point_click_3 = "";
        private String player_video_point_click_h5_url = "";
        private String player_video_point_pic = "";

        /** 打开弹幕 */
        private boolean bullet_hell;
        /** 是否显示弹幕内容*/
        private boolean bullet_content;
        /** 是否显示弹幕发送 */
        private boolean bullet_icon;
        /** 是否支持投稿 */
        private boolean bullet_fack;

        private String anchorName = "";   //主播姓名
        /** 判断是是否是电视剧站内短片0:非电视剧站内短片 1:电视剧站内短片*/
        private int video_ctype = -1;
        private String source_id = "";
        /**
         * Public, so it can be assigned directly as well as through playDataSizeInfos(...);
         * build() copies whatever reference it holds at that moment.
         */
        public List<PlayerDataSizeInfo> res_infos;


        //拖拽预览图
        private PreviewImage pre_img;

        //判断视频是否支持抓取视频(0:视频可抓取，1:视频不能被抓取)
        private int videoCaptureLimitState;

        /** 视频明星观点（webview）跳转链接 */
        private StarViewPoint starViewPoint = new StarViewPoint();

        /**
         * Passed on unchanged to the built object, where it becomes transient.
         */
        private ArrayList<Pair> captureVideoTimeList;

        // 是否为切片视频
        private int isSegment;

        private int[] vipTypes;

        private boolean isPartVideoBuilder = false;

        public Builder() {

        }

        /**
         * Copies all 43 values of the source through its getters into this Builder, overwriting
         * what was set before; a null source throws NullPointerException at the first getter.
         * Boolean flags are re-encoded as 1 or 0 because their setters take an int and treat only
         * 1 as true. The segment flag is normalised the same way: a source built with segment(2)
         * reports false from isSegmentVideo(), so the copy stores 0. Reference values are shared,
         * not cloned.
         */
        public Builder copyFrom(PlayerVideoInfo player) {
            this.order(player.getOrder())
                    .length(player.getLength())
                    .recommendRate(player.getRecommendRate())
                    .title(player.getTitle())
                    .description(player.getDescription())
                    .duration(player.getDuration())
                    .startTime(player.getStartTime())
                    .endTime(player.getEndTime())
                    .tvId(player.getId())
                    .voteId(player.getVoteId())
                    .url(player.getUrl())
                    .img(player.getImg())
                    .subtitle(player.getSubtitle())
                    .mp4Res(player.getMp4Res())
                    .tsRes(player.getTsRes())
                    .commentSwtich(player.getCommentSwtich())
                    .webUrl(player.getWebUrl())
                    .votePointId(player.getVotePointId())
                    .votePointFile(player.getVotePointFile())
                    .authState(player.getAuthState())
                    .authError(player.getAuthError())
                    .liveType(player.getLiveType())
                    .viewPointType(player.getViewPointType())
                    .viewPointUrl(player.getViewPointUrl())
                    .videoPointClick1(player.getVideoPointClick1())
                    .videoPointClick2(player.getVideoPointClick2())
                    .videoPointClick3(player.getVideoPointClick3())
                    .videoPointClickH5Url(player.getVideoPointClickH5Url())
                    .videoPointPic(player.getVideoPointPic())
                    .isOpenDanmaku(player.isOpenDanmaku() ? 1 : 0)
                    .isShowDanmakuContent(player.isShowDanmakuContent() ? 1 : 0)
                    .isShowDanmakuSend(player.isShowDanmakuSend() ? 1 : 0)
                    .isSupportDanmakuFake(player.isSupportDanmakuFake() ? 1 : 0)
                    .anchorName(player.getAnchorName())
                    .videoCtype(player.getVideoCtype())
                    .sourceId(player.getSourceId())
                    .previewImage(player.getPreViewImg())
                    .playDataSizeInfos(player.getPlayerDataSizeInfos())
                    .starViewPoint(player.getStarViewPoint())
                    .videoCaptureLimitState(player.getVideoCaptureLimitState())
                    .captureVideoTimeList(player.getCaptureVideoTimeList())
                    .segment(player.isSegmentVideo() ? 1 : 0)
                    .vipTypes(player.getVipTypes())
            ;
            // Returns this Builder so the caller can keep chaining setters after the copy before
            // calling build().
            return this;
        }

        public Builder order(int order) {
            this.order = order;
            return this;
        }

        public Builder vipTypes(int[] val) {
            this.vipTypes = val;
            return this;
        }

        public Builder length(int length) {
            len = length;
            return this;
        }

        public Builder recommendRate(int rate) {
            _res = rate;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder description(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder duration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder startTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder endTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        /**
         * Stored as tvId and becomes the built object's id, returned by getId().
         */
        public Builder tvId(String id) {
            tvId = id;
            return this;
        }

        public Builder voteId(String voteId) {
            vote_id = voteId;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder img(String img) {
            _img = img;
            return this;
        }

        public Builder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder mp4Res(List<PlayerRate> res) {
            this.res = res;
            return this;
        }

        public Builder tsRes(List<PlayerRate> tsRes) {
            this.ts_res = tsRes;
            return this;
        }

        public Builder commentSwtich(int commentSwitch) {
            this.comment_on = commentSwitch;
            return this;
        }

        public Builder webUrl(String webUrl) {
            this.web_url = webUrl;
            return this;
        }

        public Builder votePointId(long votePointId) {
            this.vote_point_id = votePointId;
            return this;
        }

        public Builder votePointFile(String votePointFile) {
            this.vote_point_file = votePointFile;
            return this;
        }

        public Builder authState(int auth) {
            this.auth = auth;
            return this;
        }

        public Builder authError(int authError) {
            this.auth_error = authError;
            return this;
        }

        /**
         * Stored in the provider field, which the constructor moves into liveType; passing null
         * marks the video as not live.
         */
        public Builder liveType(String liveType) {
            this.provider = liveType;
            return this;
        }

        public Builder viewPointUrl(String viewPointUrl) {
            this.view_point_url = viewPointUrl;
            return this;
        }

        public Builder viewPointType(String viewPointType) {
            this.view_point_type = viewPointType;
            return this;
        }

        public Builder videoPointClick1(String videoPointClick1) {
            this.player_video_point_click_1 = videoPointClick1;
            return this;
        }

        public Builder videoPointClick2(String videoPointClick2) {
            this.player_video_point_click_2 = videoPointClick2;
            return this;
        }

        public Builder videoPointClick3(String videoPointClick3) {
            this.player_video_point_click_3 = videoPointClick3;
            return this;
        }

        public Builder videoPointClickH5Url(String videoPointClickH5Url) {
            this.player_video_point_click_h5_url = videoPointClickH5Url;
            return this;
        }

        public Builder videoPointPic(String videoPointPic) {
            this.player_video_point_pic = videoPointPic;
            return this;
        }

        /**
         * Takes an int switch rather than a boolean: only 1 sets the flag; 0, 2 or -1 all clear
         * it. The next three setters use the same rule.
         */
        public Builder isOpenDanmaku(int danmakuSwitch) {
            this.bullet_hell = danmakuSwitch == 1 ? true : false;
            return this;
        }

        public Builder isShowDanmakuContent(int contentSwitch) {
            this.bullet_content = contentSwitch == 1 ? true : false;
            return this;
        }

        public Builder isShowDanmakuSend(int sendSwitch) {
            this.bullet_icon = sendSwitch == 1 ? true : false;
            return this;
        }

        public Builder isSupportDanmakuFake(int fakeSwitch) {
            this.bullet_fack = fakeSwitch == 1 ? true : false;
            return this;
        }

        public Builder anchorName(String anchorName) {
            this.anchorName = anchorName;
            return this;
        }

        public Builder videoCtype(int videoCtype) {
            this.video_ctype = videoCtype;
            return this;
        }

        public Builder sourceId(String sourceId) {
            this.source_id = sourceId;
            return this;
        }

        public Builder previewImage(PreviewImage previewImage) {
            this.pre_img = previewImage;
            return this;
        }

        public Builder playDataSizeInfos(List<PlayerDataSizeInfo> sizeInfos) {
            this.res_infos = sizeInfos;
            return this;
        }

        /**
         * Replaces the StarViewPoint instance that each Builder creates by default; passing null
         * makes getStarViewPoint() return null on the built object.
         */
        public Builder starViewPoint(StarViewPoint starViewPoint) {
            this.starViewPoint = starViewPoint;
            return this;
        }

        /**
         * Any int is stored unchanged; there is no range check on the 0/1 meaning given in the
         * field comment.
         */
        public Builder videoCaptureLimitState(int videoCaptureLimitState) {
            this.videoCaptureLimitState = videoCaptureLimitState;
            return this;
        }

        public Builder captureVideoTimeList(ArrayList<Pair> captureVideoTimeList) {
            this.captureVideoTimeList = captureVideoTimeList;
            return this;
        }

        public Builder segment(int segment) {
            this.isSegment = segment;
            return this;
        }

        /**
         * Each call makes a new instance from the Builder's current values, so a Builder can be
         * reused, and later setter calls do not change objects it has already built.
         */
        public PlayerVideoInfo build() {
            return new PlayerVideoInfo(this);
        }
    }

    /**
     * Fixed so that serialized instances can still be read after the class changes; altering it
     * makes earlier stored objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3265989595146917708L;
}
