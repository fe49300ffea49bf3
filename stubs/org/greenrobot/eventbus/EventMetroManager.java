/*
 * Replacement for the event bus fork's manager that MMFragmentLifecycleCallbacks posts fragment
 * lifecycle events to (the fork is served by no registry): each event, with its activity, its
 * splash flags and its lifecycle code (1 created to 6 destroyed), goes to the app's EventBus, as
 * the module registry's events do.
 */
package org.greenrobot.eventbus;

import android.app.Activity;

public class EventMetroManager {
    private static final EventMetroManager INSTANCE = new EventMetroManager();

    public static EventMetroManager getInstance() {
        return INSTANCE;
    }

    public void postLifecycleEvent(Activity activity, boolean isSplash, boolean isPostSplash, byte lifecycleType) {
        EventBus.getDefault().post(new LifecycleEvent(activity, isSplash, isPostSplash, lifecycleType));
    }

    public static class LifecycleEvent {
        public final Activity activity;
        public final boolean isSplash;
        public final boolean isPostSplash;
        public final byte lifecycleType;

        LifecycleEvent(Activity activity, boolean isSplash, boolean isPostSplash, byte lifecycleType) {
            this.activity = activity;
            this.isSplash = isSplash;
            this.isPostSplash = isPostSplash;
            this.lifecycleType = lifecycleType;
        }
    }
}
