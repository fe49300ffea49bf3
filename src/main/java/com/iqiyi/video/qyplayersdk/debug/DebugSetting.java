/*
 * Holds a mutable static debug flag, false by default.
 */
package com.iqiyi.video.qyplayersdk.debug;

public class DebugSetting {

    /**
     * 是否使用系统bigCore，仅用于调式
     */
    public static boolean sIsUseringSystemCore = false;
}
