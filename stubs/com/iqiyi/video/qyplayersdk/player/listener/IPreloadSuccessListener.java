/*
 * Replacement for the player SDK's listener of preload success events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IPreloadSuccessListener {

    void onNextVideoPrepareStart();

    void onPreviousVideoCompletion();
}
