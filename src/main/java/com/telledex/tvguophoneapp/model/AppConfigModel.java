/*
 * Holds a single integer new-user flag, 0 until it is set otherwise.
 */
package com.telledex.tvguophoneapp.model;

public class AppConfigModel {
    private int isNewUser = 0;

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }
}
