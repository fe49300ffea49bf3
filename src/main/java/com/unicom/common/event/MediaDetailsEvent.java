/*
 * Event object for the media details screen. The constructor fixes one of the TYPE_ constants as
 * the operation, and the setters attach whatever payload that operation needs: a video, title,
 * live program, episode position, parameters, program id or vote counts. Fields that are never set
 * keep Java defaults of null, zero or false, so a receiver should read only the fields that match
 * the operation type.
 */
package com.unicom.common.event;

import com.unicom.common.model.VideoDetailsParams;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.Video;

/**
 * Desc: 视频详情页面事件
 */
public class MediaDetailsEvent {
    // 切换新片源播放
    public static final int TYPE_CHANGE = 1;

    // 更新收藏状态
    public static final int TYPE_UPDATE_COLLECT = 2;

    // 更新观看历史
    public static final int TYPE_UPDATE_HISTORY = 3;

    // 进入新专题
    public static final int TYPE_CHANGE_PROGRAM = 4;

    // 关闭专题
    public static final int TYPE_COLSE_PROGRAM = 5;

    // 点击分享按钮
    public static final int TYPE_SHARE = 6;

    // 切换全集的集数
    public static final int TYPE_CHANGE_EPISODE = 7;

    // 更新列表数据
    public static final int TYPE_UPDATE_VIDEO_PARAMS = 8;

    // 切换直播频幕
    public static final int TYPE_CHANGE_LIVE = 9;

    // 播放下一个视频
    public static final int TYPE_PLAY_NEXT_VIDEO = 10;

    // 进入专题，定位到专辑详情也
    public static final int TYPE_INIT_PROGRAM = 11;

    // 缓存当前视频
    public static final int TYPE_CACHE_VIDEO = 12;

    // 当前事件类型
    private int optionType;

    // 视频对象
    private Video video;

    // 视频标题
    private String title;

    // 直播频道节目
    private LiveChannelProgram liveChannelProgram;

    // 选中集数
    private int episodePosition;

    // 视频参数
    private VideoDetailsParams params;

    // 更换片源的时候，刷新全集分集的数据方式
    private int refreshEpisodeType;

    /**
     * Plain flag with no rule attached in this class; it stays false until setLivePage is called.
     */
    private boolean livePage;

    /**
     * Counts are stored exactly as given, negatives included; only the getters clamp them.
     */
    private int good;
    private int bad;

    private String programId;

    /**
     * Only the operation type is taken here; every payload field starts empty and is filled
     * through the setters.
     */
    public MediaDetailsEvent(int optionType) {
        this.optionType = optionType;
    }

    public int getOptionType() {
        return optionType;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LiveChannelProgram getLiveChannelProgram() {
        return liveChannelProgram;
    }

    public void setLiveChannelProgram(LiveChannelProgram liveChannelProgram) {
        this.liveChannelProgram = liveChannelProgram;
    }

    public int getEpisodePosition() {
        return episodePosition;
    }

    public void setEpisodePosition(int episodePosition) {
        this.episodePosition = episodePosition;
    }

    public VideoDetailsParams getParams() {
        return params;
    }

    public void setParams(VideoDetailsParams params) {
        this.params = params;
    }

    public int getRefreshEpisodeType() {
        return refreshEpisodeType;
    }

    public void setRefreshEpisodeType(int refreshEpisodeType) {
        this.refreshEpisodeType = refreshEpisodeType;
    }

    public boolean isLivePage() {
        return livePage;
    }

    public void setLivePage(boolean livePage) {
        this.livePage = livePage;
    }

    /**
     * Clamps on read: after setGood(-3) this returns 0 while the field still holds -3, and a
     * positive count such as 12 passes through unchanged.
     */
    public int getGood() {
        return good < 0 ? 0 : good;
    }

    public void setGood(int good) {
        this.good = good;
    }

    /**
     * Same clamp as getGood, so a stored bad count below zero reads as 0.
     */
    public int getBad() {
        return bad < 0 ? 0 : bad;
    }

    public void setBad(int bad) {
        this.bad = bad;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }
}
