/*
 * Filters pingbackables under one shared set of options, with no categories. Each item keeps its
 * own attachment or receives a new one. Every attachment seen is remembered in a set so that reset
 * can clear the scene on all of them. Options come from createOptions on every use and are not
 * cached.
 */
package org.velreren.android.analytics.pingback.collectors;

import android.support.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

import org.velreren.android.analytics.AnalyticsConfig;
import org.velreren.android.analytics.pingback.IPingbackable;
import org.velreren.android.analytics.pingback.PingbackAttachInfo;
import org.velreren.android.analytics.pingback.PingbackOptions;
import org.velreren.android.analytics.pingback.policy.IStatisticsPolicy;
import org.velreren.android.corejar.debug.DebugLog;

/**
 * A pingbackable collector with some other common used methods' implementation
 *
 * @param <T> type of object this collector collect, see {@link IPingbackable}
 */
public abstract class SimpleStatisticCollector<T extends IPingbackable> extends AbstractStatisticCollector<T> {

	/**
	 * Filled by attachAndFilter and emptied only by clearAttachCache.
	 */
	private Set<PingbackAttachInfo> mAttachInfoSet;

	public SimpleStatisticCollector() {
		super();
		mAttachInfoSet = new HashSet<>();
	}

	final boolean attachAndFilter(int rawEvent, T p) {
		PingbackOptions options = getPingbackOptions();
		String scene = getScene(rawEvent);
		IStatisticsPolicy policy = null;
		if (options != null) {
			policy = options.getPolicy();
		}
		boolean ignoreCurrentAttach = policy != null && policy.ignoreCurrentAttach(scene, rawEvent);
		boolean needAttach = policy == null || policy.needAttach(scene, rawEvent);
		if (!ignoreCurrentAttach || needAttach) {
			PingbackAttachInfo attach = p.getAttach();
			// A fresh attachment is made for each item that lacks one, rather than one being
			// shared, so items attached here keep separate sent state.
			if (attach == null) {
				attach = new PingbackAttachInfo();
				p.attach(attach);
				mAttachInfoSet.add(attach);
			} else {
				mAttachInfoSet.add(attach);
			}
			boolean allowFlag = updateSentFlag(p, attach, rawEvent, scene, options, policy);
			// Returning true when the current attachment is ignored lets the item through even if
			// the policy refused it.
			return ignoreCurrentAttach || allowFlag;
		}
		return true;
	}

	public void reset(int e, boolean after) {
		PingbackOptions options = getPingbackOptions();
		// Without options there is nothing to say when to reset, so no attachment is touched.
		if (options == null) {
			return;
		}
		if (!after && options.needResetBefore(e) || after && options.needResetAfter(e)) {
			for (PingbackAttachInfo attach : mAttachInfoSet) {
				if (AnalyticsConfig.isDebug()) {
					DebugLog.i(TAG, "Resetting scene ", getScene(e));
				}
				attach.reset(getScene(e));
			}
		}
	}

	@Nullable
	protected PingbackOptions createOptions() {
		return null;
	}

	@Nullable
	private PingbackOptions getPingbackOptions() {
		return createOptions();
	}

	protected void clearAttachCache() {
		mAttachInfoSet.clear();
	}
}
