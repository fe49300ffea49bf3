/*
 * Replacement for the player SDK's listener of seek events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IOnSeekListener {

    void onSeekBegin();

    void onSeekComplete();
}
