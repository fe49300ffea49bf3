/*
 * Registration point where business event observers subscribe and unsubscribe.
 */
package com.iqiyi.video.qyplayersdk.player;

public interface IPlayerBusinessEventObservable {
    void subscrible(IPlayerBusinessEventObserver observer);

    void unsubscrible(IPlayerBusinessEventObserver observer);
}
