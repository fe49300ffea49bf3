/*
 * Holds one string, sdkVersion, with a plain getter and setter; it stays null until set.
 */
package com.unicom.common.model.network;

/**
 * The version of this SDK.
 */
public class SDKTypeInfo {

    private String sdkVersion;

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
