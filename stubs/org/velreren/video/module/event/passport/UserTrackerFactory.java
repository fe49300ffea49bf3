/*
 * Replacement for the sign-in module's tracker registry: every UserTracker alive is told when the
 * current user changes; the sign-in SDK reports changes through notifyUserChanged.
 */
package org.velreren.video.module.event.passport;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class UserTrackerFactory {
    private static final UserTrackerFactory INSTANCE = new UserTrackerFactory();

    private final CopyOnWriteArrayList<UserTracker> trackers = new CopyOnWriteArrayList<>();
    private ISdkUserTrackerFactory sdkFactory;

    public interface ISdkUserTracker {

        void stopTracking();
    }

    public interface ISdkUserTrackerFactory {

        ISdkUserTracker create();
    }

    public static UserTrackerFactory get() {
        return INSTANCE;
    }

    public void setSdkUserTrackerFactory(ISdkUserTrackerFactory factory) {
        sdkFactory = factory;
    }

    void add(UserTracker tracker) {
        trackers.addIfAbsent(tracker);
    }

    void remove(UserTracker tracker) {
        trackers.remove(tracker);
    }

    /** Tells every live tracker that the current user changed from last to current. */
    public void notifyUserChanged(UserInfo current, UserInfo last) {
        for (UserTracker tracker : trackers) {
            tracker.onCurrentUserChanged(current, last);
        }
    }
}
