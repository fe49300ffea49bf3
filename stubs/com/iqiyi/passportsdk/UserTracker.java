package com.iqiyi.passportsdk;

import org.velreren.video.module.event.passport.UserTrackerFactory;

/**
 * Sign-in SDK stand-in: the SDK's side of a user tracker. The SDK tells every tracker of a change
 * of the current user through UserTrackerFactory.notifyUserChanged (see UserManager); this side
 * holds nothing of its own to release.
 */
public class UserTracker implements UserTrackerFactory.ISdkUserTracker {

    @Override
    public void stopTracking() {
    }
}
