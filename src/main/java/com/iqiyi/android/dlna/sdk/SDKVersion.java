/*
 * Exposes a fixed SDK version label through a static getter.
 */
package com.iqiyi.android.dlna.sdk;

public class SDKVersion {
    private static String version = "2023-03-29-01[DMC]";
    public static String getSDKVersion(){
        return version;
    }
}
