/*
 * Replacement for one ad of the player's ad list: its creative's url, its id, how long it plays
 * (seconds), and the playable address found for it ("error" when none could be found).
 */
package com.iqiyi.video.qyplayersdk.adsclient;

public class AD {
    private final String url;
    private final int adId;
    private final int duration;
    private String realAddr;

    public AD(String url, int adId, int duration) {
        this.url = url;
        this.adId = adId;
        this.duration = duration;
    }

    public void setRealAddr(String realAddr) {
        this.realAddr = realAddr;
    }

    @Override
    public String toString() {
        return "AD{" + adId + ", " + url + ", " + duration + " s, " + realAddr + "}";
    }
}
