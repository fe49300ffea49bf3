package com.iqiyi.psdk.base.login;

/**
 * Sign-in SDK stand-in: told once a step (storing the user, syncing cookies) has ended.
 */
public interface SimpleEndCallback {

    void onEnd();
}
