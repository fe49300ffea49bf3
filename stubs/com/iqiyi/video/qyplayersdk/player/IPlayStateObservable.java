/*
 * Replacement for the player SDK's source of play state changes.
 */
package com.iqiyi.video.qyplayersdk.player;

public interface IPlayStateObservable {

    void subscribe(IPlayStateObserver observer);

    void unsubscribe(IPlayStateObserver observer);
}
