/*
 * Holds the album-level metadata of a playing item as a serializable object that offers only
 * getters and can only be made through the nested Builder, because the constructor is private.
 * Callers set values on a Builder through chained setters that each return that same Builder.
 * build() then hands the Builder to the constructor, which copies every Builder field into the
 * matching field of the new object. Builder.from reads every getter of an existing instance back
 * into a Builder, so a changed copy is made by calling from, then the setters that override
 * values, then build.
 */
package com.iqiyi.video.qyplayersdk.model;

import java.io.Serializable;

/**
 * 专辑信息
 */
public class PlayerAlbumInfo implements Serializable {

    /**
     * Fixes the Java serialization version of this class; a stream written under one value only
     * deserializes into a class that declares the same value, so changing it makes previously
     * stored instances unreadable.
     */
    private static final long serialVersionUID = 1359086560488752009L;
    /**
     * 专辑ID
     */
    private String id;
    /**
     * 频道ID
     */
    private int cid = -1;
    /**
     * 专辑个数
     */
    private int pc = -1;
    /**
     * 专辑标题
     */
    private String title;
    /**
     * 专辑介绍
     */
    private String desc;
    /**
     * 用户播放记录的数据keyID
     */
    private String plistId = "";
    /**
     * 视频类型
     */
    private int ctype = -1;
    /**
     * 视频收费类型
     */
    private String tvfcs;
    /**
     * 专辑的播放状态
     */
    private int playStatus;
    /**
     * 直播间的启播状态
     * 0:待启播；1:已启播；2:已结束;
     */
    private String liveSubState = "";
    /**
     * 是否展示角标
     */
    private boolean isShowWaterMark;

    /**
     * 水印位置
     * 1: 左上(默认)； 2: 右上； 3: 右下； 4: 左下
     */
    private int waterMarkPosition = 1;
    /***
     *  1 为单语
     *  0 为无字幕
     *  2 为多国语言
     */
    private int language;
    /**
     * Co ID
     */
    private String coAlbumId;
    /**
     * 是否映射专辑 ：true-转跳分集
     *              fasle-不转跳分集
     */
    private boolean isBlk;
    /**
     * 总共有多少集
     */
    private int totalTvs;
    /**
     * 是否是单剧
     */
    private boolean isSolo;
    /**
     * 专辑ID
     */
    private int pid;
    /**
     * 一级分类
     */
    private String year;
    /**
     * 二级分类
     */
    private String qiyiYear;
    /**
     * 三级分类
     */
    private String cnYear;
    /**
     * 时长
     */
    private String duration;
    /**
     * 是否是付费视频
     */
    private boolean isQiyiPro;
    /**
     * 视频类型，1-长视频，2-短视频
     */
    private int tvct;
    /**
     * 图片服务器下的，长视频support av2,图片服务器为img2
     */
    private String v2Img;
    /**
     * 数字索引起始位置
     */
    private int ps;
    /**
     * 总大小
     */
    private int tPc;

    /**
     * PAD保护主客户端不播放版权视频
     */
    private boolean isPadCopyRight;

    /**
     * PAD保护从客户端不播放版权视频
     */
    private boolean isMobileCopyRight;
    /**
     * 竖图
     */
    private String img;
    /**
     * 专辑来源文本
     */
    private String sourceText;
    /**
     * 热度标识
     */
    private String score;
    /**
     * 直播开始时间
     */
    private long liveStartTime;

    /**
     * Set only through Builder.upderid and read only through getUpderid, which Builder.from uses
     * when copying; it is null when never set.
     */
    private String upderid;

    /**
     * Kept as a String, so the value passes through exactly as given to Builder.vv, with no
     * parsing or range check.
     */
    private String vv;

    /**
     * False unless Builder.isExclusivePlay(true) is called, because the Builder field is a boolean
     * with no initialiser.
     */
    private boolean isExclusivePlay;

    /**
     * Independent of v2Img: Builder.from copies each of the two image values on its own, so
     * overriding one after from leaves the other as copied.
     */
    private String shareV2Img;

    /**
     * Nothing here derives this from title or title from it, so a caller that needs both must set
     * both; an unset value is null.
     */
    private String shortTitle;

