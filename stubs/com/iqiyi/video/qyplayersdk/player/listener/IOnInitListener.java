/*
 * Replacement for the player SDK's listener of init events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IOnInitListener {

    void onInitFinish();
}
