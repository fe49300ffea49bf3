/*
 * Holds one saved-video entry: identifiers, display text, image and jump addresses, and a JSON
 * parameter string, each kept as a plain value with a getter and setter. It is Serializable and
 * extends BaseRecord, and every field type here is a String, a Long or an int. Besides the stored
 * entry it carries layoutType and timeTips, so one list can mix video rows with time-tip rows. The
 * full constructor sets neither of these, so callers set them afterwards.
 */
package com.unicom.common.model.db;

import com.unicom.common.model.BaseRecord;

import java.io.Serializable;

public class VideoCollectionRecord extends BaseRecord implements Serializable {
    /**
     * Java serialization compares this value on read, so changing it stops previously serialized
     * instances from loading.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A boxed Long, so it is null until set, for example on an entry made with the no-argument
     * constructor.
     */
    private Long id;
    private String cid;                                 //视频ID
    private String columnId;                             //专辑id
    private String actionTime;                          //收藏时间
    private String videoType;                           //视频类型
    private int goToWhere;                               //跳转位置
    /**
     * Starts at 0; the full constructor overwrites it with its argument, while the no-argument
     * constructor keeps 0.
     */
    private int pageStyle = 0;                            //文章样式
    private String videoName;                            //视频标题
    private String videoDes;                            //视频描述
    private String screenUrl;                            //视频跳转系列接口
    private String screenShotUrl;                           //视频视频截图
    private String logo;                                //logo
    private String paramsJson;                           //参数json

    /**
     * Compared against the two constants below. Neither constructor sets it, so it starts at 0,
     * which equals LAYOUT_TYPE_TIME_TIPS, until setLayoutType is called with LAYOUT_TYPE_VIDEO.
     */
    private int layoutType;                           //第布局类型
    public static final int LAYOUT_TYPE_TIME_TIPS = 0;  //时间提示
    public static final int LAYOUT_TYPE_VIDEO = 1;  //视频

    /**
     * Protected, unlike the other fields, so subclasses and classes in this package can read it
     * directly; it is null until setTimeTips is called.
     */
    protected String timeTips;                          //时间提示
    /**
     * Copies each argument into its field in order; layoutType and timeTips are left at 0 and
     * null.
     */
    public VideoCollectionRecord(Long id, String cid, String columnId, String actionTime, String videoType, int goToWhere, int pageStyle, String videoName, String videoDes, String screenUrl, String screenShotUrl, String logo, String paramsJson) {
        this.id = id;
        this.cid = cid;
        this.columnId = columnId;
        this.actionTime = actionTime;
        this.videoType = videoType;
        this.goToWhere = goToWhere;
        this.pageStyle = pageStyle;
        this.videoName = videoName;
        this.videoDes = videoDes;
        this.screenUrl = screenUrl;
        this.screenShotUrl = screenShotUrl;
        this.logo = logo;
        this.paramsJson = paramsJson;
    }

    /**
     * Leaves every field at its default: object fields null, goToWhere and layoutType 0, and
     * pageStyle 0 from its initializer.
     */
    public VideoCollectionRecord() {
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

    public String getParamsJson() {
        return paramsJson;
    }

    public void setParamsJson(String paramsJson) {
        this.paramsJson = paramsJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
}
