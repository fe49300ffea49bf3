/*
 * Immutable holder, set only through the constructor, of an action id, an int result and a string
 * flag, read back through three getters; nothing checks the values.
 */
package org.teldetix.video.qimo.businessdata;

public class AuthTokenData {
    private int mActionid;
    private int mResult;
    private String mHasAuthTokenPlugin;

    public AuthTokenData(int actionid, int result, String hasAuthTokenPlugin) {
        this.mActionid = actionid;
        this.mResult = result;
        this.mHasAuthTokenPlugin = hasAuthTokenPlugin;
    }

    public int getActionid() {
        return this.mActionid;
    }

    public int getResult() {
        return this.mResult;
    }

    public String getHasAuthTokenPlugin() {
        return this.mHasAuthTokenPlugin;
    }
}
