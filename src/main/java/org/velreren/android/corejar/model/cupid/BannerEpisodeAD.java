/*
 * Mutable description of a banner ad: image and click URLs, a badge flag, a play source, and a
 * show status read back through isShowHalf.
 */
package org.velreren.android.corejar.model.cupid;

import android.text.TextUtils;

public class BannerEpisodeAD {
    private String url = "";
    /**
     * Starts true, so a badge is requested unless a caller turns it off.
     */
    private boolean needAdBadge = true;
    private String playSource = "";
    private String showStatus = "full"; // full or half
    private String clickUrl = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNeedAdBadge() {
        return needAdBadge;
    }

    public void setNeedAdBadge(boolean needAdBadge) {
        this.needAdBadge = needAdBadge;
    }

    public String getPlaySource() {
        return playSource;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public String getShowStatus() {
        return showStatus;
    }

    /**
     * True only for exactly "half", case-sensitively; TextUtils.isEmpty screens out null and ""
     * first, so after setShowStatus(null) this returns false instead of throwing, and "HALF" or
     * "full" also give false.
     */
    public boolean isShowHalf(){
        String tmp = getShowStatus();
        if(!TextUtils.isEmpty(tmp) && tmp.equals("half")){
            return true;
        }
        return false;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
