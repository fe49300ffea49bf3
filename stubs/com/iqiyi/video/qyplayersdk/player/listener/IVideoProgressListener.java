/*
 * Replacement for the player SDK's listener of video progress events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IVideoProgressListener {

    void onProgressChanged(long position);
}
