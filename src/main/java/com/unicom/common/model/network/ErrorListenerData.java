/*
 * Collects the details of one reported error as fourteen String fields, each with a plain getter
 * and setter and no checks. Measurements such as rtt, dbm, netSpeed, duration and
 * edsRequestTimeLength are kept as text, so their units and number format are whatever the setter
 * was given. Unset fields stay null. The object is filled field by field and then passed on or
 * printed.
 */
package com.unicom.common.model.network;

/**
 * The details of an authentication, stall, play or buffering error as it is reported.
 */
public class ErrorListenerData {

    private String errorCode;
    private String errorUrl;
    private String errorMessage;
    private String errorHmsUrl;
    private String edsRequestTimeLength;
    private String userIP;
    private String netType;
    private String netSpeed;
    private String dbm;
    private String rtt;
    private String duration;
    /**
     * The token, its refresh token and the time it was requested are stored beside the error
     * details but left out of toString.
     */
    private String token;
    private String refreshToken;
    private String requestTokenTime;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorHmsUrl() {
        return errorHmsUrl;
    }

    public void setErrorHmsUrl(String errorHmsUrl) {
        this.errorHmsUrl = errorHmsUrl;
    }

    public String getEdsRequestTimeLength() {
        return edsRequestTimeLength;
    }

    public void setEdsRequestTimeLength(String edsRequestTimeLength) {
        this.edsRequestTimeLength = edsRequestTimeLength;
    }

    public String getUserIP() {
        return userIP;
    }

    public void setUserIP(String userIP) {
        this.userIP = userIP;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getNetSpeed() {
        return netSpeed;
    }

    public void setNetSpeed(String netSpeed) {
        this.netSpeed = netSpeed;
    }

    public String getDbm() {
        return dbm;
    }

    public void setDbm(String dbm) {
        this.dbm = dbm;
    }

    public String getRtt() {
        return rtt;
    }

    public void setRtt(String rtt) {
        this.rtt = rtt;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRequestTokenTime() {
        return requestTokenTime;
    }

    public void setRequestTokenTime(String requestTokenTime) {
        this.requestTokenTime = requestTokenTime;
    }

    /**
     * Prints only errorCode, errorUrl, errorMessage, userIP and netType, five of the fourteen
     * fields. Null values print as the text null, so an object with only errorCode "E1" set gives
     * errorCode='E1', errorUrl='null' and so on.
     */
    @Override
    public String toString() {
        return "ErrorListenerData{errorCode='" + errorCode + "', errorUrl='" + errorUrl + "', errorMessage='" + errorMessage
                + "', userIP='" + userIP + "', netType='" + netType + "'}";
    }
}
