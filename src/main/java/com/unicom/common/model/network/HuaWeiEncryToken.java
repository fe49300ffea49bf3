package com.unicom.common.model.network;

/**
 * The token the platform encrypts the device authentication with.
 */
public class HuaWeiEncryToken {

    private String encryToken;

    public String getEncryToken() {
        return encryToken;
    }

    public void setEncryToken(String encryToken) {
        this.encryToken = encryToken;
    }
}
