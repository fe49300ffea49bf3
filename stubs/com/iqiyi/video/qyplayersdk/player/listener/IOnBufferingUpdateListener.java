/*
 * Replacement for the player SDK's listener of buffering update events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IOnBufferingUpdateListener {

    void onBufferingUpdate(boolean buffering);
}
