/*
 * Holds a definition ad: its URL, badge flag, the tips shown while and after the definition is
 * switched, and its source. Each string starts as an empty string rather than null and the badge
 * defaults to on, but the setters store whatever they are given, null included.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

public class RateAD {

    //高清广告地址
    private String url = "";

    //true:显示广告标签
    private boolean needAdBadge = true;

    //切换清晰度中提示语
    private String switchingTip = "";

    //切换清晰度后提示语
    private String switchedTip = "";

    /**
     * 广告来源
     */
    private String playSource = "";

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

    public String getSwitchedTip() {
        return switchedTip;
    }

    public void setSwitchedTip(String switchedTip) {
        this.switchedTip = switchedTip;
    }

    public String getSwitchingTip() {
        return switchingTip;
    }

    public void setSwitchingTip(String switchingTip) {
        this.switchingTip = switchingTip;
    }

    public String getPlaySource() {
        return playSource;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }
}
