package org.velreren.android.analytics.pingback.policy;

import android.support.annotation.Nullable;

import org.velreren.android.analytics.pingback.PingbackAttachInfo;

/**
 * Pingbackable in the scene with the same batch index only and only be allowed to
 * send to controller once.
 */
public class OneShotPolicy extends AbstractStatisticPolicy {

	@Override
	public boolean allowed(@Nullable PingbackAttachInfo info, String scene, int batchIndex, int rawEvent) {
		// A null info is always rejected. Otherwise an item passes once per scene and batch index
		// until that scene is reset on its attach info.
		return info != null && !info.isSent(scene, batchIndex);
	}
}
