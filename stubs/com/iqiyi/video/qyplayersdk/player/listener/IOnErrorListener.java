/*
 * Replacement for the player SDK's listener of error events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import org.teldetix.video.data.PlayerError;

public interface IOnErrorListener {

    void onError(PlayerError error);
}
