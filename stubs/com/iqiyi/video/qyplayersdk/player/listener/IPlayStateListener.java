/*
 * Replacement for the player SDK's listener of play state events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IPlayStateListener {

    void onPlaying();

    void onPaused();
}
