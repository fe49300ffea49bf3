package org.velreren.android.analytics.pingback.policy;

import android.support.annotation.Nullable;

import org.velreren.android.analytics.pingback.PingbackAttachInfo;

/**
 * Pingbackable can be sent multiple times in the scene with the same batch index.
 */
public class RepeatablePolicy extends AbstractStatisticPolicy {

	@Override
	public boolean allowed(@Nullable PingbackAttachInfo attachInfo, String scene, int batchIndex, int rawEvent) {
		// Always true, so the sent flag is still set each time but never blocks sending.
		return true;
	}
}
