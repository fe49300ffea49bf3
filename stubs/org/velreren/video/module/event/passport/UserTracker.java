/*
 * Replacement for the sign-in module's user tracker: from its creation until stopTracking it is
 * told of every change of the current user (new user first, then the previous one).
 */
package org.velreren.video.module.event.passport;

import com.iqiyi.passportsdk.model.UserInfo;

public class UserTracker implements UserTrackerFactory.ISdkUserTracker {

    public UserTracker() {
        UserTrackerFactory.get().add(this);
    }

    protected void onCurrentUserChanged(UserInfo current, UserInfo last) {
    }

    @Override
    public void stopTracking() {
        UserTrackerFactory.get().remove(this);
    }
}
