/*
 * Replacement for the player SDK's listener of prepared events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IOnPreparedListener {

    void onPrepared();
}