    /**
     * 左上角背景底图
     */
    private String flowBgImg;

    /**
     * Reachable only from Builder.build, and it copies every Builder field one to one, so anything
     * never given to the Builder arrives as the Builder's default; for example, with no cId call
     * channelId is -1, so cid becomes -1, and with no waterMarkPosition call logo_position 1 gives
     * waterMarkPosition 1.
     */
    private PlayerAlbumInfo(Builder builder) {
        id = builder.albumId;
        cid = builder.channelId;
        pc = builder.pageCount;
        title = builder.title;
        desc = builder.desc;
        plistId = builder.plist_id;
        tvfcs = builder.tvfcs;
        ctype = builder.ctype;
        playStatus = builder.play_status;
        liveSubState = builder.live_sub_state;
        // The Builder keeps this flag in its field logo, which only Builder.isShowWaterMark sets.
        isShowWaterMark = builder.logo;
        // Comes from logo_position, which only Builder.waterMarkPosition sets and which starts at
        // 1.
        waterMarkPosition = builder.logo_position;
        language = builder.language;
        coAlbumId = builder.co_album_id;
        isBlk = builder.isBlk;
        totalTvs = builder.totalTvs;
        isSolo = builder.solo;
        pid = builder._pid;
        year = builder.year;
        qiyiYear = builder.qiyi_year;
        cnYear = builder.cn_year;
        duration = builder.duration;
        isQiyiPro = builder.qiyi_pro;
        // The Builder field tvCount is filled by Builder.tvType, lands here in tvct and is
        // returned by getTvType; it is not checked against the 1 and 2 listed above.
        tvct = builder.tvCount;
        v2Img = builder.v2_img;
        // Builder.ps stores into pageSize, which becomes ps here.
        ps = builder.pageSize;
        // Builder.tPc stores into totalPageCount, which becomes tPc here.
        tPc = builder.totalPageCount;
        isPadCopyRight = builder.isPadCopyRight;
        isMobileCopyRight = builder.isMobileCopyRight;
        img = builder._img;
        sourceText = builder.sourceText;
        score = builder.score;
        liveStartTime = builder.live_start_time;
        upderid = builder.upderid;
        vv = builder.vv;
        isExclusivePlay = builder.isExclusivePlay;
        shareV2Img = builder.share_v2_img;
        shortTitle = builder.shortTitle;
        flowBgImg = builder.flow_bg_img;
    }

    /**
     * 专辑ID
     *
     * @return
     */
    public String getId() {
        // Returns "" rather than null when the Builder never received albumId, because the Builder
        // field starts as ""; an explicit albumId(null) still yields null.
        return id;
    }

    /**
     * 频道ID
     *
     * @return
     */
    public int getCid() {
        // -1 when cId was never called on the Builder.
        return cid;
    }

    /**
     * 专辑个数
     *
     * @return
     */
    public int getPc() {
        // -1 when _pc was never called on the Builder; _pc stores into pageCount, which the
        // constructor copies to pc.
        return pc;
    }

    /**
     * 专辑标题
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * 专辑介绍
     *
     * @return
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 用户播放记录的数据keyID
     *
     * @return
     */
    public String getPlistId() {
        // "" when plistId was never called on the Builder; an explicit null replaces that default.
        return plistId;
    }

    /**
     * 视频收费类型
     *
     * @return
     */
    public String getTvfcs() {
        return tvfcs;
    }

    /**
     * 视频类型
     *
     * @return
     */
    public int getCtype() {
        // -1 when ctype was never called on the Builder.
        return ctype;
    }

    /**
     * 专辑的播放状态
     *
     * @return
     */
    public int getPlayStatus() {
        // 0 when playStatus was never called on the Builder.
        return playStatus;
    }

    /**
     * 直播间的启播状态
     * 0:待启播；1:已启播；2:已结束;
     *
     * @return
     */
    public String getLiveSubState() {
        // Held as a String although the states above are numbers; when never set it is "", which
        // matches none of 0, 1 or 2.
        return liveSubState;
    }

    /**
     * @return 返回是否需要展示角标
     */
    public boolean isShowWaterMark() {
        return isShowWaterMark;
    }

