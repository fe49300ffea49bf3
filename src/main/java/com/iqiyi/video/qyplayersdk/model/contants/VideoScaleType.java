/*
 * Integer codes 0 through 3 for video scaling: original ratio, 4:3, 16:9, or fill the whole view.
 */
package com.iqiyi.video.qyplayersdk.model.contants;

public class VideoScaleType {
    /**
     * 视频宽高比例, 原片
     */
    public static final int VS_ORIGINAL = 0;
    /**
     * 视频宽高比例, 4:3
     */
    public static final int VS_FOUR_THREE = 1;
    /**
     * 视频宽高比例, 16:9
     */
    public static final int VS_SIXTEEN_NINE = 2;
    /**
     * 视频宽高比例, 铺满
     */
    public static final int VS_OVERSPREAD = 3;
}
