/*
 * Filters pingbackables by category. Each category gets options that are built once and cached,
 * and pingbackables without their own attachment share one attachment per category. The base
 * collect calls attachAndFilter for each item, which asks the category's policy whether to send
 * and marks the scene and batch index as sent. Reset clears the scene on the cached attachments of
 * the categories whose options ask for it.
 */
package org.velreren.android.analytics.pingback.collectors;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.analytics.AnalyticsConfig;
import org.velreren.android.analytics.pingback.IPingbackable;
import org.velreren.android.analytics.pingback.PingbackAttachInfo;
import org.velreren.android.analytics.pingback.PingbackOptions;
import org.velreren.android.analytics.pingback.policy.IStatisticsPolicy;
import org.velreren.android.corejar.debug.DebugLog;

/**
 * This pingbackable collector enables separate pingback flow by category
 *
 * @param <T> type of object this collector collect, see {@link IPingbackable}
 */
public abstract class MultiCategoryStatisticCollector<T extends IPingbackable> extends AbstractStatisticCollector<T> {

	private HashMap<String, PingbackAttachInfo> mAttachCache;

	private HashMap<String, PingbackOptions> mOptionsCache;

	public MultiCategoryStatisticCollector() {
		super();
		mAttachCache = new HashMap<>();
		mOptionsCache = new HashMap<>();
	}

	@NonNull
	protected abstract String getCategory(T p);

	/**
	 * When the policy ignores the current attachment and needs none, the item passes without being
	 * attached. When it ignores the attachment but still needs one, the send is marked but the
	 * item always passes.
	 */
	final boolean attachAndFilter(int rawEvent, T p) {
		String category = getCategory(p);
		PingbackOptions options = getPingbackOptions(category);
		String scene = getScene(rawEvent);
		IStatisticsPolicy policy = null;
		if (options != null) {
			policy = options.getPolicy();
		}
		boolean ignoreCurrentAttach = policy != null && policy.ignoreCurrentAttach(scene, rawEvent);
		boolean needAttach = policy == null || policy.needAttach(scene, rawEvent);
		if (!ignoreCurrentAttach || needAttach) {
			PingbackAttachInfo attach = p.getAttach();
			if (attach == null) {
				if (mAttachCache.containsKey(category)) {
					attach = mAttachCache.get(category);
				} else {
					attach = new PingbackAttachInfo();
					mAttachCache.put(category, attach);
				}
				p.attach(attach);
			} else {
				// An item that brings its own attachment becomes the category's cached one only if
				// none is cached yet, so reset reaches only that first attachment.
				if (!mAttachCache.containsKey(category)) {
					mAttachCache.put(category, attach);
				}
			}

			boolean allowFlag = updateSentFlag(p, attach, rawEvent, scene, options, policy);
			return ignoreCurrentAttach || allowFlag;
		}
		return true;
	}

	protected void reset(int e, boolean after) {
		// Only categories already looked up through getPingbackOptions are in this map, so other
		// categories are never reset here.
		for (Map.Entry<String, PingbackOptions> option : mOptionsCache.entrySet()) {
			PingbackOptions options = option.getValue();
			if (options != null && (!after && options.needResetBefore(e) || after && options.needResetAfter(e))) {
				PingbackAttachInfo attach = mAttachCache.get(option.getKey());
				if (attach != null) {
					if (AnalyticsConfig.isDebug()) {
						DebugLog.i(TAG, "Resetting scene ", getScene(e), " of tag ", option.getKey());
					}
					attach.reset(getScene(e));
				}
			}
		}
	}

	@Nullable
	protected PingbackOptions createOptions(String category) {
		return null;
	}

	@Nullable
	public final PingbackOptions getPingbackOptions(String tag) {
		// Checking containsKey means a null result from createOptions is cached too, so
		// createOptions runs at most once per tag.
		if (!mOptionsCache.containsKey(tag)) {
			mOptionsCache.put(tag, createOptions(tag));
		}
		return mOptionsCache.get(tag);
	}

	protected void clearAttachCache() {
		mAttachCache.clear();
	}
}
