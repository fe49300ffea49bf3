/*
 * Two lookup tables convert between the SDK's codec bitrate values and BigCoreBitRate constants;
 * QYPlayerInfoTools reads the forward table when building movie params.
 */
package com.iqiyi.video.qyplayersdk.core.data.constants;

import android.util.SparseIntArray;

import com.iqiyi.video.qyplayersdk.core.data.model.BigCoreBitRate;

public class BitRateConstants {
    /**
     * 自定义视频码率 和 mcto播放器定义常量对应表.
     */
    public static final SparseIntArray V_CTRL_CODEC_RATE_TO_BIGCORE_RATE = new SparseIntArray() {
        {
            put(128, BigCoreBitRate.BR_150);
            put(4, BigCoreBitRate.BR_STANDARD);
            put(8, BigCoreBitRate.BR_HIGH);
            put(16, BigCoreBitRate.BR_720P);
            put(512, BigCoreBitRate.BR_1080P);
            put(1024, BigCoreBitRate.BR_2K);
            put(2048, BigCoreBitRate.BR_4K);
            put(1, BigCoreBitRate.BR_150);
            put(32, BigCoreBitRate.BR_STANDARD);
            put(2, BigCoreBitRate.BR_HIGH);
            put(0, 0);
        }
    };

    /**
     * 定义与 mcto 播放器定义常量对应表.
     */
    public static final SparseIntArray BIGCORE_RATE_TO_V_CTRL_CODEC_RATE = new SparseIntArray() {
        {
            put(BigCoreBitRate.BR_150, 128);
            put(BigCoreBitRate.BR_STANDARD, 4);
            put(BigCoreBitRate.BR_HIGH, 8);
            put(BigCoreBitRate.BR_720P, 16);
            put(BigCoreBitRate.BR_1080P, 512);
            put(BigCoreBitRate.BR_2K, 1024);
            put(BigCoreBitRate.BR_4K, 2048);
            put(BigCoreBitRate.BR_H265_720P, 16);
            put(BigCoreBitRate.BR_H265_1080P, 512);
            put(BigCoreBitRate.BR_H265_2K, 1024);
            put(BigCoreBitRate.BR_H265_4K, 2048);
        }
    };
}
