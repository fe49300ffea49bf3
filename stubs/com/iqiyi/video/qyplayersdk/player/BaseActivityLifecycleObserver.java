/*
 * Replacement for the player SDK's activity lifecycle observer base: every callback is optional.
 */
package com.iqiyi.video.qyplayersdk.player;

public abstract class BaseActivityLifecycleObserver implements IActivityLifecycleObserver {

    protected String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onActivityCreate() {
    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onActivityDestory() {
    }
}
