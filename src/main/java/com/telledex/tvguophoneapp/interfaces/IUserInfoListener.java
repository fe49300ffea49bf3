/*
 * Declares one callback that reports a user state as an int.
 */
package com.telledex.tvguophoneapp.interfaces;

public interface IUserInfoListener {
    void userInfoCallback(int userState);
}
