/*
 * Holds an ad's type code, state code and a clear-ad flag, and can be built only through Builder.
 * Builder starts type and state at -1 and the flag at false, so any value not set before build()
 * keeps that default. toString turns the two int codes into names through QYAdType and QYAdState.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

import com.iqiyi.video.qyplayersdk.cupid.QYAdState;
import com.iqiyi.video.qyplayersdk.cupid.QYAdType;

public class CupidAdState {

    private final int mAdType;
    private final int mAdState;

    //标识当前是不是清晰度广告
    private final boolean mIsClearAd;

    private CupidAdState(Builder builder) {
        mAdType = builder.adType;
        mAdState = builder.adState;
        mIsClearAd = builder.isClearAd;
    }

    public int getAdType() {
        return mAdType;
    }

    public int getAdState() {
        return mAdState;
    }

    public boolean isClearAd() {
        return mIsClearAd;
    }

    @Override
    public String toString() {
        return "CupidAdState{" +
                "mAdType=" + QYAdType.adTypeToString(mAdType) +
                ", mAdState=" + QYAdState.adStateToString(mAdState) +
                ", mIsClearAd=" + mIsClearAd +
                '}';
    }

    public static class Builder {
        private int adType = -1;
        private int adState = -1;
        private boolean isClearAd = false;

        public Builder adType(int val) {
            adType = val;
            return this;
        }

        public Builder adState(int val) {
            adState = val;
            return this;
        }

        public Builder isClearAd(boolean val) {
            isClearAd = val;
            return this;
        }

        /**
         * Each call returns a new instance from the builder's current values, so one Builder can
         * produce several states.
         */
        public CupidAdState build() {
            return new CupidAdState(this);
        }
    }
}
