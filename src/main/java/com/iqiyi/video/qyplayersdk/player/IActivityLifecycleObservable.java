/*
 * Lets activity lifecycle observers register with, and unregister from, whatever object dispatches
 * lifecycle events.
 */
package com.iqiyi.video.qyplayersdk.player;

public interface IActivityLifecycleObservable {
    void subscrible(IActivityLifecycleObserver observer);

    void unsubscrible(IActivityLifecycleObserver observer);
}
