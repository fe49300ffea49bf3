package com.iqiyi.passportsdk.internal;

import com.iqiyi.passportsdk.external.UserCache;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.login.SimpleEndCallback;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.velreren.video.module.event.passport.UserTrackerFactory;

/**
 * Sign-in SDK stand-in: keeps the current user. It is loaded from the host's user cache at start
 * (logged out when there is none), saved back there on every change, and each change is told to
 * the app's user trackers (UserTrackerFactory) and to the login manager, which then syncs the web
 * cookies and sends the login notifications.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private UserCache cache;
    private UserInfo currentUser = new UserInfo();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public ReentrantReadWriteLock.ReadLock readLock() {
        return lock.readLock();
    }

    public void loadCurrentUser(UserCache userCache) {
        cache = userCache;
        UserInfo loaded = null;
        if (userCache != null) {
            try {
                loaded = userCache.load();
            } catch (RuntimeException e) {
                loaded = null;
            }
        }
        lock.writeLock().lock();
        try {
            currentUser = loaded != null ? loaded : new UserInfo();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public UserInfo getCurrentUser() {
        lock.readLock().lock();
        try {
            return currentUser;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * @param isForce  true for a login or an account switch: the login notifications are sent
     * @param callback told once the new user is stored and the web cookies are synced
     */
    public void setCurrentUser(UserInfo info, boolean isForce, SimpleEndCallback callback) {
        final UserInfo newUser = info != null ? info : new UserInfo();
        final UserInfo oldUser;
        lock.writeLock().lock();
        try {
            oldUser = currentUser;
            currentUser = newUser;
        } finally {
            lock.writeLock().unlock();
        }
        if (cache != null) {
            cache.save(newUser);
        }
        String preAuthcookie = oldUser.getLoginResponse() != null ? oldUser.getLoginResponse().cookie_qencry : null;
        PBUtils.sUIHandler.post(() -> UserTrackerFactory.get().notifyUserChanged(newUser, oldUser));
        PBLoginMgr.getInstance().tryToSyncCookie(preAuthcookie, newUser, isForce, callback);
    }
}
