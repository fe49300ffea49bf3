/*
 * Holds one user action as a greenDAO row until it is sent. It has every field of AppActionData
 * plus the row id, dataType, phone number, version name, action time and the send-state pair
 * isCommit and lastCommitTime. The generated DAO loads rows through the all-argument constructor
 * and reads them back through the getters, while other code can build a record field by field with
 * the no-argument constructor and setters. Every time value is text except lastCommitTime, which
 * is a long.
 */
package com.unicom.common.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A login, logout, install, start or time-length event waiting to be reported.
 * dataType is the operate id (100 to 104).
 */
@Entity
public class UserLoginActionRecord {

    /**
     * A null id on insert lets SQLite assign the next row id, which greenDAO then writes back into
     * this field, so a record built here has no id until it has been inserted.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * A plain int, so a record made with the no-argument constructor has dataType 0 until it is
     * set.
     */
    private int dataType;
    private String userId;
    private String phoneNumber;
    private String userType;
    private String channelType;
    private String netType;
    private String terminalId;
    private String terminalType;
    private String operationos;
    private String versionName;
    private String installType;
    /**
     * timeLength, startTime and endTime are stored as free text; nothing in this class parses or
     * checks them, so any arithmetic on them has to parse them first.
     */
    private String timeLength;
    private String startTime;
    private String endTime;
    private String actionTime;
    /**
     * Defaults to false, so a newly built record counts as not yet reported.
     */
    private boolean isCommit;  // 是否已上报
    /**
     * A long, unlike the string times above, and 0 on a record made with the no-argument
     * constructor.
     */
    private long lastCommitTime;  // 上次上报失败时间

    /**
     * greenDAO's generated DAO builds each loaded row through this constructor with the columns in
     * field order, so adding, removing or reordering a field means changing this parameter list in
     * step.
     */
    public UserLoginActionRecord(Long id, int dataType, String userId, String phoneNumber, String userType, String channelType, String netType, String terminalId, String terminalType, String operationos, String versionName, String installType, String timeLength, String startTime, String endTime, String actionTime, boolean isCommit, long lastCommitTime) {
        this.id = id;
        this.dataType = dataType;
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.userType = userType;
        this.channelType = channelType;
        this.netType = netType;
        this.terminalId = terminalId;
        this.terminalType = terminalType;
        this.operationos = operationos;
        this.versionName = versionName;
        this.installType = installType;
        this.timeLength = timeLength;
        this.startTime = startTime;
        this.endTime = endTime;
        this.actionTime = actionTime;
        this.isCommit = isCommit;
        this.lastCommitTime = lastCommitTime;
    }

    /**
     * Leaves every String null, dataType and lastCommitTime 0 and isCommit false, which is the
     * state a record has before its setters are called.
     */
    public UserLoginActionRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getOperationos() {
        return operationos;
    }

    public void setOperationos(String operationos) {
        this.operationos = operationos;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getInstallType() {
        return installType;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    /**
     * The boolean keeps the get prefix, so callers read it as getIsCommit and write it as
     * setIsCommit.
     */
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
}
