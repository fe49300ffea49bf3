/*
 * Handles app-level ad slot callbacks from the Cupid library. Only the may-be-blocked callback
 * acts: it passes a fixed code to the listener when a locally stored switch is on and the library
 * reports its ad domain as mapped. The slot-ready and ad-ready callbacks do nothing, and slot
 * failures are only logged.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import com.iqiyi.video.qyplayersdk.cupid.listener.ICupidDelegateListener;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.IAdObjectAppDelegate;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class CupidAppJsonDelegate implements IAdObjectAppDelegate {

    private static final String TAG = "CupidAppJsonDelegate";

    /**
     * Preference key read as an int with default 0; only the value 1 enables the blocked
     * notification.
     */
    public static final String APP_AD_ENABLE = "app_ad_enable";
    private static final int AD_BLOCKED_ENABLE = 1;
    private static final int VIP_AD = 3;

    private final ICupidDelegateListener mICupidDelegateListener;

    public CupidAppJsonDelegate(ICupidDelegateListener mICupidDelegateListener) {
        this.mICupidDelegateListener = mICupidDelegateListener;
    }

    @Override
    public void OnSlotReady(long now) {

    }

    @Override
    public void OnAdReady(int adId) {

    }

    @Override
    public void OnSlotFailed(int slotFailureType, long startTime) {
        DebugLog.i("PLAY_SDK_AD", TAG, "; CupidAppJsonDelegate OnAdReady() ###  SlotFailureType = " + slotFailureType);

    }

    @Override
    public void OnAdMayBeBlocked() {
        DebugLog.i("PLAY_SDK_AD", TAG, "; CupidAppJsonDelegate OnAdMayBeBlocked ");
        int adBlockedEnable = SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext, APP_AD_ENABLE, 0);
        DebugLog.i("PLAY_SDK_AD", TAG, "; OnAdMayBeBlocked()  ###  adBlockedEnable = " + adBlockedEnable + ";  isAdDomainMapped = " + Cupid.isAdDomainMapped());

        // Both conditions must hold, so when the preference is unset (0) the listener is never
        // called, whatever the domain mapping reports.
        if ((adBlockedEnable == AD_BLOCKED_ENABLE) && Cupid.isAdDomainMapped()) {
            mICupidDelegateListener.onAdMayBeBlocked(4142);
        }
    }
}
