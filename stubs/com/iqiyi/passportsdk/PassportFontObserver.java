package com.iqiyi.passportsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sign-in SDK stand-in: tells its observers when the app comes to the front (its first activity
 * starts) and when it goes to the back (its last started activity stops).
 */
public class PassportFontObserver implements Application.ActivityLifecycleCallbacks {

    /**
     * Told when the app comes back to the front, or goes to the back.
     */
    public abstract static class AbstractAppLifecycleObserver {
        public abstract void onBackToFont();

        public abstract void onFontToBack();
    }

    private final List<AbstractAppLifecycleObserver> observers = new CopyOnWriteArrayList<>();
    private int startedActivities;

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addObserver(AbstractAppLifecycleObserver observer) {
        observers.add(observer);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (startedActivities == 1) {
            for (AbstractAppLifecycleObserver observer : observers) {
                observer.onBackToFont();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
        if (startedActivities == 0) {
            for (AbstractAppLifecycleObserver observer : observers) {
                observer.onFontToBack();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
