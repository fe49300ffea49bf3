/*
 * Translates the six FragmentManager lifecycle callbacks into byte codes 1 through 6 (created,
 * started, resumed, paused, stopped, destroyed) and forwards each one, with the fragment's host
 * activity, to the EventMetroManager singleton through dispatchLifecycleEvent. Before posting,
 * dispatchLifecycleEvent asks the subclass's two abstract predicates to classify the activity.
 */
package org.greenrobot.eventbus;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * For MM Lifecycle 6 events
 * */
public abstract class MMFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        dispatchLifecycleEvent(f.getActivity(), f, (byte) 1);
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        dispatchLifecycleEvent(f.getActivity(), f, (byte) 2);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        dispatchLifecycleEvent(f.getActivity(), f, (byte) 3);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        dispatchLifecycleEvent(f.getActivity(), f, (byte) 4);
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        dispatchLifecycleEvent(f.getActivity(), f, (byte) 5);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        dispatchLifecycleEvent(f.getActivity(), f, (byte) 6);
    }

    /**
     * Calls isSplashActivity before isPostSplashActivity and passes both flags on unchanged, so
     * both may be true or both false; the second flag is sent as isMMApplication.
     */
    protected void dispatchLifecycleEvent(Activity activity, Fragment f, byte lifecycleType) {
        boolean isSplash = isSplashActivity(activity, f);
        boolean isMMApplication = isPostSplashActivity(activity, f);
        EventMetroManager.getInstance().postLifecycleEvent(activity, isSplash, isMMApplication, lifecycleType);
    }

    /**
     * Both predicates receive the same activity and fragment for every event.
     */
    protected abstract boolean isPostSplashActivity(Activity activity, Fragment f);

    protected abstract boolean isSplashActivity(Activity activity, Fragment f);
}
