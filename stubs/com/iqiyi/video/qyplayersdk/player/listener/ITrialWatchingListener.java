/*
 * Replacement for the player SDK's listener of trial watching events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import org.teldetix.video.mode.TrialWatchingData;

public interface ITrialWatchingListener {

    void onTrialWatchingStart(TrialWatchingData data);

    void onTrialWatchingEnd();

    void showLiveTrialWatchingCountdown();
}
