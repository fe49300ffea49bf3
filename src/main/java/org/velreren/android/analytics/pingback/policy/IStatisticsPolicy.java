package org.velreren.android.analytics.pingback.policy;

import android.support.annotation.Nullable;

import org.velreren.android.analytics.pingback.PingbackAttachInfo;

public interface IStatisticsPolicy {

	/**
	 * Return false if pingbackable entering in this scene with specified batch index
	 * should not be sent.
	 *
	 * @param info in-statistic attachment
	 * @param scene current scene
	 * @param batchIndex batch index of pingbackable
	 * @param rawEvent raw event for the pingbackable
	 * @return true if this pingbackable can be allowed to the next phase.
	 */
	boolean allowed(@Nullable PingbackAttachInfo info, String scene, int batchIndex, int rawEvent);

	/**
	 * When true, the collectors still update the sent flag, but a rejection from allowed no longer
	 * filters the item out.
	 */
	public boolean ignoreCurrentAttach(String scene, int rawEvent);

	public boolean needAttach(String scene, int rawEvent);
}
