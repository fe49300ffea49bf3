/*
 * Stores an ad id and the page URL to display for an MRAID ad, both set and read through plain
 * accessors.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

/**
 * MRAID广告
 */
public class MraidAD {
    private int mAdId;//广告id
    private String mUrl;//显示的页面地址

    public int getAdId() {
        return mAdId;
    }

    public void setAdId(int adId) {
        mAdId = adId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
