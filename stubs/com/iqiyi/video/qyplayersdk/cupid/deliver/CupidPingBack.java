/*
 * Replacement for one ad report: the ad, what happened to its creative (and at which request and
 * url), and what happened to the ad as a whole. Either event may be absent.
 */
package com.iqiyi.video.qyplayersdk.cupid.deliver;

import com.norvabex.cupid.constant.AdEvent;
import com.norvabex.cupid.constant.CreativeEvent;

public class CupidPingBack {
    private final int adId;
    private final CreativeEvent creativeEvent;
    private final int reqIndex;
    private final String adUrl;
    private final AdEvent adEvent;

    public CupidPingBack(int adId, CreativeEvent creativeEvent, int reqIndex, String adUrl, AdEvent adEvent) {
        this.adId = adId;
        this.creativeEvent = creativeEvent;
        this.reqIndex = reqIndex;
        this.adUrl = adUrl;
        this.adEvent = adEvent;
    }

    public int getAdId() {
        return adId;
    }

    public CreativeEvent getCreativeEvent() {
        return creativeEvent;
    }

    public int getReqIndex() {
        return reqIndex;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public AdEvent getAdEvent() {
        return adEvent;
    }
}
