package org.velreren.android.analytics.pingback.collectors;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.analytics.eventdata.AnalyticsEventData;
import org.velreren.android.analytics.eventdata.EventParameter;
import org.velreren.android.analytics.pingback.IPingbackable;
import org.velreren.android.analytics.pingback.PingbackAttachInfo;
import org.velreren.android.analytics.pingback.PingbackOptions;
import org.velreren.android.analytics.pingback.policy.IStatisticsPolicy;
import org.velreren.android.analytics.pingback.providers.IStatisticProvider;
import org.velreren.android.corejar.debug.DebugLog;

/**
 * Template for collectors: collect() runs doCollect, then attachAndFilter, then createProvider for
 * each item, and subclasses supply those steps.
 */
public abstract class AbstractStatisticCollector<T extends IPingbackable> implements IStatisticsCollector {

	protected static final String TAG = "QYAnalytics.Tag";
	private String mScene;
	private boolean isStarted;

	public AbstractStatisticCollector() {
		// The default scene is the runtime subclass name, so each concrete collector has its own
		// scene unless getScene is overridden.
		mScene = getClass().getName();
		isStarted = false;
	}

	/**
	 * Scene of this collector, default using the name of this class,
	 * one can override this to specify a custom scene.
	 *
	 * @return scene of this collector
	 */
	protected String getScene(int rawEvent) {
		return mScene;
	}

	/**
	 * Value used for splitting different classes of pingbacks with the same scene.
	 * E.g. Use the same collector for pingbacks and critical pingbacks, we can specify
	 * the batch index:
	 * <pre>
	 * 	protected int getBatchIndex() {
	 * 		return pingbackable instanceof CriticalPingbackable ? 1 : 0;
	 * 	}
	 * </pre>
	 *
	 * @param p pingbackable
	 * @return batch index this pingbackable locates, default 0
	 */
	protected int getBatchIndex(T p){
		return 0;
	}

	/**
	 * Start the collector and get ready to collect
	 */
	public final void start() {
		isStarted = true;
	}

	/**
	 * @return if ready to collect or not, default true
	 */
	public boolean isReady() {
		return true;
	}

	protected void onCollectionDone() {
	}

	@Override
	@Nullable
	public final List<IStatisticProvider> collect(int rawEvent, @Nullable AnalyticsEventData eventData, @Nullable EventParameter eventParameter) {
		List<T> pingbackables = doCollect(rawEvent, eventData, eventParameter);
		int initPingbackables = 0;
		// This stays null when doCollect returns null or an empty list, so callers get null rather
		// than an empty list.
		List<IStatisticProvider> providers = null;
		if (pingbackables != null && !pingbackables.isEmpty()) {
			initPingbackables = pingbackables.size();
			providers = new ArrayList<>();
			for (T pingbackable : pingbackables) {
				// Only items that pass attachAndFilter reach createProvider, and null providers
				// are dropped, so a non-null result can still be empty.
				if (attachAndFilter(rawEvent, pingbackable)) {
					IStatisticProvider provider = createProvider(pingbackable);
					if (provider != null) {
						providers.add(provider);
					}
				}
			}
		}
		// This runs on every call, including when nothing was collected.
		onCollectionDone();
		// Logs the count before and after filtering. For example, 3 collected, 1 filtered out and
		// 1 null provider logs 3 and 1.
		DebugLog.i(TAG, "Total collected pingbackables: ", initPingbackables, " final providers: ", providers == null ? 0 : providers.size());
		return providers;
	}

	/**
	 * Collect pingbackable objects from eventData and eventParameter.
	 * Return null or empty list if there's no need to create a statistic provider.
	 *
	 * @param rawEvent raw event
	 * @param eventData event data being sent
	 * @param eventParameter event parameter containing extra information
	 * @return list of pingbackable objects
	 */
	abstract protected List<T> doCollect(int rawEvent, @Nullable AnalyticsEventData eventData, @Nullable EventParameter eventParameter);

	/**
	 * Attach specific attachment information to pingbackable and filter the pingbackable out of this scene
	 * or not according to the policy.
	 *
	 * @param pingbackable pingbackable waits for attachment and filter
	 * @return true if this pingbackable is allowed to enter next phase
	 */
	abstract boolean attachAndFilter(int rawEvent, T pingbackable);

	@SuppressWarnings("ConstantConditions")
	final boolean updateSentFlag(T p, @NonNull PingbackAttachInfo attach,
								 int rawEvent,
								 String scene,
								 @Nullable PingbackOptions options,
								 @Nullable IStatisticsPolicy policy) {

		if (TextUtils.isEmpty(scene)) {}
		// Without both options and a policy, the sent flag is always set and the item is allowed.
		// With both, the flag is set only when the policy allows; a rejected item leaves it
		// untouched.
		int batchIndex = getBatchIndex(p);
		boolean allowFlag = true;
		if (options != null && policy != null) {
			if (policy.allowed(attach, scene, batchIndex, rawEvent)) {
				attach.setSent(scene, batchIndex);
			} else {
				allowFlag = false;
			}
		} else {
			attach.setSent(scene, batchIndex);
		}
		return allowFlag;
	}

	/**
	 * Reset attachment state after the given raw event.
	 *
	 * @param e raw event
	 */
	public final void resetAfter(int e) {
		reset(e, true);
	}

	/**
	 * Reset attachment state before the given raw event.
	 *
	 * @param e raw event
	 */
	public final void resetBefore(int e) {
		reset(e, false);
	}

	/**
	 * after is true when called from resetAfter and false from resetBefore.
	 */
	protected abstract void reset(int e, boolean after);

	@Override
	@Nullable
	public int[] getResetAfterEvents() {
		// Null means this collector has no reset events.
		return null;
	}

	@Override
	@Nullable
	public int[] getResetBeforeEvents() {
		return null;
	}

	/**
	 * Create a statistic provider to provider statistic to pingback controller, return null
	 * if there's no need to create a statistic provider.
	 *
	 * @param pingbackable pingbackable
	 * @return a statistic provider or null
	 */
	abstract protected IStatisticProvider createProvider(@NonNull T pingbackable);

	/**
	 * Clear cached objects
	 */
	protected void clearAttachCache() {}
}
