/*
 * Replacement for the player SDK's listener of live events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface ILiveListener {

    void onEpisodeMessage(int type, String message);

    void onLiveStreamCallback(int type, String data);
}
