/*
 * Holds one video's details as plain fields that Gson fills straight from the JSON keys of the
 * same names. Getters and setters give the rest of the app access to them. Because the class is
 * Serializable, a whole instance can travel in an Intent or Bundle extra. Every field is a String
 * or a primitive, so nothing else needs to be serializable.
 */
package com.unicom.woshipin.tvguo.model;

import java.io.Serializable;

/**
 * The details of a video as the video service sends them (videoData of VideoInfoData).
 */
public class VideoInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps instances written by Java serialization readable after
     * compatible changes, such as adding a field; a changed value makes older serialized copies
     * fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Gson matches each JSON key to the field of exactly the same name through reflection.
     * Renaming any field here therefore leaves it unfilled: null for a String, 0 for a number. No
     * error is raised.
     */
    private String cid;
    private String videoName;
    private String description;
    private String screenUrl;
    private String screenShotUrl;
    private String logo;
    private String videoType;
    private String tid;
    private String superCid;
    private String playType;
    private String contentType;
    private String businessType;
    private String idflag;
    /**
     * The int fields goToWhere and pageStyle hold 0 when their key is absent, so a reader cannot
     * tell a missing value from a sent 0.
     */
    private int goToWhere;
    private int pageStyle;
    private String onlineTime;
    /**
     * Gson reads a JSON number into a String field as its text. Sort, duration and similar fields
     * therefore compare as text, where "10" sorts before "9" unless a caller parses them first.
     */
    private String sort;
    private String duration;
    /**
     * epsoideNum and episodeId are separate fields filled from separate keys. One is text and one
     * an int, and nothing here keeps them in step.
     */
    private String epsoideNum;
    private int episodeId;
    private String watchs;
    private String cp;
    private String contentServiceIDs;
    private String freeServiceIDs;
    private String cpCode;
    private String cornerMark;
    private String vipCornerMark;
    /**
     * validTime is a long, so values beyond the int range fit. It reads 0 when the key is absent.
     */
    private long validTime;
    private String timeShitCode;
    private String videoUrl;
    private String h5;
    private String videoFormat;
    private int mark;

    /**
     * The accessors do no checks and make no copies: a setter accepts null or any value. Gson
     * fills the fields directly rather than through these setters.
     */
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getScreenUrl() {
        return screenUrl;
    }

    public void setScreenUrl(String screenUrl) {
        this.screenUrl = screenUrl;
    }

    public String getScreenShotUrl() {
        return screenShotUrl;
    }

    public void setScreenShotUrl(String screenShotUrl) {
        this.screenShotUrl = screenShotUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSuperCid() {
        return superCid;
    }

    public void setSuperCid(String superCid) {
        this.superCid = superCid;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getIdflag() {
        return idflag;
    }

    public void setIdflag(String idflag) {
        this.idflag = idflag;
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

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEpsoideNum() {
        return epsoideNum;
    }

    public void setEpsoideNum(String epsoideNum) {
        this.epsoideNum = epsoideNum;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public String getWatchs() {
        return watchs;
    }

    public void setWatchs(String watchs) {
        this.watchs = watchs;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getContentServiceIDs() {
        return contentServiceIDs;
    }

    public void setContentServiceIDs(String contentServiceIDs) {
        this.contentServiceIDs = contentServiceIDs;
    }

    public String getFreeServiceIDs() {
        return freeServiceIDs;
    }

    public void setFreeServiceIDs(String freeServiceIDs) {
        this.freeServiceIDs = freeServiceIDs;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public String getVipCornerMark() {
        return vipCornerMark;
    }

    public void setVipCornerMark(String vipCornerMark) {
        this.vipCornerMark = vipCornerMark;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public String getTimeShitCode() {
        return timeShitCode;
    }

    public void setTimeShitCode(String timeShitCode) {
        this.timeShitCode = timeShitCode;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }
}
