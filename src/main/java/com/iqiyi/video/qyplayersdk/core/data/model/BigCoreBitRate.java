/*
 * Names the integer bitrate codes the player core uses and wraps one such code, optionally tagged
 * with a free or VIP tier, in an object whose rate is final. The codes do not follow quality
 * order: BR_150 is 96, the DRM variants sit between 2K and 4K, and the H265 codes are 17, 18, 19
 * and 23. Code must therefore compare against the constants rather than rely on numeric order.
 */
package com.iqiyi.video.qyplayersdk.core.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * bigCore 码率类，其本质是int型，但其使用受限
 *
 */
public class BigCoreBitRate {

    /**
     * 最低码率.
     */
    public static final int BR_150 = 96;

    /**
     * 标清码率
     */
    public static final int BR_STANDARD = 1;
    /**
     * 高清码率
     */
    public static final int BR_HIGH = 2;
    /**
     * 超清码率
     */
    public static final int BR_SUPER = 3;

    /**
     * 720p
     */
    public static final int BR_720P = 4;

    /**
     * 1080p
     */
    public static final int BR_1080P = 5;

    /**
     * 2K 码率.
     */
    public static final int BR_2K = 6;

    /**
     * 标清DRM
     */
    public static final int BR_STANDARD_DRM = 7;
    /**
     * 高清DRM
     */
    public static final int BR_HIGH_DRM = 8;
    /**
     * 超清DRM
     */
    public static final int BR_SUPER_DRM = 9;

    /**
     * 4K 码率.
     */
    public static final int BR_4K = 10;

    /**
     * 5M码率
     */
    public static final int BR_5M = 11;

    /**
     * 8M码率
     */
    public static final int BR_8M = 12;
    /**
     * H265-720
     */
    public static final int BR_H265_720P = 17;
    /**
     * H265-1080
     */
    public static final int BR_H265_1080P = 18;
    /**
     * H265-4K
     */
    public static final int BR_H265_4K = 19;
    /**
     * H265-2K
     */
    public static final int BR_H265_2K = 23;


    /**
     * 非VIP梯度.
     */
    public static final int TYPE_FREE = 0;
    /**
     * VIP梯度.
     */
    public static final int TYPE_VIP = 1;


    /**
     * Stays TYPE_FREE unless the two-argument constructor supplies a tier; no method shown changes
     * it afterwards.
     */
    private int mType = TYPE_FREE;
    private final int mRate;

    public BigCoreBitRate(int rate) {
        mRate = rate;
    }

    /**
     * No check restricts rate or type to the constants above; any int is stored as given.
     */
    public BigCoreBitRate(int rate, int type) {
        mRate = rate;
        mType = type;
    }

    /**
     * 获取码率.
     *
     * @return 码率
     */
    public int getRate() {
        return mRate;
    }

    /**
     * 获取VIP梯度标记.
     *
     * @return VIP梯度标记
     */
    public int getType() {
        return mType;
    }

    @Override
    public String toString() {
        return "BigCoreBitRate{" +
                "mRate=" + mRate +
                ", mType=" + mType +
                '}';
    }

    /**
     * Source-retention marker with no members, so it only marks rate values in source and adds no
     * runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface bigCoreBitRate {
    }
}
