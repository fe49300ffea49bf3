/*
 * Replacement for one creative of the ad shown while playback is paused: its url, how it renders
 * (picture or web page), its size or its share of the player, and the app it promotes.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

public class CommonPauseAD {
    private String url;
    private int renderType;
    private int width;
    private int height;
    private double widthScale;
    private double heightScale;
    private boolean needAdBadge;
    private String appName;
    private String appIcon;
    private String playSource;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getWidthScale() {
        return widthScale;
    }

    public void setWidthScale(double widthScale) {
        this.widthScale = widthScale;
    }

    public double getHeightScale() {
        return heightScale;
    }

    public void setHeightScale(double heightScale) {
        this.heightScale = heightScale;
    }

    public boolean isNeedAdBadge() {
        return needAdBadge;
    }

    public void setNeedAdBadge(boolean needAdBadge) {
        this.needAdBadge = needAdBadge;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }
}