    /**
     * 水印位置
     * 1: 左上(默认)； 2: 右上； 3: 右下； 4: 左下
     *
     * @return
     */
    public int getWaterMarkPosition() {
        // 1 unless Builder.waterMarkPosition set something else; any int passes through unchecked,
        // so values outside 1 to 4 can come back.
        return waterMarkPosition;
    }

    /***
     *  1 为单语
     *  0 为无字幕
     *  2 为多国语言
     *
     * @return
     */
    public int getLanguage() {
        // An unset language reads as 0, the no-subtitle value in the list above.
        return language;
    }

    /**
     * Co ID
     *
     * @return
     */
    public String getCoAlbumId() {
        return coAlbumId;
    }

    /**
     * 是否映射专辑 ：true-转跳分集
     * fasle-不转跳分集
     *
     * @return
     */
    public boolean isBlk() {
        return isBlk;
    }

    /**
     * 总共有多少集
     *
     * @return
     */
    public int getTotalTvs() {
        return totalTvs;
    }

    /**
     * 是否是单剧
     *
     * @return
     */
    public boolean isSolo() {
        return isSolo;
    }

    /**
     * 专辑ID
     *
     * @return
     */
    public int getPid() {
        // Separate from getId: this int comes from Builder.pid and defaults to 0, while getId is a
        // String that defaults to "".
        return pid;
    }

    /**
     * year 一级分类
     *
     * @return
     */
    public String getYear() {
        return year;
    }

    /**
     * qiyi_year 二级分类
     *
     * @return
     */
    public String getQiyiYear() {
        return qiyiYear;
    }

    /**
     * cn_year 三级分类
     *
     * @return
     */
    public String getCnYear() {
        return cnYear;
    }

    /**
     * 时长
     *
     * @return
     */
    public String getDuration() {
        return duration;
    }

    /**
     * 是否是付费视频
     *
     * @return
     */
    public boolean isQiyiPro() {
        return isQiyiPro;
    }

    /**
     * 视频类型，1-长视频，2-短视频
     *
     * @return
     */
    public int getTvType() {
        // Returns the field tvct, filled from the Builder's tvCount, which only Builder.tvType
        // sets; unset it is 0, which is neither 1 nor 2.
        return tvct;
    }

    /**
     * 图片服务器下的，长视频support av2,图片服务器为img2
     *
     * @return
     */
    public String getV2Img() {
        return v2Img;
    }

    /**
     * 数字索引起始位置
     *
     * @return
     */
    public int getPs() {
        // Returns ps, filled from the Builder's pageSize by Builder.ps; 0 when never set.
        return ps;
    }

    /**
     * 总大小
     *
     * @return
     */
    public int getTPc() {
        // Returns tPc, filled from the Builder's totalPageCount by Builder.tPc; 0 when never set.
        return tPc;
    }

    /**
     * PAD保护主客户端不播放版权视频
     *
     * @return true:表示不可播版权视频;  false:可播版权视频
     */
    public boolean isPadCopyRight() {
        return isPadCopyRight;
    }

    /**
     * PAD保护从客户端不播放版权视频
     *
     * @return true:表示不可播版权视频;  false:可播版权视频
     */
    public boolean isMobileCopyRight() {
        return isMobileCopyRight;
    }

    /**
     * 竖图
     *
     * @return
     */
    public String getImg() {
        return img;
    }

    /**
     * 专辑来源文本
     *
     * @return
     */
    public String getSourceText() {
        return sourceText;
    }

    /**
     * 热度标识
     *
     * @return
     */
    public String getScore() {
        return score;
    }

    /**
     * 直播开始时间
     *
     * @return
     */
    public long getLiveStartTime() {
        // 0 when Builder.liveStartTime was never called.
        return liveStartTime;
    }

    public String getUpderid() {
        return upderid;
    }

    /**
     * 播放量
     *
     * @return
     */
    public String getVv() {
        return vv;
    }

    /**
     * 是否是独家播
     *
     * @return
     */
    public boolean isExclusivePlay() {
        return isExclusivePlay;
    }

    /**
     * 分享图
     *
     * @return
     */
    public String getShareV2Img() {
        return shareV2Img;
    }

