package com.iqiyi.passportsdk.external;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Sign-in SDK stand-in: where the host keeps the current user between runs.
 */
public interface UserCache {

    UserInfo load();

    void save(UserInfo user);
}
