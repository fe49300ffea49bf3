/*
 * Names three video quality labels, from 480P to 1080P, as string constants.
 */
package com.devbrackets.android.media.watchdog;

public class VideoQualityType {
    public static String QUALITY_480P = "480P";
    public static String QUALITY_720P = "720P";
    public static String QUALITY_1080P = "1080P";
}
