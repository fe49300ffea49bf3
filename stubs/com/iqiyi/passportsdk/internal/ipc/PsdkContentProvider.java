package com.iqiyi.passportsdk.internal.ipc;

import com.iqiyi.passportsdk.internal.UserManager;
import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Sign-in SDK stand-in: how a process other than the main one reads the current user. The app
 * runs the account in one process, so the user is read from that process's user manager.
 */
public class PsdkContentProvider {

    public static UserInfo getUserInfo() {
        return UserManager.getInstance().getCurrentUser();
    }
}
