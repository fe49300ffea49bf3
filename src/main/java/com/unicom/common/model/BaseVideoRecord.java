/*
 * Common video entry, built empty or by copying from a PlayVideoRecord or a VideoCollectionRecord.
 * Both copying constructors fill the same ten fields. Callers set layoutType, timeTips and
 * paramsJson afterwards. layoutType tells a list whether the entry is a time-tips row or a video
 * row, and isChoosed tracks selection.
 */
package com.unicom.common.model;

import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.model.db.VideoCollectionRecord;

/**
 * 功能：视频基础类
 */

public class BaseVideoRecord {
    /**
     * Public, and also exposed through isChoosed and setChoosed. Both routes touch this one field,
     * which starts false.
     */
    public boolean isChoosed = false;

    /**
     * Values for layoutType. The field starts at 0, so an entry counts as a time-tips row until it
     * is set to LAYOUT_TYPE_VIDEO.
     */
    public static final int LAYOUT_TYPE_TIME_TIPS = 0;
    public static final int LAYOUT_TYPE_VIDEO = 1;
    private int layoutType;
    /**
     * Read and written through getId and setId rather than under its own name.
     */
    private long recordId;
    protected String videoName;
    protected String timeTips;
    private String videoType;
    private String columnId;//专栏id
    private String cid;
    protected String videoDes;
    protected String videoPoster;
    private int goToWhere; //点击跳转方式
    private int pageStyle;//页面样式

    /**
     * Copied from the source record by both constructors; the value is kept as a string, and
     * nothing here parses it.
     */
    private String actionTime;
    /**
     * Set only through its setter; neither copying constructor fills it.
     */
    private String paramsJson;

    public BaseVideoRecord() {
    }

    /**
     * Copies ten fields from the play record. A null argument throws NullPointerException at the
     * first getter call.
     */
    public BaseVideoRecord(PlayVideoRecord playVideoRecord) {
        this.recordId = playVideoRecord.getId();
        this.videoType = playVideoRecord.getVideoType();
        this.videoDes = playVideoRecord.getVideoDes();
        this.videoPoster = playVideoRecord.getVideoPoster();
        this.cid = playVideoRecord.getCid();
        this.videoName = playVideoRecord.getVideoName();
        this.goToWhere = playVideoRecord.getGoToWhere();
        this.pageStyle = playVideoRecord.getPageStyle();
        this.columnId = playVideoRecord.getColumnId();
        this.actionTime = playVideoRecord.getActionTime();
    }

    /**
     * Same copy as the play-record constructor, except that the poster comes from the collection
     * record's getScreenShotUrl.
     */
    public BaseVideoRecord(VideoCollectionRecord videoCollectionRecord) {
        this.recordId = videoCollectionRecord.getId();
        this.videoType = videoCollectionRecord.getVideoType();
        this.videoDes = videoCollectionRecord.getVideoDes();
        this.videoPoster = videoCollectionRecord.getScreenShotUrl();
        this.cid = videoCollectionRecord.getCid();
        this.videoName = videoCollectionRecord.getVideoName();
        this.goToWhere = videoCollectionRecord.getGoToWhere();
        this.pageStyle = videoCollectionRecord.getPageStyle();
        this.columnId = videoCollectionRecord.getColumnId();
        this.actionTime = videoCollectionRecord.getActionTime();
    }

    public String getParamsJson() {
        return paramsJson;
    }

    public void setParamsJson(String paramsJson) {
        this.paramsJson = paramsJson;
    }

    public long getId() {
        return recordId;
    }

    public void setId(long recordId) {
        this.recordId = recordId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public int getGoToWhere() {
        return goToWhere;
    }

    public void setGoToWhere(int goToWhere) {
        this.goToWhere = goToWhere;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public String getTimeTips() {
        return timeTips;
    }

    public void setTimeTips(String timeTips) {
        this.timeTips = timeTips;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoDes() {
        return videoDes;
    }

    public void setVideoDes(String videoDes) {
        this.videoDes = videoDes;
    }

    public String getVideoPoster() {
        return videoPoster;
    }

    public void setVideoPoster(String videoPoster) {
        this.videoPoster = videoPoster;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
