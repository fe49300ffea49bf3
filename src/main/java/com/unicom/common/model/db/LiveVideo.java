/*
 * Mirrors one channel entry of the channel list as a greenDAO table row, with each server field
 * kept as its own column. The class only holds values: the all-fields constructor fills every
 * stored column at once, and each getter or setter reads or changes one field. No field is
 * @Transient, so everything set here is written to the table.
 */
package com.unicom.common.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A live channel of the last channel list, kept per user (mobile) until the next list replaces it.
 */
@Entity
public class LiveVideo {

    /**
     * Left null on a new object so that greenDAO assigns the row id on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String cid;
    private String tid;
    private String superCid;
    private String videoName;
    private String videoType;
    private String description;
    /**
     * onlineTime is plain text. The class neither parses nor checks it, so any time comparison
     * needs a conversion by the caller.
     */
    private String onlineTime;
    /**
     * sort is text, so ordering rows by this column in a query compares characters: "10" comes
     * before "9" unless the value is first converted to a number.
     */
    private String sort;
    private String columnId;
    private String columnName;
    /**
     * greenDAO stores a boolean column as an integer 0 or 1. A row built with the no-argument
     * constructor starts with false.
     */
    private boolean hasProgram;
    private String screenUrl;
    private String screenShotUrl;
    private String logo;
    /**
     * watchs is kept as text, so any count in it has to be parsed before arithmetic or numeric
     * sorting.
     */
    private String watchs;
    /**
     * Text here, while VideoDetailsParams takes episodeId as an Integer. Passing the value on
     * needs a parse, and Integer.parseInt throws on empty or non-numeric text.
     */
    private String episodeId;
    private String cp;
    private String cpCode;
    /**
     * Spelled goToWhere here and gotoWhere in VideoDetailsParams. Both are ints, so the value
     * copies across without conversion.
     */
    private int goToWhere;
    private int pageStyle;
    private String videoUrl;
    private String playType;
    private String contentType;
    private String businessType;
    private String idflag;
    private String timeShitCode;
    private String videoFormat;
    /**
     * contentServiceIDs and freeServiceIDs are each a single String. This class neither splits nor
     * checks their content.
     */
    private String contentServiceIDs;
    private String freeServiceIDs;
    private String cornerMark;
    private String vipCornerMark;
    /**
     * A long here, while Product.validTime is a String, so comparing the two needs a conversion on
     * the Product side.
     */
    private long validTime;
    /**
     * mobile is a stored column like the rest, so queries can filter rows by it. A null mobile is
     * stored as SQL NULL, which matches no equality filter.
     */
    private String mobile;

    /**
     * Sets all 34 fields, id included, in declaration order. The arguments are positional and 29
     * of them are Strings, so two swapped String arguments still compile and end up in the wrong
     * columns. A field added to the class must also be added here, or rows built through this
     * constructor leave it at its default.
     */
    public LiveVideo(Long id, String cid, String tid, String superCid, String videoName, String videoType, String description, String onlineTime, String sort, String columnId, String columnName, boolean hasProgram, String screenUrl, String screenShotUrl, String logo, String watchs, String episodeId, String cp, String cpCode, int goToWhere, int pageStyle, String videoUrl, String playType, String contentType, String businessType, String idflag, String timeShitCode, String videoFormat, String contentServiceIDs, String freeServiceIDs, String cornerMark, String vipCornerMark, long validTime, String mobile) {
        this.id = id;
        this.cid = cid;
        this.tid = tid;
        this.superCid = superCid;
        this.videoName = videoName;
        this.videoType = videoType;
        this.description = description;
        this.onlineTime = onlineTime;
        this.sort = sort;
        this.columnId = columnId;
        this.columnName = columnName;
        this.hasProgram = hasProgram;
        this.screenUrl = screenUrl;
        this.screenShotUrl = screenShotUrl;
        this.logo = logo;
        this.watchs = watchs;
        this.episodeId = episodeId;
        this.cp = cp;
        this.cpCode = cpCode;
        this.goToWhere = goToWhere;
        this.pageStyle = pageStyle;
        this.videoUrl = videoUrl;
        this.playType = playType;
        this.contentType = contentType;
        this.businessType = businessType;
        this.idflag = idflag;
        this.timeShitCode = timeShitCode;
        this.videoFormat = videoFormat;
        this.contentServiceIDs = contentServiceIDs;
        this.freeServiceIDs = freeServiceIDs;
        this.cornerMark = cornerMark;
        this.vipCornerMark = vipCornerMark;
        this.validTime = validTime;
        this.mobile = mobile;
    }

    /**
     * Leaves every field at its default: null for the texts and the id, false for hasProgram, and
     * 0 for goToWhere, pageStyle and validTime.
     */
    public LiveVideo() {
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

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public boolean isHasProgram() {
        return hasProgram;
    }

    public void setHasProgram(boolean hasProgram) {
        this.hasProgram = hasProgram;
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

    public String getWatchs() {
        return watchs;
    }

    public void setWatchs(String watchs) {
        this.watchs = watchs;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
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

    public String getTimeShitCode() {
        return timeShitCode;
    }

    public void setTimeShitCode(String timeShitCode) {
        this.timeShitCode = timeShitCode;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
