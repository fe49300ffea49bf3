/*
 * Serializable holder for the current rate, the full list of rates, a separate list of live Dolby
 * rates and a Dolby-for-live flag. The last two are set only through chainable setters that return
 * this.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import java.io.Serializable;
import java.util.List;

import org.teldetix.video.mode.PlayerRate;

public final class BitRateInfo implements Serializable {
    private static final String TAG = "BitRateInfo";
    private PlayerRate mCurrentBitRate;
    private List<PlayerRate> mAllBitRates;
    private List<PlayerRate> mLiveDolbyRates;
    private boolean mIsSupportDolbyForLive;

    public BitRateInfo() {
    }

    public BitRateInfo(PlayerRate currentBitRate, List<PlayerRate> allBitRates) {
        this.mCurrentBitRate = currentBitRate;
        this.mAllBitRates = allBitRates;
    }

    public PlayerRate getCurrentBitRate() {
        return mCurrentBitRate;
    }

    public List<PlayerRate> getAllBitRates() {
        return mAllBitRates;
    }

    public List<PlayerRate> getLiveDolbyRates() {
        return mLiveDolbyRates;
    } 

    public BitRateInfo setLiveDolbyRates(List<PlayerRate> mLiveDolbyRates) {
        this.mLiveDolbyRates = mLiveDolbyRates;
        return this;
    }

    public BitRateInfo setSupportDolbyForLive(boolean isSupportDolbyForLive) {
        this.mIsSupportDolbyForLive = isSupportDolbyForLive;
        return this;
    }

    public boolean isSupportDolbyForLive() {
        return this.mIsSupportDolbyForLive;
    }

    /**
     * Scans the list in order and returns the first entry whose getRate equals rate, skipping null
     * entries. A null list or no match returns null, and only the full list is searched, never the
     * live Dolby list.
     */
    public PlayerRate getPlayerRate(int rate) {
        for (int i = 0; mAllBitRates != null && i < mAllBitRates.size(); i++) {
            PlayerRate playerRate = mAllBitRates.get(i);
            if (playerRate != null && playerRate.getRate() == rate) {
                return playerRate;
            }
        }
        return null;
    }
}
