package com.iqiyi.passportsdk.login;

/**
 * Sign-in SDK stand-in: told that the guide to fill in the profile after a login has ended, with
 * the code of how (null when it was skipped).
 */
public interface IOnSelfInfoGuideListener {

    void onSuccess(String code);
}
