/*
 * Replacement for the player SDK's listener of ad state events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IAdStateListener {

    void onAdStateChange(int state);
}
