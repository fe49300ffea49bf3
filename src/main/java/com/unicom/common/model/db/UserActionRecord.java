/*
 * Holds one pending user action as a greenDAO row. isCommit and lastCommitTime are stored next to
 * the action, so a row's report state persists with it. Every field except tableName is a column.
 * tableName is @Transient, so it is never stored, reads back null on each loaded row, and exists
 * only on objects that carry it in memory.
 */
package com.unicom.common.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A user action waiting to be reported. tableName is only set on the copies built for
 * the upload, to tell which table a reported row came from.
 */
@Entity
public class UserActionRecord {

    @Id(autoincrement = true)
    private Long id;
    private String mobile;
    private String version;
    /**
     * actionTime is text here, while SubscribedVideo keeps its actionTime as a long.
     */
    private String actionTime;
    /**
     * important is an int with no range checks. A record built with the no-argument constructor
     * has 0.
     */
    private int important;
    private String columnId;
    private String videoId;
    /**
     * videoType is an int here but a String in PlayVideoRecord, LiveVideo and VideoDetailsParams.
     * Copying between them needs a conversion, and Integer.parseInt throws on empty or non-numeric
     * text.
     */
    private int videoType;
    private int operateId;
    private String operateValue;
    /**
     * isCommit and lastCommitTime change only through their setters, and the class does not tie
     * one to the other.
     */
    private boolean isCommit;
    private long lastCommitTime;
    @Transient
    private String tableName;

    /**
     * Takes every stored column in order but not tableName, so records built here have a null
     * tableName until setTableName is called.
     */
    public UserActionRecord(Long id, String mobile, String version, String actionTime, int important, String columnId, String videoId, int videoType, int operateId, String operateValue, boolean isCommit, long lastCommitTime) {
        this.id = id;
        this.mobile = mobile;
        this.version = version;
        this.actionTime = actionTime;
        this.important = important;
        this.columnId = columnId;
        this.videoId = videoId;
        this.videoType = videoType;
        this.operateId = operateId;
        this.operateValue = operateValue;
        this.isCommit = isCommit;
        this.lastCommitTime = lastCommitTime;
    }

    public UserActionRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public int getImportant() {
        return important;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getOperateId() {
        return operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }

    public String getOperateValue() {
        return operateValue;
    }

    public void setOperateValue(String operateValue) {
        this.operateValue = operateValue;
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

    public String getTableName() {
        return tableName;
    }

    /**
     * Accepts any String, null included. Nothing here checks it against a real table name.
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
