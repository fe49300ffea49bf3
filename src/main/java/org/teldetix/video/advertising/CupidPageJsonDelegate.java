/*
 * Receives slot callbacks from the cupid library and posts each ready slot's JSON to the given
 * Handler as a message with what code CUPID_NATIVEVIDEO_AD. Slot failures are only logged.
 */
package org.teldetix.video.advertising;

import android.os.Handler;

import com.norvabex.cupid.IAdJsonDelegate;

import org.velreren.android.corejar.debug.DebugLog;

/** Forwards cupid slot JSON to a handler **/
public class CupidPageJsonDelegate implements IAdJsonDelegate {
	private static final String TAG = "CupidPageJsonDelegate";
	
	public static final int CUPID_NATIVEVIDEO_AD = 29;

	private Handler mHandler;
	
	/** from IAdJsonDelegate **/
	public void OnSlotFailed(int failureType, long startTime) {
		DebugLog.d(TAG, "OnSlotFailed: failure type", failureType, "start time:",startTime);
		
	}
	
	public CupidPageJsonDelegate(Handler mHandler) {
		this.mHandler = mHandler;
	}
	
	public void OnSlotReady(String json) {
		DebugLog.d(TAG, "OnSlotReady: ", json);
	        // release sets the handler to null, so this must not run after release.
	        mHandler.obtainMessage(CUPID_NATIVEVIDEO_AD,
	        		json).sendToTarget();
		
	}
	
	public void release(){
		mHandler = null;
	}
}