    /**
     * 短标题
     *
     * @return
     */
    public String getShortTitle() {
        return shortTitle;
    }

    /**
     * 获取左上角的底图
     *
     * @return
     */
    public String getFlowBgImg() {
        return flowBgImg;
    }

    /**
     * Mutable, chainable collector for PlayerAlbumInfo values: each setter overwrites one field
     * and returns this. build can be called more than once, and each call creates a new object
     * from the Builder's state at that moment. The Builder's own field initialisers are the
     * defaults a built object reports for anything left unset.
     */
    public static class Builder {
        /**
         * Starts as "" rather than null, so getId on a built object returns "" unless albumId is
         * called.
         */
        private String albumId = "";

        /**
         * Default -1 here and for pageCount below, so a built object reports -1 for getCid and
         * getPc when they are left unset.
         */
        private int channelId = -1;

        private int pageCount = -1;

        private String title;

        private String desc;

        /**
         * Starts as "", and so does live_sub_state below, so both getters return "" rather than
         * null when unset.
         */
        private String plist_id = "";

        private String tvfcs;

        private int ctype = -1;

        private int play_status;

        private String live_sub_state = "";

        private boolean logo;

        /**
         * 1 is the upper-left position in the listed scheme, and it is what a built object reports
         * when waterMarkPosition is not called.
         */
        private int logo_position = 1;

        private int language;

        private String co_album_id;

        private boolean isBlk;

        private int totalTvs;

        private boolean solo;

        private int _pid;

        private String year;

        private String qiyi_year;

        private String cn_year;

        private String duration;

        private boolean qiyi_pro;

        /**
         * Filled by tvType and copied to the outer tvct field.
         */
        private int tvCount;

        private String v2_img;

        /**
         * Filled by ps and copied to the outer ps field.
         */
        private int pageSize;

        /**
         * Filled by tPc and copied to the outer tPc field.
         */
        private int totalPageCount;

        private boolean isPadCopyRight;

        private boolean isMobileCopyRight;

        private String _img;

        private String sourceText;

        private String score;

        private long live_start_time;

        private String upderid;

        private String vv;

        private boolean isExclusivePlay;

        private String share_v2_img;

        private String shortTitle;

        private String flow_bg_img;

        /**
         * Overwrites every Builder field with the matching getter of albumInfo and returns this
         * Builder. Setters called before from are lost, and setters called after it override the
         * copied values; for example, new Builder().from(info).title("x").build() yields an object
         * equal to info in every value but title. Object values are assigned by reference, not
         * duplicated. A null albumInfo throws NullPointerException at the first getter.
         */
        public Builder from(PlayerAlbumInfo albumInfo) {
            return albumId(albumInfo.getId()).cId(albumInfo.getCid())._pc(albumInfo.getPc()).title(albumInfo.getTitle())
                    .desc(albumInfo.getDesc()).plistId(albumInfo.getPlistId()).tvfcs(albumInfo.getTvfcs())
                    .ctype(albumInfo.getCtype()).playStatus(albumInfo.getPlayStatus()).liveSubState(albumInfo.getLiveSubState())
                    .isShowWaterMark(albumInfo.isShowWaterMark()).language(albumInfo.getLanguage())
                    .coAlbumId(albumInfo.getCoAlbumId()).isBlk(albumInfo.isBlk()).totalTvs(albumInfo.getTotalTvs())
                    .isSolo(albumInfo.isSolo()).pid(albumInfo.getPid()).year(albumInfo.getYear()).qyYear(albumInfo.getQiyiYear())
                    .cnYear(albumInfo.getCnYear()).duration(albumInfo.getDuration()).isQiyiPro(albumInfo.isQiyiPro())
                    .tvType(albumInfo.getTvType()).v2Img(albumInfo.getV2Img()).ps(albumInfo.getPs()).tPc(albumInfo.getTPc())
                    .isPadCopyRight(albumInfo.isPadCopyRight()).isMobileCopyRight(albumInfo.isMobileCopyRight())
                    .img(albumInfo.getImg()).sourceText(albumInfo.getSourceText()).score(albumInfo.getScore())
                    .liveStartTime(albumInfo.getLiveStartTime()).upderid(albumInfo.getUpderid())
                    .vv(albumInfo.getVv()).isExclusivePlay(albumInfo.isExclusivePlay())
                    .shareV2Img(albumInfo.getShareV2Img()).shortTitle(albumInfo.getShortTitle())
                    .waterMarkPosition(albumInfo.getWaterMarkPosition())
                    .flowBgImg(albumInfo.getFlowBgImg());
        }

