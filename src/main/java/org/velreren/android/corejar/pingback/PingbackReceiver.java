/*
 * Turns a scheduled broadcast into a PingbackManager call with the DELAY_TIME_VOER trigger. The
 * call passes the target time from the intent extra, which becomes 0 when the extra is missing.
 * Null intents are ignored.
 */
package org.velreren.android.corejar.pingback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.velreren.android.corejar.debug.DebugLog;

public class PingbackReceiver extends BroadcastReceiver {
	public static final String PINGBACK_TARGET_TIME = "pingback_target_time";
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null){
			Long targetTime = intent.getLongExtra(PINGBACK_TARGET_TIME, 0L);
			PingbackManager.getInstance().handlePingbackSchedued(
			        PingbackManagerConstants.PbTrigger.DELAY_TIME_VOER, targetTime);
			DebugLog.i(PingbackManagerConstants.Tag, "recevier alarm:", targetTime);
		}
	}
}
