/*
 * Replacement for one creative of a corner ad: where it sits, its picture and size, the size of
 * its web page, and the app it promotes.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

public class CornerAD {
    private String position;
    private String imgUrl;
    private int width;
    private int height;
    private double webViewWidthScale;
    private double webViewHeightScale;
    private String appName;
    private String appIcon;
    private String appQipuId;
    private boolean needAdBadge;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWebViewWidthScale(double webViewWidthScale) {
        this.webViewWidthScale = webViewWidthScale;
    }

    public void setWebViewHeightScale(double webViewHeightScale) {
        this.webViewHeightScale = webViewHeightScale;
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

    public String getAppQipuId() {
        return appQipuId;
    }

    public boolean isNeedAdBadge() {
        return needAdBadge;
    }

    public void setNeedAdBadge(boolean needAdBadge) {
        this.needAdBadge = needAdBadge;
    }
}
