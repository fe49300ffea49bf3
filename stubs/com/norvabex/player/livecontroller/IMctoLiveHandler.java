/*
 * Stand-in for the video player engine's live stream event interface.
 */
package com.norvabex.player.livecontroller;

public interface IMctoLiveHandler {

    void OnEpisodeDataReady(boolean canPlay, long startPlayTime, long programStartTime, long programEndTime, String vrsVdData);

    void OnEpisodeMessage(String message);
}