        /**
         * 专辑ID
         *
         * @param id
         * @return
         */
        public Builder albumId(String id) {
            // Passing null replaces the "" default, so getId may then return null.
            this.albumId = id;
            return this;
        }

        /**
         * 频道ID
         *
         * @param cid
         * @return
         */
        public Builder cId(int cid) {
            this.channelId = cid;
            return this;
        }

        /**
         * 专辑个数
         *
         * @param pc
         * @return
         */
        public Builder _pc(int pc) {
            // Stores into pageCount, which the constructor copies to pc.
            this.pageCount = pc;
            return this;
        }

        /**
         * 专辑标题
         *
         * @param title
         * @return
         */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * 专辑描述
         *
         * @param desc
         * @return
         */
        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        /**
         * 用户播放记录的数据keyID
         *
         * @param plistId
         * @return
         */
        public Builder plistId(String plistId) {
            this.plist_id = plistId;
            return this;
        }

        /**
         * 视频收费类型
         *
         * @param tvfcs
         * @return
         */
        public Builder tvfcs(String tvfcs) {
            this.tvfcs = tvfcs;
            return this;
        }

        /**
         * 视频类型
         *
         * @param ctype
         * @return
         */
        public Builder ctype(int ctype) {
            this.ctype = ctype;
            return this;
        }

        /**
         * 专辑的播放状态
         *
         * @param playStatus
         * @return
         */
        public Builder playStatus(int playStatus) {
            this.play_status = playStatus;
            return this;
        }

        /**
         * 直播间的启播状态
         * 0:待启播；1:已启播；2:已结束;
         *
         * @param liveSubState
         * @return
         */
        public Builder liveSubState(String liveSubState) {
            // Passing null replaces the "" default; the value is not checked against the three
            // states listed above.
            this.live_sub_state = liveSubState;
            return this;
        }

        /**
         * 是否展示角标
         *
         * @param isShowWaterMark
         * @return
         */
        public Builder isShowWaterMark(boolean isShowWaterMark) {
            // Stored in the Builder field logo.
            this.logo = isShowWaterMark;
            return this;
        }

        /**
         * 语言 1 为单语 0 为无字幕 2 为多国语言
         *
         * @param language
         * @return
         */
        public Builder language(int language) {
            this.language = language;
            return this;
        }

        /**
         * Co ID
         *
         * @param coAlbumId
         * @return
         */
        public Builder coAlbumId(String coAlbumId) {
            this.co_album_id = coAlbumId;
            return this;
        }

        /**
         * 是否映射专辑
         *
         * @param isBlk
         * @return
         */
        public Builder isBlk(boolean isBlk) {
            this.isBlk = isBlk;
            return this;
        }

        /**
         * 总共有多少集
         *
         * @param totalTvs
         * @return
         */
        public Builder totalTvs(int totalTvs) {
            this.totalTvs = totalTvs;
            return this;
        }

        /**
         * 是否是单剧
         *
         * @param isSolo
         * @return
         */
        public Builder isSolo(boolean isSolo) {
            this.solo = isSolo;
            return this;
        }

        /**
         * 专辑ID
         *
         * @param pid
         * @return
         */
        public Builder pid(int pid) {
            this._pid = pid;
            return this;
        }

        /**
         * year 一级分类
         *
         * @param year
         * @return
         */
        public Builder year(String year) {
            this.year = year;
            return this;
        }

        /**
         * qiyi_year 二级分类
         *
         * @param qyYear
         * @return
         */
        public Builder qyYear(String qyYear) {
            this.qiyi_year = qyYear;
            return this;
        }

        /**
         * cn_year 三级分类
         *
         * @param cnYear
         * @return
         */
        public Builder cnYear(String cnYear) {
            this.cn_year = cnYear;
            return this;
        }

