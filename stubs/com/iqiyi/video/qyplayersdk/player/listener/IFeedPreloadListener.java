/*
 * Replacement for the player SDK's listener of feed preload events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IFeedPreloadListener {

    void onFeedCacheHit(String json);

    void onFeedDeletByBigCore(String json);
}
