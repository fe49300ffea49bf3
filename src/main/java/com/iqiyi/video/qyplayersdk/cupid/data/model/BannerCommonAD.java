/*
 * Holds the fields of an image-and-text ad: image URL, click target, badge flag, source and
 * display status. Each string starts non-null and showStatus starts as "full", though the setters
 * store whatever they are given, null included.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

import android.text.TextUtils;

/**
 * 统一使用的图文广告模型
 */
public class BannerCommonAD {

    private String url = "";//图片url
    private boolean needAdBadge = true;//true:显示广告标签
    private String playSource = "";//广告来源
    //广告的展示状态: half,full
    private String showStatus = "full";
    private String clickUrl = "";//点击的跳转地址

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

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    /**
     * A null or empty status, possible through setShowStatus, gives false instead of throwing.
     * Only the exact, case-sensitive "half" gives true, so "full", "Half" or any other text gives
     * false.
     */
    public boolean isShowHalf() {
        String tmp = getShowStatus();
        return !TextUtils.isEmpty(tmp) && tmp.equals("half");
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
