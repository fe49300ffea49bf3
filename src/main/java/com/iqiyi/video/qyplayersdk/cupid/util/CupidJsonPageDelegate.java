/*
 * Sends each slot JSON string to a Handler as a message with what 4137 and the JSON as obj, so it
 * is handled on that handler's thread. Failures are only logged, and release does nothing.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import android.os.Handler;

import com.norvabex.cupid.IAdJsonDelegate;

import org.velreren.android.corejar.debug.DebugLog;

public class CupidJsonPageDelegate implements IAdJsonDelegate {

    private static final String TAG = "CupidJsonDelegate";

    private Handler mHandler;

    public CupidJsonPageDelegate(Handler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public void OnSlotFailed(int failureType, long startTime) {
        DebugLog.d(TAG, "OnSlotFailed: failure type" + failureType + "start time:" + startTime);
    }

    @Override
    public void OnSlotReady(String jsonString) {
        DebugLog.d(TAG, "OnSlotReady: " + jsonString);
        // With a null handler the JSON is dropped without any log beyond the line above.
        if (mHandler != null) {
            mHandler.obtainMessage(4137, jsonString).sendToTarget();
        }
    }

    public void release() {

    }
}
