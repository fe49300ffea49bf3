/*
 * String codes for the dynamic display kinds: no dynamic content, video, animated image and web
 * view.
 */
package com.iqiyi.android.ar.arscan;

public class ARActConstant {
    /**
     * 无动态
     */
    public static final String DYNAMIC_NONE = "1";
    /**
     * 视频
     */
    public static final String DYNAMIC_MOVIE = "2";
    /**
     * 动态图
     */
    public static final String DYNAMIC_WEBP = "3";
    /**
     * webview
     */
    public static final String DYNAMIC_WEBVIEW = "6";

}
