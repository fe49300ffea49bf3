/*
 * Mutable description of an overlay ad: creative and app details, integer width and height, scale
 * factors, a closeable flag, a finished flag and a full-or-half show status. Getters return the
 * stored values as given. No method checks ranges or derives one field from another, so width and
 * height are never reconciled with the scale fields.
 */
package org.velreren.android.corejar.model.cupid;

public class CommonOverlay {
    /**
     * appIcon, appName and creativeUrl start null, unlike showStatus and playSource, which start
     * with strings.
     */
    private String appIcon;
    private String appName;
    private String creativeUrl;
    private int height;
    private boolean isCloseable;
    /**
     * The scale fields are plain doubles with no bounds enforced here; any left unset read 0.0.
     */
    private double maxHeightScale;
    private double maxWidthScale;
    /**
     * needAdBadge starts true while isCloseable and isFinish start false.
     */
    private boolean needAdBadge = true;
    private int width;
    private double xScale;
    private double yScale;
    private boolean isFinish;
    /**
     * Starts as "full", so isShowHalf is false on a new object.
     */
    private String showStatus = "full";
    private String playSource = "";

    public String getAppIcon() {
        return this.appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCreativeUrl() {
        return this.creativeUrl;
    }

    public void setCreativeUrl(String creativeUrl) {
        this.creativeUrl = creativeUrl;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isCloseable() {
        return this.isCloseable;
    }

    public void setCloseable(boolean isCloseable) {
        this.isCloseable = isCloseable;
    }

    public double getMaxHeightScale() {
        return this.maxHeightScale;
    }

    public void setMaxHeightScale(double maxHeightScale) {
        this.maxHeightScale = maxHeightScale;
    }

    public double getMaxWidthScale() {
        return this.maxWidthScale;
    }

    public void setMaxWidthScale(double maxWidthScale) {
        this.maxWidthScale = maxWidthScale;
    }

    public boolean isNeedAdBadge() {
        return this.needAdBadge;
    }

    public void setNeedAdBadge(boolean needAdBadge) {
        this.needAdBadge = needAdBadge;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public double getxScale() {
        return this.xScale;
    }

    public void setxScale(double xScale) {
        this.xScale = xScale;
    }

    public double getyScale() {
        return this.yScale;
    }

    public void setyScale(double yScale) {
        this.yScale = yScale;
    }

    public boolean isFinish() {
        return this.isFinish;
    }

    public void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public String getShowStatus() {
        return this.showStatus;
    }

    //默认为false
    public boolean isShowHalf(){
        // Exact, case-sensitive match on "half". Unlike BannerEpisodeAD.isShowHalf there is no
        // empty check, so it needs a non-null status: after setShowStatus(null) this call throws
        // NullPointerException, while "" or "full" give false.
        return  getShowStatus().equals("half");
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getPlaySource() {
        return this.playSource;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }
}
