/*
 * Holds the values for an overlay ad shown over playback: creative URL and app details, maximum
 * width and height, the largest share of the screen allowed in each direction, and position
 * scales. It also keeps flags for closing, finishing and the ad badge, plus display status and
 * source. It only stores values: no setter checks a range or relates the width and height limits
 * to the scale fields. Badge defaults to true, showStatus to "full" and playSource to empty; the
 * other strings start null, numbers at 0 and the remaining flags false.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

public class CommonOverlay {
    /**
     * 应用图标
     */
    private String appIcon;
    /**
     * app名称
     */
    private String appName;
    /**
     * 广告物料地址
     */
    private String creativeUrl;
    /**
     * 最大高度
     */
    private int height;
    /**
     * 是否可关闭
     */
    private boolean isCloseable;
    /**
     * 中插广告暂停时是否显示结束，用于客户端判断是否关闭中插广告。
     */
    private boolean isFinish;
    /**
     * 高度占手机屏幕高度最大比例
     */
    private double maxHeightScale;
    /**
     * 宽度占手机屏幕宽度最大比例
     */
    private double maxWidthScale;
    /**
     * true:显示广告标签
     */
    private boolean needAdBadge = true;
    /**
     * 最大宽度
     */
    private int width;
    /**
     * 广告在手机屏幕居中比例，范围[0,1]
     */
    private double xScale;
    /**
     * 广告在手机屏幕居中比例，范围[0,1]
     */
    private double yScale;
    /**
     * 广告的展示状态: half,full
     */
    private String showStatus = "full";
    /**
     * 广告来源
     */
    private String playSource = "";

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

    public String getCreativeUrl() {
        return creativeUrl;
    }

    public void setCreativeUrl(String creativeUrl) {
        this.creativeUrl = creativeUrl;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isCloseable() {
        return isCloseable;
    }

    /**
     * The setter takes closeable and writes the isCloseable field that isCloseable() reads;
     * setFinish and isFinish pair the same way.
     */
    public void setCloseable(boolean closeable) {
        isCloseable = closeable;
    }

    public double getMaxHeightScale() {
        return maxHeightScale;
    }

    public void setMaxHeightScale(double maxHeightScale) {
        this.maxHeightScale = maxHeightScale;
    }

    public double getMaxWidthScale() {
        return maxWidthScale;
    }

    public void setMaxWidthScale(double maxWidthScale) {
        this.maxWidthScale = maxWidthScale;
    }

    public boolean isNeedAdBadge() {
        return needAdBadge;
    }

    public void setNeedAdBadge(boolean needAdBadge) {
        this.needAdBadge = needAdBadge;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public double getxScale() {
        return xScale;
    }

    /**
     * The field comment gives xScale a range of [0,1], but the value is stored as given, so
     * keeping it in range falls to the caller; setyScale behaves the same way.
     */
    public void setxScale(double xScale) {
        this.xScale = xScale;
    }

    public double getyScale() {
        return yScale;
    }

    public void setyScale(double yScale) {
        this.yScale = yScale;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public String getShowStatus() {
        return showStatus;
    }

    /**
     * Calls equals on the stored status directly, so showStatus must be non-null here. Only the
     * exact, case-sensitive "half" gives true, and the default "full" gives false.
     */
    public boolean isShowHalf() {
        return getShowStatus().equals("half");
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
}
