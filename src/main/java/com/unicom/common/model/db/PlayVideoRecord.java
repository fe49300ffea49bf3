/*
 * Tracks the playback of one episode as a greenDAO row and flags in memory whether anything worth
 * saving has changed. setDuration accumulates rather than assigns. setDuration and setPlayPosition
 * raise the @Transient change flag, which is never stored and starts false on every new or loaded
 * object; nothing in this class lowers it again. resetDuration replaces the total without touching
 * the flag.
 */
package com.unicom.common.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A play record of a video (cid) and episode (orderId). duration adds up the time played
 * since the last report; change tells that the record has something new to save.
 */
@Entity
public class PlayVideoRecord {

    @Id(autoincrement = true)
    private Long id;
    private String cid;
    private int orderId;  // 集数
    private String columnId;
    private String videoName;
    private String videoDes;
    private String videoPoster;
    private String videoType;
    /**
     * paramsJson is plain text. The class does not parse or validate it.
     */
    private String paramsJson;
    private int goToWhere;
    private int pageStyle;
    private String actionTime;
    private String version;
    private long duration;  // 累计播放时长
    private long videoDuration;  // 视频总时长
    private int playPosition;  // 播放位置
    /**
     * isCommit and lastCommitTime are stored columns set only through their own setters. Neither
     * setDuration nor setPlayPosition changes them.
     */
    private boolean isCommit;
    private long lastCommitTime;
    /**
     * change is not a column, so it is lost on reload. It lives only on the object that saw the
     * edit.
     */
    @Transient
    private boolean change;

    /**
     * Assigns duration and playPosition directly, bypassing setDuration and setPlayPosition.
     * Building a record from stored values therefore neither raises change nor adds to duration.
     */
    public PlayVideoRecord(Long id, String cid, int orderId, String columnId, String videoName, String videoDes, String videoPoster, String videoType, String paramsJson, int goToWhere, int pageStyle, String actionTime, String version, long duration, long videoDuration, int playPosition, boolean isCommit, long lastCommitTime) {
        this.id = id;
        this.cid = cid;
        this.orderId = orderId;
        this.columnId = columnId;
        this.videoName = videoName;
        this.videoDes = videoDes;
        this.videoPoster = videoPoster;
        this.videoType = videoType;
        this.paramsJson = paramsJson;
        this.goToWhere = goToWhere;
        this.pageStyle = pageStyle;
        this.actionTime = actionTime;
        this.version = version;
        this.duration = duration;
        this.videoDuration = videoDuration;
        this.playPosition = playPosition;
        this.isCommit = isCommit;
        this.lastCommitTime = lastCommitTime;
    }

    public PlayVideoRecord() {
    }

    /**
     * Starts a record for a video with every other field at its default: duration 0, playPosition
     * 0 and change false.
     */
    public PlayVideoRecord(String cid) {
        this.cid = cid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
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

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getParamsJson() {
        return paramsJson;
    }

    public void setParamsJson(String paramsJson) {
        this.paramsJson = paramsJson;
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

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the running total built up by setDuration calls since the last resetDuration or
     * since the object was built.
     */
    public long getDuration() {
        return duration;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public boolean getIsCommit() {
        return isCommit;
    }

    public void setIsCommit(boolean isCommit) {
        this.isCommit = isCommit;
    }

    public long getLastCommitTime() {
        return lastCommitTime;
    }

    public void setLastCommitTime(long lastCommitTime) {
        this.lastCommitTime = lastCommitTime;
    }

    public boolean isChange() {
        return change;
    }

    /**
     * Adds the time played this time to the time not yet reported.
     */
    public void setDuration(long duration) {
        // Adds instead of replacing: with duration at 30, setDuration(15) leaves 45. A negative
        // argument lowers the total.
        this.duration += duration;
        // A zero call keeps the flag as it was, so a call with no new play time does not mark the
        // record. The flag is only raised here, never cleared.
        if (duration != 0) {
            change = true;
        }
    }

    /**
     * Overwrites the total: resetDuration(0) after a total of 45 leaves 0. It leaves change as it
     * was, so a reset alone does not mark the record for saving.
     */
    public void resetDuration(long duration) {
        this.duration = duration;
    }

    public void setPlayPosition(int playPosition) {
        // Compares before assigning so that only a real move counts. Setting 120 when the position
        // is already 120 leaves change alone; setting 130 from 120 raises it.
        if (this.playPosition != playPosition) {
            change = true;
        }
        this.playPosition = playPosition;
    }
}