        /**
         * 时长
         *
         * @param duration
         * @return
         */
        public Builder duration(String duration) {
            this.duration = duration;
            return this;
        }

        /**
         * 是否是付费视频
         *
         * @param isQiyiPro
         * @return
         */
        public Builder isQiyiPro(boolean isQiyiPro) {
            this.qiyi_pro = isQiyiPro;
            return this;
        }

        /**
         * 视频类型，1-长视频，2-短视频
         *
         * @param tvType
         * @return
         */
        public Builder tvType(int tvType) {
            // Stored as tvCount; the value is not checked against 1 or 2.
            this.tvCount = tvType;
            return this;
        }

        /**
         * 图片服务器下的，长视频support av2,图片服务器为img2
         *
         * @param v2Img
         * @return
         */
        public Builder v2Img(String v2Img) {
            this.v2_img = v2Img;
            return this;
        }

        /**
         * 数字索引起始位置
         *
         * @param ps
         * @return
         */
        public Builder ps(int ps) {
            // Stored as pageSize.
            this.pageSize = ps;
            return this;
        }

        /**
         * 总大小
         *
         * @param tPc
         * @return
         */
        public Builder tPc(int tPc) {
            // Stored as totalPageCount.
            this.totalPageCount = tPc;
            return this;
        }

        /**
         * PAD保护主客户端不播放版权视频
         *
         * @return true:表示不可播版权视频;  false:可播版权视频
         */
        public Builder isPadCopyRight(boolean isPadCopyRight) {
            this.isPadCopyRight = isPadCopyRight;
            return this;
        }

        /**
         * PAD保护从客户端不播放版权视频
         *
         * @return true:表示不可播版权视频;  false:可播版权视频
         */
        public Builder isMobileCopyRight(boolean isMobileCopyRight) {
            this.isMobileCopyRight = isMobileCopyRight;
            return this;
        }

        /**
         * 竖图
         *
         * @param img
         * @return
         */
        public Builder img(String img) {
            this._img = img;
            return this;
        }

        /**
         * 专辑来源文本
         *
         * @param sourceText
         * @return
         */
        public Builder sourceText(String sourceText) {
            this.sourceText = sourceText;
            return this;
        }

        /**
         * 热度标识
         *
         * @param score
         * @return
         */
        public Builder score(String score) {
            this.score = score;
            return this;
        }

        /**
         * 直播开始时间
         *
         * @param liveStartTime
         * @return
         */
        public Builder liveStartTime(long liveStartTime) {
            this.live_start_time = liveStartTime;
            return this;
        }

        public Builder upderid(String upderid) {
            this.upderid = upderid;
            return this;
        }

        /**
         * 播放量
         *
         * @param vv
         * @return
         */
        public Builder vv(String vv) {
            this.vv = vv;
            return this;
        }

        /**
         * 是否是独家播
         *
         * @param isExclusivePlay
         * @return
         */
        public Builder isExclusivePlay(boolean isExclusivePlay) {
            this.isExclusivePlay = isExclusivePlay;
            return this;
        }

        /**
         * 分享图
         *
         * @param shareV2Img
         * @return
         */
        public Builder shareV2Img(String shareV2Img) {
            this.share_v2_img = shareV2Img;
            return this;
        }

        /**
         * 短标题
         *
         * @param shortTitle
         * @return
         */
        public Builder shortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
            return this;
        }

        /**
         * 左上角背景底图
         *
         * @param flowBgImg
         * @return
         */
        public Builder flowBgImg(String flowBgImg) {
            this.flow_bg_img = flowBgImg;
            return this;
        }

        /**
         * 角标位置 1-左上，2-右上，3-右下，4-左下
         *
         * @param waterMarkPosition
         * @return
         */
        public Builder waterMarkPosition(int waterMarkPosition) {
            // Stored as logo_position with no range check, so a value such as 0 or 5 reaches
            // getWaterMarkPosition unchanged.
            this.logo_position = waterMarkPosition;
            return this;
        }

        /**
         * Neither resets nor detaches the Builder: fields are copied at this call, so later setter
         * calls affect only objects built afterwards.
         */
        public PlayerAlbumInfo build() {
            return new PlayerAlbumInfo(this);
        }
    }
}
