/*
 * Replacement for the player SDK's callback from the player engine's handler to the core.
 */
package com.iqiyi.video.qyplayersdk.core;

public interface IPumaCallBack {

    void onLivePrepare(boolean ok, long switch_bid, long switch_pre_bid, long switch_pre_bid_from, String vrsreport);

    void onLiveStreamCallback(int key, String value);

    void setMute(int muteStatus);

    void start();

    void stop();
}
