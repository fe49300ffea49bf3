/*
 * Replacement for the video SDK's ad start and finish listener.
 */
package com.video.qiyi.sdk.v2.player;

public interface IAdListener {

    void onAdStart();

    void onAdFinish();
}
