/*
 * Replacement for the player SDK's listener of completion events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IOnCompletionListener {

    void onCompletion();
}
