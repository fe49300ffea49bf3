/*
 * Replacement for the player SDK's listener of movie start events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IOnMovieStartListener {

    void onMovieStart();
}
