/*
 * Replacement for the player SDK's listener of video size changed events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IOnVideoSizeChangedListener {

    void onVideoSizeChanged(int width, int height);
}
