package org.velreren.android.analytics.pingback.collectors;

import android.support.annotation.Nullable;

import java.util.List;

import org.velreren.android.analytics.eventdata.AnalyticsEventData;
import org.velreren.android.analytics.eventdata.EventParameter;
import org.velreren.android.analytics.pingback.providers.IStatisticProvider;

public interface IStatisticsCollector {

	/**
	 * If the resources required by this collector is ready, return true.
	 *
	 * @return true if this collector is ready to collect
	 */
	boolean isReady();

	/**
	 * Returns null when there is nothing to send; a non-null list may still be empty.
	 */
	@Nullable
	List<IStatisticProvider> collect(int rawEvent, @Nullable AnalyticsEventData eventData, @Nullable EventParameter eventParameter);

	void resetAfter(int e);

	void resetBefore(int e);

	/**
	 * Both may return null when the collector has no reset events.
	 */
	@Nullable int[] getResetAfterEvents();

	@Nullable int[] getResetBeforeEvents();
}
