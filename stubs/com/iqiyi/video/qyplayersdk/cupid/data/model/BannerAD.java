/*
 * Replacement for one creative of a banner ad: its picture url and kind, the app it promotes and
 * how it shows.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

public class BannerAD {
    private String url;
    private int type;
    private String checkFrom;
    private String appName;
    private String appIcon;
    private boolean needAdBadge;
    private String showStatus;
    private String playSource;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCheckFrom(String checkFrom) {
        this.checkFrom = checkFrom;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setNeedAdBadge(boolean needAdBadge) {
        this.needAdBadge = needAdBadge;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }
}
