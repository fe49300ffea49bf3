/*
 * Holds the SDK build version string and its integer version as compile-time constants.
 */
package com.iqiyi.video.qyplayersdk.constants;

public class PlayerSDKConfig {
    public final static String SDK_V_BUILD = "1.0.85";
    public final static int SDK_V_INT = 1;
}
