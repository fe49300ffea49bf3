/*
 * Passes each slot JSON string from the Cupid library to the listener given at construction. Slot
 * failures are only logged, and release does nothing.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import com.iqiyi.video.qyplayersdk.cupid.listener.ICupidDelegateListener;
import com.norvabex.cupid.IAdJsonDelegate;

import org.velreren.android.corejar.debug.DebugLog;

public class CupidJsonDelegate implements IAdJsonDelegate {

    private final static String TAG = "CupidJsonDelegate";

    private final ICupidDelegateListener mICupidDelegateListener;

    public CupidJsonDelegate(ICupidDelegateListener mICupidDelegateListener) {
        this.mICupidDelegateListener = mICupidDelegateListener;
    }

    @Override
    public void OnSlotFailed(int failureType, long startTime) {
        DebugLog.i("PLAY_SDK_AD", TAG, "; OnSlotFailed: failure type" + failureType + "start time:" + startTime);
    }

    @Override
    public void OnSlotReady(String jsonString) {
        DebugLog.i("PLAY_SDK_AD", TAG, "; OnSlotReady: " + jsonString);
        // The listener is called without a null check, so the constructor must receive a non-null
        // listener.
        mICupidDelegateListener.onSlotReady(jsonString);
    }

    public void release() {

    }
}
