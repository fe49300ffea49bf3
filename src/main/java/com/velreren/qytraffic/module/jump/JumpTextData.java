/*
 * Holds the jump texts for one operator and one video category. They form two parallel groups of
 * five strings: style, text, url, icon and bubble. One group is for VIP users and the other for
 * everyone else. JumpTextManager builds these from JSON and hands the same instances to every
 * caller, so changing one through a setter changes what later lookups return.
 */
package com.velreren.qytraffic.module.jump;

/**
 * @Description: 存储跳转文案信息：样式、文案、链接、ICON、气泡等，分vip和非vip
 */
public class JumpTextData {
    /**
     * Every field starts as an empty string, so a group that was never filled reads as "" rather
     * than null; a setter given null still stores null.
     */
    private String vipStyle = ""; // 样式
    private String vipText = ""; // 文案
    private String vipUrl = "";
    private String vipIcon = "";
    private String vipBubble = "";
    //非vip
    private String notVipStyle = "";
    /**
     * The non-VIP group mirrors the VIP fields one for one; when only the VIP side is configured,
     * these stay empty.
     */
    private String notVipText = "";
    private String notVipUrl = "";
    private String notVipIcon = "";
    private String notVipBubble = "";

    public String getVipStyle() {
        return vipStyle;
    }

    public void setVipStyle(String vipStyle) {
        this.vipStyle = vipStyle;
    }

    public String getVipText() {
        return vipText;
    }

    public void setVipText(String vipText) {
        this.vipText = vipText;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getVipBubble() {
        return vipBubble;
    }

    public void setVipBubble(String vipBubble) {
        this.vipBubble = vipBubble;
    }

    public String getNotVipStyle() {
        return notVipStyle;
    }

    public void setNotVipStyle(String notVipStyle) {
        this.notVipStyle = notVipStyle;
    }

    public String getNotVipText() {
        return notVipText;
    }

    public void setNotVipText(String notVipText) {
        this.notVipText = notVipText;
    }

    public String getNotVipUrl() {
        return notVipUrl;
    }

    public void setNotVipUrl(String notVipUrl) {
        this.notVipUrl = notVipUrl;
    }

    public String getNotVipIcon() {
        return notVipIcon;
    }

    public void setNotVipIcon(String notVipIcon) {
        this.notVipIcon = notVipIcon;
    }

    public String getNotVipBubble() {
        return notVipBubble;
    }

    public void setNotVipBubble(String notVipBubble) {
        this.notVipBubble = notVipBubble;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order, VIP first, each wrapped in single quotes.
        return "JumpTextData{" +
                "vipStyle='" + vipStyle + '\'' +
                ", vipText='" + vipText + '\'' +
                ", vipUrl='" + vipUrl + '\'' +
                ", vipIcon='" + vipIcon + '\'' +
                ", vipBubble='" + vipBubble + '\'' +
                ", notVipStyle='" + notVipStyle + '\'' +
                ", notVipText='" + notVipText + '\'' +
                ", notVipUrl='" + notVipUrl + '\'' +
                ", notVipIcon='" + notVipIcon + '\'' +
                ", notVipBubble='" + notVipBubble + '\'' +
                '}';
    }
}
