/*
 * Holds the fields of a template-rendered ad as plain strings, each read and written through a
 * matching getter and setter with no checks. Only two fields start with a value: the show status
 * begins as "full" and the play source as an empty string. A caller that never sets them therefore
 * gets these values rather than null. The only derived value is isShowHalf, which tests the show
 * status for the exact string "half".
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

import android.text.TextUtils;

public class TemplateRenderAD {
    private String addition;
    private String buttonStyle;
    private String buttonTitle;
    private String category;
    private String checkFrom;
    private String icon;
    private String promotion;
    private String qipuid;
    private String streamline;
    private String title;
    private String appIcon;
    private String appName;
    private String detailPage;
    /**
     * Starts as "full", so isShowHalf is false until a setter stores "half". setShowStatus also
     * accepts null, which makes isShowHalf false as well.
     */
    private String showStatus = "full";
    /**
     * Starts empty rather than null, which matches the empty fallback the parsers here use for the
     * playSource key.
     */
    private String playSource = "";
    private String tvid;
    private String appleId;

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getButtonStyle() {
        return buttonStyle;
    }

    public void setButtonStyle(String buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCheckFrom() {
        return checkFrom;
    }

    public void setCheckFrom(String checkFrom) {
        this.checkFrom = checkFrom;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }

    public String getStreamline() {
        return streamline;
    }

    public void setStreamline(String streamline) {
        this.streamline = streamline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDetailPage() {
        return detailPage;
    }

    public void setDetailPage(String detailPage) {
        this.detailPage = detailPage;
    }

    public String getShowStatus() {
        return showStatus;
    }

    /**
     * Compares with TextUtils.equals, which tolerates null: "half" gives true, while "full",
     * "Half" or null give false.
     */
    public boolean isShowHalf() {
        return TextUtils.equals(getShowStatus(),"half");
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getPlaySource() {
        return playSource;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public String getTvid() {
        return tvid;
    }

    public void setTvid(String tvid) {
        this.tvid = tvid;
    }

    public String getAppleId() {
        return appleId;
    }

    public void setAppleId(String appleId) {
        this.appleId = appleId;
    }
}
