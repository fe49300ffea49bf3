/*
 * Carries the fields of one user action for the report, as a plain bean with a getter and setter
 * for each field and no logic. Its fields are those of UserLoginActionRecord without the row id,
 * dataType, phone number, version name, action time and send state, so a stored record can be
 * copied into it field by field. Every field is a String, the times and timeLength included, and
 * all of them start null.
 */
package com.unicom.common.model.network;

/**
 * The details of a login, install, start or time-length action as it is reported.
 */
public class AppActionData {

    private String userId;
    private String channelType;
    private String userType;
    private String netType;
    private String terminalId;
    private String terminalType;
    private String operationos;
    private String installType;
    /**
     * timeLength, startTime and endTime are passed on as text exactly as set; nothing here checks
     * that they agree with each other.
     */
    private String timeLength;
    private String startTime;
    private String endTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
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
}
